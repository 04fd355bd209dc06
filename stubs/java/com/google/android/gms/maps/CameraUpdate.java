package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's camera move: a change of the stand-in map's camera state.
 */
public abstract class CameraUpdate {

    abstract void apply(GoogleMap map);
}
