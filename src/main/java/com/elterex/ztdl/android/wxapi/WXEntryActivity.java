/*
 * An activity that receives WeChat SDK callbacks. Both onCreate and onNewIntent pass the incoming
 * intent to IWXAPI.handleIntent with this activity as the handler, so the SDK calls back onReq or
 * onResp. onReq ignores requests, and onResp finishes the activity for responses to sent messages.
 * api is only assigned in onCreate, so onNewIntent relies on onCreate having run first.
 */
package com.elterex.ztdl.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.elterex.ztdl.android.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent rather than the one
        // that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = WXAPIFactory.createWXAPI(this, "\u4f60\u7684appId");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
    }

    /**
     * 微信返回响应时回调该方法
     */
    @Override
    public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        // The activity closes only for a response to a message sent to WeChat; a nonzero resp.errCode only adds a log line.
        if(resp.errCode!= 0){
            if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                Log.i("WXEntryActivity", ">>>errCode = " + resp.errCode);
                finish();
            }
        } else {
            if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                finish();
            }
        }
    }
}
