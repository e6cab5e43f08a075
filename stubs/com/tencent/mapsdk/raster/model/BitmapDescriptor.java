/*
 * Stand-in for the Tencent raster map SDK's BitmapDescriptor (com.tencent.mapsdk.raster.model),
 * which is not served: the icon of a marker, kept as the resource it names.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
