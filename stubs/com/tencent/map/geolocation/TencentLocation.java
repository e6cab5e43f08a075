/*
 * Stand-in for Tencent location's TencentLocation (com.tencent.map.geolocation), whose SDK gives no
 * fix here without its native library: a fix made by TencentLocationManager from an Android
 * Location, with the Address that android.location.Geocoder found for it, if any.
 */
package com.tencent.map.geolocation;

import android.location.Address;

public class TencentLocation {

    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final String provider;
    private final Address address;

    TencentLocation(double latitude, double longitude, String provider, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
        this.address = address;
    }

    /** In the manager's coordinate type. */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The Android provider of the fix, e.g. "gps". */
    public String getProvider() {
        return provider;
    }

    /** The Address's locality, or null when the request level asked for no address or none was found. */
    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    /** Always null: Android's Address carries no city code. */
    public String getCityCode() {
        return null;
    }

    @Override
    public String toString() {
        return "TencentLocation{" + latitude + "," + longitude + ", provider=" + provider
                + ", city=" + getCity() + "}";
    }
}
