/*
 * Writes debug-level messages under the fixed tag "LogUtil".
 */
package unnamed;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
