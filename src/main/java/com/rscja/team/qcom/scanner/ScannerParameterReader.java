/*
 * Sends a settings request broadcast to the scanner package and waits up to half a second for a
 * reply broadcast, then copies the reply's extras into a ScannerParameterEntity. A receiver runs
 * on the looper of its own HandlerThread, records the reply and releases a latch, while the
 * calling thread waits on that latch. The receiver is registered before the request goes out, so a
 * fast reply is not missed. It is unregistered and its thread quit on every path.
 */
package com.rscja.team.qcom.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.rscja.deviceapi.entity.ScannerParameterEntity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Asks the scanner app for its settings and waits a short time for its answer. The answer is
 * received on a thread of its own, so a caller on the main thread does not block its delivery.
 */
class ScannerParameterReader {
    private static final String ACTION_REQUEST = "com.rscja.scanner.action.SCAN_KEYBOARD_HELPER_PARAM_REQUEST";
    private static final String ACTION_RESPONSE = "com.rscja.scanner.action.SCAN_KEYBOARD_HELPER_PARAM_RESPONSE";
    private static final long TIMEOUT_MS = 500L;

    /**
     * The settings under the keys that ScannerImpl's setters send; null with no context or no
     * answer within TIMEOUT_MS.
     */
    ScannerParameterEntity read(Context context) {
        if (context == null) {
            return null;
        }
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicReference<Intent> response = new AtomicReference<>();
        // The reply is stored before the countdown, so once the latch opens the response is
        // already set.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                response.set(intent);
                answered.countDown();
            }
        };
        HandlerThread thread = new HandlerThread("scanner-param");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        IntentFilter filter = new IntentFilter(ACTION_RESPONSE);
        // On API 33 and up the receiver must say whether broadcasts from other apps may reach it,
        // and the reply comes from the scanner's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, null, handler);
        }
        try {
            Intent request = new Intent(ACTION_REQUEST);
            request.setPackage("com.rscja.scanner");
            context.sendBroadcast(request);
            // The wait's result is not checked: on a timeout the response stays null, and read
            // then returns null.
            answered.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, then falls through to use a reply that may already have
            // arrived, or null.
            Thread.currentThread().interrupt();
        } finally {
            context.unregisterReceiver(receiver);
            thread.quit();
        }
        Intent intent = response.get();
        if (intent == null) {
            return null;
        }
        ScannerParameterEntity entity = new ScannerParameterEntity();
        entity.setPrefix(intent.getStringExtra("prefix"));
        entity.setSuffix(intent.getStringExtra("suffix"));
        entity.setChars(intent.getStringExtra("chars"));
        // A missing extra gives null for strings, 0 for ints and false for flags.
        entity.setMode(intent.getIntExtra("mode", 0));
        entity.setEnter(intent.getBooleanExtra("enter", false));
        entity.setTab(intent.getBooleanExtra("tab", false));
        entity.setSuccessSound(intent.getBooleanExtra("successSound", false));
        entity.setFailureSound(intent.getBooleanExtra("failureSound", false));
        entity.setVibrate(intent.getBooleanExtra("vibrate", false));
        entity.setContinuous(intent.getBooleanExtra("isContinuous", false));
        entity.setIntervalTime(intent.getIntExtra("intervalTime", 0));
        entity.setTimeOut(intent.getIntExtra("timeOut", 0));
        entity.setTime(intent.getIntExtra("time", 0));
        return entity;
    }
}
