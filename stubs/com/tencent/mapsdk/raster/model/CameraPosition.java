/*
 * Stand-in for the Tencent raster map SDK's CameraPosition (com.tencent.mapsdk.raster.model),
 * which is not served: where the camera of the map looks, handed to the camera listener.
 */
package com.tencent.mapsdk.raster.model;

public class CameraPosition {

    private final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }

    /** The point in the middle of the map. */
    public LatLng getTarget() {
        return target;
    }
}
