package com.elterex.ztdl.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.stub.BackendStub;
import com.elterex.ztdl.android.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat client as only a test plays it: the host has none, so every top-up ends unpaid at the
 * app's own check, and the stand-in refuses order_query for any order that this client did not pay.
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

    /**
     * WeChat answers a payment with errCode (0 paid, -2 cancelled) through the app's WXPayEntryActivity.
     * Paying marks the newest order in the stand-in's state paid, as WeChat's notice to the server would.
     */
    static void answers(int errCode) throws Exception {
        if (errCode == 0) {
            markNewestOrderPaid();
        }
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        answers(resp);
    }

    /** Order numbers are "W" + yyMMdd + a serial, so the greatest is the newest. */
    private static void markNewestOrderPaid() throws Exception {
        Field state = BackendStub.class.getDeclaredField("state");
        state.setAccessible(true);
        Object backend = state.get(null);
        Field orders = backend.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> byTrade = (Map<String, JsonObject>) orders.get(backend);
        if (!byTrade.isEmpty()) {
            byTrade.get(Collections.max(byTrade.keySet())).addProperty("paid", true);
        }
    }

    static WXPayEntryActivity answers(BaseResp resp) throws InterruptedException {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        AppHost.settle();
        return entry;
    }
}
