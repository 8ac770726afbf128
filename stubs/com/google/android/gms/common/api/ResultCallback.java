// Stand-in for Google Play services (a service on the device): receives a result.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
