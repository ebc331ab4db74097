// Stand-in for the BLE UHF reader at the other end of the BLE link, with one temperature tag in its field.
package com.rscja.team.qcom.transport;

import com.rscja.utility.StringUtility;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Answers the frames written to it (layout: see UHFProtocolParseBLEProvider) from the state of the
 * reader and its tag, which a test or the example sets. The tag's only memory bank is its EPC
 * (bank 1); a filter compares bits of it from the filter's pointer.
 */
public class UHFBLEReader {
    private static final int OK = 0;
    private static final int FAILED = 1;
    private static final UHFBLEReader single = new UHFBLEReader();

    // The reader sends its frames from a thread of its own, as BLE notifications come.
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "UHFBLEReader");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Float> log = new ArrayList<Float>();
    private volatile Consumer<byte[]> receiver;
    private volatile boolean answering;
    private ScheduledFuture<?> inventory;
    private int framesReceived;
    private boolean temperatureMode;
    private String epc;
    private float temperature;
    private float voltage;
    private int stateBits;
    // How many times the tag has measured its temperature.
    private int measurements;
    private boolean logging;
    private float alarm1;
    private float alarm2;
    private int loggingInterval;
    private int loggingDuration;
    private String loggingId;

    public static UHFBLEReader getInstance() {
        return single;
    }

    private UHFBLEReader() {
        reset();
    }

    /**
     * Back to a reader that answers, in plain EPC mode, not inventorying, with a tag at 25 degrees
     * and 3 V, no state bits and no logging.
     */
    public synchronized void reset() {
        stopInventory();
        answering = true;
        framesReceived = 0;
        temperatureMode = false;
        epc = "E28011700000020A0B0C0D0E";
        temperature = 25f;
        voltage = 3f;
        stateBits = 0;
        measurements = 0;
        logging = false;
        alarm1 = alarm2 = 0;
        loggingInterval = loggingDuration = 0;
        loggingId = "00000000";
        log.clear();
    }

    // The link: the host writes frames here and gets the reader's frames through its receiver.
    public void setReceiver(Consumer<byte[]> receiver) {
        this.receiver = receiver;
    }

    public void write(byte[] frame) {
        synchronized (this) {
            framesReceived++;
        }
        radio.execute(() -> send(answer(frame)));
    }

    private void send(byte[] frame) {
        Consumer<byte[]> to = receiver;
        if (answering && to != null) {
            to.accept(frame);
        }
    }

    /** False: the reader sends nothing back, as if out of range. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    public synchronized int getFramesReceived() {
        return framesReceived;
    }

    public synchronized void setEPC(String epc) {
        this.epc = epc;
    }

    public synchronized void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public synchronized void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public synchronized void setStateBits(int stateBits) {
        this.stateBits = stateBits;
    }

    /** The id that stops the tag's logging (hex). */
    public synchronized void setLoggingId(String loggingId) {
        this.loggingId = loggingId;
    }

    /** One logging interval passes: a logging tag measures and logs its temperature. */
    public synchronized void logTemperature() {
        if (logging) {
            measurements++;
            log.add(temperature);
        }
    }

    public synchronized boolean isLogging() {
        return logging;
    }

    public synchronized float getAlarm1() {
        return alarm1;
    }

    public synchronized float getAlarm2() {
        return alarm2;
    }

    public synchronized int getLoggingInterval() {
        return loggingInterval;
    }

    public synchronized int getLoggingDuration() {
        return loggingDuration;
    }

    private synchronized byte[] answer(byte[] frame) {
        ByteBuffer in = ByteBuffer.wrap(frame);
        int command = in.get();
        try {
            in.getShort();
            ByteBuffer out = answer(command, in);
            if (out != null) {
                return out.array();
            }
        } catch (BufferUnderflowException e) {
            // a frame too short for its command fails
        }
        return reply(command, FAILED, 0).array();
    }

    private ByteBuffer answer(int command, ByteBuffer in) {
        switch (command) {
            case 0x01:
                temperatureMode = in.get() == 3;
                return reply(command, OK, 0);
            case 0x10:
                if (inventory == null) {
                    inventory = radio.scheduleAtFixedRate(() -> send(tagRead()), 0, 20, TimeUnit.MILLISECONDS);
                }
                return reply(command, OK, 0);
            case 0x11:
                stopInventory();
                return reply(command, OK, 0);
        }
        if (!selects(in)) {
            return null;
        }
        switch (command) {
            case 0x02:
                return reply(command, OK, 0);
            case 0x03:
                return reply(command, OK, 2).putShort(hundredths(voltage));
            case 0x04:
                measurements++;
                return reply(command, OK, 2).putShort(hundredths(temperature));
            case 0x05:
                int from = in.getShort() & 0xFFFF;
                int to = Math.min(in.getShort() & 0xFFFF, log.size() - 1);
                int count = Math.max(0, to - from + 1);
                ByteBuffer out = reply(command, OK, 4 + 2 * count).putShort((short) log.size()).putShort((short) count);
                for (int i = 0; i < count; i++) {
                    out.putShort(hundredths(log.get(from + i)));
                }
                return out;
            case 0x06:
                return reply(command, OK, 2).putShort((short) stateBits);
            case 0x07:
                alarm1 = in.getShort() / 100f;
                alarm2 = in.getShort() / 100f;
                loggingInterval = in.getInt();
                loggingDuration = in.getInt();
                log.clear();
                logging = true;
                return reply(command, OK, 0);
            case 0x08:
                byte[] id = new byte[in.remaining()];
                in.get(id);
                if (!Arrays.equals(id, StringUtility.hexString2Bytes(loggingId))) {
                    return null;
                }
                logging = false;
                return reply(command, OK, 0);
        }
        return null;
    }

    private void stopInventory() {
        if (inventory != null) {
            inventory.cancel(false);
            inventory = null;
        }
    }

    // A tag read; in EPC + temperature mode with 4 bytes of user data: the 10-bit temperature (low
    // 8 bits, then 2 bits) and the 15-bit measurement count (low byte, then 7 bits).
    private synchronized byte[] tagRead() {
        byte[] epcBytes = StringUtility.hexString2Bytes(epc);
        byte[] user = new byte[0];
        if (temperatureMode) {
            measurements++;
            int raw = raw10Bit(temperature);
            user = new byte[]{(byte) raw, (byte) ((raw >> 8) & 0x03), (byte) measurements, (byte) ((measurements >> 8) & 0x7F)};
        }
        return frame(0x12, 2 + epcBytes.length + user.length).put((byte) epcBytes.length).put(epcBytes)
                .put((byte) user.length).put(user).array();
    }

    // The tag's 10-bit temperature: the upper 8 bits a signed whole part and the lower 2 quarter
    // degrees, added from 0 degrees up; below 0 degrees the value is 1 + whole part - quarters.
    private static int raw10Bit(float temperature) {
        float quarters = Math.round(temperature * 4) / 4f;
        int whole;
        int fraction;
        if (quarters >= 0) {
            whole = (int) Math.floor(quarters);
            fraction = Math.round((quarters - whole) * 4);
        } else {
            whole = (int) Math.ceil(quarters - 1);
            fraction = Math.round((whole - (quarters - 1)) * 4);
        }
        return ((whole & 0xFF) << 2) | fraction;
    }

    private boolean selects(ByteBuffer in) {
        int bank = in.get();
        int ptr = in.getShort() & 0xFFFF;
        int bits = in.getShort() & 0xFFFF;
        byte[] data = new byte[(bits + 7) / 8];
        in.get(data);
        byte[] memory = bank == 1 ? StringUtility.hexString2Bytes(epc) : new byte[0];
        for (int i = 0; i < bits; i++) {
            if (ptr + i >= memory.length * 8 || bit(memory, ptr + i) != bit(data, i)) {
                return false;
            }
        }
        return true;
    }

    private static int bit(byte[] bytes, int index) {
        return (bytes[index / 8] >> (7 - index % 8)) & 1;
    }

    private static short hundredths(float value) {
        return (short) Math.round(value * 100);
    }

    private static ByteBuffer frame(int command, int payloadLength) {
        return ByteBuffer.allocate(3 + payloadLength).put((byte) command).putShort((short) payloadLength);
    }

    private static ByteBuffer reply(int command, int status, int dataLength) {
        return frame(command, 1 + dataLength).put((byte) status);
    }
}
