/*
 * Stand-in for the Tencent vector map SDK's PolylineOptions
 * (com.tencent.tencentmap.mapsdk.maps.model), whose map view cannot load its native engine here:
 * the points and look of a line handed to TencentMap.addPolyline.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int color = Color.BLUE;
    private float width = 10;
    /** Kept as given; the stand-in view draws no direction arrows. */
    private boolean arrow;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    /** In pixels. */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
