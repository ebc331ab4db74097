package com.rscja.barcode;

import android.content.Context;

import com.rscja.deviceapi.entity.BarcodeEntity;

/**
 * A barcode decoder: opened on a context, it scans on request and hands each result to its
 * DecodeCallback.
 */
public abstract class BarcodeDecoder {
    private boolean open = false;

    public interface DecodeCallback {
        void onDecodeComplete(BarcodeEntity barcodeEntity);
    }

    public abstract boolean open(Context context);

    public abstract void close();

    public abstract boolean setParameter(int paramNum, int paramVal);

    public abstract boolean startScan();

    public abstract void stopScan();

    public abstract void setDecodeCallback(DecodeCallback callback);

    public abstract void setTimeOut(int timeOut);

    public boolean isOpen() {
        return open;
    }

    protected void setOpen(boolean open) {
        this.open = open;
    }
}
