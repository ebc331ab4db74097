/*
 * Checks UHFAuthenticate on the tags in DeviceAPI's field list, with no filter and with EPC
 * filters. A filter picks the tag to use, and a bad or non-matching filter gives null.
 */
package com.rscja.team.mtk.custom;

import static org.junit.Assert.*;

import com.rscja.custom.M775Authenticate.AuthenticateInfo;
import com.rscja.deviceapi.DeviceAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class M775Authenticate_mtkTest {
    @Test
    public void authenticatesTheTagTheFilterSelects() {
        List<DeviceAPI.FieldTag> field = DeviceAPI.getInstance().field;
        field.clear();
        M775Authenticate_mtk api = M775Authenticate_mtk.getInstance();
        // With no tags present, authentication returns null.
        assertNull(api.UHFAuthenticate());
        field.add(new DeviceAPI.FieldTag("E200AA", "E2801105200074A1C0DE", null, "-60"));
        field.add(new DeviceAPI.FieldTag("E200BB", "E2801105200074B2BEEF", null, "-61"));
        AuthenticateInfo info = api.UHFAuthenticate();
        // Unfiltered, the first listed tag is used, and its shortened TID is the first 16 hex
        // digits of its 20-digit TID.
        assertEquals("000000000000", info.getHexChallenge());
        assertEquals("E2801105200074A1", info.getHexTagsShortenedTID());
        assertEquals("1D7FEEFADFFF8B5E", info.getHexTagResponse());
        // EPC bank, bits 8 to 23
        info = api.UHFAuthenticate(1, 8, 16, "00BB");
        // The filter 00BB matches only the second tag's EPC, E200BB.
        assertEquals("E2801105200074B2", info.getHexTagsShortenedTID());
        // A non-matching filter, an empty filter, and a 12-bit length with the two-digit filter 00
        // each return null.
        assertNull(api.UHFAuthenticate(1, 8, 16, "00CC"));
        assertNull(api.UHFAuthenticate(1, 8, 16, ""));
        assertNull(api.UHFAuthenticate(1, 8, 12, "00"));
    }
}
