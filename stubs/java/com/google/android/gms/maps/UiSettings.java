package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's UI settings: it only keeps the flag.
 */
public class UiSettings {

    public boolean mapToolbarEnabled;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
