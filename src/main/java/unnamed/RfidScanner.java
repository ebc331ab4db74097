package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.rscja.deviceapi.RFIDWithUHFUART;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

/**
 * Process-wide RFID state. Trigger presses and tag reads are reported as module events through the
 * current listener.
 */
public abstract class RfidScanner {
    public static boolean enabled;
    public static Integer triggerKeyCode;
    public static volatile DefinitionFactory listener;
    /**
     * Only key codes in this set are treated as the trigger.
     */
    public static final Set<Integer> keyCodes = SetBuilders.setOf(293);
    public static volatile boolean inventoryRunning = false;
    public static RFIDWithUHFUART reader = null;
    public static boolean triggerPressed = false;
    public static final Object lock = new Object();
    public static final ConcurrentHashMap<String, Double> tagRssiMap = new ConcurrentHashMap<>();
    public static volatile HashSet<String> tagSet;
    public static final Handler handler;
    public static final IndexedRunnable stopRunnable;

    static {
        // Dedicated looper thread for scheduled work such as stopRunnable.
        HandlerThread thread = new HandlerThread("hs-rfid");
        thread.start();
        handler = new Handler(thread.getLooper());
        stopRunnable = new IndexedRunnable(2);
    }

    public static final LazyValue enabledLazy;

    static {
        IndexedFunction supplier = new IndexedFunction(26);
        enabledLazy = new LazyValue(supplier);
    }

    /**
     * Repeat calls return early because the flag is cleared first. Reader errors are swallowed so
     * buffered reads are still flushed.
     */
    public static void stopInventory() {
        if (!inventoryRunning) return;
        inventoryRunning = false;
        handler.removeCallbacks(stopRunnable);
        try {
            if (reader != null) {
                reader.stopInventory();
            }
        } catch (Throwable ignored) {
        }
        flushTagReads();
    }

    public static boolean isReaderEnabled() {
        return (Boolean) enabledLazy.getValue();
    }

    /**
     * Returns true when the key is consumed. Key repeats and extra downs while pressed are
     * consumed silently, so each press sends one pressed=true event.
     */
    public static boolean handleTriggerKey(int keyCode, boolean action, boolean repeat) {
        if (!keyCodes.contains(keyCode) || !enabled) return false;
        if (action) {
            if (repeat || triggerPressed) return true;
            triggerPressed = true;
        } else {
            triggerPressed = false;
        }
        DefinitionFactory l = listener;
        if (l != null) {
            ((HsRfidModule) l.module).sendEvent("onTrigger", MapUtils.mapOf(new Pair("pressed", action)));
        }
        return true;
    }

    public static void flushTagReads() {
        if (tagRssiMap.isEmpty()) return;
        ArrayList reads = new ArrayList(tagRssiMap.size());
        // Iterates a snapshot of the keys. Entries are removed one by one, so reads added
        // meanwhile go out in the next flush.
        for (String epc : (List<String>) IterableUtils.toList(tagRssiMap.keySet())) {
            Double rssi = (Double) tagRssiMap.remove(epc);
            // Null when the entry was already removed concurrently.
            if (rssi == null) continue;
            double rssiVal = rssi.doubleValue();
            reads.add(MapBuilders.mapOf(
                    new Pair("epc", epc),
                    new Pair("rssi", java.lang.Double.isNaN(rssiVal) ? null : rssi)));
        }
        if (reads.isEmpty()) return;
        DefinitionFactory l = listener;
        if (l != null) {
            ((HsRfidModule) l.module).sendEvent("onTags", MapUtils.mapOf(new Pair("reads", reads)));
        }
    }
}
