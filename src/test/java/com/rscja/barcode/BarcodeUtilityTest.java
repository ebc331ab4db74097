/*
 * Checks that BarcodeUtility.startScan picks its broadcast by whether the scanner app's package is
 * installed, calling it once before and once after installing it.
 */
package com.rscja.barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeUtilityTest {
    @Test
    public void picksScannerImplOnlyWhenTheScannerAppIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        BarcodeUtility utility = BarcodeUtility.getInstance();
        // With the package absent, this call sends the generic android start action with no target
        // package.
        utility.startScan(app, BarcodeUtility.ModuleType.BARCODE_2D);
        PackageInfo scannerApp = new PackageInfo();
        scannerApp.packageName = "com.rscja.scanner";
        shadowOf(app.getPackageManager()).installPackage(scannerApp);
        // Once the package manager lists the scanner app, the same call sends that app's own
        // action, addressed to its package.
        utility.startScan(app, BarcodeUtility.ModuleType.BARCODE_2D);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("android.intent.action.START_BARCODE_RFID", sent.get(0).getAction());
        assertNull(sent.get(0).getPackage());
        assertEquals("com.rscja.scanner.action.START_BARCODE_RFID", sent.get(1).getAction());
        assertEquals("com.rscja.scanner", sent.get(1).getPackage());
        // The BARCODE_2D call carries function extra 2; the default 0 makes the check fail if the
        // extra is missing.
        assertEquals(2, sent.get(1).getIntExtra("function", 0));
    }
}
