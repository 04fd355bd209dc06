package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's marker options: it keeps what it is given.
 */
public class MarkerOptions {

    BitmapDescriptor icon;
    LatLng position;
    String title;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
