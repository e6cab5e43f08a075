/*
 * Stand-in for the Tencent raster map SDK's CircleOptions (com.tencent.mapsdk.raster.model), which
 * is not served: the look of a circle handed to TencentMap.addCircle.
 */
package com.tencent.mapsdk.raster.model;

public class CircleOptions {

    private int strokeColor;
    private float strokeWidth;
    private int fillColor;
    /** In metres. */
    private double radius;

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }
}
