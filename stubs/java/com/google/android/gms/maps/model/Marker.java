package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's marker: it keeps its options and whether its info window is
 * open.
 */
public class Marker {

    public final BitmapDescriptor icon;
    public final LatLng position;
    public final String title;
    public boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        icon = options.icon;
        position = options.position;
        title = options.title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public LatLng getPosition() {
        return position;
    }
}
