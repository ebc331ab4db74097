/*
 * Turns each scanner setting or command into an Android broadcast. A working method checks the
 * Context for null, builds an Intent with one fixed action string, puts its arguments in as named
 * extras and passes it to Context.sendBroadcast. No reply is read back, so a setter returns once
 * the broadcast is handed off and the receiving side applies it on its own. The one exception is
 * enableFunction and disableFunction, which also pause for 100 ms. One shared instance comes from
 * getInstance. It holds no scanner state, only a logging tag and a debug flag.
 */
package com.rscja.team.qcom.scanner;

import android.content.Context;
import android.content.Intent;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.OnUhfWorkStateListener;

/**
 * The class registers no receiver of its own. It never learns whether a setting was applied, and
 * reading results needs a receiver that the caller registers.
 */
public class BroadcastScanner implements IScanner {
    /**
     * Each action string, together with the extra key names used in the method that sends it,
     * forms the contract with the receiving side. Renaming either one makes that setting stop
     * working without any error here.
     */
    private static final String ACTION_CONTINUOUS_SCAN_INTERVAL_TIME_RFID = "android.intent.action.CONTINUOUS_SCAN_INTERVAL_TIME_RFID";
    private static final String ACTION_UHF_POWER = "android.intent.action.UHF_POWER";
    private static final String ACTION_CONTINUOUS_SCAN_TIMEOUT_RFID = "android.intent.action.CONTINUOUS_SCAN_TIMEOUT_RFID";
    private static final String ACTION_RESET_CONFIG_BARCODE_RFID = "android.intent.action.RESET_CONFIG_BARCODE_RFID";
    private static final String ACTION_SCAN_KEY_CONFIG_BARCODE_RFID = "android.intent.action.SCAN_KEY_CONFIG_BARCODE_RFID";
    private static final String ACTION_SCAN_FAILURE_BROADCAST = "android.intent.action.SCAN_FAILURE_BROADCAST";
    private static final String ACTION_SCAN_RESULT_BROADCAST = "android.intent.action.SCAN_RESULT_BROADCAST";
    private static final String ACTION_SCAN_RESULT_BROADCAST_RFID = "android.intent.action.SCAN_RESULT_BROADCAST_RFID";
    private static final String ACTION_SCAN_RELEASESCAN = "android.intent.action.SCAN_RELEASESCAN";
    private static final String ACTION_SCAN_GROUPSEPARATOR = "android.intent.action.SCAN_GROUPSEPARATOR";
    private static final String ACTION_SCAN_AUXILIARYLIGHT = "android.intent.action.SCAN_AUXILIARYLIGHT";
    private static final String ACTION_SCAN_ZEBRA_PARAM_SET_zebra = "android.intent.action.SCAN_ZEBRA_PARAM_SET";
    private static final String ACTION_SCAN_KEYBOARD_HELPER_PARAM_REQUEST = "android.intent.action.SCAN_KEYBOARD_HELPER_PARAM_REQUEST";
    private static final String ACTION_SCAN_KEYBOARD_HELPER_PARAM_RESPONSE = "android.intent.action.SCAN_KEYBOARD_HELPER_PARAM_RESPONSE";
    private static final String ACTION_SCAN_BEGIN_SCANING = "android.intent.action.SCAN_BEGIN_SCANING";
    private static final String ACTION_COM_RSCJA_SCAN_BEGIN_SCANING = "com.rscja.SCAN_BEGIN_SCANING";
    private static final String ACTION_SCAN_END_SCANING = "android.intent.action.SCAN_END_SCANING";
    private static final String ACTION_COM_RSCJA_SCAN_END_SCANING = "com.rscja.SCAN_END_SCANING";
    private static final String ACTION_BARCODE_NOT_REPEAT = "android.intent.action.BARCODE_NOT_REPEAT";
    /**
     * Created lazily by the first getInstance call and then reused for the rest of the process.
     */
    private static BroadcastScanner instance;
    /**
     * Passed as the first argument of every log call.
     */
    private String tag = "ScannerInerface";
    /**
     * Guards the log calls in the setters. It is private, starts false, and no method here changes
     * it.
     */
    private boolean debug = false;

    //关闭键盘助手总开关
    private static final String ACTION_CLOSE_BARCODE_RFID = "android.intent.action.CLOSE_BARCODE_RFID";

    //打开键盘助手总开关
    private static final String ACTION_OPEN_BARCODE_RFID = "android.intent.action.OPEN_BARCODE_RFID";

    /**
     * 打开功能模块
     */
    private static final String ACTION_ENABLE_FUNCTION_BARCODE_RFID = "android.intent.action.ENABLE_FUNCTION_BARCODE_RFID";

    /**
     * 关闭功能模块
     */
    private static final String ACTION_DISABLE_FUNCTION_BARCODE_RFID = "android.intent.action.DISABLE_FUNCTION_BARCODE_RFID";

    /**
     * 开始扫描或者读卡
     */
    private static final String ACTION_START_BARCODE_RFID = "android.intent.action.START_BARCODE_RFID";

    /**
     * 停止扫描
     */
    private static final String ACTION_STOP_BARCODE_RFID = "android.intent.action.STOP_BARCODE_RFID";

    /**
     * 是否播放提示音成功  successSound=true播放，false不播放
     */
    private static final String ACTION_SUCCESS_SOUND_BARCODE_RFID = "android.intent.action.SUCCESS_SOUND_BARCODE_RFID";

    /**
     * 是否播放提示音失败  failureSound=true播放，false不播放
     */
    private static final String ACTION_FAIL_SOUND_BARCODE_RFID = "android.intent.action.FAIL_SOUND_BARCODE_RFID";

    /**
     * 是否振动提示  扫描成功以后是否振动提示 vibrate=true振动，false不振动
     */
    private static final String ACTION_VIBRATE_BARCODE_RFID = "android.intent.action.VIBRATE_BARCODE_RFID";

    /**
     * 输出模式  mode
     */
    private static final String ACTION_OUTPUT_BARCODE_RFID = "android.intent.action.OUTPUT_BARCODE_RFID";

    /**
     * 条码编码格式  format
     */
    private static final String ACTION_FORMAT_BARCODE = "android.intent.action.FORMAT_BARCODE";

    /**
     * RFID编码格式  format
     */
    private static final String ACTION_FORMAT_RFID = "android.intent.action.FORMAT_RFID";

    /**
     * 是否启用回车 enter=true启用，false不启用
     */
    private static final String ACTION_ENABLE_ENTER_BARCODE_RFID = "android.intent.action.ENABLE_ENTER_BARCODE_RFID";

    /**
     * 是否启用TAB  tab=true启用，false不启用
     */
    private static final String ACTION_ENABLE_TAB_BARCODE_RFID = "android.intent.action.ENABLE_TAB_BARCODE_RFID";

    /**
     * 设置前缀字符  prefix前缀字符串
     */
    private static final String ACTION_PREFIX_CHARACTER_BARCODE_RFID = "android.intent.action.PREFIX_CHARACTER_BARCODE_RFID";

    /**
     * 设置后缀字符  suffix后缀字符串
     */
    private static final String ACTION_SUFFIX_CHARACTER_BARCODE_RFID = "android.intent.action.SUFFIX_CHARACTER_BARCODE_RFID";

    /**
     * 截取左边字符串 num为截取字符个数
     */
    private static final String ACTION_TRIM_LEFT_CHARACTER_BARCODE_RFID = "android.intent.action.TRIM_LEFT_CHARACTER_BARCODE_RFID";

    /**
     * 截取右边字符串 num为截取字符个数
     */
    private static final String ACTION_TRIM_RIGHT_CHARACTER_BARCODE_RFID = "android.intent.action.TRIM_RIGHT_CHARACTER_BARCODE_RFID";

    /**
     * 设置超时时间  time超时时间
     */
    private static final String ACTION_TIMEOUT_BARCODE_RFID = "android.intent.action.TIMEOUT_BARCODE_RFID";

    /**
     * 过滤字符  chars
     */
    private static final String ACTION_FILTER_CHARACTER_BARCODE_RFID = "android.intent.action.FILTER_CHARACTER_BARCODE_RFID";

    /**
     * 连续扫描   是否连续读  true：连续读，false：单次读
     */
    private static final String ACTION_CONTINUOUS_SCAN_BARCODE_RFID = "android.intent.action.CONTINUOUS_SCAN_BARCODE_RFID";
    /**
     * 设置连续扫描间隔时间  intervalTime：时间
     */
    private static final String ACTION_CONTINUOUS_SCAN_INTERVAL_TIME_BARCODE_RFID = "android.intent.action.CONTINUOUS_SCAN_INTERVAL_TIME_BARCODE_RFID";
    /**
     * 设置连续扫描超时时间  timeOut：时间
     */
    private static final String ACTION_CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID = "android.intent.action.CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID";
    /**
     * 连续读卡   是否连续读  true：连续读，false：单次读
     */
    private static final String ACTION_CONTINUOUS_SCAN_RFID = "android.intent.action.CONTINUOUS_SCAN_RFID";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private BroadcastScanner() {
    }

    public static BroadcastScanner getInstance() {
        // Fast path: once the instance exists, callers skip the lock entirely.
        if (instance == null) {
            synchronized (BroadcastScanner.class) {
                // Checked again under the class lock because another thread may have created the
                // instance while this one was waiting. Without this check, two threads that both
                // saw null could each build one.
                if (instance == null) {
                    instance = new BroadcastScanner();

                }
            }
        }
        return instance;
    }


    private void log(String tip, String msg) {
    }

    /**
     * 未实现，始终返回false
     */
    @Override
    public boolean isUhfWorking(Context context) {
        return false;
    }

    /**
     * 设置扫描按键；传入两个以上键值时只取前两个，各重复一次后发送
     */
    @Override
    public void setScanKey(Context context, int type, int[] scanKey) {
        // A null Context returns quietly without sending anything. Every broadcasting method
        // follows the same pattern, so a null Context makes the call a no-op instead of throwing.
        if (context == null) {
            return;
        }
        // Only arrays of two or more keys are rewritten. For example, {131, 132, 133} becomes
        // {131, 131, 132, 132} and the third key is dropped. A null array or a one-element array
        // is sent unchanged.
        if (scanKey != null && scanKey.length > 1) {
            int first = scanKey[0];
            int second = scanKey[1];
            // A fresh array is allocated, so the caller's own array is left untouched.
            scanKey = new int[4];
            scanKey[0] = first;
            scanKey[1] = first;
            scanKey[2] = second;
            scanKey[3] = second;
        }
        if (debug) {
            log(tag, "设置扫描按键");
        }
        Intent intent = new Intent(ACTION_SCAN_KEY_CONFIG_BARCODE_RFID);
        // The type is forwarded as given. Its meaning is decided by the receiver, not checked
        // here.
        intent.putExtra("type", type);
        intent.putExtra("scanKey", scanKey);
        context.sendBroadcast(intent);
    }

    /**
     * 没有实现
     */
    @Override
    public void enableBlockScankey(Context context, boolean enable) {

    }

    /**
     * Uses the action covering barcode and RFID. setContinuousScanRFID sends the same
     * "isContinuous" key under a separate RFID-only action.
     */
    @Override
    public void setContinuousScan(Context context, boolean isContinuous) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置连续扫描 isContinuous=" + isContinuous);
        }
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_BARCODE_RFID);
        intent.putExtra("isContinuous", isContinuous);
        context.sendBroadcast(intent);
    }

    /**
     * The interval is forwarded without a range check, so zero or negative values reach the
     * receiver unchanged. The RFID variant uses the same "intervalTime" key under its own action.
     */
    @Override
    public void setContinuousScanIntervalTime(Context context, int intervalTime) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置连续扫描间隔时间 intervalTime=" + intervalTime);
        }
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_INTERVAL_TIME_BARCODE_RFID);
        intent.putExtra("intervalTime", intervalTime);
        context.sendBroadcast(intent);
    }

    /**
     * The timeout is sent under the key "timeOut" with no range check.
     * setContinuousScanTimeOutRFID sends the same key under the RFID action.
     */
    @Override
    public void setContinuousScanTimeOut(Context context, int timeOut) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置连续扫描超时时间 intervalTime=" + timeOut);
        }
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID);
        intent.putExtra("timeOut", timeOut);
        context.sendBroadcast(intent);

    }

    /**
     * The prefix string is forwarded as given, including null or empty.
     */
    @Override
    public void setPrefix(Context context, String prefix) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置前缀字符 prefix=" + prefix);
        }
        Intent intent = new Intent(ACTION_PREFIX_CHARACTER_BARCODE_RFID);
        intent.putExtra("prefix", prefix);
        context.sendBroadcast(intent);

    }

    /**
     * Sent like setPrefix, but under the suffix action and the "suffix" key.
     */
    @Override
    public void setSuffix(Context context, String suffix) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置后缀字符 suffix=" + suffix);
        }
        Intent intent = new Intent(ACTION_SUFFIX_CHARACTER_BARCODE_RFID);
        intent.putExtra("suffix", suffix);
        context.sendBroadcast(intent);
    }

    /**
     * The whole chars string goes out in one extra. How the receiver splits it into individual
     * characters is not decided here.
     */
    @Override
    public void filterCharacter(Context context, String chars) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "过滤字符 chars=" + chars);
        }
        Intent intent = new Intent(ACTION_FILTER_CHARACTER_BARCODE_RFID);
        intent.putExtra("chars", chars);
        context.sendBroadcast(intent);
    }

    @Override
    public void getLastDecImage(Context context) {

    }

    @Override
    public void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener listener) {

    }

    /**
     * 没有实现
     */
    @Override
    public void setVirtualScanButton(Context context, int key) {

    }

    /**
     * 暂不支持
     */
    @Override
    public void enableScanOnRelease(Context context, boolean enter) {

    }

    /**
     * Uses the same "format" key as setBarcodeEncodingFormat. Only the action string tells the
     * receiver which encoding, RFID or barcode, to change.
     */
    @Override
    public void setRFIDEncodingFormat(Context context, int format) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置RFID编码格式 format=" + format);
        }
        Intent intent = new Intent(ACTION_FORMAT_RFID);
        intent.putExtra("format", format);
        context.sendBroadcast(intent);
    }

    /**
     * The power value goes out unchecked under "power". Any limit on its range is left to the
     * receiver.
     */
    @Override
    public void setUHFPower(Context context, int power) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "uhf 功率=" + power);
        }
        Intent intent = new Intent(ACTION_UHF_POWER);
        intent.putExtra("power", power);
        context.sendBroadcast(intent);
    }

    @Override
    public void setUHFMode(Context context, int mode) {

    }

    /**
     * The barcode counterpart of setRFIDEncodingFormat: same "format" key, different action.
     */
    @Override
    public void setBarcodeEncodingFormat(Context context, int format) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置条码编码格式 format=" + format);
        }
        Intent intent = new Intent(ACTION_FORMAT_BARCODE);
        intent.putExtra("format", format);
        context.sendBroadcast(intent);
    }

    @Override
    public ScannerParameterEntity getScannerParameter(Context context) {
        return null;
    }

    /**
     * The caller's chosen action is sent as "resultAction" and its string as "data". To receive
     * scan results, the caller must register its own receiver for broadcastAction, because this
     * class listens for nothing.
     */
    @Override
    public void setScanResultBroadcast(Context context, String broadcastAction, String data) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "扫描结果接收广播  broadcastAction" + broadcastAction + "  data=" + data);
        }
        Intent intent = new Intent(ACTION_SCAN_RESULT_BROADCAST);
        intent.putExtra("resultAction", broadcastAction);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /**
     * Same two extra keys as setScanResultBroadcast, but under the RFID action. This lets barcode
     * and RFID results be routed to different actions.
     */
    @Override
    public void setScanResultBroadcastRFID(Context context, String broadcastAction, String data) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "扫描结果接收广播RFID  broadcastAction" + broadcastAction + "  data=" + data);
        }
        Intent intent = new Intent(ACTION_SCAN_RESULT_BROADCAST_RFID);
        intent.putExtra("resultAction", broadcastAction);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /**
     * 打开功能模块
     */
    @Override
    public void enableFunction(Context context, int function) {
        // The function code is forwarded as a raw int. Which module it selects is defined by the
        // receiver.
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "打开功能模块 function=" + function);
        }
        Intent intent = new Intent(ACTION_ENABLE_FUNCTION_BARCODE_RFID);
        intent.putExtra("function", function);
        context.sendBroadcast(intent);
        // Blocks the calling thread for 100 ms after the broadcast is sent, so consecutive enable
        // or disable calls are at least that far apart. On the main thread this stalls the UI for
        // that time. An interrupt is caught and printed, and the thread's interrupt flag is set
        // again.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 关闭功能模块
     */
    @Override
    public void disableFunction(Context context, int function) {
        // Mirror of enableFunction under the disable action, with the same "function" key.
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "关闭功能模块 function=" + function);
        }
        Intent intent = new Intent(ACTION_DISABLE_FUNCTION_BARCODE_RFID);
        intent.putExtra("function", function);
        context.sendBroadcast(intent);
        // Same 100 ms pause as enableFunction. Because both methods pause, enable and disable
        // calls made in any interleaving on one thread stay at least that far apart.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends a bare action with no extras. open sends the matching action to switch everything back
     * on.
     */
    @Override
    public void close(Context context) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "关闭键盘助手总开关");
        }
        context.sendBroadcast(new Intent(ACTION_CLOSE_BARCODE_RFID));
    }

    /**
     * Sends one parameter id/value pair per call, both unchecked. Setting several parameters takes
     * one broadcast each.
     */
    @Override
    public void setParam_zebra(Context context, int zebraParamId, int zebraParamValue) {
        if (context == null) {
            return;
        }
        log(tag, "setParam_zebra paramId=" + zebraParamId + " ,paramValue=" + zebraParamValue);
        Intent intent = new Intent(ACTION_SCAN_ZEBRA_PARAM_SET_zebra);
        intent.putExtra("paramId", zebraParamId);
        intent.putExtra("paramValue", zebraParamValue);
        context.sendBroadcast(intent);

    }

    /**
     * The flag is sent under the key "vibrate".
     */
    @Override
    public void enableVibrate(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "扫描成功是否震动提示 vibrate=" + enable);
        }
        Intent intent = new Intent(ACTION_VIBRATE_BARCODE_RFID);
        intent.putExtra("vibrate", enable);
        context.sendBroadcast(intent);
    }

    /**
     * The mode is an int whose values are defined by the receiver. It is forwarded unchecked under
     * "mode".
     */
    @Override
    public void setOutputMode(Context context, int mode) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "输出模式 mode=" + mode);
        }
        Intent intent = new Intent(ACTION_OUTPUT_BARCODE_RFID);
        intent.putExtra("mode", mode);
        context.sendBroadcast(intent);
    }

    /**
     * The flag is sent under the key "enter".
     */
    @Override
    public void enableEnter(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "是否启用回车 enter=" + enable);
        }
        Intent intent = new Intent(ACTION_ENABLE_ENTER_BARCODE_RFID);
        intent.putExtra("enter", enable);
        context.sendBroadcast(intent);
    }

    /**
     * Uses the generic key "enable". Only the action separates this from the other settings that
     * use the same key.
     */
    @Override
    public void setScanFailureBroadcast(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "扫描失败是否发送广播  enable" + enable);
        }
        Intent intent = new Intent(ACTION_SCAN_FAILURE_BROADCAST);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    /**
     * Sends a stop request for the given function and returns at once. Whether scanning actually
     * stopped is not reported back here.
     */
    @Override
    public void stopScan(Context context, int function) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "停止扫描 function=" + function);
        }
        Intent intent = new Intent(ACTION_STOP_BARCODE_RFID);
        intent.putExtra("function", function);
        context.sendBroadcast(intent);
    }

    /**
     * Returns right after sending. A started scan is not confirmed back to the caller by this
     * method.
     */
    @Override
    public void startScan(Context context, int function) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "开始扫描或者读卡 function=" + function);
        }
        Intent intent = new Intent(ACTION_START_BARCODE_RFID);
        intent.putExtra("function", function);
        context.sendBroadcast(intent);
    }


    /**
     * The flag is sent under "failureSound"; success sounds are a separate action and key.
     */
    @Override
    public void enablePlayFailureSound(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "播放提示音  failureSound=" + enable);
        }
        Intent intent = new Intent(ACTION_FAIL_SOUND_BARCODE_RFID);
        intent.putExtra("failureSound", enable);
        context.sendBroadcast(intent);
    }

    /**
     * The flag is sent under "successSound", independently of the failure-sound setting.
     */
    @Override
    public void enablePlaySuccessSound(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "播放提示音 successSound=" + enable);
        }
        Intent intent = new Intent(ACTION_SUCCESS_SOUND_BARCODE_RFID);
        intent.putExtra("successSound", enable);
        context.sendBroadcast(intent);
    }

    /**
     * The timeout goes out as an int under "time" with no range check.
     */
    @Override
    public void setScanOutTime(Context context, int time) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置超时时间 time=" + time);
        }
        Intent intent = new Intent(ACTION_TIMEOUT_BARCODE_RFID);
        intent.putExtra("time", time);
        context.sendBroadcast(intent);
    }

    @Override
    public void setBarcodeContinuousMode(Context context, int mode) {

    }

    /**
     * Again uses the shared "enable" key under its own action.
     */
    @Override
    public void enableBarcodeNotRepeat(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "是否可以输出重复标签  enable" + enable);
        }
        Intent intent = new Intent(ACTION_BARCODE_NOT_REPEAT);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    /**
     * The count is forwarded unchecked under "num". setting it to zero or larger than a result's
     * length is left to the receiver.
     */
    @Override
    public void interceptTrimLeft(Context context, int number) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "截取左边字符串 num=" + number);
        }
        Intent intent = new Intent(ACTION_TRIM_LEFT_CHARACTER_BARCODE_RFID);
        intent.putExtra("num", number);
        context.sendBroadcast(intent);
    }

    /**
     * Same "num" key as interceptTrimLeft, under the right-trim action.
     */
    @Override
    public void interceptTrimRight(Context context, int number) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "截取右边字符串 num=" + number);
        }
        Intent intent = new Intent(ACTION_TRIM_RIGHT_CHARACTER_BARCODE_RFID);
        intent.putExtra("num", number);
        context.sendBroadcast(intent);
    }

    /**
     * The RFID-only counterpart of setContinuousScan, sending the same "isContinuous" key.
     */
    @Override
    public void setContinuousScanRFID(Context context, boolean isContinuous) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置连续扫描 isContinuous=" + isContinuous);
        }
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_RFID);
        intent.putExtra("isContinuous", isContinuous);
        context.sendBroadcast(intent);
    }

    /**
     * Same key as setContinuousScanIntervalTime, but under the RFID action.
     */
    @Override
    public void setContinuousScanIntervalTimeRFID(Context context, int intervalTime) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置连续扫描间隔时间 intervalTime=" + intervalTime);
        }
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_INTERVAL_TIME_RFID);
        intent.putExtra("intervalTime", intervalTime);
        context.sendBroadcast(intent);
    }

    /**
     * Same "timeOut" key as setContinuousScanTimeOut, but under the RFID action.
     */
    @Override
    public void setContinuousScanTimeOutRFID(Context context, int timeOut) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "设置连续扫描超时时间 intervalTime=" + timeOut);
        }
        Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_TIMEOUT_RFID);
        intent.putExtra("timeOut", timeOut);
        context.sendBroadcast(intent);

    }

    /**
     * The flag is sent under the key "tab".
     */
    @Override
    public void enableTAB(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "是否启用TAB tab=" + enable);
        }
        Intent intent = new Intent(ACTION_ENABLE_TAB_BARCODE_RFID);
        intent.putExtra("tab", enable);
        context.sendBroadcast(intent);
    }

    /**
     * Sends a bare reset action with no extras. Settings that earlier calls sent may need to be
     * sent again afterwards.
     */
    @Override
    public void resetScan(Context context) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "恢复出厂设置");
        }
        Intent intent = new Intent(ACTION_RESET_CONFIG_BARCODE_RFID);
        context.sendBroadcast(intent);
    }

    /**
     * Counterpart of close: a bare action with no extras.
     */
    @Override
    public void open(Context context) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "打开键盘助手总开关");
        }
        context.sendBroadcast(new Intent(ACTION_OPEN_BARCODE_RFID));
    }

    /**
     * The caller's flag is put under the extra key "disable", so the receiver reads this enable
     * value from that key.
     */
    @Override
    public void setGroupSeparator(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "是否去掉扫描分组符  enable" + enable);
        }
        Intent intent = new Intent(ACTION_SCAN_GROUPSEPARATOR);
        intent.putExtra("disable", enable);
        context.sendBroadcast(intent);
    }

    /**
     * The flag is sent under the shared "enable" key, under the release-scan action.
     */
    @Override
    public void setReleaseScan(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "松开扫描按键是否停止扫描  enable" + enable);
        }
        Intent intent = new Intent(ACTION_SCAN_RELEASESCAN);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    /**
     * Uses the same "enable" key pattern, under the auxiliary-light action.
     */
    @Override
    public void enableAuxiliaryLight(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        if (debug) {
            log(tag, "开启扫描辅助灯  enable" + enable);
        }
        Intent intent = new Intent(ACTION_SCAN_AUXILIARYLIGHT);
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

}
