/*
 * Receives 2D barcode results as system broadcasts and hands them to a registered callback as
 * BarcodeEntity objects. open() sets up the shared BarcodeUtility to broadcast scan results on a
 * fixed action, powers the 2D module, waits one second and then registers the inner receiver.
 * close() unregisters the receiver and powers the module off. The receiver reads either of two
 * extra layouts and passes each result that is not cancelled to the callback, if one is set. The
 * scan, parameter and timeout calls all use the context stored by open(), so open() must come
 * first.
 */
package com.rscja.team.mtk.barcode.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeUtility;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.team.mtk.utility.LogUtility_mtk;

public class BroadcastBarcodeDecoder extends BarcodeDecoder {
    /**
     * Log tag used by every log call in this class and returned by getTag().
     */
    private static String tag = "KeyboardEmulator2DDecoder";
    /**
     * Process-wide flag that is only read and written through isEnabled() and setEnabled().
     */
    private static boolean enabled = true;
    /**
     * open() tells the scanner service to broadcast on this action, and registerScanReceiver()
     * filters on the same action, so the two must match or no result arrives.
     */
    private static final String SCANNER_ACTION = "com.scanner.broadcast";
    private static final String DATA_EXTRA = "data";

    private BarcodeUtility barcodeUtility = BarcodeUtility.getInstance();
    private Context context = null;
    private BroadcastReceiver receiver = null;
    /**
     * Read on the broadcast thread for each result; while it is null, incoming results are dropped
     * before any parsing.
     */
    private DecodeCallback callback = null;

    /**
     * An inner, non-static class, so each receiver reaches the decoder's current callback field.
     */
    public class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (callback == null) {
                return;
            }

            // Defaults that survive when a broadcast omits a field: -2 for the result code and -1
            // for symbology and decode time.
            int resultCode = -2;
            int barcodeSymbology = -1;
            int decodeTime = -1;
            String barcodeData = null;
            byte[] barcodeDataByte = null;
            String barcodeName = null;
            final BarcodeEntity barcodeEntity = new BarcodeEntity();

            // Holds "resultStatus" in the new format and "SCAN_STATE" in the old one
            String scanState = intent.getStringExtra("resultStatus");

            // The presence of "resultStatus" marks the new layout; every field then comes from its
            // own named extra.
            if (scanState != null) {
                // 新条码广播格式
                LogUtility_mtk.myLogDebug(getTag(), "ResultDataBroadcastReceiver ==>  " + "new ");
                resultCode = intent.getIntExtra("barcodeResultCode", -2);
                barcodeData = intent.getStringExtra("barcodeStringData");
                barcodeDataByte = intent.getByteArrayExtra("barcodeByteData");
                decodeTime = intent.getIntExtra("barcodeDecodeTime", -1);
                barcodeSymbology = intent.getIntExtra("barcodeCode", -1);
                barcodeName = intent.getStringExtra("barcodeNAME");
            } else {
                LogUtility_mtk.myLogDebug(getTag(), "ResultDataBroadcastReceiver ==>  " + "old ");
                barcodeData = intent.getStringExtra("data");
                barcodeDataByte = intent.getByteArrayExtra("dataBytes");
                // In the old layout the state comes from "SCAN_STATE", and symbology stays -1
                // because no code number is read. The result code becomes 1 only when text data is
                // present and otherwise stays -2.
                scanState = intent.getStringExtra("SCAN_STATE");
                decodeTime = intent.getIntExtra("DecodeTime", -1);
                barcodeName = intent.getStringExtra("CODE_TYPE");

                if (barcodeData != null) {
                    resultCode = 1;
                }
            }

            barcodeEntity.setBarcodeBytesData(barcodeDataByte);
            barcodeEntity.setBarcodeSymbology(barcodeSymbology);
            barcodeEntity.setBarcodeData(barcodeData);
            barcodeEntity.setBarcodeName(barcodeName);
            barcodeEntity.setDecodeTime(decodeTime);
            barcodeEntity.setResultCode(resultCode);

            if (LogUtility_mtk.isDebug()) {
                LogUtility_mtk.myLogDebug(getTag(), "ResultDataBroadcastReceiver ==>  " + "getBarcodeCode =" + barcodeEntity.getBarcodeSymbology());
                LogUtility_mtk.myLogDebug(getTag(), "ResultDataBroadcastReceiver ==>  " + "getBarcodeData =" + barcodeEntity.getBarcodeData());
                LogUtility_mtk.myLogDebug(getTag(), "ResultDataBroadcastReceiver ==>  " + "getBarcodeName =" + barcodeEntity.getBarcodeName());
                LogUtility_mtk.myLogDebug(getTag(), "ResultDataBroadcastReceiver ==>  " + "getDecodeTime =" + barcodeEntity.getDecodeTime());
                LogUtility_mtk.myLogDebug(getTag(), "ResultDataBroadcastReceiver ==>  " + "getResultCode =" + barcodeEntity.getResultCode());
                LogUtility_mtk.myLogDebug(getTag(), "ResultDataBroadcastReceiver ==>  " + "getBarcodeBytesData =" + barcodeEntity.getBarcodeBytesData());
            }

            // A "cancel" state in either layout suppresses delivery. Any other state, including
            // null, is delivered, so failure broadcasts (enabled in open) also reach the callback,
            // carrying their result code.
            if (!"cancel".equals(scanState)) {
                callback.onDecodeComplete(barcodeEntity);
            }
        }
    }


    /**
     * The constructor is private and the instance is created eagerly, so getInstance() always
     * returns this one object.
     */
    private BroadcastBarcodeDecoder() {

    }

    private static BroadcastBarcodeDecoder instance = new BroadcastBarcodeDecoder();

    public static BroadcastBarcodeDecoder getInstance() {
        return instance;
    }

    public static String getTag() {
        return tag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        BroadcastBarcodeDecoder.enabled = enabled;
    }

    @Override
    public boolean open(Context context) {
        // Locks on the instance, so open, close, scan and parameter calls from different threads
        // cannot interleave.
        synchronized (this) {
            LogUtility_mtk.myLogInfo(tag, "open()");

            if (null == context) {
                return false;
            }

            this.context = context;
            boolean result = false;

            if (context != null) {
                // Result routing is set before the module is powered on. The settings that follow
                // turn off sounds, vibration, Enter/TAB, prefix, suffix, trimming, filtering and
                // continuous scanning, so nothing is added to or cut from the text that arrives in
                // the broadcast.
                barcodeUtility.setScanResultBroadcast(context, SCANNER_ACTION, DATA_EXTRA);
                barcodeUtility.open(context, BarcodeUtility.ModuleType.BARCODE_2D); // Power on the 2D scanner
                barcodeUtility.setScanFailureBroadcast(context, true);
                barcodeUtility.setReleaseScan(context, false);
                barcodeUtility.enablePlaySuccessSound(context, false);
                barcodeUtility.enablePlayFailureSound(context, false);
                barcodeUtility.enableVibrate(context, false);
                barcodeUtility.setOutputMode(context, 2);
                barcodeUtility.enableEnter(context, false);
                barcodeUtility.enableTAB(context, false);
                barcodeUtility.setBarcodeEncodingFormat(context, 0);
                barcodeUtility.setPrefix(context, "");
                barcodeUtility.setSuffix(context, "");
                barcodeUtility.interceptTrimLeft(context, 0);
                barcodeUtility.interceptTrimRight(context, 0);
                barcodeUtility.filterCharacter(context, "");
                barcodeUtility.enableContinuousScan(context, false);

                // Blocks the calling thread for one second while holding the lock, so other
                // threads calling into the decoder wait as well.
                SystemClock.sleep(1000);
                // The decoder is marked open before the receiver is registered.
                setOpen(true);
                result = true;

                // Register the broadcast receiver
                registerScanReceiver();
            }

            return result;
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            LogUtility_mtk.myLogInfo(tag, "close()");

            // Unregister the broadcast receiver
            unregisterScanReceiver();

            // Power off scanner
            barcodeUtility.close(context, BarcodeUtility.ModuleType.BARCODE_2D);

            // The context is cleared only after unregistering and powering off, because both steps
            // need it; later scan calls then pass a null context.
            setOpen(false);
            if (null != context) {
                context = null;
            }
        }
    }


    private void registerScanReceiver() {
        // The null check on receiver stops a repeated open() from registering a second receiver.
        if (receiver == null && context != null) {
            receiver = new ScanResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SCANNER_ACTION);
            context.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterScanReceiver() {
        if (receiver != null) {
            // If the context is already null, nothing is unregistered and the receiver reference
            // is kept, so the next registerScanReceiver() does not create a new one.
            if (context != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    @Override
    public boolean setParameter(int paramNum, int paramVal) {
        synchronized (this) {
            LogUtility_mtk.myLogDebug(tag, "setParameter() paramNum=" + paramNum + "  paramVal=" + paramVal);
            // Forwards the number and value unchanged; the method returns true whatever the
            // utility does.
            barcodeUtility.setParam_zebra(context, paramNum, paramVal);
        }
        return true;
    }

    @Override
    public boolean startScan() {
        synchronized (this) {
            LogUtility_mtk.myLogDebug(tag, "startScan()");
            barcodeUtility.startScan(context, BarcodeUtility.ModuleType.BARCODE_2D);   //二维采用start或者stop
        }
        return true;
    }

    @Override
    public void stopScan() {
        synchronized (this) {
            LogUtility_mtk.myLogDebug(tag, "stopScan()");
            barcodeUtility.stopScan(context, BarcodeUtility.ModuleType.BARCODE_2D);
        }
    }

    @Override
    public void setDecodeCallback(DecodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setTimeOut(int timeOut) {
        LogUtility_mtk.myLogDebug(tag, "setTimeOut timeOut=" + timeOut);
        // Accepts 1 to 10 inclusive: for example, 5 is forwarded, while 0 or 11 throw before the
        // utility is called.
        if (timeOut < 1 || timeOut > 10) {
            throw new IllegalArgumentException("invalid argument!");
        } else {
            barcodeUtility.setScanOutTime(context, timeOut);
        }
    }
}
