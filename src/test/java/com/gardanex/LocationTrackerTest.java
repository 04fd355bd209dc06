/*
 * Drives a ProviderLocationTracker through Robolectric's shadow location manager and clock,
 * checking which fixes reach the listener, when a kept fix stops counting as current, and what
 * happens when a provider goes away. One shared listener records each reported location and the
 * gap between the previous and new report times. setUp enables the network provider before each
 * test. move advances the clock two minutes before every simulated fix, so fix ages and time gaps
 * are exact.
 */
package com.gardanex;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Looper;
import android.os.SystemClock;

import com.gardanex.tool.LocationTracker;
import com.gardanex.tool.ProviderLocationTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * ProviderLocationTracker fed by Robolectric's location manager. Its package is instrumented so
 * that its clock follows Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.gardanex.tool")
public class LocationTrackerTest {

    /**
     * Every location passed to the listener, in arrival order; the tests count it to see how many
     * fixes were accepted.
     */
    final List<Location> updates = new ArrayList<>();
    /**
     * newTime minus oldTime for each report; with moves two minutes apart the second entry is
     * 120000 ms.
     */
    final List<Long> elapsed = new ArrayList<>();
    /**
     * Both trackers in the fallback test use this one listener, so their reports land in the same
     * two lists.
     */
    final LocationTracker.LocationUpdateListener listener = (oldLoc, oldTime, newLoc, newTime, provider) -> {
        updates.add(newLoc);
        elapsed.add(newTime - oldTime);
    };
    ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        // The shadow wraps the application's own location service, so fixes simulated here reach
        // any tracker registered with it.
        locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    void move(double lat, double lng) {
        // Advancing first keeps consecutive fixes exactly 120000 ms apart, which the elapsed-time
        // assertion relies on.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // Wall and elapsed time both come from the shadowed clock, so each fix is fresh when
        // delivered.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager.simulateLocation(location);
        // Runs the main looper so the simulated fix reaches the listener before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsOnlyMovesOverThreeTenthsOfADegreeAndForgetsOldFixes() {
        ProviderLocationTracker tracker = new ProviderLocationTracker(RuntimeEnvironment.getApplication(), ProviderLocationTracker.ProviderType.NETWORK);
        tracker.start(listener);
        move(-6.1, 106.8);
        // Latitude moves 0.2 and longitude 0.1 from the kept fix, both under the 0.3-degree
        // threshold the test name gives, so nothing is reported and -6.1 stays.
        move(-6.3, 106.9);
        assertEquals(1, updates.size());
        assertEquals(-6.1, tracker.getLocation().getLatitude(), 0);
        // Latitude -6.5 is 0.4 from the kept -6.1, so this fix is reported and replaces it.
        move(-6.5, 106.8);
        assertEquals(2, updates.size());
        assertEquals(-6.5, tracker.getLocation().getLatitude(), 0);
        // The listener gets the previous update's time, two minutes before this one.
        assertEquals(120000L, (long) elapsed.get(1));

        // Six more minutes makes the last fix six minutes old; the tracker then reports no current
        // location but still returns it as possibly stale.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        assertFalse(tracker.hasLocation());
        assertNull(tracker.getLocation());
        assertEquals(-6.5, tracker.getPossiblyStaleLocation().getLatitude(), 0);

        tracker.stop();
        // After stop, a new fix no longer reaches the listener, so the count stays at 2.
        move(10, 10);
        assertEquals(2, updates.size());
    }

    @Test
    public void networkTrackerFallsBackToTheIpLocation() {
        ProviderLocationTracker tracker = new ProviderLocationTracker(RuntimeEnvironment.getApplication(), ProviderLocationTracker.ProviderType.NETWORK);
        tracker.start(listener);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Disabling the network provider and idling makes the network tracker report one IP-based
        // fix, at latitude 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.size());
        assertEquals(LocationTracker.IP_PROVIDER, updates.get(0).getProvider());
        assertEquals(0, updates.get(0).getLatitude(), 0);
        tracker.onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.AVAILABLE, null);
        tracker.onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
        // Between these two status changes exactly one more report arrives.
        assertEquals(2, updates.size());

        ProviderLocationTracker gps = new ProviderLocationTracker(RuntimeEnvironment.getApplication(), ProviderLocationTracker.ProviderType.GPS);
        gps.start(listener);
        gps.onProviderDisabled(LocationManager.GPS_PROVIDER);
        gps.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
        // The GPS tracker's disable and out-of-service calls add no report, unlike the network
        // tracker.
        assertEquals(2, updates.size());

        assertEquals(LocationTracker.MOCK_PROVIDER, ProviderLocationTracker.getZeroLocation(null).getProvider());
    }
}
