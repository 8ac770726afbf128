// Stand-in for Google Play services (a service on the device): a list of geofences to add.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;
    private final List<Geofence> geofences;

    private GeofencingRequest(List<Geofence> geofences) { this.geofences = geofences; }

    public List<Geofence> getGeofences() { return geofences; }

    public static class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        public Builder setInitialTrigger(int initialTrigger) { return this; }

        public Builder addGeofences(List<Geofence> fences) { geofences.addAll(fences); return this; }

        public GeofencingRequest build() { return new GeofencingRequest(new ArrayList<>(geofences)); }
    }
}
