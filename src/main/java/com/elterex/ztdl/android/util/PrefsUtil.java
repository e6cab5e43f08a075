/*
 * Reads and writes values in one private preferences file; the session helpers keep a single
 * string under a fixed key through the general getters and putters.
 */
package com.elterex.ztdl.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper. The login session lives under "3rdsession".
 */
public class PrefsUtil {
    private static final String FILE = "config";
    private static final String SESSION = "3rdsession";

    /**
     * Every method goes through this, so all values share the file "config", readable only by this
     * app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background; later reads see the new value at once from
        // memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static String getSession(Context context, String key, String defValue) {
        // Reads the session key whatever key is passed; defValue comes back when no session is
        // saved.
        return getString(context, SESSION, defValue);
    }

    public static void saveSession(Context context, String session) {
        putString(context, SESSION, session);
    }

    public static void putSession(Context context, String session) {
        saveSession(context, session);
    }

    public static void clearSession(Context context, String key) {
        // Removes the session key whatever key is passed.
        remove(context, SESSION);
    }
}
