/*
 * Stand-in for the Tencent vector map SDK's TencentMap (com.tencent.tencentmap.mapsdk.maps), whose
 * map view cannot load its native engine here: it keeps the camera and the polylines it is given,
 * and its MapView draws them.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    private final MapView mapView;
    /** The middle of the map, (0, 0) until a centre is set. */
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    final List<PolylineOptions> polylines = new ArrayList<>();

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.zoom;
        mapView.invalidate();
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        mapView.invalidate();
        return new Polyline(options, polylines, mapView);
    }
}
