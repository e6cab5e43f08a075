/*
 * Stand-in for Tencent location's TencentLocationListener (com.tencent.map.geolocation), whose SDK
 * gives no fix here without its native library: what TencentLocationManager calls back.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** The name of the GPS module in onStatusUpdate. */
    String GPS = "gps";
    int STATUS_DISABLED = 0;
    int STATUS_ENABLED = 1;

    /** error is TencentLocation.ERROR_OK when location holds a fix. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
