/*
 * Exercises UHFTemperatureTagsBLEAPI against the UHFBLEReader instance, whose state is set up and
 * read back by the tests. The tests cover temperature inventory, single temperature and voltage
 * reads, logging, tag states, and failure on malformed filters or a reader that does not answer.
 * setUp resets the reader before each test.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.*;

import com.rscja.custom.UHFTemperatureTagsAPI.MultipleTemperatureInfo;
import com.rscja.custom.UHFTemperatureTagsAPI.TagState;
import com.rscja.custom.UHFTemperatureTagsAPI.TempertureInfo;
import com.rscja.team.qcom.transport.UHFBLEReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UHFTemperatureTagsBLEAPITest {
    private final UHFTemperatureTagsBLEAPI api = UHFTemperatureTagsBLEAPI.getInstance();
    private final UHFBLEReader reader = UHFBLEReader.getInstance();
    private final BlockingQueue<TempertureInfo> reads = new LinkedBlockingQueue<>();

    /**
     * Resets the shared reader and sets EPC E2003412, so no state carries over between tests.
     */
    @Before
    public void setUp() {
        reader.reset();
        reader.setEPC("E2003412");
    }

    /**
     * Clears the queue, runs inventory until one read or a two-second timeout, then stops; the
     * result is null if nothing arrived.
     */
    private TempertureInfo firstRead() throws Exception {
        reads.clear();
        assertTrue(api.startInventoryTag());
        TempertureInfo read = reads.poll(2, TimeUnit.SECONDS);
        assertTrue(api.stopInventory());
        return read;
    }

    @Test
    public void inventoryReadsCarryTheTemperature() throws Exception {
        api.setInventoryCallback(reads::add);
        TempertureInfo plain = firstRead();
        // Before temperature mode is set, reads carry the EPC but no valid temperature.
        assertFalse(plain.isTempValid());
        assertEquals("E2003412", plain.getUhftagInfo().getEPC());

        assertTrue(api.setEPCAndTemperatureMode());
        reader.setTemperature(25.25f);
        TempertureInfo read = firstRead();
        assertTrue(read.isTempValid());
        assertEquals(25.25f, read.getTemperature(), 0);
        // One temperature per read in this mode; user data is null, not empty.
        assertEquals(1, read.getTempCount());
        assertNull(read.getUhftagInfo().getUser());

        // Negative and fractional values come through exactly, as the zero-tolerance checks
        // require.
        reader.setTemperature(-9.75f);
        assertEquals(-9.75f, firstRead().getTemperature(), 0);
        reader.setTemperature(0.25f);
        assertEquals(0.25f, firstRead().getTemperature(), 0);
        // After the last stop, no read may arrive within 100 ms.
        reads.clear();
        Thread.sleep(100);
        assertTrue(reads.isEmpty());
    }

    @Test
    public void readsTemperatureAndVoltage() {
        reader.setTemperature(-3.5f);
        reader.setVoltage(2.95f);
        // E200 matches the first 16 bits of EPC E2003412, while E201 does not, so only the first
        // call succeeds.
        assertTrue(api.initRegFile(1, 0, 16, "E200"));
        assertFalse(api.initRegFile(1, 0, 16, "E201"));
        float[] temperature = new float[1];
        assertTrue(api.readTagTemp(1, 4, 12, "2000", temperature));
        assertEquals(-3.5f, temperature[0], 0);
        float[] voltage = new float[1];
        // The voltage comes back through the one-element array, as the temperature does.
        assertTrue(api.readTagVoltage(voltage));
        assertEquals(2.95f, voltage[0], 0);
    }

    @Test
    public void logsTemperatures() {
        reader.setLoggingId("A1B2");
        // Checked one to one below: the arguments become alarm1, alarm2, the interval and the
        // duration.
        assertTrue(api.startLogging(-5.5f, 30.25f, 10, 86400));
        assertTrue(reader.isLogging());
        assertEquals(-5.5f, reader.getAlarm1(), 0);
        assertEquals(30.25f, reader.getAlarm2(), 0);
        assertEquals(10, reader.getLoggingInterval());
        assertEquals(86400, reader.getLoggingDuration());
        for (float t : new float[]{20f, 21.5f, -1.25f, 22f}) {
            reader.setTemperature(t);
            reader.logTemperature();
        }
        // Four values were logged; asking with 1 and 2 yields the second and third, 21.5 and
        // -1.25, with total 4.
        MultipleTemperatureInfo info = api.readMultipleTemperature(1, 2);
        assertEquals(4, info.getTotal());
        assertEquals(2, info.getCurrentNumber());
        assertArrayEquals(new float[]{21.5f, -1.25f}, info.getTemperture(), 0);

        // A logging id that differs from the tag's leaves logging running.
        assertFalse(api.stopLogging("A1X2"));
        assertTrue(reader.isLogging());
        assertTrue(api.stopLogging("A1B2"));
        assertFalse(reader.isLogging());
    }

    @Test
    public void listsTheTagStates() {
        // Bits 8 and 12 give two states in that order. Bits 9 and 11 give two others, and bit 0
        // adds none.
        reader.setStateBits((1 << 8) | (1 << 12));
        assertEquals(Arrays.asList(TagState.BATTERY_VOLTAGE_HIGH, TagState.MEASURING_TEMPERATURE), api.checkTagState());
        reader.setStateBits((1 << 9) | (1 << 11) | 1);
        assertEquals(Arrays.asList(TagState.LIGHT_INTENSITY_HIGH, TagState.TEMPERATURE_PROCESS_INTERRUPTED),
                api.checkTagState());
        reader.setStateBits(1 << 10);
        // Bit 10 alone gives null, not an empty list.
        assertNull(api.checkTagState());
    }

    @Test
    public void failsOnBadFilterOrNoReply() {
        // Each call has a malformed filter: empty, too short for its bit length, null, containing
        // a space, or a 9-bit length. The zero frame count shows all were rejected before anything
        // was sent.
        assertFalse(api.initRegFile(1, 32, 16, ""));
        assertFalse(api.readTagTemp(1, 32, 12, "E2", new float[1]));
        assertFalse(api.readTagVoltage(1, 0, 8, null, new float[1]));
        assertNull(api.readMultipleTemperature(1, 0, 24, "E2 00", 0, 1));
        assertNull(api.checkTagState(1, 0, 9, "E2"));
        assertFalse(api.startLogging(1, 0, 8, "", 0, 0, 1, 1));
        assertFalse(api.stopLogging(1, 0, 8, null, "01"));
        assertEquals(0, reader.getFramesReceived());

        // With the reader silent, each of the three calls sends one frame and fails.
        reader.setAnswering(false);
        assertFalse(api.setEPCAndTemperatureMode());
        assertNull(api.checkTagState());
        assertNull(api.readMultipleTemperature(0, 3));
        assertEquals(3, reader.getFramesReceived());
    }
}
