// Stand-in for Google Play services (a service on the device): location request settings.
package com.google.android.gms.location;

/**
 * Values are stored but never read; FusedLocationProviderApi here ignores the request.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private int priority, numUpdates;
    private long interval, fastestInterval;

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }

    public LocationRequest setNumUpdates(int numUpdates) { this.numUpdates = numUpdates; return this; }

    public LocationRequest setInterval(long interval) { this.interval = interval; return this; }

    public LocationRequest setFastestInterval(long fastestInterval) { this.fastestInterval = fastestInterval; return this; }
}
