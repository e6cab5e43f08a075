/*
 * Stand-in for the Tencent raster map SDK's BitmapDescriptorFactory
 * (com.tencent.mapsdk.raster.model), which is not served.
 */
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** An icon from a drawable resource. The stand-in map draws markers as plain dots. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
