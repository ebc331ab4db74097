/*
 * Drives BroadcastBarcodeDecoder through one lifecycle: open, decode results, scan commands,
 * parameter and timeout setters, then close. Broadcasts the decoder sends are read from
 * Robolectric's record, and scanner results are injected through result(). Two result formats are
 * checked, as are a cancel state and a result after close.
 */
package com.rscja.team.mtk.barcode.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rscja.deviceapi.entity.BarcodeEntity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class BroadcastBarcodeDecoderTest {
    private static final String A = "android.intent.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> sent = shadowOf(app).getBroadcastIntents();

    /**
     * Returns the most recently sent broadcast and asserts its action is the android prefix plus
     * the given name.
     */
    private Intent last(String action) {
        Intent intent = sent.get(sent.size() - 1);
        assertEquals(A + action, intent.getAction());
        return intent;
    }

    /**
     * Sends the intent under the result action and idles the main looper, so the decoder's
     * receiver runs before the next assertion.
     */
    private void result(Intent intent) {
        app.sendBroadcast(intent.setAction("com.scanner.broadcast"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(BarcodeEntity e) {
        return e.getBarcodeData() + " " + e.getBarcodeName() + " " + e.getDecodeTime() + " " + e.getResultCode();
    }

    @Test
    public void opensScansDecodesAndCloses() {
        BroadcastBarcodeDecoder decoder = BroadcastBarcodeDecoder.getInstance();
        List<BarcodeEntity> decoded = new ArrayList<>();
        decoder.setDecodeCallback(decoded::add);
        assertTrue(decoder.open(app));
        assertTrue(decoder.isOpen());
        // open's first broadcast names the result action, which must equal the action result()
        // sends under.
        assertEquals(A + "SCAN_RESULT_BROADCAST", sent.get(0).getAction());
        assertEquals("com.scanner.broadcast", sent.get(0).getStringExtra("resultAction"));
        assertEquals(2, sent.get(2).getIntExtra("function", 0));
        // The default of true makes this fail if the extra is missing, not just if it is true.
        assertFalse(last("CONTINUOUS_SCAN_BARCODE_RFID").getBooleanExtra("isContinuous", true));

        // First format: resultStatus, barcodeStringData, barcodeNAME, barcodeDecodeTime and an
        // explicit result code 1.
        result(new Intent().putExtra("resultStatus", "ok").putExtra("barcodeResultCode", 1)
                .putExtra("barcodeStringData", "123").putExtra("barcodeNAME", "QR")
                .putExtra("barcodeDecodeTime", 40));
        // Second format: data, CODE_TYPE and DecodeTime, with no result code; the entity still
        // reports code 1.
        result(new Intent().putExtra("data", "456").putExtra("CODE_TYPE", "EAN13")
                .putExtra("DecodeTime", 30));
        // A cancel state produces no callback, which is why only two entities are recorded.
        result(new Intent().putExtra("SCAN_STATE", "cancel"));
        assertEquals(2, decoded.size());
        assertEquals("123 QR 40 1", text(decoded.get(0)));
        assertEquals("456 EAN13 30 1", text(decoded.get(1)));

        decoder.startScan();
        assertEquals(2, last("START_BARCODE_RFID").getIntExtra("function", 0));
        decoder.stopScan();
        assertEquals(2, last("STOP_BARCODE_RFID").getIntExtra("function", 0));
        decoder.setParameter(7, 9);
        assertEquals(9, last("SCAN_ZEBRA_PARAM_SET").getIntExtra("paramValue", 0));
        // A zero timeout is rejected with IllegalArgumentException; the next line sets a valid
        // timeout of 5.
        assertThrows(IllegalArgumentException.class, () -> decoder.setTimeOut(0));
        decoder.setTimeOut(5);
        assertEquals(5, last("TIMEOUT_BARCODE_RFID").getIntExtra("time", 0));

        decoder.close();
        assertFalse(decoder.isOpen());
        // close sends the disable-function broadcast, and a result arriving after it is not
        // delivered.
        assertEquals(2, last("DISABLE_FUNCTION_BARCODE_RFID").getIntExtra("function", 0));
        result(new Intent().putExtra("data", "789"));
        assertEquals(2, decoded.size());
    }
}
