/*
 * A mutable holder passed to BarcodeDecoder.DecodeCallback.onDecodeComplete. It carries the
 * decoded text along with its raw bytes, symbology code, name, decode time and result code.
 */
package com.rscja.deviceapi.entity;

/**
 * One decode result from the barcode scanner.
 */
public class BarcodeEntity {
    /**
     * The setter and getter hand over the array reference itself, so the holder shares the array
     * with whoever set it.
     */
    private byte[] barcodeBytesData;
    private int barcodeSymbology;
    /**
     * The decoded data as text, kept apart from the raw bytes above.
     */
    private String barcodeData;
    private String barcodeName;
    private int decodeTime;
    private int resultCode;

    public byte[] getBarcodeBytesData() {
        return barcodeBytesData;
    }

    public void setBarcodeBytesData(byte[] barcodeBytesData) {
        this.barcodeBytesData = barcodeBytesData;
    }

    public int getBarcodeSymbology() {
        return barcodeSymbology;
    }

    public void setBarcodeSymbology(int barcodeSymbology) {
        this.barcodeSymbology = barcodeSymbology;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public String getBarcodeName() {
        return barcodeName;
    }

    public void setBarcodeName(String barcodeName) {
        this.barcodeName = barcodeName;
    }

    public int getDecodeTime() {
        return decodeTime;
    }

    public void setDecodeTime(int decodeTime) {
        this.decodeTime = decodeTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
