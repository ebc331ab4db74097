/*
 * Commands and settings for the scanner app. BarcodeUtility picks ScannerImpl or BroadcastScanner
 * as the implementation. Each call takes the Context used to reach the app. Only
 * getScannerParameter and isUhfWorking return a value, so no other command reports whether it took
 * effect. Functions are addressed by an int code, such as 2 for ModuleType.BARCODE_2D, in
 * enableFunction, disableFunction, startScan and stopScan.
 */
package com.rscja.scanner;

import android.content.Context;

import com.rscja.deviceapi.entity.ScannerParameterEntity;

/**
 * Settings and commands for the scanner app that runs the barcode and RFID keyboard helper.
 */
public interface IScanner {
    ScannerParameterEntity getScannerParameter(Context context);
    boolean isUhfWorking(Context context);
    /**
     * BarcodeUtility never calls this; its close only disables a function.
     */
    void close(Context context);
    void disableFunction(Context context, int function);
    void enableAuxiliaryLight(Context context, boolean enable);
    void enableBarcodeNotRepeat(Context context, boolean enable);
    void enableBlockScankey(Context context, boolean enable);
    void enableEnter(Context context, boolean enter);
    /**
     * BarcodeUtility.open calls this after open with the module's function code.
     */
    void enableFunction(Context context, int function);
    void enablePlayFailureSound(Context context, boolean failureSound);
    void enablePlaySuccessSound(Context context, boolean successSound);
    void enableScanOnRelease(Context context, boolean enable);
    void enableTAB(Context context, boolean tab);
    void enableVibrate(Context context, boolean vibrate);
    void filterCharacter(Context context, String chars);
    void getLastDecImage(Context context);
    void interceptTrimLeft(Context context, int num);
    void interceptTrimRight(Context context, int num);
    void open(Context context);
    void resetScan(Context context);
    void setBarcodeContinuousMode(Context context, int mode);
    void setBarcodeEncodingFormat(Context context, int format);
    void setContinuousScan(Context context, boolean isContinuous);
    void setContinuousScanIntervalTime(Context context, int intervalTime);
    /**
     * The RFID variants take the same arguments as their barcode counterparts without the suffix.
     */
    void setContinuousScanIntervalTimeRFID(Context context, int intervalTime);
    void setContinuousScanRFID(Context context, boolean isContinuous);
    void setContinuousScanTimeOut(Context context, int timeOut);
    void setContinuousScanTimeOutRFID(Context context, int timeOut);
    void setGroupSeparator(Context context, boolean disable);
    /**
     * The listener is told through uhfWorkState whether UHF is working, which isUhfWorking also
     * returns on request.
     */
    void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener listener);
    void setOutputMode(Context context, int mode);
    void setParam_zebra(Context context, int paramId, int paramValue);
    void setPrefix(Context context, String prefix);
    void setRFIDEncodingFormat(Context context, int format);
    void setReleaseScan(Context context, boolean enable);
    void setScanFailureBroadcast(Context context, boolean enable);
    void setScanKey(Context context, int type, int[] scanKeys);
    void setScanOutTime(Context context, int time);
    void setScanResultBroadcast(Context context, String resultAction, String data);
    void setScanResultBroadcastRFID(Context context, String resultAction, String data);
    void setSuffix(Context context, String suffix);
    void setUHFMode(Context context, int mode);
    void setUHFPower(Context context, int power);
    void setVirtualScanButton(Context context, int buttonSize);
    /**
     * The function code picks the module; stopScan with the same code ends the scan.
     */
    void startScan(Context context, int function);
    void stopScan(Context context, int function);
}
