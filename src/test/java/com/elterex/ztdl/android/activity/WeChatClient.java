package com.elterex.ztdl.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat client as only a test plays it: the host has none, so every top-up ends unpaid at the
 * app's own check unless a test installs this one and lets it answer the payment.
 */
final class WeChatClient {
    private WeChatClient() {
    }

    /** Makes the app find WeChat installed (its signature is not WeChat's, so the SDK sends nothing). */
    static void install() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** WeChat answers a payment with errCode (0 paid, -2 cancelled) through the app's WXPayEntryActivity. */
    static void answers(int errCode) throws InterruptedException {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        answers(resp);
    }

    static WXPayEntryActivity answers(BaseResp resp) throws InterruptedException {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        AppHost.settle();
        return entry;
    }
}
