/*
 * Contract for a location source that is started, optionally with an update listener, then
 * stopped, and queried for a fresh or possibly stale location and its provider.
 */
package com.gardanex.tool;

import android.location.Location;

public interface LocationTracker {

    public static interface LocationUpdateListener {
        /**
         * Receives the previous location and its time together with the new ones and the provider
         * name.
         */
        public void onUpdate(Location oldLoc, long oldTime, Location newLoc,
                long newTime, String provider);
    }

    public static final String MOCK_PROVIDER = "mock";
    public static final String IP_PROVIDER = "ip";

    public void start();

    public void start(final LocationUpdateListener update);

    public void stop();

    public boolean hasLocation();

    public boolean hasPossiblyStaleLocation();

    public Location getLocation();

    public Location getPossiblyStaleLocation();

    public String getProvider();
}
