/*
 * Runs the stamp location check under the job scheduler: each job builds and starts a new
 * delegate, and either outcome tears the delegate down and reports the job done.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The scheduled run (job 12): one location pass of StampGeoServiceDelegate, then jobFinished.
 */
public class StampGeoJobService extends JobService {

    private StampGeoServiceDelegate mDelegate;

    @Override
    public boolean onStartJob(JobParameters params) {
        mDelegate = new StampGeoServiceDelegate(this);
        mDelegate.setFinishCallback(new StampGeoServiceDelegate.OnFinishCallback() {
            @Override
            public void onSuccess() {
                finish(params);
            }

            @Override
            public void onError() {
                finish(params);
            }
        });
        mDelegate.onCreate();
        if (!mDelegate.hasStamps()) {
            mDelegate.onDestroy();
            // With no stamps the job ends at once; returning false tells the scheduler the work is
            // already complete.
            return false;
        }
        mDelegate.requestLocationUpdate();
        // True keeps the job alive until a callback calls jobFinished.
        return true;
    }

    private void finish(JobParameters params) {
        mDelegate.onDestroy();
        // False means this run is not rescheduled.
        jobFinished(params, false);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        mDelegate.onDestroy();
        // False means the stopped job is not retried.
        return false;
    }
}
