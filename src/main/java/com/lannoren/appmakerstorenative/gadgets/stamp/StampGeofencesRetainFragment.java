package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.realm.RealmStampLocation;
import com.lannoren.appmakerstorenative.utils.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Retained fragment that watches all stamp items. On each change it starts StampGeoService and
 * re-registers every geofence.
 */
public class StampGeofencesRetainFragment extends BaseAppFragment implements RealmChangeListener<RealmResults<RealmStampItem>> {
    public static final String TAG = "StampGeofencesFragment";

    private RealmResults<RealmStampItem> mStampResults;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the query and its listener survive configuration changes.
        setRetainInstance(true);

        // Async query, so the first onChange arrives once results load.
        mStampResults = getRealm().where(RealmStampItem.class).findAllAsync();
        mStampResults.addChangeListener(this);
    }

    @Override
    public void onChange(RealmResults<RealmStampItem> element) {
        // An empty result, after the last stamp is deleted, only clears the earlier geofences.
        if (element.isEmpty()) {
            new ApiClientConnection(getActivity(), new ArrayList<>());
            return;
        }

        // Requires both permissions, while StampGeoServiceDelegate accepts either one.
        boolean hasLocationPermissions = PermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if (hasLocationPermissions) {
            StampGeoService.start(getActivity());
            // getAllGeofences reads results owned by this Realm, so it is skipped once the Realm
            // is closed.
            if (!getRealm().isClosed())
                new ApiClientConnection(getActivity(), getAllGeofences());
        }
    }

    /**
     * Returns null for missing coordinates, a non-positive radius or an out-of-range coordinate,
     * and callers skip null, so one bad location does not drop the others.
     */
    private Geofence createGeofence(String requestId, Double latitude, Double longitude, int radius) {
        if (latitude != null && longitude != null && radius > 0) {
            try {
                return new Geofence.Builder()
                        // Set the request ID of the geofence
                        .setRequestId(requestId)
                        // Set the circular region of this geofence.
                        .setCircularRegion(latitude, longitude, radius)
                        // Set the transition types of interest for geofence
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        // Set the expiration duration to geofence
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        // Create the Geofence object
                        .build();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Request ids are the stamp id for the main point and "id_index" for extra locations. Example:
     * stamp 42 with two locations gives "42", "42_0", "42_1".
     */
    private List<Geofence> getAllGeofences() {
        List<Geofence> geofences = new ArrayList<>();
        for (int i = 0; i < mStampResults.size(); i++) {
            RealmStampItem stampItem = mStampResults.get(i);
            final Double latitude = stampItem.getLatitude();
            final Double longitude = stampItem.getLongitude();

            try {
                if (latitude != null && longitude != null && stampItem.getRadius() > 0) {
                    Geofence geofence = createGeofence(String.valueOf(stampItem.getId()), latitude, longitude, stampItem.getRadius());
                    if (geofence != null) {
                        geofences.add(geofence);
                    }
                }

                final List<? extends RealmStampLocation> locations = stampItem.getLocations();
                if (locations != null) {
                    for (int j = 0; j < locations.size(); j++) {
                        RealmStampLocation location = locations.get(j);
                        Geofence geofence = createGeofence(stampItem.getId() + "_" + j, location.getLatitude(), location.getLongitude(), location.getRadius());
                        if (geofence != null) {
                            geofences.add(geofence);
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return geofences;
    }

    @Override
    public void onDestroy() {
        if (mStampResults != null)
            mStampResults.removeChangeListener(this);

        super.onDestroy();
    }

    /**
     * Connects on construction, replaces every geofence registered with the service PendingIntent,
     * and disconnects after the add result, or at once when nothing is added.
     */
    private static class ApiClientConnection implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
        private final Activity mContext;
        private final GoogleApiClient mGoogleApiClient;
        private List<Geofence> mGeofencesToAdd;
        private PendingIntent mPendingIntent;

        public ApiClientConnection(Activity activity, List<Geofence> geofences) {
            mContext = activity;
            mGeofencesToAdd = geofences;
            mPendingIntent = StampsGeofenceIntentService.getPendingIntent(mContext);
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    // The next two lines tell the new client that “this” current class will handle connection stuff
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    // adds the LocationServices API endpoint from GooglePlayServices
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }

        @Override
        public void onConnected(@Nullable Bundle args) {
            // SecurityException is thrown if location permission is missing when the call is made.
            try {
                updateGeofences();
            } catch (SecurityException e) {
                // Thrown when there is no access to fine location
                Log.e(TAG, "No access to FINE_LOCATION", e);
                mGoogleApiClient.disconnect();
            }
        }

        private void updateGeofences() throws SecurityException {
            // Removing by PendingIntent first clears fences of deleted stamps. With an empty list
            // only removal happens, and the client disconnects.
            LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, mPendingIntent);
            if (!mGeofencesToAdd.isEmpty()) {
                addNewGeofences();
            } else {
                mGoogleApiClient.disconnect();
            }
        }

        private void addNewGeofences() throws SecurityException {
            GeofencingRequest geofenceRequest = new GeofencingRequest.Builder()
                    // Notification to trigger when the Geofence is created
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofences(mGeofencesToAdd) // add a Geofence from our own list
                    .build(); // create the request

            try {
                LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, geofenceRequest, mPendingIntent)
                        .setResultCallback(status -> {
                            Log.e(TAG, "Stamp geofences onResult(): " + status);
                            // Disconnects whatever the status.
                            mGoogleApiClient.disconnect();
                        });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        }
    }
}
