/*
 * Logs at error level under the given tag, with the code appended directly after the message.
 */
package unnamed;

import android.util.Log;

public final class LogHelper {
    public static void logWithCode(String message, int code, String tag) {
        Log.e(tag, message + code);
    }
}
