/*
 * Temperature tag operations: set the mode, init the register file, read voltage or temperature,
 * read the log, check state, and start or stop logging. Most come in two forms, one with an
 * explicit filter and one without. Results return either as a boolean with the value written into
 * a caller's array, or as a holder or a list.
 */
package com.rscja.custom.interfaces;

import com.rscja.custom.UHFTemperatureTagsAPI.IUHFInventoryTempCallback;
import com.rscja.custom.UHFTemperatureTagsAPI.MultipleTemperatureInfo;
import com.rscja.custom.UHFTemperatureTagsAPI.TagState;

import java.util.List;

/**
 * Temperature tags: filterBank, filterPtr (bits), filterDataLen (bits) and filterData (hex) select
 * the tag; a filterDataLen of 0 selects any tag.
 */
public interface IUHFTemperatureTagsAPI {
    boolean setEPCAndTemperatureMode();

    boolean initRegFile(int filterBank, int filterPtr, int filterDataLen, String filterData);

    /**
     * The caller supplies the array that receives the voltage, and the boolean tells whether it
     * was filled.
     */
    boolean readTagVoltage(int filterBank, int filterPtr, int filterDataLen, String filterData, float[] voltage);

    boolean readTagVoltage(float[] voltage);

    boolean readTagTemp(int filterBank, int filterPtr, int filterDataLen, String filterData, float[] temperature);

    /**
     * Returns a MultipleTemperatureInfo whose currentNumber and total tell how much of the log
     * came back.
     */
    MultipleTemperatureInfo readMultipleTemperature(int obtainFromIndex, int obtainToIndex);

    MultipleTemperatureInfo readMultipleTemperature(int filterBank, int filterPtr, int filterDataLen, String filterData,
                                                    int obtainFromIndex, int obtainToIndex);

    List<TagState> checkTagState();

    List<TagState> checkTagState(int filterBank, int filterPtr, int filterDataLen, String filterData);

    boolean startLogging(float temperatureAlarmValues1, float temperatureAlarmValues2, int loggingInterval,
                         int loggingDuration);

    boolean startLogging(int filterBank, int filterPtr, int filterDataLen, String filterData, float temperatureAlarmValues1,
                         float temperatureAlarmValues2, int loggingInterval, int loggingDuration);

    /**
     * The logging id passes as a String here, while IUHFProtocolParseBLE.stopLoggingRequest takes
     * it as bytes.
     */
    boolean stopLogging(String loggingId);

    boolean stopLogging(int filterBank, int filterPtr, int filterDataLen, String filterData, String loggingId);

    void setInventoryCallback(IUHFInventoryTempCallback callback);
}
