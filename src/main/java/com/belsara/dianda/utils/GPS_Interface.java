package com.belsara.dianda.utils;

/**
 * Told when the location switch of the device changes.
 */
public interface GPS_Interface {
    void gpsSwitchState(boolean gpsOpen);
}
