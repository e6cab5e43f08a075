/*
 * Lets the user enter a rent top-up amount, choose WeChat or Alipay, and pay. onCreate pre-fills
 * the amount from the "rent_money" extra and registers a local broadcast receiver, which onDestroy
 * removes. Submitting checks the amount against the number shown in tvMaxRecharge and checks that
 * the chosen payment app is installed. For WeChat, the server's prepay answer is stored in
 * wxPayResponse and handed to the WeChat SDK, and the outcome returns as the
 * "action_weixin_pay_result" broadcast. For Alipay, PayTask runs on a worker thread and posts its
 * result map to resultHandler. A successful payment reaches onPayResult, which for WeChat confirms
 * the order with the server and shows a closing dialog.
 */
package com.elterex.ztdl.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.WxPayResponse;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.DecimalEditTextUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;
import com.elterex.ztdl.android.views.PayDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

public class CustomRechargeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tx_album)
    TextView txAlbum;

    @BindView(R.id.edit_deposit_recharge)
    EditText editDepositRecharge;
    @BindView(R.id.tv_max_recharge)
    TextView tvMaxRecharge;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_submint_recharge)
    TextView tvSubmintRecharge;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_recharge_protocol)
    TextView tvRechargeProtocol;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;

    // 0: 支付宝, 1: 微信
    private int payWay = 1;

    private PayResultReceiver payResultReceiver;

    /**
     * Kept from the prepay request because the later server confirmation needs its outtradeno,
     * mchid and sign; it is null until a WeChat order has been created.
     */
    private WxPayResponse wxPayResponse;

    /**
     * Part of the receiver's filter, so broadcasts with this action reach PayResultReceiver,
     * although onReceive only acts on the WeChat result action.
     */
    public static final String ACTION_ORDER_REFRESH = "action_order_detail_refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_recharge);

        ButterKnife.bind(this);
        tvTitle.setText("租金充值");

        DecimalEditTextUtil.addDecimalLimitWatcher(editDepositRecharge);

        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_weixin_pay_result");
        filter.addAction(ACTION_ORDER_REFRESH);
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process arrive; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(payResultReceiver, filter);

        // A missing extra gives 0. String.valueOf on a double always writes a decimal part, so 50
        // shows as "50.0" and 0 as "0.0".
        double rentMoney = getIntent().getDoubleExtra("rent_money", 0);
        String strRentMoney = String.valueOf(rentMoney);
        editDepositRecharge.setText(strRentMoney);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate stopped before the receiver was created,
        // so unregister is only called for a registered receiver.
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .unregisterReceiver(payResultReceiver);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_pay_way, R.id.tv_recharge_protocol, R.id.tv_submint_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay_way:
                PayDialog dialog = new PayDialog(this);
                dialog.setDetailMode(false);
                dialog.setPayListener(new PayDialog.OnPayListener() {
                    @Override
                    public void onPay(int payType, boolean detailMode) {
                        // The raw dialog value is stored even when it is neither 0 nor 1; only
                        // those two values update the label.
                        payWay = payType;

                        switch (payType) {
                            case 0:
                                tvPayWay.setText("支付宝");
                                break;
                            case 1:
                                tvPayWay.setText("微信");
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_recharge_protocol:
                // The protocol address comes from preferences with a null default; if it is absent
                // or empty, a toast is shown and no page opens.
                String chargeProtocolUrl = PrefsUtil.getString(this, "charge_protocol", null);
                if (TextUtils.isEmpty(chargeProtocolUrl)) {
                    ToastUtil.getInstance().show("服务器还未配置充值协议");
                    return;
                }

                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("title", "充值协议");
                intent.putExtra("url", chargeProtocolUrl);
                startActivity(intent);
                break;
            case R.id.tv_submint_recharge:
                submitRecharge();
                break;
        }
    }

    /**
     * Validates in order: the amount must be non-empty, parse as a double, and be no higher than
     * the shown maximum; then the chosen app must be installed. For example, "120.5" passes when
     * the maximum reads "200" and is refused when it reads "100".
     */
    private void submitRecharge() {
        String strMoney = editDepositRecharge.getText().toString();
        if (TextUtils.isEmpty(strMoney)) {
            ToastUtil.getInstance().show("请输入充值金额");
            return;
        }

        double money = 0;
        try {
            money = Double.parseDouble(strMoney);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.getInstance().show("充值金额格式");
            return;
        }

        // The limit is re-read from the text currently shown; only amounts strictly greater are
        // refused, so 100 against a shown 100 passes.
        if (money > Double.parseDouble(tvMaxRecharge.getText().toString())) {
            ToastUtil.getInstance().show("不符合充值规则");
            return;
        }

        if (payWay == 1) {
            if (!AppUtils.isWeChatInstalled()) {
                ToastUtil.getInstance().show("未安装微信");
                return;
            }

            requestWxPay();

        } else if (payWay == 0) {
            if (!AppUtils.isAlipayInstalled()) {
                ToastUtil.getInstance().show("未安装支付宝");
                return;
            }

            requestAliPay();

        }
    }

    /**
     * Re-reads the amount field instead of taking it from submitRecharge, and also requires the
     * agreement checkbox before any request goes out.
     */
    private void requestWxPay() {
        Logger.t(getLogTag()).i("wxPayRequest");

        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        String strMoney = editDepositRecharge.getText().toString();
        if (TextUtils.isEmpty(strMoney)) {
            Logger.t(getLogTag()).i("money is null");
            ToastUtil.getInstance().show("请输入充值金额");
            return;
        }

        if (!checkbox.isChecked()) {
            ToastUtil.getInstance().show(" 请先阅读并勾选充值协议");
            return;
        }

        // The amount is parsed again here; it already parsed in submitRecharge, the only caller.
        ApiRequests.wxPay(session, 0, Double.parseDouble(strMoney), null, new BaseObserver<WxPayResponse>() {

            @Override
            public void onSuccess(WxPayResponse model) {
                Logger.t(getLogTag()).i("wxPayRequest onSuccess  model = " + model);
                // Stored before handing off to WeChat, so the broadcast that arrives later can
                // still confirm this order through onPayResult.
                wxPayResponse = model;
                gotoWxPay(model);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("wxPayRequest onFailure  errno = " + errno + "; msg =  " + msg);
                // Same session handling as elsewhere: errno 10000 or 10001 drops the stored
                // session and opens LoginActivity, and other codes show errno and message.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(CustomRechargeActivity.this, "3rdsession");
                    Intent intent = new Intent(CustomRechargeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("wxPayRequest onFinish ");
            }
        });
    }

    private void requestAliPay() {
        Logger.t(getLogTag()).i("aliPayRequest");

        payWithAlipay("");

    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map comes
     * back to the UI side through resultHandler with what set to 1.
     */
    private void payWithAlipay(final String orderInfo) {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CustomRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates it;
     * this field is initialised during activity construction, which happens on the main thread, so
     * handleMessage can touch views.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Map<String, String> objMap = (Map<String, String>) msg.obj;

                // Only "9000" leads to onPayResult; "8000" and "6001" each get their own toast,
                // and every other status, including a missing one, is treated as failure.
                String resultStatus = objMap.get("resultStatus");
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.getInstance().show("支付成功");
                    // For Alipay payWay is 0, so onPayResult does no server confirmation, and this
                    // toast is the only outcome.
                    onPayResult();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.getInstance().show("支付结果确认中");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.getInstance().show("取消支付");
                } else {
                    ToastUtil.getInstance().show("支付失败");
                }
            }
        }
    };

    /**
     * Copies the server-supplied fields unchanged into a PayReq, and sendReq passes it to the
     * WeChat app. The result is not returned here; it arrives later as the local broadcast.
     */
    private void gotoWxPay(WxPayResponse response) {
        Logger.t(getLogTag()).i("gotoWxPay:" + response.toString());

        final IWXAPI wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = response.data.partnerId;
        req.prepayId = response.data.prepayId;
        req.nonceStr = response.data.nonceStr;
        req.timeStamp = response.data.timeStamp;
        req.packageValue = response.data.packageValue;
        req.sign = response.data.sign;
        Logger.t(getLogTag()).i("gotoWxPay:req = " + req.toString());
        wxApi.sendReq(req);
    }

    /**
     * Only the WeChat branch exists. It needs both a session and the stored prepay response, and
     * returns silently if either is missing.
     */
    private void onPayResult() {
        Logger.t(getLogTag()).d("onPayResult");

        if (payWay == 1) {
            String session = PrefsUtil.getString(this, "3rdsession", "");
            if (TextUtils.isEmpty(session)) {
                Logger.t(getLogTag()).d("session is null");
                return;
            }

            if (wxPayResponse == null) {
                Logger.t(getLogTag()).d("wxPayResponse is null");
                return;
            }

            ApiRequests.confirmPayment(session, wxPayResponse.data.outtradeno, wxPayResponse.data.mchid, wxPayResponse.data.sign, new BaseObserver<BaseResponseBean>() {
                @Override
                public void onSuccess(BaseResponseBean model) {
                    Logger.t(getLogTag()).i("payResultRequest onSuccess  model = " + model);
                    final AlertDialog dialog = new AlertDialog(CustomRechargeActivity.this).createDefaultLayout();
                    dialog.hideTitle(false);
                    // Not cancelable, so the back key cannot dismiss it; the only way out is the
                    // button, which also finishes the activity.
                    dialog.setCancelable(false);
                    dialog.setMessage("支付成功");
                    dialog.setPositiveButton("确定", (view) -> closeResultDialog(dialog, view));
                    dialog.show();
                }

                private void closeResultDialog(AlertDialog dialog, View view) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t(getLogTag()).i("payResultRequest onFailure  errno = " + errno + "; msg =  " + msg);
                    if (errno == 10000 || errno == 10001) {
                        PrefsUtil.remove(CustomRechargeActivity.this, "3rdsession");
                        Intent intent = new Intent(CustomRechargeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * An inner, non-static class so onReceive can call onPayResult on this activity. Only a WeChat
     * result with code 0 continues; a missing code defaults to -1 and is ignored, as is the
     * order-refresh action.
     */
    public class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.t("PayResultReceiver").d("onReceive");
            if (intent.getAction().equals("action_weixin_pay_result")) {
                int status = intent.getIntExtra("code", -1);
                if (status == 0) {
                    onPayResult();
                }
            }
        }
    }


    @Override
    public String getLogTag() {
        return "CustomRechargeActivity";
    }

}
