package com.rscja.deviceapi.entity;

/**
 * One tag read: EPC, TID and user data as hex strings, and the RSSI as the reader gives it.
 */
public class UHFTAGInfo {
    private String EPC;
    private String tid;
    private String user;
    private String rssi;

    public String getEPC() {
        return EPC;
    }

    public void setEPC(String EPC) {
        this.EPC = EPC;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
