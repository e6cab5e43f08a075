/*
 * Stand-in for Tencent location's TencentLocationManager (com.tencent.map.geolocation), whose SDK
 * gives no fix here without its native library. It hands on to android.location.LocationManager:
 * each TencentLocationListener gets an Android LocationListener on the GPS provider, and each
 * Android fix reaches it as a TencentLocation, moved to GCJ-02 when that coordinate type is set
 * and with the address from android.location.Geocoder when the request level asks for one.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {

    public static final int COORDINATE_TYPE_GCJ02 = 1;

    /** requestLocationUpdates' codes: registered, or the device lacks what locating needs. */
    private static final int REGISTERED = 0;
    private static final int ERROR_NO_CONDITIONS = 1;

    // Krasovsky 1940 ellipsoid, which GCJ-02 is computed on.
    private static final double AXIS = 6378245.0;
    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Relay> relays = new HashMap<>();
    private int coordinateType = COORDINATE_TYPE_GCJ02;

    private TencentLocationManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One manager per application. */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new TencentLocationManager(application);
        }
        return instance;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    /**
     * Registers the listener for GPS fixes every request interval, replacing its earlier request.
     * With the cache allowed, the last known fix, if any, follows at once on the main thread.
     * Returns 0, or 1 when the app may not use the location (no permission).
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final Relay relay = new Relay(request, listener);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, relay);
        } catch (SecurityException e) {
            return ERROR_NO_CONDITIONS;
        }
        relays.put(listener, relay);
        final Location last = request.allowCache ? lastGpsFix() : null;
        if (last != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only if the listener has not been removed or registered anew meanwhile.
                    if (relays.get(listener) == relay) {
                        relay.onLocationChanged(last);
                    }
                }
            });
        }
        return REGISTERED;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Relay relay = relays.remove(listener);
        if (relay != null) {
            locationManager.removeUpdates(relay);
        }
    }

    /** The last GPS fix Android knows, coordinates only, or null. */
    public TencentLocation getLastKnownLocation() {
        Location last = lastGpsFix();
        return last == null ? null : toTencentLocation(last, TencentLocationRequest.REQUEST_LEVEL_GEO);
    }

    private Location lastGpsFix() {
        try {
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    private TencentLocation toTencentLocation(Location location, int requestLevel) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Address address = requestLevel > TencentLocationRequest.REQUEST_LEVEL_GEO
                ? findAddress(latitude, longitude) : null;
        if (coordinateType == COORDINATE_TYPE_GCJ02) {
            double[] gcj02 = wgs84ToGcj02(latitude, longitude);
            latitude = gcj02[0];
            longitude = gcj02[1];
        }
        return new TencentLocation(latitude, longitude, location.getProvider(), address);
    }

    /** The first address Android's Geocoder gives for the WGS-84 point, or null. */
    private Address findAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    /** WGS-84 to GCJ-02; points outside China are not shifted. */
    private static double[] wgs84ToGcj02(double latitude, double longitude) {
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            return new double[]{latitude, longitude};
        }
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double radLat = Math.toRadians(latitude);
        double magic = 1 - ECCENTRICITY_SQUARED * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        double dLat = shiftLat(x, y) * 180.0 / ((AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * Math.PI);
        double dLng = shiftLng(x, y) * 180.0 / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{latitude + dLat, longitude + dLng};
    }

    private static double shiftLat(double x, double y) {
        double pi = Math.PI;
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double shiftLng(double x, double y) {
        double pi = Math.PI;
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /** Hands the Android callbacks of one listener on in the SDK's terms. */
    private class Relay implements LocationListener {

        private final TencentLocationRequest request;
        private final TencentLocationListener listener;

        Relay(TencentLocationRequest request, TencentLocationListener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(toTencentLocation(location, request.requestLevel), TencentLocation.ERROR_OK, "OK");
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onStatusUpdate(TencentLocationListener.GPS, TencentLocationListener.STATUS_ENABLED, "gps enabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onStatusUpdate(TencentLocationListener.GPS, TencentLocationListener.STATUS_DISABLED, "gps disabled");
        }
    }
}
