/*
 * Tests ScannerImpl against the scanner app's package in three ways. Setter broadcasts must carry
 * the right action, package and extras. The UHF working state must follow a system setting and
 * reach the latest listener. getScannerParameter must read the reply to its request broadcast.
 */
package com.rscja.team.qcom.scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.*;
import android.provider.Settings;

import com.rscja.deviceapi.entity.ScannerParameterEntity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ScannerImplTest {
    private static final String A = "com.rscja.scanner.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScannerImpl scanner = ScannerImpl.getInstance();

    /**
     * Fetches broadcast i and asserts both its action and that it is addressed to the scanner
     * app's package.
     */
    private Intent sent(int i, String action) {
        Intent intent = shadowOf(app).getBroadcastIntents().get(i);
        assertEquals(A + action, intent.getAction());
        assertEquals("com.rscja.scanner", intent.getPackage());
        return intent;
    }

    @Test
    public void settersSendTheirActionAndExtras() {
        scanner.enableVibrate(app, true);
        scanner.setOutputMode(app, 2);
        scanner.setPrefix(app, "<");
        scanner.setScanKey(app, 1, new int[]{10, 20});
        scanner.enableFunction(app, 2);
        scanner.disableFunction(app, 2);
        // Null context: nothing is sent, hence six broadcasts from seven calls.
        scanner.setPrefix(null, "x");
        assertEquals(6, shadowOf(app).getBroadcastIntents().size());
        assertTrue(sent(0, "VIBRATE_BARCODE_RFID").getBooleanExtra("vibrate", false));
        assertEquals(2, sent(1, "OUTPUT_BARCODE_RFID").getIntExtra("mode", 0));
        assertEquals("<", sent(2, "PREFIX_CHARACTER_BARCODE_RFID").getStringExtra("prefix"));
        Intent keys = sent(3, "SCAN_KEY_CONFIG_BARCODE_RFID");
        assertEquals(1, keys.getIntExtra("type", 0));
        assertArrayEquals(new int[]{10, 20}, keys.getIntArrayExtra("scanKey"));
        assertEquals(2, sent(4, "ENABLE_FUNCTION_BARCODE_RFID").getIntExtra("function", 0));
        assertEquals(2, sent(5, "DISABLE_FUNCTION_BARCODE_RFID").getIntExtra("function", 0));
    }

    /**
     * Writes the setting the UHF state is read from, then idles the main looper so pending change
     * handling runs before the assertions.
     */
    private void setUhfWorking(int value) {
        Settings.System.putInt(app.getContentResolver(), "com_scanner_uhf_inventory_working", value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uhfWorkingFollowsTheSystemSetting() {
        List<Boolean> heard = new ArrayList<>();
        scanner.setOnUhfWorkStateListener(app, heard::add);
        assertFalse(scanner.isUhfWorking(app));
        setUhfWorking(1);
        assertTrue(scanner.isUhfWorking(app));
        setUhfWorking(0);
        assertFalse(scanner.isUhfWorking(app));
        // The first listener heard both changes, in order.
        assertEquals(Arrays.asList(true, false), heard);

        List<Boolean> heardLater = new ArrayList<>();
        // Registering a second listener replaces the first: only the new one hears the next
        // change.
        scanner.setOnUhfWorkStateListener(app, heardLater::add);
        setUhfWorking(1);
        assertEquals(Arrays.asList(true, false), heard);
        assertEquals(Collections.singletonList(true), heardLater);
    }

    @Test
    public void getScannerParameterReadsTheScannerAppsAnswer() {
        // A null context gives null. With no responder the call also gives null, yet the request
        // was still sent.
        assertNull(scanner.getScannerParameter(null));
        assertNull(scanner.getScannerParameter(app));
        sent(0, "SCAN_KEYBOARD_HELPER_PARAM_REQUEST");
        // The responder runs on its own looper thread, so it can answer while getScannerParameter
        // is still waiting on the test thread.
        HandlerThread thread = new HandlerThread("scanner-app");
        thread.start();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent request) {
                context.sendBroadcast(new Intent(A + "SCAN_KEYBOARD_HELPER_PARAM_RESPONSE")
                        .putExtra("prefix", "<").putExtra("mode", 2)
                        .putExtra("isContinuous", true).putExtra("time", 5));
            }
        }, new IntentFilter(A + "SCAN_KEYBOARD_HELPER_PARAM_REQUEST"), null, new Handler(thread.getLooper()));
        ScannerParameterEntity entity = scanner.getScannerParameter(app);
        thread.quit();
        assertEquals("<", entity.getPrefix());
        // Fields missing from the reply default to null for the suffix and false for vibrate.
        assertNull(entity.getSuffix());
        assertEquals(2, entity.getMode());
        assertTrue(entity.isContinuous());
        assertFalse(entity.isVibrate());
        assertEquals(5, entity.getTime());
    }
}
