package com.elterex.ztdl.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterex.ztdl.android.network.HttpClient;
import com.elterex.ztdl.android.stub.BackendStub;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host side of a run, shared by the start and the tests: the backend stand-in with the app
 * pointed at it, the permissions a user grants, a GPS fix near the stand-in's sites, and a main
 * looper that runs until the app has done what the caller waits for. Robolectric creates
 * MyApplication from the manifest before any of this.
 */
public final class AppHost {
    /** A WGS-84 fix in Shenzhen's Nanshan district, near the stand-in's sites. */
    public static final double FIX_LATITUDE = 22.5378;
    public static final double FIX_LONGITUDE = 113.9245;

    private static final String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};

    private AppHost() {
    }

    /** Whether an earlier test in this sandbox has pointed the app's one HTTP client at the stand-in. */
    private static boolean clientPointed;

    /** Starts the stand-in with fresh state (one port per sandbox) and points the app at it. */
    public static String backend() throws Exception {
        if (clientPointed) {
            finishEarlierRequests();
        }
        HttpClient.baseUrl = BackendStub.start();
        clientPointed = true;
        return HttpClient.baseUrl;
    }

    /**
     * The app's HTTP client, main looper and application context outlive a test. A request that the
     * previous test left on its way would reach the fresh state with a session it no longer knows,
     * and its reply would then drop the session this test stores. So those requests finish against
     * the state they were sent to, and their replies run before anything of this test is stored.
     */
    private static void finishEarlierRequests() throws Exception {
        java.lang.reflect.Field field = HttpClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient)
                ((retrofit2.Retrofit) field.get(HttpClient.getInstance())).callFactory();
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            quiet = client.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The backend, the user's grants and the GPS fix: what the app finds when it starts. */
    public static void prepare() throws Exception {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(FIX_LATITUDE);
        fix.setLongitude(FIX_LONGITUDE);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        freshProcess();
    }

    /** A user who logged in before: the stand-in issues a session and the app has it stored. */
    public static String signIn(String phone) {
        String session = BackendStub.login(phone);
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "3rdsession", session);
        return session;
    }

    /** Starts an activity as the launcher would and lets it settle. */
    public static <T extends Activity> T launch(Class<T> activity) throws InterruptedException {
        T a = Robolectric.buildActivity(activity).setup().get();
        settle();
        return a;
    }

    /** Runs the main looper for a moment, so that answers already on their way arrive. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts (and hints of empty fields) a person sees on the screen, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                out.append(s).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Taps a view as a user would and lets the answers arrive (ButterKnife takes the next tap only after an idle). */
    public static void click(View v) throws InterruptedException {
        v.performClick();
        settle();
    }

    /** The texts of the dialog shown last, as screenText gives them; "" when it is not showing. */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** Follows the Intent that the activity started last, opening it as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return a;
    }

    /** Taps the visible text (a row, a button, a menu item) under root; fails if it isn't shown. */
    public static void tapText(View root, String text) throws InterruptedException {
        View hit = find(root, text);
        assertTrue("no \"" + text + "\" on screen", hit != null);
        hit.performClick();
        settle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /**
     * Static state that a fresh process starts without, but that outlives a test: ButterKnife's
     * click debouncer (re-armed by a post that the end of the previous test may drop) lets the
     * first tap through, and FileProvider forgets the previous test's folders.
     */
    private static void freshProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }
}
