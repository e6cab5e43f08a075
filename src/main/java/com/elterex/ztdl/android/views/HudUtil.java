/*
 * Returns a KProgressHUD for the given context, built by chained calls that pass a spin style,
 * true and 0.5.
 */
package com.elterex.ztdl.android.views;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class HudUtil {

    public static KProgressHUD createHud(Context context){
        KProgressHUD hud = KProgressHUD.a(context)
        .a(KProgressHUD.Style.SPIN_INDETERMINATE)
        .a(true)
        .a(0.5f)
        .a();
        return hud;
    }
}
