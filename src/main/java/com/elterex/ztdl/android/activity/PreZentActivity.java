package com.elterex.ztdl.android.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.BaseWebSocketResponseBean;
import com.elterex.ztdl.android.bean.PreRentBean;
import com.elterex.ztdl.android.bean.RentBean;
import com.elterex.ztdl.android.network.DataManager;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.GsonUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;
import com.elterex.ztdl.android.views.HudUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PreZentActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.search_tag_input_edit)
    EditText searchTagInputEdit;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.tv_remain)
    TextView tvRemain;
    @BindView(R.id.tv_belong_site)
    TextView tvBelongSite;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.tv_demension)
    TextView tvDemension;
    @BindView(R.id.ll_count_strategy)
    LinearLayout llCountStrategy;
    @BindView(R.id.tv_month_rent)
    TextView tvMonthRent;
    @BindView(R.id.tv_season_rent)
    TextView tvSeasonRent;
    @BindView(R.id.radiobtn_full_year_rent)
    AppCompatRadioButton radiobtnFullYearRent;
    @BindView(R.id.tv_full_year_rent)
    TextView tvFullYearRent;
    @BindView(R.id.radiobtn_season_rent)
    AppCompatRadioButton radiobtnSeasonRent;
    @BindView(R.id.radiobtn_month_rent)
    AppCompatRadioButton radiobtnMonthRent;
    @BindView(R.id.ll_deposit_insure)
    LinearLayout llDepositInsure;
    @BindView(R.id.tv_deposit_discount)
    TextView tvDepositDiscount;
    @BindView(R.id.tv_insure_fee)
    TextView tvInsureFee;
    @BindView(R.id.radiobtn_insure)
    AppCompatRadioButton radiobtnInsure;
    @BindView(R.id.cardView_deposit)
    CardView cardViewDeposit;
    @BindView(R.id.tv_deposit_2)
    TextView tvDeposit2;
    @BindView(R.id.cardView_deposit_without_insure)
    CardView cardViewDepositWithoutInsure;
    @BindView(R.id.tv_deposit_1)
    TextView tvDeposit1;
    @BindView(R.id.radiobtn_no_discount)
    AppCompatRadioButton radiobtnNoDiscount;
    @BindView(R.id.cardView_rent)
    CardView cardViewRent;
    @BindView(R.id.tv_submit_rent)
    TextView tvSubmitRent;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.ll_rent)
    LinearLayout llRent;
    @BindView(R.id.tv_half_year_rent)
    TextView tvHalfYearRent;
    @BindView(R.id.radiobtn_half_year_rent)
    AppCompatRadioButton radiobtnHalfYearRent;


    private String deviceUid;//从intent中获取的或输入的uid
    private PreRentBean preRentData;
    private String transactionId;//交易号 16位
    private BluetoothGattService mBluetoothGattService;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BleDevice mBleDevice;
    private List<BluetoothGattCharacteristic> characteristicList = new ArrayList<>();
    private int writeCount = 0;
    private Timer timer;
    private KProgressHUD progressHud;
    private Handler handler = new Handler(this);
    private int connectCount = 0;

    @Override
    public String getLogTag() {
        return "PreZentActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prezent);
        ButterKnife.bind(this);

        deviceUid = getIntent().getStringExtra("uid");
        mBleDevice = getIntent().getParcelableExtra("ble");

        boolean isInputMode = getIntent().getBooleanExtra("input", false);

        if (isInputMode) {
            llSearchBar.setVisibility(View.VISIBLE);
            llSearchResult.setVisibility(View.GONE);
        } else {
            llSearchBar.setVisibility(View.GONE);
            llSearchResult.setVisibility(View.GONE);
        }

        BleManager.getInstance().init(MyApplication.getInstance());
        BleManager.getInstance().enableLog(true).setConnectOverTime(60000L).a(5000);// 设置连接超时时间
        requestPreRent(deviceUid);
    }

    /**
     * 预租借
     */
    private void requestPreRent(String uid) {
        Logger.t(getLogTag()).i("requestPreRentData");
        if (TextUtils.isEmpty(uid)) {
            Logger.t(getLogTag()).i("uid is null ,return");
            return;
        }
        String session = PrefsUtil.getString(this, "", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
        } else {
            String location = "" + MyApplication.gcj02LatLng.getLatitude() + "" + MyApplication.gcj02LatLng.getLongitude();
            Logger.t(getLogTag()).i(location + "");
            ApiRequests.getPreRent(session, uid, location, new BaseObserver<PreRentBean>() {

                @Override
                public void onSuccess(PreRentBean model) {
                    Logger.t(getLogTag()).i(" requestPreRentData  onSuccess model = " + model);
                    preRentData = model;
                    llSearchResult.setVisibility(View.VISIBLE);
                    bindPreRentData(preRentData);
                }

                @Override
                public void onFailure(int errNo, String msg) {
                    Logger.t(getLogTag()).i("requestPreRentData onFailure  errno = " + errNo + "; msg =  " + msg);
                    llSearchResult.setVisibility(View.GONE);
                    if (errNo == 10000 || errNo == 10001) {//未登录
                        PrefsUtil.remove(PreZentActivity.this, "");
                        Intent intent = new Intent(PreZentActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (errNo == 10034) {//未实名认证
                        Intent intent = new Intent(PreZentActivity.this, AuthActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertDialog alertDialog = new AlertDialog(PreZentActivity.this).createDefaultLayout();
                        alertDialog.hideTitle(false);
                        alertDialog.setMessage(msg);
                        alertDialog.setPositiveButton("", view -> finishOnDialogConfirm(alertDialog, view));
                        alertDialog.show();
                    }
                }

                private void finishOnDialogConfirm(AlertDialog alertDialog, View view) {
                    alertDialog.dismiss();
                    finish();
                }

                @Override
                public void onFinish() {
                    Logger.t(getLogTag()).i("requestPreRentData onFinish ");
                }
            });
        }
    }

    public void startTimer() {
        if (null == this.timer) {
            this.timer = new Timer();
        }
        this.timer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressHud != null) progressHud.c();
                        final AlertDialog alertDialog = new AlertDialog(PreZentActivity.this).createDefaultLayout();
                        alertDialog.hideTitle(false);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("");
                        alertDialog.setPositiveButton("", view -> finishOnTimeoutConfirm(alertDialog, view));
                        alertDialog.show();
                    }

                    private void finishOnTimeoutConfirm(AlertDialog alertDialog, View view) {
                        alertDialog.dismiss();
                        finish();
                    }
                });
                DataManager.getInstance().disconnect();
            }
        }, 1000 * 30L);
    }

    public void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    private void bindPreRentData(PreRentBean preBean) {
        if (!TextUtils.isEmpty(preBean.data.uid)) {
            deviceUid = preBean.data.uid;
            tvDeviceNumber.setText(preBean.data.uid);
        }

        if (TextUtils.isEmpty(preBean.data.deviceInfo.remain)) {
            tvRemain.setText("");
        } else {
            tvRemain.setText(preBean.data.deviceInfo.remain + "%");
        }

        if (TextUtils.isEmpty(preBean.data.deviceInfo.sitename)) {
            tvBelongSite.setText("");
        } else {
            tvBelongSite.setText(preBean.data.deviceInfo.sitename);
        }

        tvVoltage.setText(preBean.data.deviceInfo.voltage + "");
        tvWeight.setText(preBean.data.deviceInfo.weight + "");
        tvCapacity.setText(preBean.data.deviceInfo.capacity + "");
        tvDemension.setText(preBean.data.deviceInfo.size);

        if (preBean.data.aevalible == 0) {//0 可租借，1 不可租借
            tvStatus.setText("");
            llSearchResult.setVisibility(View.VISIBLE);
            llCountStrategy.setVisibility(View.VISIBLE);
            tvMonthRent.setText(preBean.data.rentPolicy.fee + "");//get month rent fee

            if (!TextUtils.isEmpty(preBean.data.rentPolicy.seasonFee)) {//not null , check it and can click
                tvSeasonRent.setText(preBean.data.rentPolicy.seasonFee + "");
                radiobtnSeasonRent.setEnabled(true);
            } else {
                radiobtnSeasonRent.setEnabled(false);
            }

            if (!TextUtils.isEmpty(preBean.data.rentPolicy.halfyearFee)) {//not null , check it and can click
                tvHalfYearRent.setText(preBean.data.rentPolicy.halfyearFee + "");
                radiobtnHalfYearRent.setEnabled(true);
            } else {
                radiobtnHalfYearRent.setEnabled(false);
            }

            if (!TextUtils.isEmpty(preBean.data.rentPolicy.yearFee)) {//not null , check it and can click
                tvFullYearRent.setText(preBean.data.rentPolicy.yearFee + "");
                radiobtnFullYearRent.setEnabled(true);
            } else {
                radiobtnFullYearRent.setEnabled(false);
            }


            radiobtnMonthRent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radiobtnSeasonRent.setChecked(false);
                        radiobtnHalfYearRent.setChecked(false);
                        radiobtnFullYearRent.setChecked(false);
                    }
                }
            });

            radiobtnSeasonRent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radiobtnMonthRent.setChecked(false);
                        radiobtnHalfYearRent.setChecked(false);
                        radiobtnFullYearRent.setChecked(false);
                    }
                }
            });


            radiobtnHalfYearRent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radiobtnSeasonRent.setChecked(false);
                        radiobtnMonthRent.setChecked(false);
                        radiobtnFullYearRent.setChecked(false);
                    }
                }
            });

            radiobtnFullYearRent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radiobtnSeasonRent.setChecked(false);
                        radiobtnHalfYearRent.setChecked(false);
                        radiobtnMonthRent.setChecked(false);
                    }
                }
            });

            if (preBean.data.deviceInfo.netstate != 2) {//电池离线
                if (BleManager.getInstance().m()) {//如果蓝牙已打开，就连接蓝牙
                    connectBle();
                } else {
                    final AlertDialog alertDialog = new AlertDialog(this).createDefaultLayout();
                    alertDialog.hideTitle(false);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("电池离线，请打开手机蓝牙后再租赁、或租赁另外一块电池");
                    alertDialog.setPositiveButton("", view -> finishOnBleOfflineConfirm(alertDialog, view));
                    alertDialog.show();
                }
            }

            if (preBean.data.rentPolicy.insurance_flag == 1) {//this city open insurance , the two card is visible
                cardViewDeposit.setVisibility(View.VISIBLE);
                cardViewDepositWithoutInsure.setVisibility(View.GONE);

                radiobtnInsure.setChecked(true);

                tvDepositDiscount.setText(preBean.data.rentPolicy.insured_deposit + "");//this has insurance , deprecate original deposit
                tvInsureFee.setText("+" + preBean.data.rentPolicy.insurance_fee + "");
                tvDeposit1.setText(preBean.data.rentPolicy.deposit + "");//without insurance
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

            } else {//this city do not open insurance , only one card visible
                cardViewDeposit.setVisibility(View.GONE);
                //without insurance
                cardViewDepositWithoutInsure.setVisibility(View.VISIBLE);
                tvDeposit2.setText(preBean.data.rentPolicy.deposit + "");

            }

            //user protocol
            SpannableString ss = new SpannableString("");
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String serverProtocol = PrefsUtil.getString(PreZentActivity.this, "user_protocol", null);
                    if (!TextUtils.isEmpty(serverProtocol)) {
                        Intent intent = new Intent(PreZentActivity.this, ProtocolActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", serverProtocol);
                        startActivity(intent);
                    } else {
                        ToastUtil.getInstance().show("服务器还未配置用户协议");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(true);
                }
            }, 6, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());


            //deposit protocol
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String serverProtocol = PrefsUtil.getString(PreZentActivity.this, "deposit_protocol", null);
                    if (!TextUtils.isEmpty(serverProtocol)) {
                        Intent intent = new Intent(PreZentActivity.this, ProtocolActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", serverProtocol);
                        startActivity(intent);
                    } else {
                        ToastUtil.getInstance().show("");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(true);
                }
            }, 13, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

            //insurance protocol
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String insuranceProtocol = PrefsUtil.getString(PreZentActivity.this, "insurance_protocol", null);
                    if (!TextUtils.isEmpty(insuranceProtocol)) {
                        Intent intent = new Intent(PreZentActivity.this, ProtocolActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", insuranceProtocol);
                        startActivity(intent);
                    } else {
                        ToastUtil.getInstance().show("");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(true);
                }
            }, 20, 30, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

            tvProtocol.setText(ss);

        } else if (preBean.data.aevalible == 1) {
            tvStatus.setText("");
            llSearchResult.setVisibility(View.VISIBLE);
            llCountStrategy.setVisibility(View.GONE);
        }
    }

    private void finishOnBleOfflineConfirm(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        finish();
    }

    private void connectBle() {
        Logger.t(getLogTag()).i("start connecting ble");
        if (progressHud == null) {
            progressHud = HudUtil.createHud(this);
        }
        String mac = preRentData.data.deviceInfo.btaddr;
        if (TextUtils.isEmpty(mac) || "ABABABABABAB".equals(mac) || "000000000000".equals(mac)) {
            Logger.t(getLogTag()).d("mac is null ,or AB");
            if (progressHud != null) {
                progressHud.c();
            }
            return;
        }
        mac = FormatUtil.formatMac(mac, ":");
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Logger.t(getLogTag()).i("onStartConnect");
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Logger.t(getLogTag()).d("onConnectFail");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Logger.t(getLogTag()).d("onConnectSuccess");
                if (mBleDevice == null) {
                    mBleDevice = bleDevice;
                }
                BluetoothGattService emptyBgs = null;
                List<BluetoothGattService> bgsList = gatt.getServices();
                for (BluetoothGattService bgs : bgsList) {
                    String serviceUuid = bgs.getUuid().toString();
                    Logger.t(getLogTag()).i("serviceUuid = " + serviceUuid);
                    if ("".equalsIgnoreCase(serviceUuid)) {
                        mBluetoothGattService = bgs;
                        break;
                    } else if ("".equalsIgnoreCase(serviceUuid)) {
                        emptyBgs = bgs;
                    }
                }
                if (mBluetoothGattService == null) {
                    mBluetoothGattService = emptyBgs;
                }
                if (mBluetoothGattService == null) {
                    Logger.t(getLogTag()).d("mBluetoothGattService is null ");
                    BleManager.getInstance().d(mBleDevice);
                    return;
                }
                List<BluetoothGattCharacteristic> characteristics = mBluetoothGattService.getCharacteristics();
                for (BluetoothGattCharacteristic c : characteristics) {
                    characteristicList.add(c);
                    if ("".equals(c.getUuid().toString())) {
                        mWriteCharacteristic = c;
                    }
                }
                if (progressHud != null) {
                    progressHud.c();
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Logger.t(getLogTag()).d("onDisConnected isActiveDisConnected = " + isActiveDisConnected);
            }
        });
    }

    private void operateChargeByBle() {
        Logger.t(getLogTag()).i("operationChargeByBle");
        String hexStr = preRentData.data.deviceInfo.msign + String.format("", writeCount) + "";
        writeCount++;
        Logger.t(getLogTag()).i("hex = " + hexStr);
        byte[] bytes = HexUtil.hexStringToBytes(hexStr);
        BleManager.getInstance().write(mBleDevice, mWriteCharacteristic.getService().getUuid().toString(),
                mWriteCharacteristic.getUuid().toString(), bytes, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Logger.t(getLogTag()).i("onWriteSuccess write success, current: " + current + " total: " + total + " justWrite: " + HexUtil.a(justWrite, true));
                        BleManager.getInstance().d(mBleDevice);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Logger.t(getLogTag()).i("onWriteFailure exception = " + exception.toString());
                        BleManager.getInstance().d(mBleDevice);
                    }
                });
    }

    private void connectWebsocket() {
        Logger.t(getLogTag()).i("connectWebsocket");
        if (progressHud == null) {
            progressHud = HudUtil.createHud(this);
        }
        DataManager.getInstance().connect();
        DataManager.getInstance().setHandler(handler);
    }

    private void sendRentRequest() {
        if (!checkbox.isChecked()) {
            ToastUtil.getInstance().show("");
        }
        if (TextUtils.isEmpty(deviceUid)) {
            Logger.t(getLogTag()).i("uid is null ,return");
        } else {
            String session = PrefsUtil.getString(this, "", "");
            if (TextUtils.isEmpty(session)) {
                Logger.t(getLogTag()).d("session is null,can't send rent request");
                if (progressHud != null) progressHud.c();
                DataManager.getInstance().disconnect();
                AlertDialog alertDialog = new AlertDialog(this).createDefaultLayout();
                alertDialog.hideTitle(false);
                alertDialog.setCancelable(false);
                alertDialog.setMessage("租赁失败:session is null");
                alertDialog.setPositiveButton("", view -> finishOnSessionNullConfirm(alertDialog, view));
                alertDialog.show();
            } else {
                startTimer();
                transactionId = FormatUtil.randomString(16);

                int insuranceFlag = -1;
                if (preRentData.data.rentPolicy.insurance_flag == 1) {
                    if (radiobtnInsure.isChecked()) {
                        insuranceFlag = 1;
                    }
                }

                String feeType = "";
                if (radiobtnMonthRent.isChecked()) {//月租
                    feeType = "";
                } else if (radiobtnSeasonRent.isChecked()) {//season rent
                    feeType = "seasonFee";
                } else if (radiobtnHalfYearRent.isChecked()) {//halfYear rent
                    feeType = "halfyearFee";
                } else if (radiobtnFullYearRent.isChecked()) {//fullYear rent
                    feeType = "";
                }


                ApiRequests.rent(session, deviceUid, insuranceFlag, transactionId, 1, feeType, new BaseObserver<RentBean>() {

                    @Override
                    public void onSuccess(RentBean model) {
                        Logger.t(getLogTag()).i("requestRent model = " + model.toString());
                    }

                    @Override
                    public void onFailure(int errNo, String msg) {
                        Logger.t(getLogTag()).i("requestRent onFailure  errno = " + errNo + ";  msg = " + msg);
                        if (progressHud != null)
                            progressHud.c();
                        cancelTimer();
                        DataManager.getInstance().disconnect();
                        AlertDialog alertDialog = new AlertDialog(PreZentActivity.this).createDefaultLayout();
                        alertDialog.setCancelable(false);
                        alertDialog.hideTitle(false);
                        alertDialog.setMessage("" + msg);
                        alertDialog.setPositiveButton("", view -> finishOnDialogConfirm(alertDialog, view));
                        alertDialog.show();
                    }

                    private void finishOnDialogConfirm(AlertDialog alertDialog, View view) {
                        alertDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        Logger.t(getLogTag()).i("requestRent onFinish ");
                    }
                });
            }
        }
    }

    private void finishOnSessionNullConfirm(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        finish();
    }


    @OnClick({R.id.iv_back, R.id.tv_search_bar, R.id.tv_submit_rent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_bar:
                String inpuUid = searchTagInputEdit.getText().toString();
                if (TextUtils.isEmpty(inpuUid)) {
                    ToastUtil.getInstance().show("");
                } else {
                    requestPreRent(inpuUid);
                }
                break;
            case R.id.tv_submit_rent:
                if (checkbox.isChecked()) {
                    showRentConfirmDialog();
                } else {
                    ToastUtil.getInstance().show("");
                }
                break;
        }

    }

    private void showRentConfirmDialog() {
        Logger.t(getLogTag()).i("showDialog");
        double deposit = preRentData.data.rentPolicy.deposit;
        String depositInfo = "" + (radiobtnInsure.isChecked() ? preRentData.data.rentPolicy.insured_deposit : deposit) + "";

        String rentInfo = "" + preRentData.data.rentPolicy.fee;
        if (radiobtnMonthRent.isChecked()) {//月租
            rentInfo = "" + preRentData.data.rentPolicy.fee;
        } else if (radiobtnSeasonRent.isChecked()) {//season rent
            rentInfo = preRentData.data.rentPolicy.seasonFee;
        } else if (radiobtnHalfYearRent.isChecked()) {//half year rent
            rentInfo = preRentData.data.rentPolicy.halfyearFee;
        } else if (radiobtnFullYearRent.isChecked()) {//full year rent
            rentInfo = preRentData.data.rentPolicy.yearFee;
        }

        String info = depositInfo + "" + rentInfo + "";
        String message = radiobtnInsure.isChecked()
                ? info + "" + preRentData.data.rentPolicy.insurance_fee + ""
                : info;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setIcon(null);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                connectWebsocket();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mBleDevice != null) {
            BleManager.getInstance().n();
            BleManager.getInstance().o();
        }
        cancelTimer();
        DataManager.getInstance().disconnect();
    }

    @Override
    public boolean handleMessage(Message msg) {
        String result = (String) msg.obj;
        switch (msg.what) {
            case 256:
                Logger.t(getLogTag()).i("onOpen msg = " + result);
                sendRentRequest();
                break;
            case 257: {
                Logger.t(getLogTag()).i("onMessage msg = " + result);
                BaseWebSocketResponseBean response = GsonUtil.fromJson2(result, BaseWebSocketResponseBean.class);
                if (response.transaction.equals(transactionId) && response.msgtype.equals("RENT_RESULT_NOTIFICATION")) {
                    if (progressHud != null)
                        progressHud.c();
                    cancelTimer();
                    DataManager.getInstance().disconnect();
                    if (response.result.equals("success")) {
                        if (mBleDevice != null && BleManager.getInstance().isConnected(mBleDevice)) {
                            operateChargeByBle();
                        } else {//直接走服务器
                            Logger.t(getLogTag()).i("mBleDevice is null or not connected");
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog alertDialog = new AlertDialog(PreZentActivity.this).createDefaultLayout();
                                alertDialog.hideTitle(false);
                                alertDialog.setMessage("");
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("", view -> goToMainOnConfirm(alertDialog, view));
                                alertDialog.show();
                            }

                            private void goToMainOnConfirm(AlertDialog alertDialog, View view) {
                                alertDialog.dismiss();
                                Intent intent = new Intent(PreZentActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("index", 1);
                                startActivity(intent);
                            }
                        });

                    } else if (response.result.equals("failure")) {//单纯根据服务器反馈,未作用到蓝牙。
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog alertDialog = new AlertDialog(PreZentActivity.this).createDefaultLayout();
                                alertDialog.hideTitle(false);
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("" + response.information);

                                alertDialog.setPositiveButton("", view -> finishOnDialogConfirm(alertDialog, view));
                                alertDialog.show();
                            }

                            private void finishOnDialogConfirm(AlertDialog alertDialog, View view) {
                                alertDialog.dismiss();
                                finish();
                            }
                        });
                    }
                }
                break;
            }
            case 258: {
                Logger.t(getLogTag()).i("onFailure msg = " + result);
                if (progressHud != null) progressHud.c();
                cancelTimer();
                DataManager.getInstance().disconnect();
                AlertDialog alertDialog = new AlertDialog(this).createDefaultLayout();
                alertDialog.hideTitle(false);
                alertDialog.setCancelable(false);
                alertDialog.setMessage("");
                alertDialog.setPositiveButton("", view -> finishOnDialogConfirm(alertDialog, view));
                alertDialog.show();
                break;
            }
            case 0:
                connectCount++;
                Logger.t(getLogTag()).i("count = " + connectCount);
                if (connectCount > 20) {
                    Logger.t(getLogTag()).i("connect over time");
                    if (progressHud != null) progressHud.c();
                    final AlertDialog connectTimeoutDialog = new AlertDialog(this).createDefaultLayout();
                    connectTimeoutDialog.hideTitle(false);
                    connectTimeoutDialog.setCancelable(false);
                    connectTimeoutDialog.setMessage("");
                    connectTimeoutDialog.setPositiveButton("", view -> finishOnTimeoutConfirm(connectTimeoutDialog, view));
                    connectTimeoutDialog.show();
                } else {
                    if (mBleDevice != null && BleManager.getInstance().isConnected(mBleDevice)) {
                        Logger.t(getLogTag()).i("蓝牙已经连接好了");
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    private void finishOnTimeoutConfirm(AlertDialog connectTimeoutDialog, View view) {
        connectTimeoutDialog.dismiss();
        finish();
    }

    private void finishOnDialogConfirm(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        finish();
    }
}
