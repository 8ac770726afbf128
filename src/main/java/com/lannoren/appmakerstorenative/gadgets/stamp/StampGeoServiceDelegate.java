/*
 * Runs one pass of location-based stamp posting. onCreate builds a Play services location client,
 * requestLocationUpdate connects it and asks for a single fix, and onLocationChanged keeps each
 * stored stamp item whose radius holds the fix, whose limit is not reached and whose wait has
 * passed. Each kept item is posted on its own thread, and the reply is posted back through a
 * Handler to onRequestSuccess or onRequestFailure, which count down the outstanding replies. The
 * shortest remaining wait seen along the way is kept in mUpdateAfterMillis and later schedules the
 * next pass through JobScheduler or AlarmManager. The owner calls onCreate before
 * requestLocationUpdate and onDestroy at the end, and learns the outcome through OnFinishCallback.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.TaskStackBuilder;

import com.lannoren.appmakerstorenative.AMSApplication;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.network.request.CreateAndClearStampByTokenRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.ServerCorrelation;
import com.lannoren.appmakerstorenative.di.ApiComponent;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.lannoren.appmakerstorenative.utils.LauncherUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.RetrofitError;

public class StampGeoServiceDelegate implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Zero marks both a stamp item that was never updated (lastUpdateMillis) and the state where
     * no wait is recorded (mUpdateAfterMillis).
     */
    public static final int INIT_TIME = 0;
    public static final long MILLIS_IN_SECOND = 1000;
    public static final int SECONDS_IN_MINUTE = 60;
    /**
     * Computed in int arithmetic; the product, 86,400,000, fits in an int, so the value is exact.
     */
    public static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
    public static final String TAG = "StampGeoService";

    /**
     * The three texts below are matched exactly against the first base detail message of a server
     * error in onRequestFailure.
     */
    private static final String INCORRECT_LIMIT = "Stamp issuances limit reached";
    private static final String INCORRECT_COORDINATES = "Coordinates are not in radius";
    private static final String INCORRECT_TIME_PERIOD = "Next stamp issuance is available after some time later";

    /**
     * Zero means no wait is recorded. Only recordWait changes this, and only to a positive value. It
     * decides whether setNextServiceUpdate schedules anything.
     */
    private long mUpdateAfterMillis = INIT_TIME;
    private OnFinishCallback mOnFinishCallback;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Replies still outstanding for the current pass; set in createStamps and decremented once per
     * reply in checkCreatedStampsCount.
     */
    private int mTotalStampsToCreateCount;

    Context mContext;
    ApiComponent mApiComponent;

    public StampGeoServiceDelegate(Context context) {
        mContext = context;
        mApiComponent = AMSApplication.Companion.get(context).getApiComponent();
    }

    public void setFinishCallback(OnFinishCallback finishCallback) {
        this.mOnFinishCallback = finishCallback;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate");
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Opens and closes its own Realm, so it can be called from any thread that may open one; true
     * when at least one stamp item is stored.
     */
    public boolean hasStamps() {
        Realm realm = Realm.getDefaultInstance();
        long stampsCount = realm.where(RealmStampItem.class).count();
        realm.close();
        return stampsCount > 0;
    }

    /**
     * Does nothing before onCreate or while a connection is in progress; when not yet connected,
     * onConnected starts the updates once connect succeeds.
     */
    public void requestLocationUpdate() {
        if (mGoogleApiClient == null || mGoogleApiClient.isConnecting())
            return;

        if (mGoogleApiClient.isConnected())
            startLocationUpdates();
        else
            mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        LocationRequest locationRequest = generateLocationRequest();
        // The run fails only when both permissions are missing, since either one is enough for a
        // location fix; the check runs on every start so a revoked permission ends the run through
        // onError.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onError();
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, locationRequest, this);
    }

    @NonNull
    public static LocationRequest generateLocationRequest() {
        // setNumUpdates(1) makes each request deliver a single fix, so onLocationChanged runs once
        // per requestLocationUpdate.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(5000)
                .setFastestInterval(1000);
    }

    private void onError() {
        if (mOnFinishCallback != null) {
            mOnFinishCallback.onError();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Closed in finally; items handed on are detached copies made with copyFromRealm, so they
        // stay usable after this Realm closes and on other threads.
        Realm realm = Realm.getDefaultInstance();
        try {
            processCurrentLocation(realm, location);
        } finally {
            realm.close();
        }
    }

    private void processCurrentLocation(Realm realm, Location location) {
        RealmResults<RealmStampItem> realmStampItems = realm.where(RealmStampItem.class).findAll();
        long serverTimeCorrelation = ServerCorrelation.getInMillis(realm);
        List<RealmStampItem> publishedStampItems = new ArrayList<>();
        for (RealmStampItem stampItem : realmStampItems) {
            if (!StampUtils.INSTANCE.isStampInRadius(stampItem, location)) {
                continue;
            }

            // Only issuances not yet cleared count toward the limit.
            int collected = (int) stampItem.getIssuances().where().equalTo("isCleared", false).count();
            // With quantity 3 and 3 uncleared issuances the item is skipped unless it is
            // unlimited; with 2 it goes on.
            boolean isLimitReached = collected >= stampItem.getQuantity() && !stampItem.isUnlimited();
            if (isLimitReached) {
                continue;
            }

            /* Post stamp */
            long lastUpdateMillis = stampItem.getLastUpdateMillis();
            // Example: last update 10:00, interval 2 h, correlation +30 s gives 12:00:30 as the
            // earliest next issuance.
            long nextUpdateMillis = lastUpdateMillis + stampItem.getIntervalMillis() + serverTimeCorrelation;
            if (lastUpdateMillis != INIT_TIME) {
                // For "days" accuracy the time is cut back to the start of its hour 0 in the
                // default time zone, so 12:00:30 on a day becomes that day's 00:00.
                if ("days".equals(stampItem.getAccuracy())) {
                    final Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(nextUpdateMillis);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    nextUpdateMillis = c.getTimeInMillis();
                }
            }

            // An item never updated always qualifies.
            boolean isStampTimeValid = lastUpdateMillis == INIT_TIME || nextUpdateMillis <= System.currentTimeMillis();
            if (isStampTimeValid) {
                Log.d(TAG, "Stamp is scheduled for creation: " + stampItem.toString());
                publishedStampItems.add(realm.copyFromRealm(stampItem));
            } else {
                // This branch is reached only when the next time lies in the future, so the wait
                // is positive; for example, 90 s ahead records 90000 if it is shorter than any
                // earlier wait.
                recordWait(nextUpdateMillis - System.currentTimeMillis());
            }
        }

        // When nothing is posted, the next run is still scheduled for the shortest recorded wait
        // before the run ends through onError.
        if (!publishedStampItems.isEmpty()) {
            createStamps(publishedStampItems, location);
        } else {
            setNextServiceUpdate();
            onError();
        }
    }

    private void createStamps(List<RealmStampItem> stampItems, Location location) {
        // Set before any thread starts; replies are posted back to this thread, so the decrements
        // always come after this assignment.
        mTotalStampsToCreateCount = stampItems.size();
        for (RealmStampItem stampItem : stampItems) {
            createStamp(stampItem, location);
        }
    }

    /**
     * Runs on the Handler's thread after the item and server correlation were saved, so
     * setNewUpdateTime reads the new values; the notification falls back to "Stamp gadget" when
     * the gadget or its title is absent.
     */
    public void onRequestSuccess(StampResponse.StampCreate response) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Log.d(TAG, "onRequestSuccess " + response.getStampData());
            RealmStampItem stampData = response.getStampData();
            long stampItemId = stampData.getId();
            int collected = response.getIssuance().getStampHistory().getCollectedAmount();
            long gadgetId = stampData.getGadgetId();
            RealmGadget realmGadget = realm.where(RealmGadget.class)
                    .equalTo("id", gadgetId)
                    .findFirst();
            String gadgetTitle = realmGadget != null ? realmGadget.getTitle() : null;
            LauncherUtils.generateNotification(mContext, gadgetTitle != null ? gadgetTitle : "Stamp gadget",
                    mContext.getString(R.string.stamp_you_have_new_stamp, collected), generateStartIntent(gadgetId),
                    false, (int) stampItemId
            );

            setNewUpdateTime(realm, stampItemId);
            checkCreatedStampsCount();
        } finally {
            realm.close();
        }
    }

    private void checkCreatedStampsCount() {
        mTotalStampsToCreateCount--;
        // The last reply, whether success or failure, schedules the next pass and reports success.
        if (mTotalStampsToCreateCount <= 0) {
            setNextServiceUpdate();
            if (mOnFinishCallback != null) {
                mOnFinishCallback.onSuccess();
            }
        }
    }

    private void setNextServiceUpdate() {
        // Nothing is scheduled when no positive wait was recorded during this pass.
        if (mUpdateAfterMillis > 0) {
            Log.d(TAG, "setNextServiceUpdate " + mUpdateAfterMillis);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler scheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // The fixed job id 12 makes each schedule replace the earlier pending job; the job
                // may run as late as one minute after the wait and needs any network.
                JobInfo jobInfo = new JobInfo.Builder(12, new ComponentName(mContext, StampGeoJobService.class))
                        .setMinimumLatency(mUpdateAfterMillis)
                        .setOverrideDeadline(mUpdateAfterMillis + 60000)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .build();
                scheduler.schedule(jobInfo);
            } else {
                // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
                // so a new alarm replaces the earlier one; elapsed realtime ignores wall-clock
                // changes.
                AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                PendingIntent stampServicePendingIntent = PendingIntent.getService(mContext, 0, StampGeoService.getStartIntent(mContext), PendingIntent.FLAG_UPDATE_CURRENT);
                alarm.set(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + mUpdateAfterMillis,
                        stampServicePendingIntent
                );
            }
        }
    }

    /**
     * Only the time-period error records a new wait, taken from the item's interval; missing error
     * fields raise the caught NullPointerException and end the run through onError.
     */
    public void onRequestFailure(ErrorResponse response) {
        try {
            long stampItemId = response.stampDataId;
            Log.d(TAG, "onRequestFailure " + stampItemId);
            String errorMessage = response.error.details.base.get(0);
            switch (errorMessage) {
                case INCORRECT_LIMIT:
                    //no handling from UI side
                    break;

                case INCORRECT_COORDINATES:
                    break;

                case INCORRECT_TIME_PERIOD:
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        setNewUpdateTime(realm, stampItemId);
                    } finally {
                        realm.close();
                    }
                    break;

                default:
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            onError();
        }

        // Runs on every path, so a malformed error still counts as a reply; the callback can then
        // receive onError and, for the last reply, onSuccess.
        checkCreatedStampsCount();
    }

    private void createStamp(final RealmStampItem stampItem, final Location location) {
        // The Handler is bound to the looper of the calling thread; the blocking network call runs
        // on a new thread, and both results are posted back so the counter and callbacks stay on
        // one thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Realm instances are confined to their thread, so the background thread opens its
                // own and closes it in finally.
                final Realm realm = Realm.getDefaultInstance();
                try {
                    // The body is {"stamp_issuance": {"latitude": "...", "longitude": "..."}},
                    // with coordinates sent as strings.
                    JsonObject object = new JsonObject();
                    JsonObject stampIssuance = new JsonObject();
                    stampIssuance.addProperty("latitude", String.valueOf(location.getLatitude()));
                    stampIssuance.addProperty("longitude", String.valueOf(location.getLongitude()));
                    object.add("stamp_issuance", stampIssuance);

                    final String androidId = AndroidIdDeviceParameter.generateAndroidId(mContext);
                    // Local time is taken before the request and passed with the server's stamp
                    // data to compute the server time correlation.
                    final long localTime = System.currentTimeMillis();
                    final StampResponse.StampCreate response =
                            mApiComponent.getApi().createStamp(stampItem.getGadgetId(), stampItem.getId(), androidId, object);
                    final RealmStampItem stampData = response.getStampData();

                    CreateAndClearStampByTokenRequest.updateServerCorrelation(realm, stampData, localTime);
                    CreateAndClearStampByTokenRequest.updateStampItem(realm, stampData, stampItem.getGadgetId());
                    handler.post(() -> onRequestSuccess(response));
                } catch (RetrofitError e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final ErrorResponse response = ErrorResponse.getFromRetrofitError(e);
                            onRequestFailure(response);
                        }
                    });
                } finally {
                    realm.close();
                }
            }
        }).start();
    }

    /**
     * Keeps the smallest positive wait of the pass: 120000 then 45000 leaves 45000; zero or
     * negative values are ignored.
     */
    private void recordWait(long millis) {
        if (millis > 0) {
            if (mUpdateAfterMillis == INIT_TIME) {
                mUpdateAfterMillis = millis;
            } else {
                mUpdateAfterMillis = Math.min(mUpdateAfterMillis, millis);
            }
        }
    }

    /**
     * Wait is correlation plus interval; for "days", the target is now plus the larger of that and
     * one day, cut back to midnight. Example: interval 1 day, correlation 0, now 15:00 gives
     * tomorrow 15:00, cut to tomorrow 00:00, a wait of 9 h.
     */
    private void setNewUpdateTime(Realm realm, long stampItemId) {
        RealmStampItem itemResult = realm.where(RealmStampItem.class)
                .equalTo("id", stampItemId)
                .findFirst();

        // An item no longer stored records no wait.
        if (itemResult == null) {
            return;
        }

        long serverTimeCorrelation = ServerCorrelation.getInMillis(realm);
        long nextUpdateMillis = serverTimeCorrelation + itemResult.getIntervalMillis();
        if ("days".equals(itemResult.getAccuracy())) {
            long postponeMillis = nextUpdateMillis >= MILLIS_IN_DAY ? nextUpdateMillis : MILLIS_IN_DAY;
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis() + postponeMillis);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            nextUpdateMillis = c.getTimeInMillis() - System.currentTimeMillis();
        }
        recordWait(nextUpdateMillis);
    }

    /**
     * Opens the stamp screen of this gadget on top of GadgetActivity's parent stack; the gadget id
     * as request code keeps one PendingIntent per gadget, and FLAG_CANCEL_CURRENT replaces its
     * extras.
     */
    private PendingIntent generateStartIntent(long gadgetId) {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(mContext);
        Bundle args = new Bundle();
        args.putLong("gadget_id", gadgetId);
        args.putBoolean("open_stamp", true);
        Intent intent = GadgetActivity.Companion.getStartIntent(mContext, StampMainFragment.class.getCanonicalName(), args);
        taskStackBuilder.addParentStack(GadgetActivity.class); //Add back stack
        taskStackBuilder.addNextIntent(intent);
        return taskStackBuilder.getPendingIntent((int) gadgetId, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection suspended");
        onError();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
        onError();
    }

    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    private void disconnect() {
        // Location updates are removed only while connected, before the client disconnects.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        disconnect();
    }

    /**
     * Exactly one of these is meant to end each pass; onError also covers missing permissions,
     * connection loss and a pass with nothing to post.
     */
    public interface OnFinishCallback {
        void onSuccess();
        void onError();
    }
}
