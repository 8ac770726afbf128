// Stand-in for Google Play services (a service on the device): keeps the geofences added per PendingIntent.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.util.Log;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {
    private final Map<PendingIntent, List<Geofence>> fences = new HashMap<>();

    /**
     * Only stores and logs the fences. The PendingIntent is never fired on a transition, as Play
     * services would do.
     */
    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
        for (Geofence g : request.getGeofences()) Log.i("GeofencingApi", "add " + g);
        fences.computeIfAbsent(intent, k -> new ArrayList<>()).addAll(request.getGeofences());
        return new PendingResult<>(Status.SUCCESS);
    }

    public synchronized PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent intent) {
        fences.remove(intent);
        return new PendingResult<>(Status.SUCCESS);
    }

    public synchronized List<Geofence> getGeofences(PendingIntent intent) {
        List<Geofence> list = fences.get(intent);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
