package unnamed;

/**
 * A runnable whose number picks its work: 2 stops the inventory; 1 flushes the buffered tag reads
 * and runs again after FLUSH_INTERVAL_MS while the inventory runs.
 */
public final class IndexedRunnable implements Runnable {
    public static final long FLUSH_INTERVAL_MS = 200;
    public final int index;

    public IndexedRunnable(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 2) {
            RfidScanner.stopInventory();
            return;
        }
        RfidScanner.flushTagReads();
        if (RfidScanner.inventoryRunning) {
            RfidScanner.handler.postDelayed(this, FLUSH_INTERVAL_MS);
        }
    }
}
