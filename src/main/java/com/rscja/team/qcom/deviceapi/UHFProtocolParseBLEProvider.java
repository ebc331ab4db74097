package com.rscja.team.qcom.deviceapi;

import com.rscja.custom.interfaces.IUHFProtocolParseBLE;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.utility.StringUtility;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Frames on the BLE link, this project's own layout:
 * <pre>
 * frame:  command (1 byte), length of the payload (2), payload
 * reply:  the command it answers, length, payload starting with a status byte (0 = success)
 * Numbers are big-endian; temperatures and voltages are signed hundredths in 2 bytes (2525 = 25.25).
 * filter: bank (1), pointer in bits (2), length in bits (2), the data bytes that cover the length
 *
 * 0x01 set mode         mode (1; 3 = EPC + temperature), user pointer (2), user length (2), flag (1)
 * 0x02 init reg file    filter
 * 0x03 read voltage     filter                      reply: status, voltage
 * 0x04 read temperature filter                      reply: status, temperature
 * 0x05 read log         filter, from (2), to (2)    reply: status, total (2), count (2), count temperatures
 *                       (indices from 0, both ends included)
 * 0x06 check state      filter                      reply: status, state bits (2)
 * 0x07 start logging    filter, alarm 1, alarm 2 (temperatures), interval (4), duration (4) (seconds)
 * 0x08 stop logging     filter, logging id (the rest of the payload)
 * 0x10 start inventory, 0x11 stop inventory
 * 0x12 tag read, sent by the reader while an inventory runs (no status):
 *                       EPC length (1), EPC, user data length (1), user data
 * </pre>
 * Replies without data are the status alone.
 */
public class UHFProtocolParseBLEProvider implements IUHFProtocolParseBLE {
    private static final int CMD_SET_MODE = 0x01;
    private static final int CMD_INIT_REG_FILE = 0x02;
    private static final int CMD_READ_VOLTAGE = 0x03;
    private static final int CMD_READ_TEMP = 0x04;
    private static final int CMD_READ_LOG = 0x05;
    private static final int CMD_CHECK_STATE = 0x06;
    private static final int CMD_START_LOGGING = 0x07;
    private static final int CMD_STOP_LOGGING = 0x08;
    private static final int CMD_START_INVENTORY = 0x10;
    private static final int CMD_STOP_INVENTORY = 0x11;
    private static final int CMD_TAG_READ = 0x12;

    private static UHFProtocolParseBLEProvider single = null;

    public static synchronized UHFProtocolParseBLEProvider getInstance() {
        if (single == null) {
            single = new UHFProtocolParseBLEProvider();
        }
        return single;
    }

    private UHFProtocolParseBLEProvider() {
    }

    // A frame with its command and length written, ready for payloadLength bytes.
    private static ByteBuffer request(int command, int payloadLength) {
        return ByteBuffer.allocate(3 + payloadLength).put((byte) command).putShort((short) payloadLength);
    }

    private static int filterSize(int filterDataLen) {
        return 5 + (filterDataLen + 7) / 8;
    }

    private static ByteBuffer filterRequest(int command, int filterBank, int filterPtr, int filterDataLen, byte[] filterData,
                                            int extra) {
        return request(command, filterSize(filterDataLen) + extra).put((byte) filterBank).putShort((short) filterPtr)
                .putShort((short) filterDataLen).put(filterData, 0, (filterDataLen + 7) / 8);
    }

    private static short hundredths(float value) {
        return (short) Math.round(value * 100);
    }

    // The payload after the status of a successful reply to command holding at least size more
    // bytes, or null.
    private static ByteBuffer reply(byte[] data, int command, int size) {
        if (data == null || data.length < 4 || data[0] != (byte) command) {
            return null;
        }
        ByteBuffer payload = ByteBuffer.wrap(data, 1, data.length - 1);
        int length = payload.getShort() & 0xFFFF;
        if (length < 1 + size || payload.remaining() < length || payload.get() != 0) {
            return null;
        }
        return payload;
    }

    @Override
    public byte[] setEPCAndTemperatureModeRequest(char mode, int userPtr, int userLen, int flag) {
        return request(CMD_SET_MODE, 6).put((byte) mode).putShort((short) userPtr).putShort((short) userLen)
                .put((byte) flag).array();
    }

    @Override
    public boolean setEPCAndTemperatureModeResponse(byte[] data) {
        return reply(data, CMD_SET_MODE, 0) != null;
    }

    @Override
    public byte[] initRegFileRequest(char filterBank, int filterPtr, int filterDataLen, byte[] filterData) {
        return filterRequest(CMD_INIT_REG_FILE, filterBank, filterPtr, filterDataLen, filterData, 0).array();
    }

    @Override
    public boolean initRegFileResponse(byte[] data) {
        return reply(data, CMD_INIT_REG_FILE, 0) != null;
    }

    @Override
    public byte[] readTagVoltageRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData) {
        return filterRequest(CMD_READ_VOLTAGE, filterBank, filterPtr, filterDataLen, filterData, 0).array();
    }

    @Override
    public boolean readTagVoltageResponse(byte[] data, float[] voltage) {
        ByteBuffer payload = reply(data, CMD_READ_VOLTAGE, 2);
        if (payload == null) {
            return false;
        }
        voltage[0] = payload.getShort() / 100f;
        return true;
    }

    @Override
    public byte[] readTagTempRequest(char filterBank, int filterPtr, int filterDataLen, byte[] filterData) {
        return filterRequest(CMD_READ_TEMP, filterBank, filterPtr, filterDataLen, filterData, 0).array();
    }

    @Override
    public boolean readTagTempResponse(byte[] data, float[] temperature) {
        ByteBuffer payload = reply(data, CMD_READ_TEMP, 2);
        if (payload == null) {
            return false;
        }
        temperature[0] = payload.getShort() / 100f;
        return true;
    }

    @Override
    public byte[] readMultipleTemperatureRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData,
                                                 int obtainFromIndex, int obtainToIndex) {
        return filterRequest(CMD_READ_LOG, filterBank, filterPtr, filterDataLen, filterData, 4)
                .putShort((short) obtainFromIndex).putShort((short) obtainToIndex).array();
    }

    @Override
    public int readMultipleTemperatureResponse(byte[] data, int[] total, int[] currentNumber, float[] temperature) {
        ByteBuffer payload = reply(data, CMD_READ_LOG, 4);
        if (payload == null) {
            return -1;
        }
        int all = payload.getShort() & 0xFFFF;
        int count = payload.getShort() & 0xFFFF;
        if (payload.remaining() < count * 2) {
            return -1;
        }
        for (int i = 0; i < count && i < temperature.length; i++) {
            temperature[i] = payload.getShort() / 100f;
        }
        total[0] = all;
        currentNumber[0] = count;
        return 0;
    }

    @Override
    public byte[] checkTagStateRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData) {
        return filterRequest(CMD_CHECK_STATE, filterBank, filterPtr, filterDataLen, filterData, 0).array();
    }

    @Override
    public int checkTagStateResponse(byte[] data) {
        ByteBuffer payload = reply(data, CMD_CHECK_STATE, 2);
        return payload == null ? -1 : payload.getShort() & 0xFFFF;
    }

    @Override
    public byte[] startLoggingRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData,
                                      float temperatureAlarmValues1, float temperatureAlarmValues2, int loggingInterval,
                                      int loggingDuration) {
        return filterRequest(CMD_START_LOGGING, filterBank, filterPtr, filterDataLen, filterData, 12)
                .putShort(hundredths(temperatureAlarmValues1)).putShort(hundredths(temperatureAlarmValues2))
                .putInt(loggingInterval).putInt(loggingDuration).array();
    }

    @Override
    public boolean startLoggingResponse(byte[] data) {
        return reply(data, CMD_START_LOGGING, 0) != null;
    }

    @Override
    public byte[] stopLoggingRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData, byte[] loggingId) {
        return filterRequest(CMD_STOP_LOGGING, filterBank, filterPtr, filterDataLen, filterData, loggingId.length)
                .put(loggingId).array();
    }

    @Override
    public boolean stopLoggingResponse(byte[] data) {
        return reply(data, CMD_STOP_LOGGING, 0) != null;
    }

    public byte[] startInventoryTagRequest() {
        return request(CMD_START_INVENTORY, 0).array();
    }

    public boolean startInventoryTagResponse(byte[] data) {
        return reply(data, CMD_START_INVENTORY, 0) != null;
    }

    public byte[] stopInventoryRequest() {
        return request(CMD_STOP_INVENTORY, 0).array();
    }

    public boolean stopInventoryResponse(byte[] data) {
        return reply(data, CMD_STOP_INVENTORY, 0) != null;
    }

    /**
     * The tag in a tag read frame, or null when the frame is no tag read.
     */
    public UHFTAGInfo parseTagRead(byte[] data) {
        if (data == null || data.length < 3 || data[0] != (byte) CMD_TAG_READ) {
            return null;
        }
        try {
            ByteBuffer payload = ByteBuffer.wrap(data, 3, data.length - 3);
            byte[] epc = new byte[payload.get() & 0xFF];
            payload.get(epc);
            byte[] user = new byte[payload.get() & 0xFF];
            payload.get(user);
            UHFTAGInfo tag = new UHFTAGInfo();
            tag.setEPC(StringUtility.bytes2HexString(epc));
            tag.setUser(StringUtility.bytes2HexString(user));
            return tag;
        } catch (BufferUnderflowException e) {
            return null;
        }
    }
}
