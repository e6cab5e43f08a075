/*
 * Stand-in for the Tencent raster map SDK's MarkerOptions (com.tencent.mapsdk.raster.model), which
 * is not served: what TencentMap.addMarker makes a Marker from.
 */
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    /** The point of the icon that sits on the position, as fractions of its width and height. */
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }
}
