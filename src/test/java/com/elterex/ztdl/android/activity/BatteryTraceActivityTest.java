/*
 * Tests the battery trace screen: it reads the map's private "polylines" list and "target" by
 * reflection and expects the location history drawn as one polyline. Expected points are GPS
 * positions run through CoordinateConverter.wgs84ToGcj02 and compared to 1e-9, in the order the
 * history was recorded. The camera must centre on the first point. A battery without history must
 * show the "no history track data" toast and leave the map with no line.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Where my battery has been, as one line on the (vector) map. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTraceActivityTest {

    @Test
    public void drawsTheLocationHistoryOrSaysThereIsNone() throws Exception {
        MainActivity main = MyBatteries.batteriesTab();
        BatteryTraceActivity trace = MyBatteries.tap(MyBatteries.detail(main, 0), R.id.ll_battery_trace);
        TencentMap map = ReflectionHelpers.getField(trace, "map");
        List<PolylineOptions> lines = ReflectionHelpers.getField(map, "polylines");
        // The history arrives over the network, so the test waits until exactly one line has been
        // added.
        AppHost.idleUntil(() -> lines.size() == 1);
        // the seed's six positions over three days, from the first, in the map's coordinates
        double[][] track = {{22.540503, 113.934528}, {22.553, 113.947}, {22.540503, 113.934528},
                {22.533013, 113.930476}, {22.558, 113.952}, {22.547, 113.946}};
        List<LatLng> points = lines.get(0).getPoints();
        // Comparing counts first makes a short or long track fail with a clear assertion instead
        // of an index error in the loop.
        assertEquals(track.length, points.size());
        for (int i = 0; i < track.length; i++) {
            double[] gcj = CoordinateConverter.wgs84ToGcj02(track[i][0], track[i][1]);
            assertEquals(gcj[0], points.get(i).latitude, 1e-9);
            assertEquals(gcj[1], points.get(i).longitude, 1e-9);
        }
        LatLng centre = ReflectionHelpers.getField(map, "target");
        // Only the latitude of the camera target is compared with the first point.
        assertEquals(points.get(0).latitude, centre.latitude, 1e-9);

        BatteryTraceActivity none = MyBatteries.tap(MyBatteries.detail(main, 1), R.id.ll_battery_trace);
        AppHost.idleUntil(() -> "没有历史轨迹数据".equals(ShadowToast.getTextOfLatestToast()));
        // The second screen's own map is read, so the empty list is not confused with the first
        // screen's line.
        List<PolylineOptions> noLines = ReflectionHelpers.getField(ReflectionHelpers.getField(none, "map"), "polylines");
        assertTrue(noLines.isEmpty());
    }
}
