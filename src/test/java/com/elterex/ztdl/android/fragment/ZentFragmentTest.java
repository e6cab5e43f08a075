/*
 * Robolectric tests that use MainActivity's map screen the way a person would: sign in with a
 * phone number, launch the activity, wait until the map holds ALL_MARKERS markers, then tap
 * markers, drag the map, click views and pick from dialogs. Each test checks the result through
 * the intents that were started, the dialog contents and the map's own state. Markers are found by
 * converting a server-style WGS-84 "lat,lng" with CoordinateConverter and matching the GCJ-02
 * result. The map's marker list and camera target are private TencentMap fields, and the test
 * reads them by reflection. A tap finds a marker's screen point through MapView's private
 * dotCentre method and then sends raw touch events at that point.
 */
package com.elterex.ztdl.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.BatteryDetailActivity;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.activity.MainActivity;
import com.elterex.ztdl.android.activity.PreZentActivity;
import com.elterex.ztdl.android.activity.SiteDetailActivity;
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The map tab: markers, city picker, bubbles, reloads. */
@RunWith(RobolectricTestRunner.class)
public class ZentFragmentTest {
    /**
     * These are WGS-84 strings as the server would send them, not marker positions: markerAt
     * converts them to GCJ-02 before it compares.
     */
    private static final String SITE_1 = "22.540503,113.934528";
    private static final String MY_BATTERY = "22.547000,113.946000";
    /** My location, the stand-in's 12 sites and rider 1's battery. */
    private static final int ALL_MARKERS = 14;

    /**
     * Navigation intents are read from this application's shadow rather than the activity's.
     * install registers packages through this application's package manager, and the relocate test
     * feeds a location through its location service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private MapView map;

    /**
     * MyApplication.gcj02LatLng and locatedCity are static, so they keep their values from one
     * test to the next in the same JVM unless they are cleared here.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        MyApplication.gcj02LatLng = null;
        MyApplication.locatedCity = null;
    }

    /**
     * Every test except the session one calls this before looking at markers. If a load added more
     * or fewer than ALL_MARKERS markers, the idleUntil condition would never hold.
     */
    private void open(String phone) throws Exception {
        AppHost.signIn(phone);
        main = AppHost.launch(MainActivity.class);
        map = main.findViewById(R.id.mapview);
        AppHost.idleUntil(() -> markers().size() == ALL_MARKERS);
        AppHost.settle();
    }

    @Test
    public void mapShowsSitesAndMyBatteryAndReloadsOnRelocate() throws Exception {
        open("13800000001");
        Marker site = markerAt(SITE_1);
        assertNotNull("site 1 at its GCJ-02 place", site);
        assertNotNull("my battery", markerAt(MY_BATTERY));
        // The camera target is captured before the move so that it can be compared after the
        // relocate click.
        LatLng me = target();

        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(22.55);
        moved.setLongitude(113.95);
        moved.setTime(System.currentTimeMillis());
        // The fake fix at 22.55 lies north of the starting target, which is why the later latitude
        // check uses "greater than".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        main.findViewById(R.id.iv_location).performClick();
        AppHost.settle();
        // The old site object leaves the list while a marker stands at SITE_1 again, which shows
        // the sites were drawn anew rather than kept.
        AppHost.idleUntil(() -> !markers().contains(site) && markers().size() == ALL_MARKERS);
        assertTrue(target().getLatitude() > me.getLatitude());
        assertNotNull(markerAt(SITE_1));
    }

    @Test
    public void pickingAnotherCityMovesTheMapThereAndReloadsTheSites() throws Exception {
        open("13800000001");
        Marker tianhe = markerAt("23.132091,113.327324");
        TextView city = main.findViewById(R.id.tv_city);

        // The picker offers this city, but the lookup finds nothing for it, so the city label
        // stays empty and the old site marker is still there.
        pickCity("上海"); // the geocoder knows no such place: the map stays
        assertEquals("", city.getText().toString());
        assertTrue(markers().contains(tianhe));

        pickCity("广州");
        AppHost.idleUntil(() -> "广州".equals(city.getText().toString()));
        // The camera moves to the picked city's coordinates, within 1e-6 degrees.
        assertEquals(23.129110, target().getLatitude(), 1e-6);
        assertEquals(113.264385, target().getLongitude(), 1e-6);
        // The marker at the same WGS-84 point is replaced by a new object after the reload.
        AppHost.idleUntil(() -> !markers().contains(tianhe) && markerAt("23.132091,113.327324") != null);
    }

    @Test
    public void siteBubbleShowsTheSiteDialsNavigatesAndOpensItsDetail() throws Exception {
        open("13800000001");
        tap(markerAt(SITE_1));
        String bubble = AppHost.screenText(main);
        // The bubble lists the site's name, address and opening hours on separate lines.
        assertTrue(bubble, bubble.contains("科技园站\n广东省深圳市南山区科技南十二路2号\n08:00~22:00"));

        map.findViewById(R.id.iv_dial_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        map.findViewById(R.id.ll_site_guide).performClick();
        // The entry marked as not installed starts nothing, and the test checks this on the
        // application.
        AppHost.tapText(sheet(), "百度地图（未安装）"); // no such app: nothing opens
        assertNull(shadowOf(app).getNextStartedActivity());
        install("com.tencent.map");
        map.findViewById(R.id.ll_site_guide).performClick();
        AppHost.tapText(sheet(), "腾讯地图");
        // The expected target is computed with the same converter, so the intent must carry GCJ-02
        // coordinates in Java's default double-to-string form, not the raw WGS-84 values.
        double[] gcj = CoordinateConverter.wgs84ToGcj02(22.540503, 113.934528);
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.map", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().contains("tocoord=" + gcj[0] + "," + gcj[1]));

        map.findViewById(R.id.ll_site_detail).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole Site as a Serializable extra under "site".
        assertEquals(1, ((Site) detail.getSerializableExtra("site")).siteid);
    }

    @Test
    public void batteryBubbleShowsUidRemainAndStatusAndOpensItsDetail() throws Exception {
        open("13800000001");
        tap(markerAt(MY_BATTERY));
        String bubble = AppHost.screenText(main);
        // The bubble shows the battery's uid, its remaining charge and its status text, one per
        // line.
        assertTrue(bubble, bubble.contains("0010BD2D7B\n76%\n放电\n"));

        install("com.autonavi.minimap");
        map.findViewById(R.id.ll_battery_guide).performClick();
        AppHost.tapText(sheet(), "高德地图");
        double[] gcj = CoordinateConverter.wgs84ToGcj02(22.547, 113.946);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("dlat=" + gcj[0] + "&dlon=" + gcj[1]));

        map.findViewById(R.id.ll_battery_detail).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BatteryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("0010BD2D7B", detail.getStringExtra("uid"));
    }

    @Test
    public void typingTheNumberOpensTheRentScreenWithItsSearchBar() throws Exception {
        open("13800000001");
        main.findViewById(R.id.iv_input).performClick();
        AppHost.settle(); // ButterKnife lets the next click through
        Intent input = shadowOf(main).getNextStartedActivity();
        assertEquals(PreZentActivity.class.getName(), input.getComponent().getClassName());
        // Robolectric records the started intent but does not run it, so the rent screen is built
        // here from that intent to check its search bar.
        PreZentActivity rent = Robolectric.buildActivity(PreZentActivity.class, input).setup().get();
        assertEquals(View.VISIBLE, rent.findViewById(R.id.ll_search_bar).getVisibility());
        assertTrue(AppHost.screenText(rent).contains("请输入电池编号"));
    }

    @Test
    public void aSecondTapOnAMarkerOrATapOnTheMapClosesItsBubble() throws Exception {
        open("13800000001");
        Marker site = markerAt(SITE_1);
        Marker battery = markerAt(MY_BATTERY);
        // Opening the site's bubble hides the battery's bubble, so at most one bubble is shown at
        // a time.
        tap(battery);
        tap(site);
        assertTrue(site.isInfoWindowShown());
        assertFalse(battery.isInfoWindowShown());
        tap(site);
        assertFalse(site.isInfoWindowShown());
        tap(battery);
        // The point (5, 5) is assumed to hold no marker, so this counts as a tap on the bare map.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertFalse(battery.isInfoWindowShown());
    }

    @Test
    public void draggingTheMapReloadsTheSitesOnlyBeyondFiveKm() throws Exception {
        open("13800000001");
        Marker site = markerAt(SITE_1);
        // A 100-pixel move keeps the centre within five kilometres, so the same marker object
        // survives.
        drag(-100); // about 1 km
        AppHost.settle();
        assertTrue(markers().contains(site));
        drag(-700); // about 6 km more
        AppHost.idleUntil(() -> !markers().contains(site) && markers().size() == ALL_MARKERS);
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception {
        // This test does not call open. It plants a session value that the server rejects, and it
        // expects the value to be cleared to "" and the login screen to be started.
        PrefsUtil.putString(app, "3rdsession", "expired");
        main = AppHost.launch(MainActivity.class);
        AppHost.idleUntil(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtil.getString(app, "3rdsession", ""));
    }

    // ---- the map as a person uses it

    private void pickCity(String name) throws InterruptedException {
        main.findViewById(R.id.ll_select_city).performClick();
        AppHost.settle(); // ButterKnife lets the next click through
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        int i = 0;
        // The name must be one of the picker's items. Nothing bounds i, so a missing name runs
        // past the adapter's last item.
        while (!name.equals(picker.getListView().getAdapter().getItem(i))) {
            i++;
        }
        shadowOf(picker).clickOnItem(i);
        Thread.sleep(300);
        AppHost.settle();
    }

    /**
     * This is the decor view of the most recent dialog, which is the chooser of navigation apps
     * that tapText searches.
     */
    private static View sheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /**
     * Registering the package with the shadow package manager is what makes the app treat that map
     * app as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * This returns a copy, so a caller's snapshot does not change when the map later adds or
     * removes markers.
     */
    private List<Marker> markers() {
        return new ArrayList<>((List<Marker>) field(map.getMap(), "markers"));
    }

    private LatLng target() {
        return (LatLng) field(map.getMap(), "target");
    }

    /** The marker drawn where the server's WGS-84 "lat,lng" lies on the GCJ-02 map. */
    private Marker markerAt(String wgs84) {
        String[] p = wgs84.split(",");
        double[] gcj = CoordinateConverter.wgs84ToGcj02(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
        for (Marker m : markers()) {
            if (Math.abs(m.getPosition().getLatitude() - gcj[0]) < 1e-9
                    && Math.abs(m.getPosition().getLongitude() - gcj[1]) < 1e-9) {
                return m;
            }
        }
        return null;
    }

    private void tap(Marker marker) throws Exception {
        // dotCentre is private to MapView and is called by reflection to get the marker's point in
        // the view's coordinates.
        Method centre = MapView.class.getDeclaredMethod("dotCentre", Marker.class);
        centre.setAccessible(true);
        PointF p = (PointF) centre.invoke(map, marker);
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
        AppHost.settle();
    }

    /**
     * The drag runs horizontally from the view's centre in a single move event. A negative dx
     * moves the finger left.
     */
    private void drag(float dx) {
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx, y);
        touch(MotionEvent.ACTION_UP, x + dx, y);
    }

    /**
     * Down time and event time are both set to now, with meta state 0, and the event goes straight
     * to the MapView.
     */
    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The field is looked up on TencentMap itself, so a subclass's own fields are not found. A
     * reflection failure becomes an AssertionError so that it fails the test without a checked
     * exception.
     */
    private static Object field(TencentMap owner, String name) {
        try {
            Field f = TencentMap.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
