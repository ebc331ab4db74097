/*
 * Lets an app drive a separate scanner service app on the same device, using broadcasts and one
 * system setting. Almost every method turns one setting or command into a broadcast Intent with a
 * fixed action string and typed extras, and sends it through sendBroadcastIntent, which addresses
 * only the com.rscja.scanner package. Those broadcast methods return nothing, and they skip all
 * work when given a null Context. Only two methods read state. isUhfWorking reads an integer from
 * Settings.System. setOnUhfWorkStateListener watches that same setting with a ContentObserver and
 * passes each re-read value to a single listener. getScannerParameter hands reading off to
 * ScannerParameterReader. Callers share the one object returned by getInstance.
 */
package com.rscja.team.qcom.scanner;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.OnUhfWorkStateListener;

import unnamed.LogUtil;

/**
 * The private constructor below leaves getInstance as the only way to obtain an object of this
 * class.
 */
public class ScannerImpl implements IScanner {
   /**
    * These are action names of the broadcasts aimed at the scanner package. The methods below
    * write the same strings inline, so editing a constant here does not change what those methods
    * send.
    */
   public static final String ACTION_BARCODE_CONTINUOUS_MODE = "com.rscja.scanner.action.BARCODE_CONTINUOUS_MODE";

   private static final String ACTION_BARCODE_NOT_REPEAT = "com.rscja.scanner.action.BARCODE_NOT_REPEAT";

   private static final String ACTION_BARCODE_PHOTO = "com.rscja.scanner.action.BARCODE_PHOTO";

   public static final String ACTION_BLOCK_SCANKEY = "com.rscja.scanner.action.BLOCK_SCANKEY";

   private static final String ACTION_CLOSE_BARCODE_RFID = "com.rscja.scanner.action.CLOSE_BARCODE_RFID";

   private static final String ACTION_CONTINUOUS_SCAN_BARCODE_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_BARCODE_RFID";

   private static final String ACTION_CONTINUOUS_SCAN_INTERVAL_TIME_BARCODE_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_INTERVAL_TIME_BARCODE_RFID";

   private static final String ACTION_CONTINUOUS_SCAN_INTERVAL_TIME_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_INTERVAL_TIME_RFID";

   private static final String ACTION_CONTINUOUS_SCAN_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_RFID";

   private static final String ACTION_CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID";

   private static final String ACTION_CONTINUOUS_SCAN_TIMEOUT_RFID = "com.rscja.scanner.action.CONTINUOUS_SCAN_TIMEOUT_RFID";

   private static final String ACTION_DISABLE_FUNCTION_BARCODE_RFID = "com.rscja.scanner.action.DISABLE_FUNCTION_BARCODE_RFID";

   private static final String ACTION_ENABLE_ENTER_BARCODE_RFID = "com.rscja.scanner.action.ENABLE_ENTER_BARCODE_RFID";

   private static final String ACTION_ENABLE_FUNCTION_BARCODE_RFID = "com.rscja.scanner.action.ENABLE_FUNCTION_BARCODE_RFID";

   private static final String ACTION_ENABLE_TAB_BARCODE_RFID = "com.rscja.scanner.action.ENABLE_TAB_BARCODE_RFID";

   private static final String ACTION_FAIL_SOUND_BARCODE_RFID = "com.rscja.scanner.action.FAIL_SOUND_BARCODE_RFID";

   private static final String ACTION_FILTER_CHARACTER_BARCODE_RFID = "com.rscja.scanner.action.FILTER_CHARACTER_BARCODE_RFID";

   private static final String ACTION_FORMAT_BARCODE = "com.rscja.scanner.action.FORMAT_BARCODE";

   private static final String ACTION_FORMAT_RFID = "com.rscja.scanner.action.FORMAT_RFID";

   private static final String ACTION_LEGACY_SCAN_BEGIN_SCANING = "com.rscja.SCAN_BEGIN_SCANING";

   private static final String ACTION_LEGACY_SCAN_END_SCANING = "com.rscja.SCAN_END_SCANING";

   private static final String ACTION_OPEN_BARCODE_RFID = "com.rscja.scanner.action.OPEN_BARCODE_RFID";

   private static final String ACTION_OUTPUT_BARCODE_RFID = "com.rscja.scanner.action.OUTPUT_BARCODE_RFID";

   private static final String ACTION_PREFIX_CHARACTER_BARCODE_RFID = "com.rscja.scanner.action.PREFIX_CHARACTER_BARCODE_RFID";

   public static final String ACTION_REQUEST_LAST_DEC_IMAGE = "com.rscja.scanner.action.REQUEST_LAST_DEC_IMAGE";

   private static final String ACTION_RESET_CONFIG_BARCODE_RFID = "com.rscja.scanner.action.RESET_CONFIG_BARCODE_RFID";

   private static final String ACTION_SCAN_AUXILIARYLIGHT = "com.rscja.scanner.action.SCAN_AUXILIARYLIGHT";

   private static final String ACTION_SCAN_BEGIN_SCANING = "com.rscja.scanner.action.SCAN_BEGIN_SCANING";

   private static final String ACTION_SCAN_END_SCANING = "com.rscja.scanner.action.SCAN_END_SCANING";

   private static final String ACTION_SCAN_FAILURE_BROADCAST = "com.rscja.scanner.action.SCAN_FAILURE_BROADCAST";

   private static final String ACTION_SCAN_GROUPSEPARATOR = "com.rscja.scanner.action.SCAN_GROUPSEPARATOR";

   private static final String ACTION_SCAN_KEYBOARD_HELPER_PARAM_REQUEST = "com.rscja.scanner.action.SCAN_KEYBOARD_HELPER_PARAM_REQUEST";

   private static final String ACTION_SCAN_KEYBOARD_HELPER_PARAM_RESPONSE = "com.rscja.scanner.action.SCAN_KEYBOARD_HELPER_PARAM_RESPONSE";

   private static final String ACTION_SCAN_KEY_CONFIG_BARCODE_RFID = "com.rscja.scanner.action.SCAN_KEY_CONFIG_BARCODE_RFID";

   public static final String ACTION_SCAN_ON_RELEASE = "com.rscja.scanner.action.SCAN_ON_RELEASE";

   private static final String ACTION_SCAN_RELEASESCAN = "com.rscja.scanner.action.SCAN_RELEASESCAN";

   private static final String ACTION_SCAN_RESULT_BROADCAST = "com.rscja.scanner.action.SCAN_RESULT_BROADCAST";

   private static final String ACTION_SCAN_RESULT_BROADCAST_RFID = "com.rscja.scanner.action.SCAN_RESULT_BROADCAST_RFID";

   private static final String ACTION_SCAN_ZEBRA_PARAM_SET = "com.rscja.scanner.action.SCAN_ZEBRA_PARAM_SET";

   private static final String ACTION_START_BARCODE_RFID = "com.rscja.scanner.action.START_BARCODE_RFID";

   private static final String ACTION_STOP_BARCODE_RFID = "com.rscja.scanner.action.STOP_BARCODE_RFID";

   private static final String ACTION_SUCCESS_SOUND_BARCODE_RFID = "com.rscja.scanner.action.SUCCESS_SOUND_BARCODE_RFID";

   private static final String ACTION_SUFFIX_CHARACTER_BARCODE_RFID = "com.rscja.scanner.action.SUFFIX_CHARACTER_BARCODE_RFID";

   private static final String ACTION_TIMEOUT_BARCODE_RFID = "com.rscja.scanner.action.TIMEOUT_BARCODE_RFID";

   private static final String ACTION_TRIM_LEFT_CHARACTER_BARCODE_RFID = "com.rscja.scanner.action.TRIM_LEFT_CHARACTER_BARCODE_RFID";

   private static final String ACTION_TRIM_RIGHT_CHARACTER_BARCODE_RFID = "com.rscja.scanner.action.TRIM_RIGHT_CHARACTER_BARCODE_RFID";

   public static final String ACTION_UHF_MODE = "com.rscja.scanner.action.UHF_MODE";

   private static final String ACTION_UHF_POWER = "com.rscja.scanner.action.UHF_POWER";

   public static final String ACTION_VIRTUAL_SCAN_BUTTON = "com.rscja.scanner.action.VIRTUAL_SCAN_BUTTON";

   private static final String ACTION_VIBRATE_BARCODE_RFID = "com.rscja.scanner.action.VIBRATE_BARCODE_RFID";

   /**
    * Holds the shared instance that getInstance creates on first use. It is null until then.
    */
   private static ScannerImpl instance;

   /**
    * Gates the log calls in the setters. While it is false, the message text is not even built,
    * except in setParam_zebra, which logs unconditionally.
    */
   private boolean logEnabled = false;

   /**
    * This is the Settings.System key that isUhfWorking reads and that setOnUhfWorkStateListener
    * watches. Both methods spell it as a literal, so renaming the key means editing all three
    * places.
    */
   final String uhfInventoryWorkingKey = "com_scanner_uhf_inventory_working";

   /**
    * Tag passed to log with every message from this class.
    */
   private String TAG = "ScannerInerface";

   /**
    * Holds the single observer that setOnUhfWorkStateListener last registered. It is kept so the
    * next call can unregister it before registering a replacement.
    */
   private ContentObserver uhfWorkStateObserver;

   private ScannerImpl() {
   }

   /**
    * One shared instance per process. The lock is only taken while the instance is still null. The
    * object holds no per-caller state, so all callers share the logEnabled flag, TAG and the UHF
    * work-state observer.
    */
   public static ScannerImpl getInstance() {
      if (instance == null) {
         synchronized(ScannerImpl.class) {
            // The second null check inside the lock matters when two threads both passed the first
            // check. Only the thread that enters first creates the object, and the other thread
            // reuses it.
            if (instance == null) {
               instance = new ScannerImpl();
            }
         }
      }

      return instance;
   }

   /**
    * Broadcasts CLOSE_BARCODE_RFID with no extras. Like every setter here, it returns as soon as
    * the broadcast is queued, so the scanner app may not have acted on it yet when this method
    * returns.
    */
   @Override
   public void close(Context context) {
      if (context != null) {
         if (this.logEnabled) {
            this.log(this.TAG, "关闭键盘助手总开关");
         }

         this.sendBroadcastIntent(context, new Intent("com.rscja.scanner.action.CLOSE_BARCODE_RFID"));
      }
   }

   /**
    * Sends DISABLE_FUNCTION_BARCODE_RFID with the int under key "function", passed on unvalidated.
    * The method then blocks the calling thread for about 100 ms before returning, so avoid calling
    * it on the UI thread in a loop.
    */
   @Override
   public void disableFunction(Context context, int function) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("关闭功能模块 function=");
            builder.append(function);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.DISABLE_FUNCTION_BARCODE_RFID");
         intent.putExtra("function", function);
         this.sendBroadcastIntent(context, intent);

         // The sleep begins only after sendBroadcast has returned. It adds a fixed delay to every
         // call, and it does not wait for any reply from the receiver.
         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
            // Catching InterruptedException clears the thread's interrupt flag. Setting the flag
            // again lets code further up the stack still see that an interrupt was requested. The
            // method then returns normally.
            Thread.currentThread().interrupt();
         }

      }
   }

   /**
    * Sends SCAN_AUXILIARYLIGHT with the flag as a boolean extra under key "enable".
    */
   @Override
   public void enableAuxiliaryLight(Context context, boolean enable) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("开启扫描辅助灯  enable");
            builder.append(enable);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SCAN_AUXILIARYLIGHT");
         intent.putExtra("enable", enable);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends BARCODE_NOT_REPEAT with the boolean under key "enable". The receiver gets the value
    * exactly as passed.
    */
   @Override
   public void enableBarcodeNotRepeat(Context context, boolean enable) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("是否可以输出重复标签  enable");
            builder.append(enable);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.BARCODE_NOT_REPEAT");
         intent.putExtra("enable", enable);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends BLOCK_SCANKEY with the boolean under key "enable". The action name is also public as
    * ACTION_BLOCK_SCANKEY.
    */
   @Override
   public void enableBlockScankey(Context context, boolean enable) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("拦截扫描按键  enable=");
            builder.append(enable);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.BLOCK_SCANKEY");
         intent.putExtra("enable", enable);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends ENABLE_ENTER_BARCODE_RFID. Note that the extra key is "enter", not "enable", so a
    * receiver looking for "enable" would not find it.
    */
   @Override
   public void enableEnter(Context context, boolean enter) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("是否启用回车 enter=");
            builder.append(enter);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.ENABLE_ENTER_BARCODE_RFID");
         intent.putExtra("enter", enter);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Mirrors disableFunction. It sends ENABLE_FUNCTION_BARCODE_RFID with key "function" and then
    * sleeps about 100 ms on the calling thread, handling interruption the same way.
    */
   @Override
   public void enableFunction(Context context, int function) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("打开功能模块 function=");
            builder.append(function);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.ENABLE_FUNCTION_BARCODE_RFID");
         intent.putExtra("function", function);
         this.sendBroadcastIntent(context, intent);

         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
         }

      }
   }

   /**
    * The failure and success tones use separate actions and keys ("failureSound" here,
    * "successSound" below). Setting one has no effect on the other.
    */
   @Override
   public void enablePlayFailureSound(Context context, boolean failureSound) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("播放提示音  failureSound=");
            builder.append(failureSound);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.FAIL_SOUND_BARCODE_RFID");
         intent.putExtra("failureSound", failureSound);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends SUCCESS_SOUND_BARCODE_RFID with the boolean under key "successSound".
    */
   @Override
   public void enablePlaySuccessSound(Context context, boolean successSound) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("播放提示音 successSound=");
            builder.append(successSound);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SUCCESS_SOUND_BARCODE_RFID");
         intent.putExtra("successSound", successSound);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends SCAN_ON_RELEASE with key "enable". This is a different action from the one
    * setReleaseScan sends (SCAN_RELEASESCAN), so do not swap the two.
    */
   @Override
   public void enableScanOnRelease(Context context, boolean enable) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("松开扫描按键开始扫描  enable");
            builder.append(enable);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SCAN_ON_RELEASE");
         intent.putExtra("enable", enable);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends ENABLE_TAB_BARCODE_RFID. The boolean goes under key "tab".
    */
   @Override
   public void enableTAB(Context context, boolean tab) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("是否启用TAB tab=");
            builder.append(tab);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.ENABLE_TAB_BARCODE_RFID");
         intent.putExtra("tab", tab);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends VIBRATE_BARCODE_RFID with the boolean under key "vibrate".
    */
   @Override
   public void enableVibrate(Context context, boolean vibrate) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("扫描成功是否震动提示 vibrate=");
            builder.append(vibrate);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.VIBRATE_BARCODE_RFID");
         intent.putExtra("vibrate", vibrate);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends FILTER_CHARACTER_BARCODE_RFID with the string under key "chars". The string is not
    * checked, so null or empty text is forwarded unchanged.
    */
   @Override
   public void filterCharacter(Context context, String chars) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("过滤字符 chars=");
            builder.append(chars);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.FILTER_CHARACTER_BARCODE_RFID");
         intent.putExtra("chars", chars);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends only a request, REQUEST_LAST_DEC_IMAGE, with no extras. This method returns nothing, so
    * any image the scanner app produces does not come back through this call.
    */
   @Override
   public void getLastDecImage(Context context) {
      if (context != null) {
         if (this.logEnabled) {
            this.log(this.TAG, "获取最后一张解码图片");
         }

         this.sendBroadcastIntent(context, new Intent("com.rscja.scanner.action.REQUEST_LAST_DEC_IMAGE"));
      }
   }

   /**
    * Unlike the other methods, this one does not check the context for null. It hands the context
    * to a new ScannerParameterReader on each call and returns whatever that reader returns.
    */
   @Override
   public ScannerParameterEntity getScannerParameter(Context context) {
      return new ScannerParameterReader().read(context);
   }

   /**
    * Sends TRIM_LEFT_CHARACTER_BARCODE_RFID with the count under key "num". Zero and negative
    * values are forwarded without any check.
    */
   @Override
   public void interceptTrimLeft(Context context, int num) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("截取左边字符串 num=");
            builder.append(num);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.TRIM_LEFT_CHARACTER_BARCODE_RFID");
         intent.putExtra("num", num);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * The right-hand counterpart of interceptTrimLeft. It uses action
    * TRIM_RIGHT_CHARACTER_BARCODE_RFID and the same "num" key.
    */
   @Override
   public void interceptTrimRight(Context context, int num) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("截取右边字符串 num=");
            builder.append(num);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.TRIM_RIGHT_CHARACTER_BARCODE_RFID");
         intent.putExtra("num", num);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Reads the state from the system setting on each call rather than from any cached field, so
    * the result reflects the latest value written there.
    */
   @Override
   public boolean isUhfWorking(Context context) {
      if (context != null) {
         // A missing setting falls back to 0. Only an exact 1 counts as working. For example, 1
         // gives true, while 0, 2 or an absent key all give false.
         return Settings.System.getInt(context.getContentResolver(), "com_scanner_uhf_inventory_working", 0) == 1;
      } else {
         LogUtil.log("context is null!");
         return false;
      }
   }

   /**
    * Broadcasts OPEN_BARCODE_RFID with no extras. It is the counterpart of close.
    */
   @Override
   public void open(Context context) {
      if (context != null) {
         if (this.logEnabled) {
            this.log(this.TAG, "打开键盘助手总开关");
         }

         this.sendBroadcastIntent(context, new Intent("com.rscja.scanner.action.OPEN_BARCODE_RFID"));
      }
   }

   /**
    * Broadcasts RESET_CONFIG_BARCODE_RFID with no extras. Nothing on this side resets, and the
    * field values here stay unchanged.
    */
   @Override
   public void resetScan(Context context) {
      if (context != null) {
         if (this.logEnabled) {
            this.log(this.TAG, "恢复出厂设置");
         }

         this.sendBroadcastIntent(context, new Intent("com.rscja.scanner.action.RESET_CONFIG_BARCODE_RFID"));
      }
   }

   /**
    * Sends BARCODE_CONTINUOUS_MODE with the int under key "mode". No range check is made here.
    */
   @Override
   public void setBarcodeContinuousMode(Context context, int mode) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置扫描头连续扫描模式  mode");
            builder.append(mode);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.BARCODE_CONTINUOUS_MODE");
         intent.putExtra("mode", mode);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends FORMAT_BARCODE with the int under key "format". setRFIDEncodingFormat uses the same key
    * with a different action.
    */
   @Override
   public void setBarcodeEncodingFormat(Context context, int format) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置条码编码格式 format=");
            builder.append(format);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.FORMAT_BARCODE");
         intent.putExtra("format", format);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends CONTINUOUS_SCAN_BARCODE_RFID with the boolean under key "isContinuous". The RFID-only
    * variant uses its own action, CONTINUOUS_SCAN_RFID.
    */
   @Override
   public void setContinuousScan(Context context, boolean isContinuous) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置连续扫描 isContinuous=");
            builder.append(isContinuous);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.CONTINUOUS_SCAN_BARCODE_RFID");
         intent.putExtra("isContinuous", isContinuous);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends CONTINUOUS_SCAN_INTERVAL_TIME_BARCODE_RFID with key "intervalTime". The int is
    * forwarded as given, including zero or negative values.
    */
   @Override
   public void setContinuousScanIntervalTime(Context context, int intervalTime) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置连续扫描间隔时间 intervalTime=");
            builder.append(intervalTime);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.CONTINUOUS_SCAN_INTERVAL_TIME_BARCODE_RFID");
         intent.putExtra("intervalTime", intervalTime);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Uses the same "intervalTime" key as setContinuousScanIntervalTime, but action
    * CONTINUOUS_SCAN_INTERVAL_TIME_RFID. The receiver tells the two apart only by the action.
    */
   @Override
   public void setContinuousScanIntervalTimeRFID(Context context, int intervalTime) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置连续扫描间隔时间 intervalTime=");
            builder.append(intervalTime);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.CONTINUOUS_SCAN_INTERVAL_TIME_RFID");
         intent.putExtra("intervalTime", intervalTime);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends CONTINUOUS_SCAN_RFID with key "isContinuous". The receiver distinguishes it from
    * setContinuousScan by the action alone.
    */
   @Override
   public void setContinuousScanRFID(Context context, boolean isContinuous) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置连续扫描 isContinuous=");
            builder.append(isContinuous);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.CONTINUOUS_SCAN_RFID");
         intent.putExtra("isContinuous", isContinuous);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID. The value goes under key "timeOut", even though
    * the log text labels it intervalTime.
    */
   @Override
   public void setContinuousScanTimeOut(Context context, int timeOut) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置连续扫描超时时间 intervalTime=");
            builder.append(timeOut);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.CONTINUOUS_SCAN_TIMEOUT_BARCODE_RFID");
         intent.putExtra("timeOut", timeOut);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * This is the RFID variant of setContinuousScanTimeOut. It uses action
    * CONTINUOUS_SCAN_TIMEOUT_RFID and the same "timeOut" key.
    */
   @Override
   public void setContinuousScanTimeOutRFID(Context context, int timeOut) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置连续扫描超时时间 intervalTime=");
            builder.append(timeOut);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.CONTINUOUS_SCAN_TIMEOUT_RFID");
         intent.putExtra("timeOut", timeOut);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends SCAN_GROUPSEPARATOR. The boolean goes out under key "disable", exactly as the caller
    * passed it.
    */
   @Override
   public void setGroupSeparator(Context context, boolean disable) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("是否去掉扫描分组符  enable");
            builder.append(disable);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SCAN_GROUPSEPARATOR");
         intent.putExtra("disable", disable);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Each call replaces the observer that the previous call registered, so only the latest
    * listener is called. new Handler() with no Looper argument binds to the calling
    * thread's Looper and throws on a thread without one, so call this from the main thread or
    * another Looper thread; onChange runs on that thread. Null context registers nothing. A null
    * listener still registers an observer, which then does nothing.
    */
   @Override
   public void setOnUhfWorkStateListener(final Context context, final OnUhfWorkStateListener listener) {
      if (context != null) {
         Uri uri = Settings.System.getUriFor("com_scanner_uhf_inventory_working");

         // Unregisters the earlier observer through this call's context. Without this step, each
         // call would leave one more observer active, and each would call its own listener.
         if (uhfWorkStateObserver != null) {
            context.getContentResolver().unregisterContentObserver(uhfWorkStateObserver);
         }
         uhfWorkStateObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
               OnUhfWorkStateListener stateListener = listener;
               if (stateListener != null) {
                  // The listener receives the setting re-read through isUhfWorking, not the
                  // selfChange flag. It therefore gets true only when the stored value is exactly
                  // 1.
                  stateListener.uhfWorkState(ScannerImpl.this.isUhfWorking(context));
               }

            }
         };
         // Passing true for notifyForDescendants means changes to URIs below this setting's URI
         // also trigger onChange.
         context.getContentResolver().registerContentObserver(uri, true, uhfWorkStateObserver);
      }
   }

   /**
    * Sends OUTPUT_BARCODE_RFID with the int under key "mode". The log text is built by
    * concatenation only when logEnabled is set.
    */
   @Override
   public void setOutputMode(Context context, int mode) {
      if (context != null) {
         if (this.logEnabled) {

            this.log(this.TAG, "输出模式 mode="+mode);
         }

         Intent intent = new Intent("com.rscja.scanner.action.OUTPUT_BARCODE_RFID");
         intent.putExtra("mode", mode);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends SCAN_ZEBRA_PARAM_SET with two int extras, "paramId" and "paramValue". Each call sets
    * one parameter, so setting several means one broadcast each.
    */
   @Override
   public void setParam_zebra(Context context, int paramId, int paramValue) {
      if (context != null) {
         StringBuilder builder = new StringBuilder();
         builder.append("setParam_zebra paramId=");
         builder.append(paramId);
         builder.append(" ,paramValue=");
         builder.append(paramValue);
         // No logEnabled check guards this call, so the message is built on every call. Since log
         // discards it, nothing is output.
         this.log(this.TAG, builder.toString());
         Intent intent = new Intent("com.rscja.scanner.action.SCAN_ZEBRA_PARAM_SET");
         intent.putExtra("paramId", paramId);
         intent.putExtra("paramValue", paramValue);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends PREFIX_CHARACTER_BARCODE_RFID with the string under key "prefix". Null is forwarded as
    * a null extra.
    */
   @Override
   public void setPrefix(Context context, String prefix) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置前缀字符 prefix=");
            builder.append(prefix);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.PREFIX_CHARACTER_BARCODE_RFID");
         intent.putExtra("prefix", prefix);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends FORMAT_RFID with key "format", the same key setBarcodeEncodingFormat uses.
    */
   @Override
   public void setRFIDEncodingFormat(Context context, int format) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置RFID编码格式 format=");
            builder.append(format);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.FORMAT_RFID");
         intent.putExtra("format", format);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends SCAN_RELEASESCAN with key "enable". It is a separate setting from enableScanOnRelease.
    */
   @Override
   public void setReleaseScan(Context context, boolean enable) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("松开扫描按键是否停止扫描  enable");
            builder.append(enable);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SCAN_RELEASESCAN");
         intent.putExtra("enable", enable);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends SCAN_FAILURE_BROADCAST with the boolean under key "enable".
    */
   @Override
   public void setScanFailureBroadcast(Context context, boolean enable) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("扫描失败是否发送广播  enable");
            builder.append(enable);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SCAN_FAILURE_BROADCAST");
         intent.putExtra("enable", enable);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends SCAN_KEY_CONFIG_BARCODE_RFID with an int "type" and the key codes as an int array.
    */
   @Override
   public void setScanKey(Context context, int type, int[] scanKeys) {
      if (context != null) {
         if (this.logEnabled) {
            this.log(this.TAG, "设置扫描按键");
         }

         Intent intent = new Intent("com.rscja.scanner.action.SCAN_KEY_CONFIG_BARCODE_RFID");
         intent.putExtra("type", type);
         // The extra is named "scanKey" (singular), while the parameter is scanKeys. Receivers
         // must read "scanKey". The array is not checked, so null or empty arrays pass through.
         intent.putExtra("scanKey", scanKeys);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends TIMEOUT_BARCODE_RFID with the int under key "time". Zero or negative values are not
    * rejected here.
    */
   @Override
   public void setScanOutTime(Context context, int time) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置超时时间 time=");
            builder.append(time);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.TIMEOUT_BARCODE_RFID");
         intent.putExtra("time", time);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Forwards both strings unchanged, under keys "resultAction" and "data", with action
    * SCAN_RESULT_BROADCAST. A null string is forwarded as a null extra.
    */
   @Override
   public void setScanResultBroadcast(Context context, String resultAction, String data) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("扫描结果接收广播  broadcastAction");
            builder.append(resultAction);
            builder.append("  data=");
            builder.append(data);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SCAN_RESULT_BROADCAST");
         intent.putExtra("resultAction", resultAction);
         intent.putExtra("data", data);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Same two keys as setScanResultBroadcast, but action SCAN_RESULT_BROADCAST_RFID, so barcode
    * and RFID results are configured separately.
    */
   @Override
   public void setScanResultBroadcastRFID(Context context, String resultAction, String data) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("扫描结果接收广播RFID  broadcastAction");
            builder.append(resultAction);
            builder.append("  data=");
            builder.append(data);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SCAN_RESULT_BROADCAST_RFID");
         intent.putExtra("resultAction", resultAction);
         intent.putExtra("data", data);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends SUFFIX_CHARACTER_BARCODE_RFID with the string under key "suffix".
    */
   @Override
   public void setSuffix(Context context, String suffix) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置后缀字符 suffix=");
            builder.append(suffix);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.SUFFIX_CHARACTER_BARCODE_RFID");
         intent.putExtra("suffix", suffix);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends UHF_MODE with the int under key "mode". This action string is also exposed publicly as
    * ACTION_UHF_MODE.
    */
   @Override
   public void setUHFMode(Context context, int mode) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("设置uhf模式  mode");
            builder.append(mode);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.UHF_MODE");
         intent.putExtra("mode", mode);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends UHF_POWER with the int under key "power". No range check is made on this side.
    */
   @Override
   public void setUHFPower(Context context, int power) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("uhf 功率=");
            builder.append(power);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.UHF_POWER");
         intent.putExtra("power", power);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends VIRTUAL_SCAN_BUTTON with the int under key "buttonSize".
    */
   @Override
   public void setVirtualScanButton(Context context, int buttonSize) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("虚拟扫描按键  buttonSize");
            builder.append(buttonSize);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.VIRTUAL_SCAN_BUTTON");
         intent.putExtra("buttonSize", buttonSize);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends START_BARCODE_RFID with the int under key "function". The call returns at once and does
    * not wait for the scan to start or finish.
    */
   @Override
   public void startScan(Context context, int function) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("开始扫描或者读卡 function=");
            builder.append(function);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.START_BARCODE_RFID");
         intent.putExtra("function", function);
         this.sendBroadcastIntent(context, intent);
      }
   }

   /**
    * Sends STOP_BARCODE_RFID with key "function", the same key startScan uses.
    */
   @Override
   public void stopScan(Context context, int function) {
      if (context != null) {
         if (this.logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("停止扫描 function=");
            builder.append(function);
            this.log(this.TAG, builder.toString());
         }

         Intent intent = new Intent("com.rscja.scanner.action.STOP_BARCODE_RFID");
         intent.putExtra("function", function);
         this.sendBroadcastIntent(context, intent);
      }
   }

   // Logging is disabled in this build; messages are discarded.
   private void log(String tag, String message) {
   }

   /**
    * The single exit point for every broadcast in this class. It tags the intent with the target
    * package and hands it to the Context.
    */
   private void sendBroadcastIntent(Context context, Intent intent) {
      // Naming the package limits delivery to receivers in the scanner app. Newer Android releases
      // also withhold most implicit broadcasts from manifest-declared receivers unless the target
      // package is set.
      intent.setPackage("com.rscja.scanner");
      // sendBroadcast is asynchronous. It returns before any receiver runs, and it gives no sign
      // of whether a receiver exists or accepted the setting.
      context.sendBroadcast(intent);
   }
}
