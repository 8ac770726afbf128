// Stand-in for Google Play services (a service on the device): a circular region to watch.
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    class Builder {
        private String requestId;
        private double lat, lng;
        private float radius;
        private int transitionTypes;
        private long expirationDuration = NEVER_EXPIRE;

        public Builder setRequestId(String requestId) { this.requestId = requestId; return this; }

        public Builder setCircularRegion(double lat, double lng, float radius) {
            this.lat = lat;
            this.lng = lng;
            this.radius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) { this.transitionTypes = transitionTypes; return this; }

        public Builder setExpirationDuration(long expirationDuration) { this.expirationDuration = expirationDuration; return this; }

        /**
         * Checks only the request id and a positive radius; Play services also rejects a geofence
         * with no transition types set.
         */
        public Geofence build() {
            if (requestId == null) throw new IllegalArgumentException("Request ID not set.");
            if (radius <= 0) throw new IllegalArgumentException("Geofence region not set.");
            String id = requestId;
            String text = "Geofence[" + id + " " + lat + ", " + lng + " r=" + radius + "]";
            return new Geofence() {
                @Override public String getRequestId() { return id; }

                @Override public String toString() { return text; }
            };
        }
    }
}
