/*
 * Static bridge between a UHF RFID reader, the barcode decoder and one listener module. connect
 * creates the reader under lock and routes every tag read to onTagRead, which applies the optional
 * EPC filter and keeps the latest RSSI per EPC. startInventory schedules flushRunnable, and
 * stopRunnable when a limit is given, on a dedicated handler thread. flushTagReads drains the
 * reads into one onTags event. Trigger keys, beeps and barcode scans report through the same
 * listener, and pause and resume free and reconnect the reader.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;

import com.rscja.barcode.BarcodeUtility;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.team.mtk.barcode.broadcast.BroadcastBarcodeDecoder;

import expo.modules.kotlin.Promise;
import expo.modules.kotlin.exception.CodedException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class RfidScanner {
    public static boolean enabled;
    public static Integer triggerKeyCode;
    public static volatile DefinitionFactory listener;
    /**
     * handleTriggerKey acts only on key code 293.
     */
    public static final Set<Integer> keyCodes = SetsKt.setOf(293);
    /**
     * Read without the lock in stopInventory, so it is volatile.
     */
    public static volatile boolean inventoryRunning = false;
    public static RFIDWithUHFUART reader = null;
    /**
     * Set on the first key down so that a second down before the release is not reported again.
     */
    public static boolean triggerPressed = false;
    /**
     * Guards creating and freeing the reader, swapping tagSet together with starting inventory,
     * and the tone generator.
     */
    public static final Object lock = new Object();
    /**
     * Latest RSSI per EPC since the last flush. The reader callback writes to it and flushTagReads
     * drains it. NaN stands for an RSSI that is missing or fails to parse.
     */
    public static final ConcurrentHashMap<String, Double> tagRssiMap = new ConcurrentHashMap<>();
    /**
     * Null means every EPC is accepted.
     */
    public static volatile HashSet<String> tagSet;
    public static final Handler handler;
    public static final IndexedRunnable stopRunnable;

    static {
        // Started once when the class loads; its looper runs the delayed flush and stop runnables.
        HandlerThread thread = new HandlerThread("hs-rfid");
        thread.start();
        handler = new Handler(thread.getLooper());
        stopRunnable = new IndexedRunnable(2);
    }

    public static final IndexedRunnable flushRunnable = new IndexedRunnable(1);
    /**
     * Set when going to the background freed a connected reader, so coming back connects it again.
     */
    public static boolean reconnectOnResume = false;
    public static ToneGenerator toneGenerator;
    public static volatile Promise barcodePromise;

    /**
     * isReaderEnabled casts its value to Boolean.
     */
    public static final LazyValue enabledLazy;

    static {
        enabledLazy = new LazyValue(new IndexedFunction(26));
    }

    public static void stopInventory() {
        // Repeated calls do nothing, and the final flush happens only when inventory was running.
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

    public static void attach(Context context, DefinitionFactory l) {
        listener = l;
        // The enabled flag is taken at attach time; setBarcodeKey can change it later.
        enabled = isReaderEnabled();
    }

    public static void detach(DefinitionFactory l) {
        stopInventory();
        // Clears the listener only if it is the one being detached, so a late detach of an older
        // listener keeps a newer one.
        if (listener == l) {
            listener = null;
        }
    }

    public static boolean connect(Context context) {
        synchronized (lock) {
            // An existing reader is reused without being initialised again.
            if (reader != null) return true;
            RFIDWithUHFUART uhf = RFIDWithUHFUART.getInstance();
            // A null instance or a failed init returns false and leaves reader null.
            if (uhf == null || !uhf.init(context)) return false;
            uhf.setInventoryCallback(RfidScanner::onTagRead);
            reader = uhf;
            return true;
        }
    }

    public static void disconnect() {
        // Stops inventory and flushes before taking the lock and freeing the reader.
        stopInventory();
        synchronized (lock) {
            if (reader != null) {
                reader.free();
                reader = null;
            }
        }
    }

    /**
     * Reports only the EPCs in tags when given; stops by itself after max milliseconds when given.
     */
    public static boolean startInventory(Integer max, List<String> tags) throws CodedException {
        synchronized (lock) {
            if (reader == null) {
                throw new CodedException("ERR_NOT_CONNECTED", "The reader is not connected", null);
            }
            // Copies the list, so later changes by the caller do not affect the filter. An empty
            // list accepts no EPC, and duplicate EPCs collapse into one entry.
            tagSet = tags == null ? null : new HashSet<>(tags);
            // If the start fails, false is returned and inventoryRunning stays false.
            if (!reader.startInventoryTag()) return false;
            inventoryRunning = true;
        }
        handler.postDelayed(flushRunnable, IndexedRunnable.FLUSH_INTERVAL_MS);
        if (max != null) {
            // max is in milliseconds; for example, 5000 schedules the stop five seconds after the
            // start.
            handler.postDelayed(stopRunnable, max);
        }
        return true;
    }

    public static void onTagRead(UHFTAGInfo info) {
        HashSet<String> filter = tagSet;
        String epc = info.getEPC();
        // Drops a null EPC, and any EPC outside a non-null filter. For example, with the filter
        // {"A"} a read of "B" is ignored.
        if (epc == null || (filter != null && !filter.contains(epc))) return;
        double rssi;
        try {
            rssi = Double.parseDouble(info.getRssi());
        } catch (NullPointerException | NumberFormatException e) {
            rssi = Double.NaN;
        }
        // A later read of the same EPC overwrites the earlier one, so each flush reports each EPC
        // once with its latest RSSI.
        tagRssiMap.put(epc, rssi);
    }

    public static void pauseIfNeeded() {
        // Acts only while a reader exists, so one pause followed by one resume reconnects exactly
        // once.
        if (reader != null) {
            disconnect();
            reconnectOnResume = true;
        }
    }

    public static void resumeIfNeeded(Context context) {
        if (reconnectOnResume) {
            reconnectOnResume = false;
            // The flag is cleared before connecting, so a failed connect is not retried on the
            // next resume.
            connect(context);
        }
    }

    /**
     * An error tone for "error", a plain beep otherwise.
     */
    public static void beep(String code) {
        synchronized (lock) {
            // Created on the first beep and reused after that.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            // Plays a 150 ms tone.
            toneGenerator.startTone("error".equals(code) ? ToneGenerator.TONE_PROP_NACK : ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    /**
     * True hands the trigger key to the barcode scanner; false takes it back for RFID.
     */
    public static void setBarcodeKey(Context context, boolean value) {
        // true turns trigger handling off; false turns it back on only if the reader is enabled.
        enabled = !value && isReaderEnabled();
        BarcodeUtility.getInstance().enableBlockScankey(context, !value);
    }

    /**
     * The decoded data resolves the promise, null when the scan failed; each decoded barcode is
     * also sent as an onBarcode event.
     */
    public static void scanBarcode(Context context, Promise promise) {
        BroadcastBarcodeDecoder decoder = BroadcastBarcodeDecoder.getInstance();
        // The callback is installed and the decoder opened only while the decoder is closed, so
        // later scans reuse the same callback.
        if (!decoder.isOpen()) {
            decoder.setDecodeCallback(entity -> {
                // Result code 1 yields the data; any other code resolves the promise with null and
                // sends no event.
                String data = entity.getResultCode() == 1 ? entity.getBarcodeData() : null;
                Promise pending = barcodePromise;
                // Clearing the field before resolving makes each promise resolve once; a decode
                // with no pending promise only sends the event.
                barcodePromise = null;
                if (pending != null) {
                    pending.resolve(data);
                }
                DefinitionFactory l = listener;
                if (data != null && l != null) {
                    ((HsRfidModule) l.module).sendEvent("onBarcode", MapsKt.mapOf(new Pair("data", data)));
                }
            });
            decoder.open(context);
        }
        // A new scan replaces any earlier pending promise.
        barcodePromise = promise;
        decoder.startScan();
    }

    public static boolean isReaderEnabled() {
        return (Boolean) enabledLazy.getValue();
    }

    public static boolean handleTriggerKey(int keyCode, boolean action, boolean repeat) {
        // Returning false for other keys, or while disabled, lets the key event pass on.
        if (!keyCodes.contains(keyCode) || !enabled) return false;
        if (action) {
            // Repeats and duplicate downs are consumed but not reported. For example, down,
            // repeat, up sends onTrigger true and then false.
            if (repeat || triggerPressed) return true;
            triggerPressed = true;
        } else {
            triggerPressed = false;
        }
        DefinitionFactory l = listener;
        if (l != null) {
            ((HsRfidModule) l.module).sendEvent("onTrigger", MapsKt.mapOf(new Pair("pressed", action)));
        }
        return true;
    }

    public static void flushTagReads() {
        // Nothing is sent when no reads have arrived since the last flush.
        if (tagRssiMap.isEmpty()) return;
        ArrayList reads = new ArrayList(tagRssiMap.size());
        // Works on a snapshot of the keys and removes each one. A read that lands after its key is
        // removed stays for the next flush, and a key already drained elsewhere gives null and is
        // skipped.
        for (String epc : CollectionsKt.toList(tagRssiMap.keySet())) {
            Double rssi = tagRssiMap.remove(epc);
            if (rssi == null) continue;
            reads.add(MapsKt.mapOf(
                    new Pair("epc", epc),
                    new Pair("rssi", rssi.isNaN() ? null : rssi)));
        }
        if (reads.isEmpty()) return;
        DefinitionFactory l = listener;
        // Without a listener the drained reads are discarded.
        if (l != null) {
            ((HsRfidModule) l.module).sendEvent("onTags", MapsKt.mapOf(new Pair("reads", reads)));
        }
    }
}
