/*
 * An activity that receives WeChat pay results. onCreate and onNewIntent hand each incoming intent
 * to IWXAPI.handleIntent, which calls back onResp. For pay responses, the error code is
 * rebroadcast inside the app under ACTION_WEIXIN_PAY_RESULT through LocalBroadcastManager. Every
 * response, pay or not, closes the activity.
 */
package com.elterex.ztdl.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Receivers register for this action with LocalBroadcastManager, so the broadcast never leaves
	 * this app's process.
	 */
	public static final String ACTION_WEIXIN_PAY_RESULT="action_weixin_pay_result";
	private IWXAPI api;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_wxpay_entry);
    	
    	Logger.t("WXPayEntryActivity").d("onCreate");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent goes straight to handleIntent, so getIntent() still returns the intent
		// that created the activity.
		api.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.t("WXPayEntryActivity").d(" baseResp.errCode:"+ resp.errCode);
		// Only pay responses are forwarded; receivers of
		// ACTION_WEIXIN_PAY_RESULT read the code from extra "code".
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			int errCode=resp.errCode;
			Logger.t("WXPayEntryActivity").d(" baseResp.errCode:"+ errCode);
			Intent intent=new Intent(ACTION_WEIXIN_PAY_RESULT);
			intent.putExtra("code", errCode);
			
			android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		
		}
		// finish() runs for any response type, so a non-pay response also closes the screen,
		// without sending a broadcast.
		finish();
	}
}
