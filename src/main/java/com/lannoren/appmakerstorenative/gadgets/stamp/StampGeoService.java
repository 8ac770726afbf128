/*
 * Runs the stamp location check as a started service: onCreate builds the delegate, each start
 * command requests a location update or stops at once when there are no stamps, and either
 * callback stops the service, whose onDestroy releases the delegate.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs one location pass of StampGeoServiceDelegate and stops when it finishes.
 */
public class StampGeoService extends Service implements StampGeoServiceDelegate.OnFinishCallback {

    private StampGeoServiceDelegate mDelegate;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, StampGeoService.class);
    }

    public static void start(Context context) {
        context.startService(getStartIntent(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDelegate = new StampGeoServiceDelegate(this);
        mDelegate.setFinishCallback(this);
        mDelegate.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mDelegate.hasStamps())
            mDelegate.requestLocationUpdate();
        else
            stopSelf();
        // Not sticky: if the process is killed, the system does not restart the service for this
        // command.
        return START_NOT_STICKY;
    }

    @Override
    public void onSuccess() {
        stopSelf();
    }

    @Override
    public void onError() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Releases the delegate before the base class finishes destroying the service.
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
