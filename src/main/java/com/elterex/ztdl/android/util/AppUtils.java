/*
 * Holds the application context in a static field set by init; every method but dip2px reads it,
 * so init must run first. Also converts dp to pixels and checks whether given apps are installed.
 */
package com.elterex.ztdl.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the application context and answers small questions about the device.
 */
public class AppUtils {
    private static Context context;

    public static void init(Context app) {
        // Storing the application context, not the one passed, keeps this static field from
        // holding an activity.
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static int dip2px(Context context, int dp) {
        // Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isWeChatInstalled() {
        return isInstalled("com.tencent.mm");
    }

    public static boolean isAlipayInstalled() {
        return isInstalled("com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
