/*
 * Sets up the app process: in debug mode it starts Stetho with its dump and WebKit inspector
 * plugins, then keeps itself in a static field. It also builds OkHttp clients, and in debug mode
 * those clients send their network traffic through the Stetho interceptor.
 */
package com.gardanex;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.gardanex.tool.EventBus;
import com.gardanex.tool.Utilities;
import com.squareup.okhttp.OkHttpClient;

public class Kira2Application extends Application {

    EventBus eventBus;

    /**
     * Set by initSomeStuff during onCreate, so getInstance returns null until the application has
     * been created.
     */
    private static Kira2Application instance;

    public static Kira2Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Utilities.isDebugMode(this)) {
            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                            .build());
        }

        initSomeStuff();
    }

    void initSomeStuff() {
        instance = this;
    }

    /**
     * Returns a new client on every call; ApiAdapter then sets timeouts and a cache on it.
     */
    public OkHttpClient newHttpClient() {
        OkHttpClient client;
        if (Utilities.isDebugMode(this)) {
            client = new OkHttpClient();
            client.networkInterceptors().add(new StethoInterceptor());
        } else {
            client = new OkHttpClient();
        }
        return client;
    }

}
