/*
 * Calls four BroadcastScanner setters and one with a null context, then checks the broadcasts sent
 * under the android action prefix and their extras.
 */
package com.rscja.team.qcom.scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastScannerTest {
    @Test
    public void settersSendAndroidActionsWithTheirExtras() {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastScanner scanner = BroadcastScanner.getInstance();
        scanner.enableEnter(app, true);
        scanner.setUHFPower(app, 30);
        scanner.setSuffix(app, ">");
        scanner.setScanKey(app, 1, new int[]{10, 20, 30});
        // With a null context nothing is sent, so five calls leave four broadcasts.
        scanner.setSuffix(null, "x");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(4, sent.size());
        String a = "android.intent.action.";
        assertEquals(a + "ENABLE_ENTER_BARCODE_RFID", sent.get(0).getAction());
        assertTrue(sent.get(0).getBooleanExtra("enter", false));
        assertEquals(a + "UHF_POWER", sent.get(1).getAction());
        assertEquals(30, sent.get(1).getIntExtra("power", 0));
        assertEquals(a + "SUFFIX_CHARACTER_BARCODE_RFID", sent.get(2).getAction());
        assertEquals(">", sent.get(2).getStringExtra("suffix"));
        assertEquals(a + "SCAN_KEY_CONFIG_BARCODE_RFID", sent.get(3).getAction());
        // The key array 10, 20, 30 for type 1 arrives as 10, 10, 20, 20.
        assertArrayEquals(new int[]{10, 10, 20, 20}, sent.get(3).getIntArrayExtra("scanKey"));
    }
}
