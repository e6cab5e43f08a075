/*
 * Shows the user's total and available deposit and lets them top it up through WeChat or Alipay.
 * Each onResume fetches the recharge strategy with the stored session and fills the balance views.
 * The submit button checks the typed amount against the maximum label and branches on payWay. The
 * WeChat path asks the server for a prepay order, keeps it in wxPayResponse, hands a PayReq to the
 * WeChat SDK and learns the outcome from a local broadcast. The Alipay path runs PayTask on a
 * worker thread and posts the result map to payHandler on the main thread. Successful results from
 * either path reach onPayResult, which confirms with the server only when payWay is 1.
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
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.elterex.ztdl.android.bean.RechargeStrategyData;
import com.elterex.ztdl.android.bean.WxPayResponse;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.DecimalEditTextUtil;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;
import com.elterex.ztdl.android.views.PayDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 充值页面
 */

public class DepositRechargeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_total_deposit)
    TextView tvTotalDeposit;
    @BindView(R.id.tv_deposit_detail)
    TextView tvDepositDetail;
    @BindView(R.id.tv_avaliable_deposit)
    TextView tvAvaliableDeposit;
    @BindView(R.id.tv_deposit_refund)
    TextView tvDepositRefund;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.edit_deposit_recharge)
    EditText editDepositRecharge;
    @BindView(R.id.tv_max_recharge)
    TextView tvMaxRecharge;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tv_submint_recharge)
    TextView tvSubmintRecharge;

    /**
     * Replaced on every successful load in onResume; showDepositBalance and the refund button read
     * it.
     */
    private RechargeStrategyData rechargeStrategy;

    /**
     * Registered in onCreate and unregistered in onDestroy, so pay-result broadcasts reach this
     * screen only while it exists.
     */
    private PayResultReceiver receiver;

    /**
     * Public so other components can send it; the receiver registers for it, but onReceive acts
     * only on the WeChat result action.
     */
    public static final String ACTION_ORDER_REFRESH = "action_order_detail_refresh";
    //支付方式：1微信/0支付宝
    private int payWay = 1;
    /**
     * Set when the server returns a WeChat prepay order; onPayResult takes outtradeno, mchid and
     * sign from it, and skips confirmation while it is still null.
     */
    private WxPayResponse wxPayResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_recharge);
        ButterKnife.bind(this);

        tvTitle.setText("押金充值");

        // The watcher limits what can be typed into the amount field before submitRecharge parses
        // it.
        DecimalEditTextUtil.addDecimalLimitWatcher(editDepositRecharge);

        receiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_weixin_pay_result");
        intentFilter.addAction(ACTION_ORDER_REFRESH);
        // Registered through the application context's LocalBroadcastManager, so only in-process
        // broadcasts sent through that same manager arrive; onDestroy must unregister through the
        // same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate fetches the balances again each time the screen
        // comes back to the foreground, for example on return from the refund screen.
        loadRechargeStrategy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check protects against a destroy that happens before onCreate assigned the
        // receiver.
        if (null != receiver) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    private void loadRechargeStrategy() {
        Logger.t(getLogTag()).i("getTRechargeStrategy");

        // An empty session means the user is not logged in; the request is skipped silently and
        // the balance views keep their old text.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        ApiRequests.getRechargeStrategy(session, new BaseObserver<RechargeStrategyData>() {

            @Override
            public void onSuccess(RechargeStrategyData model) {
                Logger.t(getLogTag()).i("getTRechargeStrategy onSuccess  model = " + model);
                rechargeStrategy = model;
                showDepositBalance(rechargeStrategy);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                Logger.t(getLogTag()).i("getTRechargeStrategy onFailure  errno = " + errno + "; msg =  " + errmsg);
                // Either of these two codes removes the stored session, opens LoginActivity and
                // finishes this screen; every other error is shown raw in a toast.
                if (errno == 10000 || errno == 10001) {
                    // 清空失效的session
                    PrefsUtil.remove(DepositRechargeActivity.this, "3rdsession");
                    Intent intent = new Intent(DepositRechargeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + errmsg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("getTRechargeStrategy onFinish ");

            }
        });
    }

    /**
     * Both amounts go through FormatUtil.formatThousands and get a ¥ prefix; the response must
     * include balanceData, which is read without a check.
     */
    private void showDepositBalance(RechargeStrategyData depositBalance) {
        // 押金可用余额
        double depositAvaliable = depositBalance.balanceData.deposit_avaliable;
        String avaliableDepositText = "¥" + FormatUtil.formatThousands(depositAvaliable);
        tvAvaliableDeposit.setText(avaliableDepositText);

        // 押金总额
        double depositTotal = depositBalance.balanceData.deposit_total;
        String totalDepositText = "¥" + FormatUtil.formatThousands(depositTotal);
        tvTotalDeposit.setText(totalDepositText);
    }

    /**
     * One handler serves five views; the binding class gives each a debouncing listener that
     * forwards here, and the switch dispatches on the view id.
     */
    @OnClick({R.id.iv_back,
            R.id.tv_submint_recharge,
            R.id.tv_pay_way,
            R.id.tv_deposit_detail,
            R.id.tv_deposit_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_deposit_detail:
                Logger.t(getLogTag()).i("tv_deposit_detail onViewClicked");

                Intent intent = new Intent(DepositRechargeActivity.this, DepositDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_deposit_refund:

                Logger.t(getLogTag()).i("tv_deposit_refund onViewClicked");
                if (rechargeStrategy == null) {
                    break;
                }

                Intent refundIntent = new Intent(DepositRechargeActivity.this, DepositRefundActivity.class);
                // Passes the available deposit from the last loaded strategy; the tap is ignored
                // until loadRechargeStrategy has succeeded.
                refundIntent.putExtra("avaliable_deposit", rechargeStrategy.balanceData.deposit_avaliable);
                startActivity(refundIntent);
                break;
            case R.id.tv_pay_way:

                // payWay takes whatever type the dialog reports, but the label changes only for 0
                // (Alipay) and 1 (WeChat), and submitRecharge acts only on those two values.
                PayDialog orderDetailHelpDialog = new PayDialog(DepositRechargeActivity.this);
                orderDetailHelpDialog.setDetailMode(false).setPayListener(new PayDialog.OnPayListener() {
                    @Override
                    public void onPay(int type, boolean needCallback) {
                        payWay = type;//支付方式：1微信/0支付宝
                        switch (type) {
                            case 0:
                                tvPayWay.setText(R.string.Alipay);
                                break;
                            case 1:
                                tvPayWay.setText(R.string.WeChat);
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.tv_submint_recharge:
                submitRecharge();
                break;
        }
    }

    /**
     * Validation runs in order: empty text, then an unparsable number, then the maximum rule, and
     * each failure shows a toast and stops. Example: an input of 150.5 against a label of 100 is
     * rejected, while exactly 100 passes because the test is a strict greater-than.
     */
    private void submitRecharge() {
        String moneyStr = editDepositRecharge.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            ToastUtil.getInstance().show("请输入充值金额");
            return;
        }
        double money = 0;
        try {
            money = Double.parseDouble(moneyStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.getInstance().show("充值金额格式");
            return;
        }
        String maxRechargePriceText = tvMaxRecharge.getText().toString();
        // The label is parsed as a bare number, so it must hold only digits and a decimal point,
        // with no currency sign or grouping.
        double maxRechargePrice = Double.parseDouble(maxRechargePriceText);
        if (money > maxRechargePrice) {
            ToastUtil.getInstance().show("不符合充值规则");
            return;
        }

        // The installed-app check comes before any order is created, so no server order is made
        // when the matching payment app is missing.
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

    private void requestWxPay() {
        Logger.t(getLogTag()).i("wxPayRequest");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        // The amount is read from the field again; submitRecharge has just checked that it is
        // non-empty and parseable, and this parse relies on that check.
        String moneyStr = editDepositRecharge.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            Logger.t(getLogTag()).i("money is null");
            ToastUtil.getInstance().show("请输入充值金额");
            return;
        }
        double money = Double.parseDouble(moneyStr);

        // On success the order is stored for later confirmation and passed straight to the WeChat
        // SDK; a session error sends the user to login.
        ApiRequests.wxPay(session, 1, money, null, new BaseObserver<WxPayResponse>() {

            @Override
            public void onSuccess(WxPayResponse model) {
                Logger.t(getLogTag()).i("wxPayRequest onSuccess  model = " + model);
                wxPayResponse = model;

                payWithWeChat(model);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                Logger.t(getLogTag()).i("wxPayRequest onFailure  errno = " + errno + "; msg =  " + errmsg);
                if (errno == 10000 || errno == 10001) {
                    // 清空失效的session
                    PrefsUtil.remove(DepositRechargeActivity.this, "3rdsession");
                    Intent intent = new Intent(DepositRechargeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + errmsg);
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

        String orderInfo = "";
        payWithAlipay(orderInfo);
    }

    private void payWithAlipay(final String orderInfo) {

        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread, and the
        // result is posted with what = 1 so the UI work in payHandler happens on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(DepositRechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWeChat(WxPayResponse model) {
        Logger.t(getLogTag()).i("gotoWxPay:" + model.toString());
        // The PayReq fields are copied one-to-one from the server's prepay data. After sendReq
        // returns, this screen learns the outcome only through the action_weixin_pay_result
        // broadcast.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = model.data.partnerId;
        req.prepayId = model.data.prepayId;
        req.nonceStr = model.data.nonceStr;
        req.timeStamp = model.data.timeStamp;
        req.packageValue = model.data.packageValue;
        req.sign = model.data.sign;

        Logger.t(getLogTag()).i("gotoWxPay:req = " + req.toString());
        api.sendReq(req);
    }

    // 支付结果
    private Handler payHandler = new Handler() {

        // Only what = 1 messages, which payWithAlipay sends, are handled. A resultStatus of "9000"
        // shows a success toast and calls onPayResult, "8000" and "6001" only show their own
        // toasts, and any other value, including a missing one, is reported as a failure.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.getInstance().show("支付成功");
                        onPayResult();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.getInstance().show("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.getInstance().show("取消支付");
                    } else {
                        ToastUtil.getInstance().show("支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Reacts only to the WeChat result action: an int extra "code" of 0 calls onPayResult, a
     * missing extra defaults to -1, and any non-zero code is ignored.
     */
    public class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.t("PayResultReceiver").d("onReceive");
            String action = intent.getAction();
            if (action.equals("action_weixin_pay_result")) {
                int code = intent.getIntExtra("code", -1);
                if (code == 0) {
                    onPayResult();
                }
            }
        }
    }

    private void onPayResult() {
        Logger.t(getLogTag()).d("onPayResult");
        // Only the WeChat path is confirmed with the server; with payWay 0, as after a successful
        // Alipay result, the method only logs.
        if (payWay == 1) {
            String session = PrefsUtil.getString(this, "3rdsession", "");
            if (TextUtils.isEmpty(session)) {
                Logger.t(getLogTag()).d("session is null");
                return;
            }
            // A success broadcast that arrives without a prior successful wxPay request is ignored
            // here.
            if (wxPayResponse == null) {
                Logger.t(getLogTag()).d("wxPayResponse is null");
                return;
            }

            // The server confirmation carries the order number, mchid and sign from the stored
            // prepay response; a session error again clears the session and redirects to login.
            ApiRequests.confirmPayment(session, wxPayResponse.data.outtradeno, wxPayResponse.data.mchid, wxPayResponse.data.sign, new BaseObserver<BaseResponseBean>() {

                @Override
                public void onSuccess(BaseResponseBean model) {
                    Logger.t(getLogTag()).i("payResultRequest onSuccess  model = " + model);
                    final AlertDialog alertDialog = new AlertDialog(DepositRechargeActivity.this).createDefaultLayout();
                    alertDialog.hideTitle(false);
                    // The dialog can't be dismissed by back or an outside tap, so the user leaves
                    // only through the button, which also finishes the activity.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("支付成功");
                    alertDialog.setPositiveButton("确定", v -> {
                        alertDialog.dismiss();
                        finish();
                    });
                    alertDialog.show();

                }

                @Override
                public void onFailure(int errno, String errmsg) {
                    Logger.t(getLogTag()).i("payResultRequest onFailure  errno = " + errno + "; msg =  " + errmsg);
                    if (errno == 10000 || errno == 10001) {
                        // 清空失效的session
                        PrefsUtil.remove(DepositRechargeActivity.this, "3rdsession");
                        Intent intent = new Intent(DepositRechargeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + errmsg);
                    }

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Supplies the fixed tag that every Logger.t call in this activity uses.
     */
    @Override
    public String getLogTag() {
        return "DepositRechargeActivity";
    }
}
