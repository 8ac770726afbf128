/*
 * Builds the pending intent that points at this service; each intent it then handles on its worker
 * thread starts StampGeoService without reading the event.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the stamp geofence events and starts a location pass for each.
 */
public class StampsGeofenceIntentService extends IntentService {

    public StampsGeofenceIntentService() {
        super("StampsGeofenceIntentService");
    }

    public static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, StampsGeofenceIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same pending intent on every call.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        StampGeoService.start(this);
    }
}
