/*
 * Tracks the device location through one LocationManager provider, network or GPS, and forwards
 * large moves to a LocationUpdateListener. start registers this object for updates at most once a
 * minute or per 50 metres and clears the cached fix; stop unregisters it and drops the listener.
 * onLocationChanged keeps the last accepted fix and its time. hasLocation treats that fix as fresh
 * for five minutes, and the stale getters fall back to the provider's last known location. When a
 * non-GPS provider is disabled or stops being available, the listener gets a zero-coordinate
 * location tagged with IP_PROVIDER instead.
 */
package com.gardanex.tool;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

public class ProviderLocationTracker implements LocationListener, LocationTracker {

    public static enum ProviderType {
        IP, NETWORK, GPS
    };

    /**
     * Minimum interval in milliseconds and distance in metres passed to requestLocationUpdates.
     */
    private static final long MIN_UPDATE_TIME = 60000L;
    private static final long MIN_UPDATE_DISTANCE = 50L;

    private LocationManager lm;

    private LocationUpdateListener listener;
    private String provider;
    private Location lastLocation;
    private long lastTime;
    private boolean isRunning;

    public ProviderLocationTracker(Context context, ProviderType type) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Any type other than NETWORK, IP included, selects GPS.
        if (type == ProviderType.NETWORK) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            provider = LocationManager.GPS_PROVIDER;
        }
    }

    @Override
    public String getProvider() {
        return provider;
    }

    @Override
    public void start() {
        // A repeated start returns early, so updates are registered once and the cached fix is
        // kept.
        if (isRunning) {
            Log.d("kira2", "Starting ProviderLocationTracker:" + provider + ". Already running");
            return;
        }

        Log.d("kira2", "Starting ProviderLocationTracker:" + provider);
        isRunning = true;
        lm.requestLocationUpdates(provider, MIN_UPDATE_TIME, MIN_UPDATE_DISTANCE, this);
        // Each run starts without a cached fix, so hasLocation is false until an update arrives.
        lastLocation = null;
        lastTime = 0;
    }

    @Override
    public void start(LocationUpdateListener update) {
        start();
        // The listener is set after start(), so a call on a running tracker still swaps in the new
        // listener.
        this.listener = update;
    }

    @Override
    public void stop() {
        if (isRunning) {
            Log.d("kira2", "Stopping ProviderLocationTracker:" + provider);
            lm.removeUpdates(this);
            isRunning = false;
            listener = null;
        }
    }

    @Override
    public boolean hasLocation() {
        // Example: a fix stored at time 1000000 stays fresh through 1300000 and expires one
        // millisecond later.
        if (lastLocation != null) {
            // A location older than five minutes counts as expired
            if (System.currentTimeMillis() - lastTime <= 300000L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasPossiblyStaleLocation() {
        // Ignores the five-minute limit and also accepts the provider's last known location.
        return lastLocation != null || lm.getLastKnownLocation(provider) != null;
    }

    @Override
    public Location getLocation() {
        if (hasLocation()) {
            return lastLocation;
        } else {
            return null;
        }
    }

    @Override
    public Location getPossiblyStaleLocation() {
        if (lastLocation != null) {
            return lastLocation;
        } else {
            return lm.getLastKnownLocation(provider);
        }
    }

    @Override
    public void onLocationChanged(Location newLoc) {
        Log.d("kira2", "onLocationChanged ProviderLocationTracker:" + provider);

        // Example: after a fix at 10.0, 20.0, a new fix at 10.2, 20.1 is within 0.3 degrees on
        // both axes and is ignored, while 10.4, 20.0 is reported; the first fix after start is
        // always reported, with a null oldLoc.
        long currentTime = System.currentTimeMillis();

        // Ignore small coordinate changes
        if (lastLocation != null && Math.abs(lastLocation.getLatitude() - newLoc.getLatitude()) <= 0.3
                && Math.abs(lastLocation.getLongitude() - newLoc.getLongitude()) <= 0.3) {
            Log.d("kira2", "onLocationChanged ProviderLocationTracker:" + provider
                    + ". Action: Ignoring small coordinate changes");
        } else {
            // If we are here, we want to perform the update
            if (listener != null) {
                listener.onUpdate(lastLocation, lastTime, newLoc, currentTime, provider);
            }

            lastLocation = newLoc;
        }
        // Refreshed even for ignored updates, so a device that barely moves keeps hasLocation
        // true. Set after the listener is told, so its oldTime is the previous update's time.
        lastTime = currentTime;
    }

    @Override
    public void onProviderDisabled(String disabledProvider) {
        Log.d("kira2", "onProviderDisabled ProviderLocationTracker:" + provider);
        // Tests this tracker's own provider, not the one passed in, so only network tracking falls
        // back.
        if (!provider.equals(LocationManager.GPS_PROVIDER)) {
            triggerIPLocation();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("kira2", "onProviderEnabled ProviderLocationTracker:" + this.provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extra) {
        Log.d("kira2", "onStatusChanged ProviderLocationTracker:" + this.provider + ". Status = " + status);
        // Fall back to the IP location only when a non-GPS provider is not available
        if (status == LocationProvider.AVAILABLE
                || this.provider.equals(LocationManager.GPS_PROVIDER)) {
            return;
        }

        triggerIPLocation();
    }

    private void triggerIPLocation() {
        if (listener == null) {
            return;
        }

        Log.d("kira2", "triggerIPLocation ProviderLocationTracker:" + this.provider);
        Location ipLocation = getZeroLocation(IP_PROVIDER);
        // The new time is 0 here, and the cached fix and its time stay unchanged, so hasLocation
        // is unaffected.
        listener.onUpdate(lastLocation, lastTime, ipLocation, 0, IP_PROVIDER);
    }


    /**
     * Builds a location at 0, 0 stamped with the current time; a null or empty provider name
     * becomes MOCK_PROVIDER.
     */
    public static Location getZeroLocation(String provider) {
        if (provider == null || provider.equals("")) {
            provider = MOCK_PROVIDER;
        }

        Location zero = new Location(provider);
        zero.setLatitude(0);
        zero.setLongitude(0);
        zero.setAltitude(0);
        zero.setAccuracy(1);
        zero.setBearing(1);
        zero.setSpeed(0);
        zero.setTime(System.currentTimeMillis());
        return zero;
    }
}
