package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics SDK, which is not served: log lines go to the Android log.
 */
public class Crashlytics {

    public static void log(String msg) {
        Log.d("Crashlytics", msg);
    }
}
