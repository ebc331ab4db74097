package com.rscja.deviceapi;

import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.UHFDeviceBase;

/**
 * The UHF reader on the serial port.
 */
public class RFIDWithUHFUART extends UHFDeviceBase {
    private static RFIDWithUHFUART single = null;

    private RFIDWithUHFUART() {
    }

    public static synchronized RFIDWithUHFUART getInstance() {
        if (single == null) {
            synchronized (RFIDWithUHFUART.class) {
                if (single == null) {
                    try {
                        if (false) {
                            throw (ConfigurationException) null;
                        }
                        single = new RFIDWithUHFUART();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return single;
    }
}
