package com.elterex.ztdl.android;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side switch for the X5 web core under Robolectric: its core is downloaded from the vendor
 * at run time, which the host can't reach, so the app is told at once that the core did not load
 * and web pages use the system WebView.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        QbSdk.forceSysWebView();
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
