package com.elterex.ztdl.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String ACTION_WEIXIN_PAY_RESULT="action_weixin_pay_result";
	private IWXAPI api;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_wxpay_entry);
    	
    	Logger.t("WXPayEntryActivity").d((Object) "onCreate");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.t("WXPayEntryActivity").d((Object) (" baseResp.errCode:"+ resp.errCode));
		// Only responses whose resp.getType() returns 5 are forwarded; receivers of
		// ACTION_WEIXIN_PAY_RESULT read the code from extra "code".
		if (resp.getType() == 5) {
			int errCo=resp.errCode;
			Logger.t("WXPayEntryActivity").d((Object) (" baseResp.errCode:"+ errCo));
			Intent intent=new Intent(ACTION_WEIXIN_PAY_RESULT);
			intent.putExtra("code", errCo);
			
			android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		
		}
		// Runs for every response, so this activity never stays open after a callback.
		finish();
	}
}
