/*
 * Immutable holder of a Location and provider string; the constructor takes location first, then
 * provider.
 */
package com.gardanex.event;

import android.location.Location;

public class LocationSuccessEvent {
    public final String provider;
    public final Location location;
    public LocationSuccessEvent(Location location, String provider) {
        this.provider = provider;
        this.location = location;
    }
}
