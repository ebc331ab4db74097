/*
 * Forwards each message to the android.util.Log call of matching level, under the one tag fixed at
 * construction; error also hands Log the throwable.
 */
package unnamed;

import android.util.Log;

/**
 * Writes log messages through android.util.Log under its tag.
 */
public final class TaggedLogHandler {
    public final String tag;

    public TaggedLogHandler(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
