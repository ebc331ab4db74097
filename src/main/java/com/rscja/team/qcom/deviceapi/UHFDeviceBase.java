package com.rscja.team.qcom.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.DeviceAPI;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;

/**
 * Base of the UHF readers that talk to the module behind the serial port: opening, closing and
 * inventory. While an inventory callback is set, a running inventory hands every read to it from a
 * reading thread.
 */
public class UHFDeviceBase {
    private volatile boolean inventorying = false;
    private volatile IUHFInventoryCallback inventoryCallback;
    private Thread readThread = null;

    public DeviceAPI getDeviceAPI() {
        return DeviceAPI.getInstance();
    }

    /**
     * Opens the module.
     */
    public boolean init(Context context) {
        return getDeviceAPI().UHFOpen() == 0;
    }

    /**
     * Stops a running inventory and closes the module.
     */
    public synchronized boolean free() {
        stopInventory();
        return getDeviceAPI().UHFClose() == 0;
    }

    public void setInventoryCallback(IUHFInventoryCallback callback) {
        inventoryCallback = callback;
    }

    public synchronized boolean startInventoryTag() {
        if (inventorying || getDeviceAPI().UHFStartInventory() != 0) {
            return false;
        }
        inventorying = true;
        if (inventoryCallback != null) {
            readThread = new Thread(this::handReads, "uhf-inventory");
            readThread.start();
        }
        return true;
    }

    /**
     * Once this returns, the reading thread has ended (unless it is the caller).
     */
    public synchronized boolean stopInventory() {
        inventorying = false;
        int result = getDeviceAPI().UHFStopInventory();
        Thread thread = readThread;
        readThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return result == 0;
    }

    public boolean isInventorying() {
        return inventorying;
    }

    /**
     * The next read of the running inventory, or null when there is none yet.
     */
    public UHFTAGInfo readTagFromBuffer() {
        return getDeviceAPI().UHFReadTag();
    }

    private void handReads() {
        while (inventorying) {
            IUHFInventoryCallback callback = inventoryCallback;
            UHFTAGInfo info = callback == null ? null : readTagFromBuffer();
            if (info == null) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            callback.callback(info);
        }
    }
}
