/*
 * Builds a route or search URI for one of three map apps and hands it to start, which does nothing
 * unless isInstalled finds that package. The install checks and the package name use AppUtils'
 * context, so AppUtils.init must have run; the context passed in only starts the activity.
 */
package com.elterex.ztdl.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands a destination to an installed map app (Baidu, Tencent or Amap) through its public URI
 * scheme. Coordinates are GCJ-02 {lat, lng}. Nothing happens when the app is not installed.
 */
public class NavigationUtil {
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String TENCENT = "com.tencent.map";
    private static final String AMAP = "com.autonavi.minimap";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(TENCENT);
    }

    public static boolean isAutonaviInstalled() {
        return isInstalled(AMAP);
    }

    public static void navigateBaidu(Context context, double[] latLng) {
        // latLng[0] is latitude: {22.5, 114.1} gives destination=22.5,114.1, and coord_type tells
        // the app the point is GCJ-02.
        start(context, BAIDU, "baidumap://map/direction?destination=" + latLng[0] + "," + latLng[1]
                + "&coord_type=gcj02&mode=driving&src=" + AppUtils.getPackageName());
    }

    public static void navigateTencent(Context context, double[] latLng) {
        start(context, TENCENT, "qqmap://map/routeplan?type=drive&tocoord=" + latLng[0] + "," + latLng[1]
                + "&referer=" + AppUtils.getPackageName());
    }

    public static void navigateAmap(Context context, double[] latLng) {
        start(context, AMAP, "amapuri://route/plan/?dlat=" + latLng[0] + "&dlon=" + latLng[1]
                + "&dev=0&t=0&sourceApplication=" + AppUtils.getPackageName());
    }

    public static void navigateBaiduAddress(Context context, String address) {
        // Uri.encode escapes spaces, "&" and non-ASCII text, so the address stays one query value.
        start(context, BAIDU, "baidumap://map/direction?destination=" + Uri.encode(address)
                + "&mode=driving&src=" + AppUtils.getPackageName());
    }

    public static void navigateTencentByName(Context context, String address) {
        start(context, TENCENT, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address)
                + "&referer=" + AppUtils.getPackageName());
    }

    public static void navigateAmapKeyword(Context context, String address) {
        start(context, AMAP, "amapuri://poi?keywords=" + Uri.encode(address)
                + "&dev=0&sourceApplication=" + AppUtils.getPackageName());
    }

    private static void start(Context context, String packageName, String uri) {
        // Checked first, because startActivity would throw ActivityNotFoundException when nothing
        // handles the URI.
        if (!isInstalled(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Tying the intent to the package keeps another app that handles the same scheme from
        // opening it or showing a chooser.
        intent.setPackage(packageName);
        // Callers pass the application context, so the map app starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flags 0 ask for no extra data.
            AppUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
