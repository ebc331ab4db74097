/*
 * Callback registered through IScanner.setOnUhfWorkStateListener; it gets one boolean per state
 * report.
 */
package com.rscja.scanner;

public interface OnUhfWorkStateListener {
    void uhfWorkState(boolean working);
}
