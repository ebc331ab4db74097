/*
 * A plain bean returned by IScanner.getScannerParameter. Changing it sends nothing to the scanner
 * app, so settings must go through the IScanner setters. Its field names match setter parameters:
 * prefix and suffix to setPrefix and setSuffix, chars to filterCharacter, mode to setOutputMode,
 * enter and tab to enableEnter and enableTAB, and successSound, failureSound and vibrate to the
 * sound and vibrate switches.
 */
package com.rscja.deviceapi.entity;

/**
 * The scanner app's keyboard helper settings, as the app reports them.
 */
public class ScannerParameterEntity {
    private String prefix;
    private String suffix;
    private String chars;
    /**
     * Stored as reported, with no range check here.
     */
    private int mode;
    private boolean enter;
    private boolean tab;
    private boolean successSound;
    private boolean failureSound;
    private boolean vibrate;
    /**
     * Matches the isContinuous parameter of setContinuousScan.
     */
    private boolean continuous;
    /**
     * Matches the intervalTime parameter of setContinuousScanIntervalTime.
     */
    private int intervalTime;
    /**
     * Matches the timeOut parameter of setContinuousScanTimeOut.
     */
    private int timeOut;
    /**
     * Matches the time parameter of setScanOutTime.
     */
    private int time;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getChars() {
        return chars;
    }

    public void setChars(String chars) {
        this.chars = chars;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    public boolean isTab() {
        return tab;
    }

    public void setTab(boolean tab) {
        this.tab = tab;
    }

    public boolean isSuccessSound() {
        return successSound;
    }

    public void setSuccessSound(boolean successSound) {
        this.successSound = successSound;
    }

    public boolean isFailureSound() {
        return failureSound;
    }

    public void setFailureSound(boolean failureSound) {
        this.failureSound = failureSound;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
