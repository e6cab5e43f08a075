/*
 * Tests the battery map screen, reached from the batteries tab or from one battery's detail
 * screen. Each test reads the screen's private "markers" map by reflection and polls the main
 * looper with AppHost.idleUntil until socket pushes move the markers. Positions change on the
 * backend through MyBatteries.moveBattery, and the screen's startSubscribeDetail is then called
 * directly so the next push arrives without waiting for the renewal. Every position is checked
 * with assertAt, which converts the expected GPS position the same way the map does. All three
 * tests go through the shared WebSocketClient singleton, and one checks its handler after the map
 * closes.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.network.WebSocketClient;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My batteries on the map, followed live over the socket. */
@RunWith(RobolectricTestRunner.class)
public class BatteriesLocationActivityTest {

    @Test
    public void mapsAllMyBatteriesAndMovesTheirMarkers() throws Exception {
        MainActivity main = MyBatteries.batteriesTab();
        BatteriesLocationActivity map = MyBatteries.tap(main, R.id.tv_battery_locations);
        // The lambdas below poll this one reference, so they only see updates while the activity
        // keeps filling this same map rather than replacing it.
        Map<String, Marker> markers = ReflectionHelpers.getField(map, "markers");
        // The first battery's marker appears only after the socket delivers its position, hence
        // the wait before any assertion.
        AppHost.idleUntil(() -> markers.containsKey("0010BD2D7B"));
        assertAt(markers.get("0010BD2D7B"), 22.547, 113.946);
        assertFalse("no location yet", markers.containsKey("0010BD2D81"));

        MyBatteries.moveBattery("0010BD2D7B", "N22.5600,E113.9600");
        // The moved position reaches the screen only with a subscription push, so the test asks
        // for one itself rather than waiting on the timer.
        map.startSubscribeDetail(); // the two-minute renewal
        // The threshold 22.55 lies between the old latitude 22.547 and the new 22.56, so the wait
        // ends only once the moved position is drawn; assertAt then checks the exact converted
        // value.
        AppHost.idleUntil(() -> markers.get("0010BD2D7B").getPosition().getLatitude() > 22.55);
        assertAt(markers.get("0010BD2D7B"), 22.56, 113.96);

        MyBatteries.close(map);
        // The unsubscribe is observed only through the log: a single logged message must name the
        // "unsub" op and both batteries subscribed on open.
        AppHost.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"op\":\"unsub\"")
                && l.msg.contains("0010BD2D7B") && l.msg.contains("0010BD2D81")));
        // After closing, the shared client must hold no handler, so later pushes have no closed
        // screen to reach.
        assertNull(ReflectionHelpers.getField(WebSocketClient.getInstance(), "handler"));
    }

    @Test
    public void followsOneBatteryLiveUnlessItHasNoLocation() throws Exception {
        MainActivity main = MyBatteries.batteriesTab();
        BatteryDetailActivity d = MyBatteries.detail(main, 0);
        // The address is tapped only after the detail screen reports its socket connected; the
        // third test covers the tap made earlier.
        AppHost.idleUntil(() -> ReflectionHelpers.getField(d, "websocketConnected"));
        BatteriesLocationActivity map = MyBatteries.tap(d, R.id.ll_current_address);
        Map<String, Marker> markers = ReflectionHelpers.getField(map, "markers");
        // Opened from one battery's detail, the map shows only that battery, not all of the user's
        // batteries.
        assertEquals(1, markers.size());
        assertAt(markers.get("0010BD2D7B"), 22.547, 113.946);
        MyBatteries.moveBattery("0010BD2D7B", "N22.5300,E113.9300");
        map.startSubscribeDetail();
        AppHost.idleUntil(() -> markers.get("0010BD2D7B").getPosition().getLatitude() < 22.535);
        assertAt(markers.get("0010BD2D7B"), 22.53, 113.93);

        // The second battery has no coordinates, so tapping its address row only shows the
        // "coordinates empty" toast and starts no screen.
        BatteryDetailActivity unlocated = MyBatteries.detail(main, 1);
        unlocated.findViewById(R.id.ll_current_address).performClick();
        assertEquals("坐标为空，无法获取位置信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unlocated).getNextStartedActivity());
    }

    @Test
    public void oneBatteryOpenedBeforeTheSocketIsUpIsFollowedOnceItOpens() throws Exception {
        MainActivity main = MyBatteries.batteriesTab();
        ((RecyclerView) main.findViewById(R.id.battery_recycler)).getChildAt(0).performClick();
        // The detail screen is built from the intent the list tap started, so the test controls
        // its lifecycle and looper steps.
        BatteryDetailActivity d = Robolectric.buildActivity(BatteryDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the address is tapped as soon as the detail shows, before the socket's open reaches the screen
        for (int i = 0; i < 1000 && d.tvNetstatus.length() == 0; i++) {
            // Runs queued main-looper tasks one at a time and sleeps 10 ms when the queue is empty
            // so background network work can post; 1000 rounds cap the wait at roughly ten seconds
            // plus task time.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // The tap lands as soon as the network status text is set, before the socket's open has
        // been handled by the screen.
        d.findViewById(R.id.ll_current_address).performClick();
        MyBatteries.moveBattery("0010BD2D7B", "N22.5300,E113.9300");
        // the screen's handler is handed over before its own socket can open on the loopback
        BatteriesLocationActivity map = MyBatteries.follow(d, a -> WebSocketClient.getInstance().setHandler(
                ReflectionHelpers.getField(a, "handler")));
        // At this point the map has no connection of its own; the marker update below can only
        // come through the handler handed to the shared client.
        assertFalse(ReflectionHelpers.getField(map, "connected"));
        Map<String, Marker> markers = ReflectionHelpers.getField(map, "markers");
        AppHost.idleUntil(() -> markers.get("0010BD2D7B").getPosition().getLatitude() < 22.535);
        assertAt(markers.get("0010BD2D7B"), 22.53, 113.93);
    }

    /** The marker sits where the map's (GCJ-02) coordinates put the battery's GPS position. */
    private static void assertAt(Marker marker, double lat, double lng) {
        double[] gcj = CoordinateConverter.wgs84ToGcj02(lat, lng);
        LatLng at = marker.getPosition();
        assertEquals(gcj[0], at.getLatitude(), 1e-9);
        assertEquals(gcj[1], at.getLongitude(), 1e-9);
        assertTrue(Math.abs(at.getLatitude() - lat) < 0.01);
    }
}
