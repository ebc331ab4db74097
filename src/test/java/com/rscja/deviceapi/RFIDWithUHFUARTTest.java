/*
 * Runs an inventory over the two tags placed in DeviceAPI's field list, checking that each
 * callback carries the tag's EPC and RSSI. It also checks that inventory needs init first and that
 * callbacks stop after stopInventory.
 */
package com.rscja.deviceapi;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class RFIDWithUHFUARTTest {
    @Test
    public void inventoryHandsReadsWithEpcAndRssi() throws Exception {
        DeviceAPI module = DeviceAPI.getInstance();
        // Clears tags left by other tests, since DeviceAPI is a shared instance.
        module.field.clear();
        module.field.add(new DeviceAPI.FieldTag("E200AA", "E280", null, "-61.5"));
        module.field.add(new DeviceAPI.FieldTag("E200BB", null, null, "-70"));
        RFIDWithUHFUART reader = RFIDWithUHFUART.getInstance();
        reader.free();
        // free first, so inventory is attempted on an uninitialised reader and must fail.
        assertFalse(reader.startInventoryTag());

        assertTrue(reader.init(RuntimeEnvironment.getApplication()));
        Map<String, String> reads = new ConcurrentHashMap<>();
        // The latch counts callbacks, not tags: three are needed from two tags, so inventory must
        // keep reporting past one read per tag.
        CountDownLatch latch = new CountDownLatch(3);
        reader.setInventoryCallback(tag -> {
            reads.put(tag.getEPC(), tag.getRssi());
            latch.countDown();
        });
        assertTrue(reader.startInventoryTag());
        assertTrue(reader.isInventorying());
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(reader.stopInventory());
        assertFalse(reader.isInventorying());
        assertEquals(Map.of("E200AA", "-61.5", "E200BB", "-70"), reads);
        // After stopInventory, no callback may arrive: the map is cleared and must still be empty
        // after a short wait.
        reads.clear();
        Thread.sleep(20);
        assertTrue(reads.isEmpty());
        // free must also close the DeviceAPI module.
        assertTrue(reader.free());
        assertFalse(module.isOpen());
    }
}
