package com.elterex.ztdl.android.util;

import android.content.Context;

/**
 * Another name for the application context held by {@link AppUtils}.
 */
public class ContextUtil {

    public static Context getContext() {
        return AppUtils.getContext();
    }
}
