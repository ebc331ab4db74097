/*
 * A single shared object that forwards each call to one of two IScanner backends and keeps no
 * state of its own between calls, so installing or removing the scanner app changes the backend
 * from the very next call. The module calls (open, close, startScan, stopScan) pass ModuleType's
 * function code to the backend, and the other calls pass their arguments through unchanged. open
 * needs close to undo it only in part, because close disables the module's function but never
 * calls IScanner.close.
 */
package com.rscja.barcode;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rscja.scanner.IScanner;
import com.rscja.team.qcom.scanner.BroadcastScanner;
import com.rscja.team.qcom.scanner.ScannerImpl;

/**
 * Drives the scanner app. Each call goes to ScannerImpl when package com.rscja.scanner is
 * installed, else to BroadcastScanner; the choice is made per call from the context.
 */
public class BarcodeUtility {
    /**
     * Package name that is looked up through PackageManager on each call to choose the backend.
     */
    private static final String SCANNER_PACKAGE = "com.rscja.scanner";
    /**
     * Created eagerly when the class loads, so getInstance needs no lock and always returns the
     * same object.
     */
    private static final BarcodeUtility instance = new BarcodeUtility();

    /**
     * The scanner app's modules, each with the function code the app knows it by.
     */
    public enum ModuleType {
        /**
         * Code 2 is the value that open, close, startScan and stopScan pass to the backend for
         * this module.
         */
        BARCODE_2D(2);

        /**
         * Private, but the enclosing class can still read it, as it does in the module calls.
         */
        private final int function;

        ModuleType(int function) {
            this.function = function;
        }
    }

    /**
     * Private, so the eager instance is the only one.
     */
    private BarcodeUtility() {
    }

    public static BarcodeUtility getInstance() {
        return instance;
    }

    /**
     * A null context skips the package check and returns BroadcastScanner. When the package is
     * absent, getPackageInfo with flags 0 throws NameNotFoundException, which also falls through
     * to BroadcastScanner; other exceptions reach the caller.
     */
    private IScanner scanner(Context context) {
        if (context != null) {
            try {
                // Only whether the lookup succeeds matters; the returned PackageInfo is discarded.
                context.getPackageManager().getPackageInfo(SCANNER_PACKAGE, 0);
                return ScannerImpl.getInstance();
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return BroadcastScanner.getInstance();
    }

    /**
     * Switches the keyboard helper on and powers the module on.
     */
    public void open(Context context, ModuleType type) {
        // The backend is fetched once, so the same object is opened and then has the module's
        // function enabled, in that order.
        IScanner scanner = scanner(context);
        scanner.open(context);
        scanner.enableFunction(context, type.function);
    }

    /**
     * Powers the module off; the keyboard helper stays on for the other modules.
     */
    public void close(Context context, ModuleType type) {
        // Only the function is disabled; a new backend is chosen for this call, and it may differ
        // from the one open used.
        scanner(context).disableFunction(context, type.function);
    }

    public void startScan(Context context, ModuleType type) {
        // The function code selects the module that scans; stopScan passes the same code to end
        // it.
        scanner(context).startScan(context, type.function);
    }

    public void stopScan(Context context, ModuleType type) {
        scanner(context).stopScan(context, type.function);
    }

    /**
     * Like the setters below, a plain pass-through; the meaning and range of each argument are set
     * by the backend.
     */
    public void enableContinuousScan(Context context, boolean isContinuous) {
        scanner(context).setContinuousScan(context, isContinuous);
    }

    public void enableBlockScankey(Context context, boolean enable) {
        scanner(context).enableBlockScankey(context, enable);
    }

    public void setScanResultBroadcast(Context context, String resultAction, String data) {
        scanner(context).setScanResultBroadcast(context, resultAction, data);
    }

    public void setScanFailureBroadcast(Context context, boolean enable) {
        scanner(context).setScanFailureBroadcast(context, enable);
    }

    public void setReleaseScan(Context context, boolean enable) {
        scanner(context).setReleaseScan(context, enable);
    }

    public void enablePlaySuccessSound(Context context, boolean successSound) {
        scanner(context).enablePlaySuccessSound(context, successSound);
    }

    public void enablePlayFailureSound(Context context, boolean failureSound) {
        scanner(context).enablePlayFailureSound(context, failureSound);
    }

    public void enableVibrate(Context context, boolean vibrate) {
        scanner(context).enableVibrate(context, vibrate);
    }

    public void setOutputMode(Context context, int mode) {
        scanner(context).setOutputMode(context, mode);
    }

    public void enableEnter(Context context, boolean enter) {
        scanner(context).enableEnter(context, enter);
    }

    public void enableTAB(Context context, boolean tab) {
        scanner(context).enableTAB(context, tab);
    }

    public void setBarcodeEncodingFormat(Context context, int format) {
        scanner(context).setBarcodeEncodingFormat(context, format);
    }

    public void setPrefix(Context context, String prefix) {
        scanner(context).setPrefix(context, prefix);
    }

    public void setSuffix(Context context, String suffix) {
        scanner(context).setSuffix(context, suffix);
    }

    public void interceptTrimLeft(Context context, int num) {
        scanner(context).interceptTrimLeft(context, num);
    }

    public void interceptTrimRight(Context context, int num) {
        scanner(context).interceptTrimRight(context, num);
    }

    public void filterCharacter(Context context, String chars) {
        scanner(context).filterCharacter(context, chars);
    }

    /**
     * paramId and paramValue reach the backend untouched, with no range check here.
     */
    public void setParam_zebra(Context context, int paramId, int paramValue) {
        scanner(context).setParam_zebra(context, paramId, paramValue);
    }

    public void setScanOutTime(Context context, int time) {
        scanner(context).setScanOutTime(context, time);
    }
}
