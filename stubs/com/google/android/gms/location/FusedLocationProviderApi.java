// Stand-in for Google Play services (a service on the device): hands out the device's last known location.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class FusedLocationProviderApi {
    private final Set<LocationListener> active = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    /**
     * Ignores the request. It posts at most one location, the last known GPS fix or else the
     * network fix, to the main looper, while Play services keeps delivering fresh fixes.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null && lm != null) location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            Location found = location;
            active.add(listener);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active.contains(listener)) listener.onLocationChanged(found);
            });
        }
        return new PendingResult<>(Status.SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        active.remove(listener);
        return new PendingResult<>(Status.SUCCESS);
    }
}
