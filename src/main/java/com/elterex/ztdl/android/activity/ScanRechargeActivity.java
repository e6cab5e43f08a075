/*
 * Shows the fee for the item named by the "uid" extra, lets the user pick a month count and an
 * insurance option, and pays the total through WeChat or Alipay. onCreate registers a
 * local-broadcast receiver and calls queryFee, whose reply is stored in feeDetail and drawn by
 * updateViews. onViewClicked reads feeDetail and the current month text to compute the amount and
 * opens a PayDialog, whose choice sets payType before startPay runs. A WeChat payment keeps the
 * server's prepay reply in wxPayResponse, and when PayResultReceiver reports success, onPayResult
 * sends that reply back for confirmation. Alipay results come back through handler on the UI
 * thread.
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
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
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
import com.elterex.ztdl.android.bean.FeeDetail;
import com.elterex.ztdl.android.bean.WxPayResponse;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.DoubleUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;
import com.elterex.ztdl.android.views.PayDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class ScanRechargeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rent_with_insurance)
    TextView tvRentWithInsurance;
    @BindView(R.id.tv_insure_fee)
    TextView tvInsureFee;
    @BindView(R.id.radiobtn_insure)
    AppCompatRadioButton radiobtnInsure;
    @BindView(R.id.ll_with_insurance)
    LinearLayout llWithInsurance;
    @BindView(R.id.tv_rent_without_insurance)
    TextView tvRentWithoutInsurance;
    @BindView(R.id.tv_insurace_tips)
    TextView tvInsuraceTips;
    @BindView(R.id.radiobtn_no_discount)
    AppCompatRadioButton radiobtnNoDiscount;
    @BindView(R.id.ll_without_insurace)
    LinearLayout llWithoutInsurace;
    @BindView(R.id.iv_sub_month)
    ImageView ivSubMonth;
    @BindView(R.id.tv_months)
    TextView tvMonths;
    @BindView(R.id.iv_add_month)
    ImageView ivAddMonth;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_submit_recharge)
    TextView tvSubmitRecharge;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;


    /**
     * Fee reply from queryFee; it stays null until that request succeeds, and the month buttons
     * and submit read it directly, so they need it loaded first.
     */
    private FeeDetail feeDetail;
    /**
     * Prepay reply from requestWxPay; onPayResult reads its outtradeno, mchid and sign to confirm
     * the payment, and skips confirmation while it is null.
     */
    private WxPayResponse wxPayResponse;
    /**
     * Read from the launching intent; onCreate finishes the activity when it is empty, so queryFee
     * always has one.
     */
    private String uid;
    /**
     * Chosen payment channel: 1 routes startPay to WeChat and 0 to Alipay. PayDialog's onPay
     * overwrites it, and onPayResult confirms only when it is 1.
     */
    private int payType = 1;
    /**
     * Stays null when onCreate finishes early, which is why onDestroy checks it before
     * unregistering.
     */
    private PayResultReceiver payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_recharge);
        ButterKnife.bind(this);
        tvTitle.setText("");
        uid = getIntent().getStringExtra("uid");
        // Without a uid there is nothing to query, so the activity closes before registering the
        // receiver or sending any request.
        if(TextUtils.isEmpty(uid)){
            Logger.d("uid is null ,return");
            finish();
            return;
        }

        payResultReceiver = new PayResultReceiver();

        // The WeChat outcome arrives as a local broadcast with action "action_weixin_pay_result",
        // so the receiver is registered with the app-wide LocalBroadcastManager; onDestroy undoes
        // this.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_weixin_pay_result");
        filter.addAction(ACTION_ORDER_REFRESH);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(payResultReceiver, filter);

        queryFee();

    }

    /**
     * Created while the activity is constructed on the UI thread with the no-argument constructor,
     * so it binds to the main looper and lets payAli's worker thread hand results to code that
     * shows toasts and calls onPayResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay result posted by payAli
                case 1: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    // payV2's result map carries the outcome under "resultStatus". Per the
                    // comments below, "9000" is success and leads to onPayResult, "8000" means the
                    // result is still being confirmed, and any value not matched is treated as
                    // failure.
                    String codeStatus = map.get("resultStatus");
                    if (TextUtils.equals(codeStatus, "9000")) {
                        //支付成功
                        ToastUtil.getInstance().show("");
                        onPayResult();
                    } else if (TextUtils.equals(codeStatus, "8000")) {
                        ToastUtil.getInstance().show("支付结果确认中");
                    } else if (TextUtils.equals(codeStatus, "6001")) {
                        ToastUtil.getInstance().show("");
                    } else {
                        //支付失败
                        ToastUtil.getInstance().show("");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Loads the fee for uid using the session token stored under "3rdsession". With no token it
     * only logs and returns, which leaves the fee views as the layout set them and feeDetail null.
     */
    private void queryFee() {
        Logger.t(getLogTag()).i("queryFeeRequest");
        String session = PrefsUtil.get(ScanRechargeActivity.this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        ApiRequests.getFeeDetail(session, uid, new BaseObserver<FeeDetail>() {
            @Override
            public void onSuccess(FeeDetail feeDetailResult) {
                Logger.t(getLogTag()).i("queryFeeRequest onSuccess  model = " + feeDetailResult);
                feeDetail = feeDetailResult;
                updateViews(feeDetail);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("queryFeeRequest onFailure  errno = " + errno + "; msg =  " + msg);
                // Error codes 10000 and 10001 clear the stored session and send the user to
                // LoginActivity. Every other failure is shown as a toast with its code and
                // message; requestWxPay and onPayResult use the same handling.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.clearSession(ScanRechargeActivity.this, "");
                    Intent intent = new Intent(ScanRechargeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("ScanRechargeActivity onFinish ");
            }
        });

    }

    /**
     * Chooses the layout from insurance_flag. A value of 1 shows both the insured and the
     * uninsured option with the same base fee plus the insurance surcharge. A value of 0 shows
     * only the first row and hides the no-discount button. Any other value only logs and leaves
     * llContainer as it was.
     */
    private void updateViews(FeeDetail feeDetail) {
        Logger.t(getLogTag()).i("updateViews");
        if (feeDetail.data.insurance_flag == 1) {//有保险
            tvRentWithInsurance.setText(feeDetail.data.fee + "");
            tvRentWithoutInsurance.setText(feeDetail.data.fee + "");
            tvInsureFee.setText("+" + feeDetail.data.insurance_fee + "");
            // The two buttons are kept exclusive by hand: checking one unchecks the other, but
            // unchecking never checks the other, so both can end up unchecked, which submit
            // rejects.
            radiobtnInsure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radiobtnNoDiscount.setChecked(false);
                    }
                }
            });
            radiobtnNoDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radiobtnInsure.setChecked(false);
                    }
                }
            });
            llWithInsurance.setVisibility(View.VISIBLE);
            llWithoutInsurace.setVisibility(View.VISIBLE);
            llContainer.setVisibility(View.VISIBLE);
        } else if (feeDetail.data.insurance_flag == 0) {//没保险
            tvRentWithInsurance.setText(feeDetail.data.fee + "");
            llWithInsurance.setVisibility(View.VISIBLE);
            llWithoutInsurace.setVisibility(View.GONE);
            radiobtnNoDiscount.setVisibility(View.GONE);
            llContainer.setVisibility(View.VISIBLE);
        } else {
            Logger.t(getLogTag()).i("feeDetail.data.insurance_flag == " + feeDetail.data.insurance_flag);
        }
    }

    /**
     * Handles the five clickable views wired in ScanRechargeActivity_ViewBinding. The month
     * buttons and submit read feeDetail, so they are meant for use after queryFee has succeeded.
     */
    @OnClick({R.id.iv_back,R.id.iv_sub_month,R.id.iv_add_month,
            R.id.tv_protocol, R.id.tv_submit_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_month: {
                // The month count lives only in tvMonths' text and is parsed on each click. The
                // stepper stops at 12, and both price rows show fee times months, for example fee
                // 80 going from 2 to 3 months shows 240.0.
                int monthNum = Integer.parseInt(tvMonths.getText().toString());
                if(monthNum == 12){
                    return;
                }
                monthNum++;
                tvMonths.setText(monthNum + "");
                double mul = DoubleUtil.mul(feeDetail.data.fee, Double.parseDouble(monthNum+""));
                tvRentWithInsurance.setText(mul+"");
                tvRentWithoutInsurance.setText(mul+"");
                break;
            }
            case R.id.iv_sub_month: {
                int monthNum = Integer.parseInt(tvMonths.getText().toString());
                // Lower bound of the stepper is 1; at 1 the click returns without changing the
                // text or the prices.
                if(monthNum == 1){
                    return;
                }
                monthNum--;
                tvMonths.setText(monthNum + "");
                double mul = DoubleUtil.mul(feeDetail.data.fee, Double.parseDouble(monthNum+""));
                tvRentWithInsurance.setText(mul+"");
                tvRentWithoutInsurance.setText(mul+"");
                break;
            }
            case R.id.tv_protocol: {
                //充值须知
                String chargeProtocolUrl = PrefsUtil.get(this, "charge_protocol", null);
                if (TextUtils.isEmpty(chargeProtocolUrl)) {
                    ToastUtil.getInstance().show("");
                    return;
                }
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", chargeProtocolUrl);
                startActivity(intent);
                break;
            }
            case R.id.tv_submit_recharge:
                // Payment is offered only while the agreement checkbox is checked.
                if(checkbox.isChecked()){
                    //提交充值
                    //月租份数*月租价
                    double fee = 0;
                    // With insurance, exactly one option must be checked. Insured gives fee ×
                    // months + insurance_fee (fee 100, 3 months, insurance 20 → 320). Uninsured
                    // gives fee × months (300). If neither or both are checked, a toast is shown
                    // and the method stops.
                    if(feeDetail.data.insurance_flag == 1){
                        if(radiobtnInsure.isChecked() && !radiobtnNoDiscount.isChecked()){
                            //月租份数*月租价+ insureFee
                            fee = DoubleUtil.add(DoubleUtil.mul(feeDetail.data.fee, Double.parseDouble(tvMonths.getText().toString())), feeDetail.data.insurance_fee);
                        }else{
                            if(!radiobtnInsure.isChecked() && radiobtnNoDiscount.isChecked()){
                                fee = DoubleUtil.mul(feeDetail.data.fee, Double.parseDouble(tvMonths.getText().toString()));
                            }else{
                                Logger.t(getLogTag()).d("option is error");
                                ToastUtil.getInstance().show("");
                                return;
                            }
                        }
                    }else if(feeDetail.data.insurance_flag == 0){
                        fee = DoubleUtil.mul(feeDetail.data.fee, Double.parseDouble(tvMonths.getText().toString()));
                    }else{
                        Logger.d("feeDetail.data.insurance_flag = "+feeDetail.data.insurance_flag);
                        return;
                    }

                    // Copied into a final local so the dialog's listener can still use it after
                    // this method returns.
                    final double payAmount = fee;

                    PayDialog payDialog = new PayDialog(this);
                    // onPay always records the selected channel in payType, but starts the payment
                    // only when payNow is true.
                    payDialog.setAmountAndDetail(payAmount, true).setPayListener(new PayDialog.OnPayListener() {
                        @Override
                        public void onPay(int type, boolean payNow) {
                            payType = type;
                            switch (type) {
                                case 1:
                                    Logger.t(getLogTag()).i("");
                                    break;
                                case 0:
                                    Logger.t(getLogTag()).i("");
                                    break;
                            }
                            if (payNow) {
                                startPay(payAmount);
                            }
                        }
                    }).show();

                }else{
                    ToastUtil.getInstance().show("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks that the chosen app is installed before any request is made; a payType other than 1
     * or 0 does nothing.
     */
    private void startPay(double payAmount) {
        if (payType == 1) {
            //微信
            boolean isWeChatInstalled = AppUtils.isWeChatInstalled();
            if (!isWeChatInstalled) {
                ToastUtil.getInstance().show("");
                return;
            }
            requestWxPay(payAmount);
        } else if (payType == 0) {
            //支付宝
            boolean isAlipayInstalled = AppUtils.isAlipayInstalled();
            if (!isAlipayInstalled) {
                ToastUtil.getInstance().show("");
                return;
            }
            requestAliPay(payAmount);
        }
    }

    /**
     * Asks the server for WeChat prepay parameters for payAmount, using the stored session. The
     * reply is kept in wxPayResponse before gotoWxPay because the later confirmation in
     * onPayResult reads it.
     */
    private void requestWxPay(double payAmount) {
        Logger.t(getLogTag()).i("wxPayRequest");
        String session = PrefsUtil.get(ScanRechargeActivity.this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        ApiRequests.wxPay(session, 0, payAmount, "", new BaseObserver<WxPayResponse>() {
            @Override
            public void onSuccess(WxPayResponse wxPayResponse) {
                Logger.t(getLogTag()).i("wxPayRequest onSuccess  model = " + wxPayResponse);
                ScanRechargeActivity.this.wxPayResponse = wxPayResponse;
                gotoWxPay(wxPayResponse);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("wxPayRequest onFailure  errno = " + errno + "; msg =  " + msg);
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.clearSession(ScanRechargeActivity.this, "");
                    Intent intent = new Intent(ScanRechargeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("wxPayRequest onFinish ");
            }
        });
    }


    private void requestAliPay(double payAmount) {
        Logger.t(getLogTag()).i("aliPayRequest");
        String orderInfo = "";
        payAli(orderInfo);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * goes back as a message with what set to 1, which handler processes on the UI thread.
     */
    private void payAli(String orderInfo) {
        final String orderInfo1 = orderInfo;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ScanRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo1, true);
                Log.i("", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        //开启支付线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's prepay fields into a WeChat PayReq and sends it through the WeChat SDK.
     * The outcome comes later as the local broadcast handled by PayResultReceiver, not as a return
     * value.
     */
    private void gotoWxPay(WxPayResponse wxPayResponse) {
        Logger.t(getLogTag()).i("gotoWxPay:" + wxPayResponse.toString());
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        PayReq req = new PayReq();
        req.appId = "";
        req.partnerId = wxPayResponse.data.partnerId;
        req.prepayId = wxPayResponse.data.prepayId;
        req.nonceStr = wxPayResponse.data.nonceStr;
        req.timeStamp = wxPayResponse.data.timeStamp;
        req.packageValue = wxPayResponse.data.packageValue;
        req.sign = wxPayResponse.data.sign;
        Logger.t(getLogTag()).i("gotoWxPay:req = " + req.toString());
        api.sendReq(req);
    }


    /**
     * Reached from handler on status "9000" and from PayResultReceiver on code 0. It confirms a
     * WeChat payment with the server using outtradeno, mchid and sign from wxPayResponse, and does
     * nothing unless payType is 1, a session is stored and wxPayResponse is set. On success it
     * shows a dialog that cannot be cancelled, and the dialog's button closes both the dialog and
     * the activity.
     */
    private void onPayResult() {
        Logger.t(getLogTag()).d("onPayResult");
        if (payType == 1) {
            String session = PrefsUtil.get(ScanRechargeActivity.this, "3rdsession", "");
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
                    AlertDialog dialog = new AlertDialog(ScanRechargeActivity.this).createDefaultLayout();
                    dialog.hideTitle(false);
                    dialog.setCancelable(false);
                    dialog.setMessage("");
                    dialog.setPositiveButton("", v -> closeDialog(dialog, v));
                    dialog.show();
                }

                private void closeDialog(AlertDialog dialog, View v) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t(getLogTag()).i("payResultRequest onFailure  errno = " + errno + "; msg =  " + msg);
                    if (errno == 10000 || errno == 10001) {
                        PrefsUtil.clearSession(ScanRechargeActivity.this, "");
                        Intent intent = new Intent(ScanRechargeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished before registering, in which case there is nothing to
        // unregister.
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    public String getLogTag() {
        return "ScanRechargeActivity";
    }


    public static final String ACTION_ORDER_REFRESH = "action_order_detail_refresh";

    /**
     * Declared as an inner, non-static class so it can call onPayResult on the enclosing activity.
     * It acts only on "action_weixin_pay_result" with an int "code" extra of 0. A missing code
     * defaults to -1 and is ignored.
     */
    public class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.t("PayResultReceiver").d("onReceive");
            if (intent.getAction().equals("action_weixin_pay_result")) {
                int respCode = intent.getIntExtra("code", -1);
                if (respCode == 0) {
                    onPayResult();
                }
            }
        }
    }
}
