package com.elterex.ztdl.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.tencent.b.a.b.a;
import com.tencent.b.a.b.b;
import com.tencent.b.a.f.c_2;
import com.tencent.b.a.f.d;
import com.tencent.b.a.f.f;

public class WXPayEntryActivity extends Activity implements d {

	public static final String ACTION_WEIXIN_PAY_RESULT="action_weixin_pay_result";
	private c_2 api;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_wxpay_entry);
    	
    	Logger.t("WXPayEntryActivity").d((Object) "onCreate");
        api = f.a(this, "YOUR_WX_APP_ID");
        api.a(getIntent(), this);
        
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.a(intent, this);
	}


	@Override
	public void onReq(a req) {
	}

	@Override
	public void onResp(b resp) {
		Logger.t("WXPayEntryActivity").d((Object) (" baseResp.errCode:"+ resp.a));
		// Only responses whose resp.a() returns 5 are forwarded; receivers of
		// ACTION_WEIXIN_PAY_RESULT read the code from extra "code".
		if (resp.a() == 5) {
			int errCo=resp.a;
			Logger.t("WXPayEntryActivity").d((Object) (" baseResp.errCode:"+ errCo));
			Intent intent=new Intent(ACTION_WEIXIN_PAY_RESULT);
			intent.putExtra("code", errCo);
			
			android.support.v4.content.f.a(getApplicationContext()).a(intent);
		
		}
		// Runs for every response, so this activity never stays open after a callback.
		finish();
	}
}
