package com.elterex.ztdl.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.elterex.ztdl.android.R;
import com.tencent.b.a.f.c_2;
import com.tencent.b.a.f.d;
import com.tencent.b.a.f.f;

public class WXEntryActivity extends AppCompatActivity implements d {
    private c_2 api;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see it instead of the launch intent.
        setIntent(intent);
        api.a(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = f.a(this, "\u4f60\u7684appId");
        api.a(getIntent(), this);
    }

    @Override
    public void onReq(com.tencent.b.a.b.a req) {
    }

    /**
     * 微信返回响应时回调该方法
     */
    @Override
    public void onResp(com.tencent.b.a.b.b resp) {
        // The activity closes only when resp.a() returns 2; a nonzero resp.a only adds a log line.
        if(resp.a!= 0){
            if(resp.a() == 2){
                Log.i("WXEntryActivity", ">>>errCode = " + resp.a);
                finish();
            }
        } else {
            if(resp.a() == 2){
                finish();
            }
        }
    }
}
