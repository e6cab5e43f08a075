/*
 * A broadcast receiver that, on each broadcast delivered to it, creates a WeChat API object,
 * registers the app id with it and logs under the tag weixin.
 */
package com.elterex.ztdl.android.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        Logger.t("weixin").d("onReceive AppRegister");
    }
}
