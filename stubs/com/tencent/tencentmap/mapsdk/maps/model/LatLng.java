/*
 * Stand-in for the Tencent vector map SDK's LatLng (com.tencent.tencentmap.mapsdk.maps.model):
 * the SDK's map view loads a native engine that cannot load here, so the app's calls into the
 * vector map are served by the small stand-ins in this folder.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
