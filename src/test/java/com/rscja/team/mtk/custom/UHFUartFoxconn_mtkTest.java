/*
 * Checks writeScreenBlockData on the one tag in DeviceAPI's field list, by EPC alone and with an
 * EPC filter. The test then reads the tag's user data to see which writes took effect.
 */
package com.rscja.team.mtk.custom;

import static org.junit.Assert.*;

import com.rscja.deviceapi.DeviceAPI;

import org.junit.Test;

public class UHFUartFoxconn_mtkTest {
    @Test
    public void writesScreenBlockToTheTagWithThatEpc() {
        DeviceAPI.getInstance().field.clear();
        DeviceAPI.FieldTag tag = new DeviceAPI.FieldTag("E200AA", "E280", "00000000", "-60");
        DeviceAPI.getInstance().field.add(tag);
        UHFUartFoxconn_mtk api = UHFUartFoxconn_mtk.getInstance();
        // With arguments 1 and 1, ABCD turns the user data 00000000 into 0000ABCD.
        assertTrue(api.writeScreenBlockData("E200AA", 1, 1, "ABCD"));
        assertEquals("0000ABCD", tag.user);
        // The filtered form succeeds when 00AA matches the tag, and the final check shows 1234
        // appended after ABCD.
        assertTrue(api.writeScreenBlockData("E200AA", 1, 8, 16, "00AA", 2, 1, "1234"));
        // A mismatched filter, an unknown EPC, a non-hex EPC and a non-hex payload each return
        // false, and the last assertion shows none changed the user data.
        assertFalse(api.writeScreenBlockData("E200AA", 1, 8, 16, "00BB", 0, 1, "FFFF"));
        assertFalse(api.writeScreenBlockData("E200BB", 0, 1, "FFFF"));
        assertFalse(api.writeScreenBlockData("E2Z0AA", 0, 1, "FFFF"));
        assertFalse(api.writeScreenBlockData("E200AA", 0, 1, "FFFG"));
        assertEquals("0000ABCD1234", tag.user);
    }
}
