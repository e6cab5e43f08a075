/*
 * Stand-in for the Tencent vector map SDK's CameraUpdateFactory
 * (com.tencent.tencentmap.mapsdk.maps), whose map view cannot load its native engine here.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Keeps the centre and changes the zoom. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
