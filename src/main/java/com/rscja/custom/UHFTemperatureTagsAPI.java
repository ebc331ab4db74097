/*
 * Data types and one callback shared by the temperature tag interfaces. readMultipleTemperature
 * returns a MultipleTemperatureInfo, checkTagState returns a list of TagState values, and
 * IUHFInventoryTempCallback receives one TempertureInfo per inventory read. The holders are
 * mutable beans with no checks, so any field the filler never sets keeps its default of 0, false
 * or null.
 */
package com.rscja.custom;

import com.rscja.deviceapi.entity.UHFTAGInfo;

/**
 * The types shared by the temperature tag APIs.
 */
public class UHFTemperatureTagsAPI {

    /**
     * Registered through IUHFTemperatureTagsAPI.setInventoryCallback and called with one
     * TempertureInfo per read.
     */
    public interface IUHFInventoryTempCallback {
        void callback(TempertureInfo info);
    }

    /**
     * checkTagState returns these as a list, so a tag can report none, one or several states at
     * once.
     */
    public enum TagState {
        BATTERY_VOLTAGE_HIGH,
        LIGHT_INTENSITY_HIGH,
        TEMPERATURE_PROCESS_INTERRUPTED,
        MEASURING_TEMPERATURE
    }

    /**
     * Logged temperatures read from a tag: the ones returned and the total the tag holds.
     */
    public static class MultipleTemperatureInfo {
        /**
         * How many temperatures this read returned; it can be less than total when only part of
         * the log was asked for.
         */
        private int currentNumber;
        private int total;
        /**
         * The setter stores the caller's array and the getter returns that same array, so a change
         * made through either one shows in both.
         */
        private float[] temperture;

        public int getCurrentNumber() {
            return currentNumber;
        }

        public void setCurrentNumber(int currentNumber) {
            this.currentNumber = currentNumber;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public float[] getTemperture() {
            return temperture;
        }

        public void setTemperture(float[] temperture) {
            this.temperture = temperture;
        }
    }

    /**
     * One inventory read of a temperature tag.
     */
    public static class TempertureInfo {
        /**
         * The tag read that the temperature came with.
         */
        private UHFTAGInfo uhftagInfo;
        private boolean tempValid;
        private float temperature;
        private int tempCount;

        public UHFTAGInfo getUhftagInfo() {
            return uhftagInfo;
        }

        public void setUhftagInfo(UHFTAGInfo uhftagInfo) {
            this.uhftagInfo = uhftagInfo;
        }

        public boolean isTempValid() {
            return tempValid;
        }

        public void setTempValid(boolean tempValid) {
            this.tempValid = tempValid;
        }

        public float getTemperature() {
            return temperature;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }

        public int getTempCount() {
            return tempCount;
        }

        public void setTempCount(int tempCount) {
            this.tempCount = tempCount;
        }
    }
}
