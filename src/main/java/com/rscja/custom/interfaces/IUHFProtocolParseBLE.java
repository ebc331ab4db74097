package com.rscja.custom.interfaces;

/**
 * Builds the request frames for temperature tags and parses the reader's replies. A parser takes the
 * whole reply frame and fails on a reply of another command or with a failed status.
 */
public interface IUHFProtocolParseBLE {
    byte[] setEPCAndTemperatureModeRequest(char mode, int userPtr, int userLen, int flag);

    boolean setEPCAndTemperatureModeResponse(byte[] data);

    byte[] initRegFileRequest(char filterBank, int filterPtr, int filterDataLen, byte[] filterData);

    boolean initRegFileResponse(byte[] data);

    byte[] readTagVoltageRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData);

    /** Puts the voltage in voltage[0]. */
    boolean readTagVoltageResponse(byte[] data, float[] voltage);

    byte[] readTagTempRequest(char filterBank, int filterPtr, int filterDataLen, byte[] filterData);

    /** Puts the temperature in temperature[0]. */
    boolean readTagTempResponse(byte[] data, float[] temperature);

    byte[] readMultipleTemperatureRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData,
                                          int obtainFromIndex, int obtainToIndex);

    /**
     * Fills total[0], currentNumber[0] and as many temperatures as the array holds; 0 on success,
     * -1 on failure.
     */
    int readMultipleTemperatureResponse(byte[] data, int[] total, int[] currentNumber, float[] temperature);

    byte[] checkTagStateRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData);

    /** The tag's state bits, -1 on failure. */
    int checkTagStateResponse(byte[] data);

    byte[] startLoggingRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData,
                               float temperatureAlarmValues1, float temperatureAlarmValues2, int loggingInterval,
                               int loggingDuration);

    boolean startLoggingResponse(byte[] data);

    byte[] stopLoggingRequest(int filterBank, int filterPtr, int filterDataLen, byte[] filterData, byte[] loggingId);

    boolean stopLoggingResponse(byte[] data);
}
