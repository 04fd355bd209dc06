package com.gardanex;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.gardanex.api.ApiAdapter_;
import com.gardanex.tool.EventBus_;
import com.gardanex.user.UserKaret_;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the launcher.
 */
public final class TestSupport {

    /**
     * Drops the app's singleton beans, which would otherwise outlive a test in Robolectric's
     * reused sandbox with the previous test's context and services.
     */
    public static void resetBeans() throws Exception {
        for (Class<?> bean : new Class<?>[]{ApiAdapter_.class, EventBus_.class, UserKaret_.class}) {
            Field instance = bean.getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Points every service at the given address through the app's endpoint setting.
     */
    public static void useEndpoint(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_api_endpoint", url).commit();
    }

    /**
     * Runs the main looper, where Retrofit delivers results, until the condition holds or the
     * given milliseconds pass. Robolectric's clock follows the real time that passes, so delayed
     * work (such as Picasso's batched images) arrives as on a device.
     */
    public static void waitFor(BooleanSupplier condition, int millis) throws InterruptedException {
        long last = System.nanoTime();
        for (long end = last + millis * 1_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            if (condition.getAsBoolean()) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 5000);
    }
}
