/*
 * Holds app-wide values: a log tag, millisecond durations, a fixed map bounding box, API key
 * strings and a rotating picker over those keys.
 */
package com.gardanex.config;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class Constants {
    public static final String TAG = "kira2";
    public static final long ONEMINUTE_IN_MILISECOND = 1 * 60 * 1000;
    public static final long ONEHOUR_IN_MILISECOND = 60 * ONEMINUTE_IN_MILISECOND;
    public static final long ONEDAY_IN_MILISECOND = 24 * ONEHOUR_IN_MILISECOND;
    public static final long ONEWEEK_IN_MILISECOND = 7 * ONEDAY_IN_MILISECOND;
    /**
     * A month here is four weeks, which is 28 days or 2,419,200,000 ms.
     */
    public static final long ONEMONTH_IN_MILISECOND = 4 * ONEWEEK_IN_MILISECOND;

    /**
     * The corners are given south-west first and north-east second, the order LatLngBounds
     * expects.
     */
    public static final LatLngBounds BOUNDS_JAKARTA = new LatLngBounds(new LatLng(-6.3708331, 106.686211), new LatLng(-6.0886599, 106.972825));

    public static final String[] googleAPIkeys = {
            "YOUR_GOOGLE_API_KEY_1",
            "YOUR_GOOGLE_API_KEY_2",
            "YOUR_GOOGLE_API_KEY_3",
            "YOUR_GOOGLE_API_KEY_4",
            "YOUR_GOOGLE_API_KEY_5",
            "YOUR_GOOGLE_API_KEY_6",
            "YOUR_GOOGLE_API_KEY_7",
            "YOUR_GOOGLE_API_KEY_8"
    };

    /**
     * Index of the key that getGoogleAPIKey last returned, shared by all callers.
     */
    public static  int googleAPIKey_roundRobin = 0;

    public static final String flickrKey = "YOUR_FLICKR_API_KEY";

    /**
     * Advances the index before reading it, so starting from 0 the first call returns element 1.
     * After element 7 the index wraps to 0, and a negative value is also reset to 0.
     */
    public static final String getGoogleAPIKey(){
        googleAPIKey_roundRobin++;
        if(googleAPIKey_roundRobin < 0 || googleAPIKey_roundRobin >= googleAPIkeys.length){
            googleAPIKey_roundRobin = 0;
        }
        return googleAPIkeys[googleAPIKey_roundRobin];
    }
}
