package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's marker image: the drawable resource it names.
 */
public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
