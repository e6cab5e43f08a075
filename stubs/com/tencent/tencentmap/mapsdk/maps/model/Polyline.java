/*
 * Stand-in for the Tencent vector map SDK's Polyline (com.tencent.tencentmap.mapsdk.maps.model),
 * whose map view cannot load its native engine here: a line on the map that can take itself off.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.View;

import java.util.List;

public class Polyline {

    private final PolylineOptions options;
    /** The map's lines, which this one is among until removed. */
    private final List<PolylineOptions> lines;
    private final View mapView;

    public Polyline(PolylineOptions options, List<PolylineOptions> lines, View mapView) {
        this.options = options;
        this.lines = lines;
        this.mapView = mapView;
    }

    public void remove() {
        lines.remove(options);
        mapView.invalidate();
    }
}
