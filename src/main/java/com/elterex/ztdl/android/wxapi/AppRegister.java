package com.elterex.ztdl.android.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.tencent.b.a.f.c_2;
import com.tencent.b.a.f.f;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A new handle is made on every broadcast, and registration repeats each time.
        final c_2 api = f.a(context,null);
        // 将该app注册到微信
        api.a("YOUR_WX_APP_ID");
        Logger.t("weixin").d((Object) "onReceive AppRegister");
    }
}
