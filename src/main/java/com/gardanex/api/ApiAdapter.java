/*
 * Builds Retrofit service implementations. getAdapter puts together an OkHttp client with timeouts
 * and a shared response cache, a Gson converter, and a RestAdapter whose log goes to Crashlytics.
 * getInternalCachedService creates one service per interface and keeps it. getService hands out a
 * dynamic proxy whose calls go to a KeepHandler that holds this adapter, the event bus, a call id
 * and a call number. eventCb builds callbacks that store the outcome in a BaseResult and post it
 * on the bus.
 */
package com.gardanex.api;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.gardanex.Kira2Application;
import com.gardanex.api.result.BaseResult;
import com.gardanex.api.tools.KeepHandler;
import com.gardanex.tool.EventBus;
import com.gardanex.tool.Utilities;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

@EBean
public class ApiAdapter {

    @RootContext
    Context context;

    @Bean
    EventBus eventBus;

    /**
     * Milliseconds, applied to connect, read and write. It is read each time getAdapter builds a
     * client, so a change affects only clients built afterwards.
     */
    public static int TIMEOUT = 30 * 1000;


    HashMap<String, Object> serviceCache = new HashMap();

    /**
     * One disk cache for every service this adapter builds, since two live caches may not share
     * a directory.
     */
    Cache httpResponseCache;

    /**
     * A stored endpoint setting replaces every service's own address, given as url.
     */
    public String getEndpoint(String url) {
        String endpoint = PreferenceManager.getDefaultSharedPreferences(context).getString("preference_api_endpoint", null);
        return Utilities.isNullOrEmpty(endpoint) ? url : endpoint;
    }

    /**
     * Builds a new client and RestAdapter on each call, with only the disk cache shared. It uses
     * the application's debug-aware client when the application context is a Kira2Application.
     */
    public RestAdapter getAdapter(String url) {

        Context appContext = context.getApplicationContext();
        OkHttpClient okHttpClient;
        if (appContext instanceof Kira2Application) {
            okHttpClient = ((Kira2Application) appContext).newHttpClient();
        } else {
            okHttpClient = new OkHttpClient();
        }

        okHttpClient.setReadTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setWriteTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);

        File httpCacheDirectory = new File(context.getCacheDir(), "responses");

        try {
            // 5 * 1024 * 1024 = 5,242,880 bytes. If construction throws, the error is logged, this
            // client runs without a cache, and the field stays null so the next call tries again.
            if (httpResponseCache == null) httpResponseCache = new Cache(httpCacheDirectory, 5 * 1024 * 1024);
            okHttpClient.setCache(httpResponseCache);
        } catch (Exception e) {
            Log.e("Retrofit", "Could not create http cache", e);
        }

        // Maps lower-case underscored JSON keys to camel-case fields; for example, field startDate
        // reads key start_date.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(
                        FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
        // Logs headers and call arguments, with each line sent to Crashlytics.log.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getEndpoint(url))
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.HEADERS_AND_ARGS)
                .setLog(new RestAdapter.Log() {
                    @Override

                    public void log(String msg) {
                        Crashlytics.log(msg);
                    }

                }).build();

        return restAdapter;
    }

    public String baseUrl = "";

    public ApiAdapter setBaseUrl(String url) {
        this.baseUrl = url;
        return this;
    }


    /**
     * The same result object is filled and posted for either outcome: success sets rawResponse and
     * response, while failure sets error.
     */
    public Callback eventCb(final BaseResult result) {
        return new Callback() {

            @Override
            public void success(Object o, Response response) {
                result.rawResponse = response;
                result.response = o;
                eventBus.post(result);
            }

            @Override
            public void failure(RetrofitError error) {
                result.error = error;
                eventBus.post(result);
            }

        };
    }

    public <T> T getInternalCachedService(Class<T> service) {
        String key = service.getCanonicalName();
        T ret = (T) serviceCache.get(key);
        // The first call fixes the endpoint from baseUrl or the stored preference, so a later
        // setBaseUrl leaves cached services unchanged.
        if (ret == null) {
            ret = getAdapter(baseUrl).create(service);
            serviceCache.put(key, ret);
        }
        return ret;
    }

    /**
     * Returns a new proxy on every call; the overloads below default callId to an empty string and
     * callNo to 0.
     */
    public <T> T getService(Class<T> service, String callId, int callNo) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new KeepHandler<T>(service, this, eventBus, callId, callNo));
    }

    public <T> T getService(Class<T> service) {
        return getService(service, "", 0);
    }
    public <T> T getService(Class<T> service, String callId) {
        return getService(service, callId, 0);
    }
    public <T> T getService(Class<T> service, int callNo) {
        return getService(service, "", callNo);
    }

}
