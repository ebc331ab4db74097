/*
 * Checks that the shared logger in ExpoLoggerHolder writes through android.util.Log under the
 * ExpoModulesCore tag, mapping info, warn and error to their log levels; Robolectric's ShadowLog
 * records each call, so the test reads them back in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExpoLoggerHolderTest {
    @Test
    public void loggerWritesUnderTheExpoModulesCoreTag() {
        Throwable cause = new IllegalStateException();
        ExpoLoggerHolder.logger.info("started");
        ExpoLoggerHolder.logger.warn("slow");
        ExpoLoggerHolder.logger.error("failed", cause);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ExpoModulesCore");
        assertEquals(3, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("started", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals("slow", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(2).type);
        // The error call must pass the very throwable it was given, not only its message.
        assertSame(cause, logs.get(2).throwable);
    }
}
