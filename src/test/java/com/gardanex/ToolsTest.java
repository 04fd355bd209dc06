/*
 * Checks small app pieces under Robolectric: the IP-location time kept by UserKaret_, the
 * SpinnerUtils helpers, the debug-only network interceptor the application adds to its HTTP
 * client, and HomeBanner's parcel round trip. Each test stands alone; the first resets the
 * singleton beans so it reads a freshly built UserKaret_.
 */
package com.gardanex;

import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.os.Parcel;
import android.widget.Spinner;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.gardanex.data.HomeBanner;
import com.gardanex.tool.SpinnerUtils;
import com.gardanex.user.UserKaret_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void userKaretRemembersTheIpLocationTimeUntilCleared() throws Exception {
        // Without the reset, getInstance_ could return a bean left over from an earlier test,
        // still holding a stored time.
        TestSupport.resetBeans();
        UserKaret_ userKaret = UserKaret_.getInstance_(RuntimeEnvironment.getApplication());
        assertEquals(0, userKaret.getTimeRetrieveIPLocation());
        userKaret.setTimeRetrieveIPLocation(1234L);
        assertEquals(1234L, userKaret.getTimeRetrieveIPLocation());
        // clear brings the stored time back to 0, the same value as a bean that never had one set.
        userKaret.clear();
        assertEquals(0, userKaret.getTimeRetrieveIPLocation());
    }

    @Test
    public void spinnerHelpersSetDisableAndClear() {
        Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
        // The spinner then shows the single value and is disabled.
        SpinnerUtils.setItemAndDisable(spinner, "x");
        assertFalse(spinner.isEnabled());
        assertEquals("x", SpinnerUtils.getSelectedItem(spinner));
        // Setting a list re-enables the spinner and selects its first entry, "a".
        SpinnerUtils.setAdapter(spinner, Arrays.asList("a", "b"));
        assertTrue(spinner.isEnabled());
        assertEquals(2, spinner.getCount());
        assertEquals("a", SpinnerUtils.getSelectedItem(spinner));
        SpinnerUtils.clearAndDisable(spinner);
        assertFalse(spinner.isEnabled());
        assertEquals(0, spinner.getCount());
        // A cleared spinner yields an empty string for its selection, not null.
        assertEquals("", SpinnerUtils.getSelectedItem(spinner));
    }

    @Test
    public void debuggableBuildSetsUpStethoAndRoutesTrafficThroughIt() {
        Kira2Application app = (Kira2Application) RuntimeEnvironment.getApplication();
        // With the debuggable flag cleared, a new client has no network interceptors.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(app.newHttpClient().networkInterceptors().isEmpty());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // onCreate runs again with the flag set, registering the instance and putting Stetho's
        // interceptor first in new clients.
        app.onCreate();
        assertSame(app, Kira2Application.getInstance());
        assertTrue(app.newHttpClient().networkInterceptors().get(0) instanceof StethoInterceptor);
    }

    @Test
    public void homeBannerReadsBackEqualFromAParcel() {
        Location coordinate = new Location("gps");
        coordinate.setLatitude(-6.17);
        coordinate.setLongitude(106.82);
        // One banner has every field and one has a null image URL and null location, so both the
        // null and non-null parcel paths run.
        for (HomeBanner banner : new HomeBanner[]{
                new HomeBanner("Monas", "http://x/monas.jpg", "p1", coordinate),
                new HomeBanner("Unknown", null, "p2", null)}) {
            Parcel parcel = Parcel.obtain();
            banner.writeToParcel(parcel, 0);
            // The parcel must be rewound to 0 before reading, since writing left its position at
            // the end.
            parcel.setDataPosition(0);
            HomeBanner back = HomeBanner.CREATOR.createFromParcel(parcel);
            assertEquals(banner, back);
            assertEquals(banner.hashCode(), back.hashCode());
        }
    }
}
