/*
 * Tests M775AuthenticateQcom in two ways: as a direct call with a TID filter, and as an inventory
 * that hands authentication data to a callback. Both tests use the tags in DeviceAPI's field list.
 * The inventory test also checks that the reading thread ends and the module closes.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.*;

import com.rscja.custom.M775Authenticate.AuthenticateInfo;
import com.rscja.deviceapi.DeviceAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class M775AuthenticateQcomTest {
    /**
     * Shared by both tests; each clears it first, so tags from one cannot leak into the other.
     */
    private final List<DeviceAPI.FieldTag> field = DeviceAPI.getInstance().field;
    private final M775AuthenticateQcom api = M775AuthenticateQcom.getInstance();

    @Test
    public void authenticatesTheTagTheFilterSelects() {
        field.clear();
        assertNull(api.UHFAuthenticate());
        field.add(new DeviceAPI.FieldTag("E200AA", "E2801105200074A1C0DE", null, "-60"));
        field.add(new DeviceAPI.FieldTag("E200BB", "E2801105200074B2BEEF", null, "-61"));
        // TID bank, bits 56 to 63
        assertEquals("E2801105200074B2", api.UHFAuthenticate(2, 56, 8, "B2").getHexTagsShortenedTID());
        assertNull(api.UHFAuthenticate(2, 56, 8, "C3"));
        // The same digits under a 16-bit length no longer match, so the result is null.
        assertNull(api.UHFAuthenticate(2, 56, 16, "B2"));
    }

    @Test
    public void inventoryHandsAuthenticationDataToTheCallback() throws Exception {
        field.clear();
        field.add(new DeviceAPI.FieldTag("E200AA", "E2801105200074A1C0DE", null, "-60"));
        // A tag with no TID, used to see what the callback gets when authentication has nothing to
        // work on.
        field.add(new DeviceAPI.FieldTag("E200CC", null, null, "-70"));
        assertTrue(api.init(RuntimeEnvironment.getApplication()));
        // Message mode is set before the callback is registered and inventory starts.
        assertTrue(api.setInventoryMessageMode());
        List<AuthenticateInfo> infos = new CopyOnWriteArrayList<>();
        CountDownLatch latch = new CountDownLatch(2);
        api.setInventoryCallback((AuthenticateInfo info) -> {
            infos.add(info);
            latch.countDown();
        });
        assertTrue(api.startInventoryTag());
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // Finds the inventory worker among all live threads by its class, so the test can check it
        // ends after stopInventory.
        Thread reading = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof M775AuthenticateQcom.InventoryThread).findFirst().get();
        assertTrue(api.stopInventory());
        // The join is bounded at two seconds, so a thread that never stops fails the test instead
        // of hanging it.
        reading.join(2000);
        assertFalse(reading.isAlive());

        AuthenticateInfo a = infos.get(0);
        assertEquals("E200AA", a.getUhftagInfo().getEPC());
        // User data is an empty string here, not null.
        assertEquals("", a.getUhftagInfo().getUser());
        assertEquals("E2801105200074A1", a.getHexTagsShortenedTID());
        // Only lengths are checked for the response and the challenge: 16 and 12 hex digits.
        assertEquals(16, a.getHexTagResponse().length());
        assertEquals(12, a.getHexChallenge().length());
        AuthenticateInfo b = infos.get(1);
        assertEquals("E200CC", b.getUhftagInfo().getEPC());
        // The tag without a TID still reaches the callback, but with no challenge.
        assertNull(b.getHexChallenge());

        assertTrue(api.free());
        assertFalse(DeviceAPI.getInstance().isOpen());
    }
}
