/*
 * Converts between WGS-84 and GCJ-02, measures distances and fetches geocoder results.
 * wgs84ToGcj02 is the core: it computes a metre offset from two series of polynomial and sine
 * terms and turns it into degrees, and gcj02ToWgs84 inverts it by calling it repeatedly. Both
 * lookups go through get, which blocks on the network with one shared client and Gson and turns
 * unreadable replies into IOException, so the lookups return null.
 */
package com.elterex.ztdl.android.util;

import com.elterex.ztdl.android.bean.AddressResponseBean;
import com.elterex.ztdl.android.bean.LocationResponseBean;
import com.elterex.ztdl.android.network.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mapsdk.raster.model.LatLng;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WGS-84 (GPS, the server's coordinates) and GCJ-02 (the Tencent map's) conversion with the
 * public Krasovsky-ellipsoid offset formula, straight-line distance, and the blocking web
 * geocoder served next to the API. Points outside China are left unchanged. Arrays are
 * {lat, lng}.
 */
public class CoordinateConverter {
    /**
     * Semi-major axis in metres and squared eccentricity of the ellipsoid; wgs84ToGcj02 uses them
     * to size one degree of latitude and longitude.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double EARTH_RADIUS_KM = 6371.0;
    /**
     * One client for every request, so connections and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // Both series take the point relative to 35°N 105°E and give an offset in metres.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Divides each metre offset by the length of one degree: the meridian radius
        // A(1-EE)/magic^1.5 for latitude, and A/sqrt(magic)·cos(lat) for longitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * Same result as wgs84ToGcj02, which already keeps points outside the rectangle unchanged.
     */
    public static double[] wgs84ToGcj02OrKeep(double lat, double lng) {
        return wgs84ToGcj02(lat, lng);
    }

    /** Inverts wgs84ToGcj02 by iteration, to well under a metre. */
    public static double[] gcj02ToWgs84(double lat, double lng) {
        double wLat = lat;
        double wLng = lng;
        // Guesses the WGS point, maps it forward and subtracts the error; the shift changes little
        // between nearby points, so the error shrinks quickly. The loop stops after 10 passes or
        // once both errors are under 1e-9 degrees. Outside the rectangle the forward map is the
        // identity, so the first pass ends with the input unchanged.
        for (int i = 0; i < 10; i++) {
            double[] g = wgs84ToGcj02(wLat, wLng);
            double dLat = g[0] - lat;
            double dLng = g[1] - lng;
            wLat -= dLat;
            wLng -= dLng;
            if (Math.abs(dLat) < 1e-9 && Math.abs(dLng) < 1e-9) {
                break;
            }
        }
        return new double[]{wLat, wLng};
    }

    /** Great-circle distance in km with 2 decimals and a "." separator, e.g. "3.27". */
    public static String distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine: h is the square of half the chord between the points on a unit sphere; the
        // same point twice gives h = 0 and "0.00".
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
        return String.format(Locale.US, "%.2f", km);
    }

    /** Looks up a place name; null when the service cannot be reached. Call off the UI thread. */
    public static LocationResponseBean geocode(String city) {
        try {
            // URLEncoder's UnsupportedEncodingException is an IOException, so it is caught here
            // too.
            return get(HttpClient.baseUrl + "ws/geocoder/v1/?address=" + URLEncoder.encode(city, "UTF-8"),
                    LocationResponseBean.class);
        } catch (IOException e) {
            return null;
        }
    }

    /** Looks up the address at a point; null when the service cannot be reached. Call off the UI thread. */
    public static AddressResponseBean reverseGeocode(LatLng latLng) {
        try {
            return get(HttpClient.baseUrl + "ws/geocoder/v1/?location=" + latLng.getLatitude() + ","
                    + latLng.getLongitude(), AddressResponseBean.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * try-with-resources closes the response and its body on every path; JSON errors are rethrown
     * as IOException so both lookups treat them like a network failure.
     */
    private static <T> T get(String url, Class<T> cls) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            try {
                return GSON.fromJson(response.body().string(), cls);
            } catch (JsonParseException e) {
                throw new IOException(e);
            }
        }
    }

    private static boolean outOfChina(double lat, double lng) {
        // A latitude/longitude rectangle, not a border: (48.85, 2.35) has lng below 72.004, so it
        // is returned as given.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
