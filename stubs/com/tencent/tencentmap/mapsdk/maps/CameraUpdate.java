/*
 * Stand-in for the Tencent vector map SDK's CameraUpdate (com.tencent.tencentmap.mapsdk.maps),
 * whose map view cannot load its native engine here: a camera move for TencentMap.moveCamera.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public final class CameraUpdate {

    /** The new centre, or null to keep the current one. */
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
