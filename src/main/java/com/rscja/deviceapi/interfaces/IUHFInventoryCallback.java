/*
 * Receives each tag read; UHFDeviceBase calls it from its reading thread.
 */
package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.UHFTAGInfo;

public interface IUHFInventoryCallback {
    void callback(UHFTAGInfo uhftagInfo);
}
