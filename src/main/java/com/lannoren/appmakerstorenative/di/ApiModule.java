/*
 * Dagger module that builds the network clients the app injects, each as a singleton. Two Retrofit
 * 1 clients of LannorenApi are bound under the names "http" and "https". They differ only in base
 * URL and share one Gson converter with custom deserializers and one request interceptor that adds
 * the user agent, token and locale. A separate Retrofit 2 client for SubsApi runs on OkHttp 3 with
 * a coroutine call adapter, plain Gson, and its own interceptor that adds the locale, token and a
 * JSON content type.
 */
package com.lannoren.appmakerstorenative.di;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.network.CountryDeserializer;
import com.lannoren.appmakerstorenative.data.network.DeliveryLocationSerializerDeserializer;
import com.lannoren.appmakerstorenative.data.network.ErrorDetailsDeserializer;
import com.lannoren.appmakerstorenative.data.network.FormValueDeserializer;
import com.lannoren.appmakerstorenative.data.network.GadgetDeserializer;
import com.lannoren.appmakerstorenative.data.network.RealmListLongDeserializer;
import com.lannoren.appmakerstorenative.data.network.RealmListStringDeserializer;
import com.lannoren.appmakerstorenative.data.network.RealmUserDeserializer;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.SubsApi;
import com.lannoren.appmakerstorenative.utils.UtilExtensionsKt;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import io.realm.RealmList;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApiModule {

    public static final String HTTPS = "https";
    public static final String HTTP = "http";

    /**
     * The application context is kept instead of the one passed in, so the singleton interceptors
     * can read the current locale without holding an activity.
     */
    private Context mContext;

    public ApiModule(Context context) {
        mContext = context.getApplicationContext();
    }

    @Provides
    @Singleton
    @Named(HTTP)
    public LannorenApi provideApi(Converter converter, RequestInterceptor requestInterceptor) {
        return getRestAdapter(converter, requestInterceptor).create(LannorenApi.class);
    }

    @Provides
    @Singleton
    @Named(HTTPS)
    public LannorenApi provideSecureApi(Converter converter, RequestInterceptor requestInterceptor) {
        // Same setup as getRestAdapter except for the HTTPS base URL, so timeout or logging
        // changes made in one must be repeated in the other to keep the two clients alike.
        OkHttpClient client = getOkHttpClient();
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(LannorenApi.Companion.getBASE_HTTPS_URL())
                .setConverter(converter)
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(requestInterceptor);

        RestAdapter restAdapter = builder.build();
        return restAdapter.create(LannorenApi.class);
    }

    private RestAdapter getRestAdapter(Converter converter, RequestInterceptor requestInterceptor) {
        OkHttpClient client = getOkHttpClient();

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(LannorenApi.Companion.getBASE_URL())
                .setConverter(converter)
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(requestInterceptor);
        return builder.build();
    }

    @NonNull
    private OkHttpClient getOkHttpClient() {
        // A new OkHttp 2 client is built on each call, one for each LannorenApi binding.
        OkHttpClient client = new OkHttpClient();

        // A read timeout of 0 means no read timeout in OkHttp, so a slow response is waited on
        // without limit, while connecting gives up after 90 seconds and writing after 60.
        client.setReadTimeout(0, TimeUnit.SECONDS);
        client.setConnectTimeout(90L, TimeUnit.SECONDS);
        client.setWriteTimeout(60L, TimeUnit.SECONDS);
        return client;
    }

    @Singleton
    @Provides
    public SubsApi provideSubsApi(Interceptor requestInterceptor) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // callTimeout caps the whole call at 60 seconds, on top of the per-phase limits below.
        builder.callTimeout(60L, TimeUnit.SECONDS);
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        // The OkHttp 3 interceptor from provideOkRequestInterceptor is applied to every SubsApi
        // request.
        builder.addInterceptor(requestInterceptor);
        // The coroutine adapter lets SubsApi declare calls that return Deferred results.
        retrofitBuilder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());
        retrofitBuilder.client(builder.build());
        // This is a plain Gson converter, so the custom deserializers from provideConverter do
        // not apply to SubsApi.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.baseUrl(LannorenApi.Companion.getBASE_URL());
        Retrofit restAdapter = retrofitBuilder.build();
        return restAdapter.create(SubsApi.class);
    }

    @Singleton
    @Provides
    public Converter provideConverter() {
        GsonBuilder builder = new GsonBuilder()
                //register custom deserializers here
                .registerTypeAdapter(FormValue.class, new FormValueDeserializer())
                .registerTypeAdapter(ErrorResponse.Details.class, new ErrorDetailsDeserializer())
                .registerTypeAdapter(RealmGadget.class, new GadgetDeserializer())
                .registerTypeAdapter(Country.class, new CountryDeserializer())
                .registerTypeAdapter(DeliveryLocation.class, new DeliveryLocationSerializerDeserializer())
                .registerTypeAdapter(RealmUser.class, new RealmUserDeserializer())
                .registerTypeAdapter(new TypeToken<RealmList<RealmLong>>(){}.getType(), new RealmListLongDeserializer())
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>(){}.getType(), new RealmListStringDeserializer());

        return new GsonConverter(builder.create());
    }

    @Singleton
    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {
                // Retrofit 1 runs this for each LannorenApi request, so the token and locale are
                // read fresh each time rather than fixed when the client is built.
                requestFacade.addHeader("User-Agent", "LannorenTemplate");

                String staticToken = UserToken.getStaticToken();
                // No Authorization header is sent while no static token is stored.
                if (staticToken != null) {
                    requestFacade.addHeader("Authorization", "Token token=" + staticToken);
                }

                //app language
                String currentLanguage = mContext.getResources().getConfiguration().locale.getLanguage();

                // The language goes as a query parameter; for example, a device set to French adds
                // force_locale=fr.
                if (!TextUtils.isEmpty(currentLanguage))
                    requestFacade.addQueryParam("force_locale", currentLanguage);
            }
        };
    }

    @Singleton
    @Provides
    public Interceptor provideOkRequestInterceptor() {
        // OkHttp 3 counterpart of the interceptor above, used only by the SubsApi client.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                //app language
                String currentLanguage = mContext.getResources().getConfiguration().locale.getLanguage();
                Request.Builder requestBuilder = original.newBuilder();
                if (!TextUtils.isEmpty(currentLanguage)) {
                    // The parameter is appended to the existing URL and keeps its query, so
                    // /subs?x=1 becomes /subs?x=1&force_locale=en.
                    HttpUrl url = original.url().newBuilder().addQueryParameter("force_locale", currentLanguage).build();
                    requestBuilder.url(url);
                }
                // Content-Type is set to JSON on every SubsApi request, including requests without
                // a body; the Retrofit 1 interceptor does not set it.
                requestBuilder.addHeader("Content-Type", "application/json");
                String staticToken = UserToken.getStaticToken();
                if (staticToken != null) {
                    requestBuilder.addHeader("Authorization", "Token token=" + staticToken);
                }
                // Build new request
                Request request = requestBuilder.build();
                Response response = null;
                // A network failure is logged with the built request and then rethrown unchanged,
                // so callers still get the IOException.
                try {
                    response = chain.proceed(request);
                } catch (IOException e) {
                    UtilExtensionsKt.log(request, "", "");
                    e.printStackTrace();
                    throw e;
                }
                // Return result
                return response;
            }
        };
    }

}
