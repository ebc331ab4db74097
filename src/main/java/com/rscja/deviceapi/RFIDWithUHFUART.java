/*
 * A lazily created singleton of the qcom UHFDeviceBase, so opening, closing and inventory come
 * from that base.
 */
package com.rscja.deviceapi;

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
            single = new RFIDWithUHFUART();
        }
        return single;
    }
}
