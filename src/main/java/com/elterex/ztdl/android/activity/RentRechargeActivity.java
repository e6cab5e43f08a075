/*
 * Shows the signed-in user's rental-fund amounts and points, lets them pick a recharge tier from a
 * grid, and pays for it through WeChat or Alipay. Every onResume reloads the strategy data with
 * the stored session token. showBalance then fills the labels and hands the tiers to the adapter,
 * whose selected position the submit button reads. Submitting opens a PayDialog whose listener
 * records payType and calls startPay, which branches to payByWechat (server order, then
 * invokeWxPay) or payByAlipay (PayTask on a worker thread, result posted to payHandler). Success
 * reaches handlePayResult through payHandler or through PayResultReceiver, and it confirms the
 * saved wxPayResponse with the server; any request failing with errno 10000 or 10001 clears the
 * session and opens LoginActivity.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.RentRechargeListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.RechargeStrategyData;
import com.elterex.ztdl.android.bean.WxPayResponse;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;
import com.elterex.ztdl.android.views.PayDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * 租车金充值页面
 */
public class RentRechargeActivity extends BaseActivity {

    /**
     * Registered with the receiver in onCreate, but onReceive only acts on the WeChat result
     * action, so a broadcast with this action arrives and changes nothing here.
     */
    public static final String ACTION_ORDER_REFRESH = "action_order_detail_refresh";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rent_amount)
    TextView tvRentAmount;
    @BindView(R.id.tv_rent_detail)
    TextView tvRentDetail;
    @BindView(R.id.recycler_rent_strategy)
    RecyclerView recyclerRentStrategy;
    @BindView(R.id.tv_submint_recharge)
    TextView tvSubmintRecharge;
    @BindView(R.id.tv_point_detail)
    TextView tvPointDetail;
    @BindView(R.id.tv_rent_point)
    TextView tvRentPoint;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_recharge_protocol)
    TextView tvRechargeProtocol;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.tv_rent_refund)
    TextView tv_rent_refund;

    @BindView(R.id.tv_avaliable_rent)
    TextView tv_avaliable_rent;

    private RentRechargeListAdapter adapter;

    /**
     * Last successful strategy response; it stays null until the first load succeeds, and the
     * refund button does nothing while it is null.
     */
    private RechargeStrategyData rechargeData;
    /**
     * Tier list from the last response, the same list given to the adapter in showBalance.
     */
    private List<RechargeStrategyData.ResponseStrategyData> strategies;

    // 1：微信 0：支付宝
    private int payType = 1;

    /**
     * Set from the chosen tier on submit and shown in the pay dialog; payByWechat reads the amount
     * from the strategy itself, not from this field.
     */
    private double rechargeAmount;

    /**
     * Built on the main thread, so handleMessage runs on the UI thread even though the Alipay
     * result is produced on requestAlipay's worker thread; only messages with what == 1 are
     * handled.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj is an Object, so the map from PayTask.payV2 is cast back here and its
                // resultStatus read as a String.
                Map  result = (Map)msg.obj;
                String resultStatus =  (String) result.get("resultStatus");
                // resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.getInstance().show("支付成功");
                    handlePayResult();
                } else {
                    // 8000 only shows "result being confirmed" and 6001 "payment cancelled";
                    // neither calls handlePayResult. Any other status, including a missing one
                    // (TextUtils.equals accepts null), shows "payment failed".
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.getInstance().show("支付结果确认中");

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.getInstance().show("取消支付");
                    } else {
                        ToastUtil.getInstance().show("支付失败");
                    }

                }
            }
        }
    };
    /**
     * Order returned by the server for the latest WeChat request; handlePayResult needs its
     * outtradeno, mchid and sign, and a new request replaces it, so a success broadcast always
     * confirms the most recent order.
     */
    private WxPayResponse wxPayResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_recharge);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.title_rent_recharge);
        // The receiver is registered here and removed only in onDestroy, not tied to
        // onResume/onPause, so broadcasts sent while this screen is paused still arrive.
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_weixin_pay_result");
        intentFilter.addAction(ACTION_ORDER_REFRESH);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(payResultReceiver, intentFilter);
        adapter = new RentRechargeListAdapter(this);
        // Tiers are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recyclerRentStrategy.setLayoutManager(gridLayoutManager);
        recyclerRentStrategy.setAdapter(adapter);
        adapter.setOnItemClickListener(new RentRechargeListAdapter.OnRentItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(getLogTag(), "onItemClick position = " + position);
                // Tapping the tile that is already selected leaves it selected; there is no way to
                // clear a choice once made.
                if (adapter.getSelectedPosition() != position) {
                    adapter.setSelectedPosition(position);
                } else {
                    Log.i(getLogTag(), "select the same one");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the amounts after returning from the detail, refund,
        // login or payment screens.
        loadRechargeStrategy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * 获取充值策略
     */
    private void loadRechargeStrategy() {
        Logger.t(getLogTag()).i("getRechargeStrategy");
        // 使用 session 请求
        String token = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(token)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        ApiRequests.getRechargeStrategy(token, new BaseObserver<RechargeStrategyData>() {
            @Override
            public void onSuccess(RechargeStrategyData model) {
                rechargeData = model;
                showBalance(rechargeData);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("getTRechargeStrategy onFailure  errno = " + errno + "; msg =  " + msg);
                // These two error numbers are treated as an expired session: the token is removed
                // so later loads stop, and the user is sent to log in.
                if (errno == 10000 || errno == 10001) {
                    // 清除会话并跳转登录
                    PrefsUtil.remove(RentRechargeActivity.this, "3rdsession");
                    Intent refreshIntent = new Intent(RentRechargeActivity.this, LoginActivity.class);
                    startActivity(refreshIntent);
                    RentRechargeActivity.this.finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 显示余额
     */
    private void showBalance(RechargeStrategyData rechargeData) {
        // current_free is shown as the main amount and balance as the available amount, each
        // passed through FormatUtil.formatThousands and prefixed with the yuan sign.
        double currentFree = rechargeData.balanceData.current_free;
        String freeAmount = FormatUtil.formatThousands(currentFree);
        tvRentAmount.setText("¥" + freeAmount);
        double balance = rechargeData.balanceData.balance;
        String avaliableAmount = FormatUtil.formatThousands(balance);
        tv_avaliable_rent.setText("¥" + avaliableAmount);
        // 租车金积分
        int point = rechargeData.balanceData.current_point;
        // The int is turned into a String first; setText(int) would treat the number as a string
        // resource id.
        tvRentPoint.setText("" + point);
        // 充值选择区
        strategies = rechargeData.balanceData.strategyData;
        adapter.setStrategies(strategies);
    }


    @OnClick({R.id.iv_back,
            R.id.tv_recharge_protocol,
            R.id.tv_rent_detail,
            R.id.tv_rent_refund,
            R.id.tv_submint_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_recharge_protocol:
                // The protocol URL comes from preferences with a null default, so both a missing
                // and an empty value lead to the toast instead of opening ProtocolActivity.
                String url = PrefsUtil.getString(this, "charge_protocol", null);
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    intent.putExtra("title", "充值协议");
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    ToastUtil.getInstance().show("服务器还未配置充值协议");
                }
                break;
            case R.id.tv_rent_detail:
                startActivity(new Intent(this, RentDetailActivity.class));
                break;
            case R.id.tv_rent_refund:
                Logger.t(getLogTag()).i("tv_rent_refund onViewClicked");
                if (rechargeData == null) {
                    break;
                }
                Intent intent = new Intent(this, RefundRentActivity.class);
                // The refund screen receives balance, the figure shown as available, not
                // current_free.
                double rent = rechargeData.balanceData.balance;
                intent.putExtra("avaliable_rent", rent);
                startActivity(intent);
                break;
            case R.id.tv_submint_recharge:
                // getStrategy returns null when no tile is selected, which the next check turns
                // into a "choose an amount" toast.
                final RechargeStrategyData.ResponseStrategyData strategy = adapter.getStrategy(adapter.getSelectedPosition());
                if (strategy == null) {
                    ToastUtil.getInstance().show("请选择充值金额");
                    return;
                }
                // The tier check runs first, so a user with neither choice made sees the amount
                // message before the agreement message.
                if (!checkbox.isChecked()) {
                    ToastUtil.getInstance().show("请先阅读并同意充值协议");
                    return;
                }
                rechargeAmount = strategy.recharge;
                PayDialog payDialog = new PayDialog(RentRechargeActivity.this);
                payDialog.setAmountAndDetail(rechargeAmount, true);
                payDialog.setPayListener(new PayDialog.OnPayListener() {
                    @Override
                    public void onPay(int payType, boolean isConfirm) {
                        // payType is stored on the activity because startPay and, later,
                        // handlePayResult read it; a callback with isConfirm false still changes
                        // it but starts no payment.
                        RentRechargeActivity.this.payType = payType;
                        switch (payType) {
                            case 0:
                                Logger.t(getLogTag()).i("支付宝");
                                break;
                            case 1:
                                Logger.t(getLogTag()).i("微信");
                                break;
                        }
                        if (isConfirm) {
                            startPay(strategy);
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * 启动充值
     */
    private void startPay(RechargeStrategyData.ResponseStrategyData strategy) {
        // 1 goes to WeChat and 0 to Alipay, each only if that app is installed; any other value
        // does nothing.
        if (payType == 1) {
            if (!AppUtils.isWeChatInstalled()) {
                ToastUtil.getInstance().show("未安装微信");
                return;
            }
            payByWechat(strategy);
        } else if (payType == 0) {
            if (!AppUtils.isAlipayInstalled()) {
                ToastUtil.getInstance().show("未安装支付宝");
                return;
            }
            payByAlipay(strategy);
        }
    }

    private void payByWechat(RechargeStrategyData.ResponseStrategyData strategy) {
        Logger.t(getLogTag()).i("wxPayRequest");
        // The tier's amount is sent as a double and its points as a String built by concatenation.
        double amount = strategy.recharge;
        String point = "" + strategy.point;
        // 使用 session 请求
        String token = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(token)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        ApiRequests.wxPay(token, 0, amount, point, new BaseObserver<WxPayResponse>() {
            @Override
            public void onSuccess(WxPayResponse model) {
                Logger.t(getLogTag()).i("wxPayRequest onSuccess  model = " + model);
                // Saved before invoking the app so that the later success broadcast can be
                // confirmed against this order.
                wxPayResponse = model;
                invokeWxPay(wxPayResponse);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("wxPayRequest onFailure  errno = " + errno + "; msg =  " + msg);
                if (errno == 10000 || errno == 10001) {
                    // 清除会话并跳转登录
                    PrefsUtil.remove(RentRechargeActivity.this, "3rdsession");
                    Intent refreshIntent = new Intent(RentRechargeActivity.this, LoginActivity.class);
                    startActivity(refreshIntent);
                    RentRechargeActivity.this.finish();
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

    private void payByAlipay(RechargeStrategyData.ResponseStrategyData strategy) {
        Logger.t(getLogTag()).i("aliPayRequest");
        final String payInfo = "";
        requestAlipay(payInfo);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result
     * map is handed back to the UI thread through payHandler.
     */
    private void requestAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RentRechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo,true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用微信支付
     */
    private void invokeWxPay(WxPayResponse wxPayResponse) {
        Logger.t(getLogTag()).i("gotoWxPay:" + wxPayResponse.toString());
        // The request fields are copied from the server's prepay data; sendReq only hands the
        // request to WeChat, and the outcome comes back later as an action_weixin_pay_result
        // broadcast.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = wxPayResponse.data.partnerId;
        req.prepayId = wxPayResponse.data.prepayId;
        req.nonceStr = wxPayResponse.data.nonceStr;
        req.timeStamp = wxPayResponse.data.timeStamp;
        req.packageValue = wxPayResponse.data.packageValue;
        req.sign = wxPayResponse.data.sign;
        Logger.t(getLogTag()).i("gotoWxPay:req = " + req.toString());
        api.sendReq(req);
    }

    private PayResultReceiver payResultReceiver;

    /**
     * Non-static inner class so it can call handlePayResult; it acts only on the WeChat result
     * action with code 0, while a missing code defaults to -1 and is ignored.
     */
    public class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.t("PayResultReceiver").d("onReceive");
            String action = intent.getAction();
            // 根据广播判断付款成功的操作
            if (action.equals("action_weixin_pay_result")) {
                int code = intent.getIntExtra("code", -1);
                if (code == 0) {
                    // 支付成功
                    handlePayResult();
                }
            }
        }
    }

    /**
     * Only the WeChat branch (payType 1) does anything: it needs a session token and a saved
     * wxPayResponse, sends that order's outtradeno, mchid and sign for confirmation, and on
     * success shows a dialog that closes the activity. With payType 0 this returns without a
     * server call.
     */
    private void handlePayResult() {
        Logger.t(getLogTag()).d("onPayResult");
        if (payType == 1) {
            // 微信付款
            // 向服务器验证付款结果
            String token = PrefsUtil.getString(this, "3rdsession", "");
            if (TextUtils.isEmpty(token)) {
                Logger.t(getLogTag()).d("session is null");
                return;
            }
            if (wxPayResponse == null) {
                Logger.t(getLogTag()).d("wxPayResponse is null");
                return;
            }
            ApiRequests.confirmPayment(token, wxPayResponse.data.outtradeno, wxPayResponse.data.mchid, wxPayResponse.data.sign, new BaseObserver<BaseResponseBean>() {
                @Override
                public void onSuccess(BaseResponseBean model) {
                    Logger.t(getLogTag()).i("payResultRequest onSuccess  model = " + model);

                    final AlertDialog alertDialog = new AlertDialog(RentRechargeActivity.this).createDefaultLayout();
                    alertDialog.hideTitle(false);
                    // Not cancelable, so the only way out is the OK button, which also finishes
                    // the activity.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage((CharSequence) "支付成功");
                    alertDialog.setPositiveButton("确定", view -> {
                        onPaySuccessConfirm(alertDialog, view);
                    });
                    alertDialog.show();
                }

                private void onPaySuccessConfirm(AlertDialog alertDialog, View view) {
                    alertDialog.dismiss();
                    RentRechargeActivity.this.finish();
                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t(getLogTag()).i("payResultRequest onFailure  errno = " + errno + "; msg =  " + msg);
                    if (errno == 10000 || errno == 10001) {
                        // 清除会话并跳转登录
                        PrefsUtil.remove(RentRechargeActivity.this, "3rdsession");
                        Intent refreshIntent = new Intent(RentRechargeActivity.this, LoginActivity.class);
                        startActivity(refreshIntent);
                        RentRechargeActivity.this.finish();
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

    @Override
    public String getLogTag() {
        return "RentRechargeActivity";
    }
}
