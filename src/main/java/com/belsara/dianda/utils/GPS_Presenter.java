/*
 * Registers a broadcast receiver in the constructor and reports the GPS provider's enabled state
 * on every provider change. onDestroy must be called once to unregister it.
 */
package com.belsara.dianda.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * Listens for the location providers being switched on or off while the screen lives.
 */
public class GPS_Presenter {

    private final Context context;
    private final GPS_Interface gpsInterface;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Uses the stored context rather than the broadcast's, and reports only the GPS
            // provider, so a change to network location alone still reports the GPS state.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            gpsInterface.gpsSwitchState(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        }
    };

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        this.context = context;
        this.gpsInterface = gpsInterface;
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void onDestroy() {
        context.unregisterReceiver(receiver);
    }
}
