package com.rscja.team.mtk.utility;

import android.util.Log;

public final class LogUtility_mtk {
    private static final String TAG = "LogUtility_mtk";

    /**
     * Whether debug logging is on: set with `setprop log.tag.LogUtility_mtk DEBUG`.
     */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void myLogDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void myLogInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
