package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.AMSApplication;

/**
 * A blocking request against the app's API client; callers run it off the main thread.
 */
public abstract class BaseRetrofitRequest<T> {

    public abstract T loadDataFromNetwork() throws Exception;

    public LannorenApi getService() {
        return AMSApplication.Companion.getApp().getApiComponent().getApi();
    }
}
