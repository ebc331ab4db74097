package com.rscja.team.mtk.deviceapi;

import com.rscja.deviceapi.DeviceAPI;

/**
 * Base of the UHF readers that talk to the module behind the serial port.
 */
public class UHFDeviceBase {
    public DeviceAPI getDeviceAPI() {
        return DeviceAPI.getInstance();
    }
}
