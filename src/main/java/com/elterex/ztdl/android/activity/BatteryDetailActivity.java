/*
 * Shows one battery's details and lets a non-admin user ban or allow its discharge. Data arrives
 * by three routes. A REST fetch on every resume fills the views through updateViews. A websocket
 * subscription, renewed every two minutes, pushes location, net state and cell state into
 * handleMessage. For batteries that allow remote control, a BLE link opened after each fetch
 * answers a one-time 0x35 query through the notify callback in setupNotify. A discharge toggle
 * goes over BLE when the device link reports connected and over REST otherwise. The switch is
 * flipped and locked until a result, failure or 30-second timeout settles it.
 */
package com.elterex.ztdl.android.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.a.b;
import com.clj.fastble.a.e;
import com.clj.fastble.a.k;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.AddressResponseBean;
import com.elterex.ztdl.android.bean.AuthCodeResponseBean;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.BatteryDetail;
import com.elterex.ztdl.android.bean.BatteryDetailData;
import com.elterex.ztdl.android.bean.BatteryDetailResultFromWebsocket;
import com.elterex.ztdl.android.bean.BatteryOperationResponse;
import com.elterex.ztdl.android.bean.BatteryStatus;
import com.elterex.ztdl.android.bean.StateBean;
import com.elterex.ztdl.android.bean.SubcribeResult;
import com.elterex.ztdl.android.bean.UidItem;
import com.elterex.ztdl.android.network.WebSocketClient;
import com.elterex.ztdl.android.util.BatteryStatusParser;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.GsonUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.HudUtil;
import com.tencent.mapsdk.raster.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback so that messageHandler, built with this, routes every message into
 * handleMessage. That covers the messages handed over by WebSocketClient and the 512 message that
 * updateViews sends to itself.
 */
public class BatteryDetailActivity extends BaseActivity implements Handler.Callback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_remaining_battery)
    TextView tvRemainingBattery;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.ll_battery_trace)
    LinearLayout llBatteryTrace;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.ll_ble_status)
    LinearLayout llBleStatus;
    @BindView(R.id.tv_ble_status)
    TextView tvBleStatus;
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.tv_device_state)
    TextView tvDeviceState;
    @BindView(R.id.tv_netstatus)
    TextView tvNetstatus;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.switch_ban_discharge)
    Switch switchBanDischarge;
    @BindView(R.id.ll_device_state)
    LinearLayout llDeviceState;
    @BindView(R.id.ll_recharge_switch)
    LinearLayout llRechargeSwitch;
    @BindView(R.id.ll_current_address)
    LinearLayout llCurrentAddress;
    @BindView(R.id.ll_device_uid)
    LinearLayout llDeviceUid;
    @BindView(R.id.ll_auth_code)
    LinearLayout llAuthCode;
    @BindView(R.id.ll_drive_mileage)
    LinearLayout llDriveMileage;
    @BindView(R.id.tv_drive_mileage)
    TextView tvDriveMileage;

    @BindView(R.id.ll_insure_service)
    LinearLayout llInsureService;
    @BindView(R.id.ll_rssi)
    LinearLayout llRssi;
    @BindView(R.id.tv_rssi)
    TextView tvRssi;

    /**
     * Holds the data from the last successful REST fetch and is null until then. connectBle, the
     * msign prefix used by sendBleAT and the notify parser, and several click cases read it, so
     * those paths rely on a fetch having completed. updateViews mutates the same object, so
     * derived fields such as address and netStateShow travel with it to BatteriesLocationActivity.
     */
    private BatteryDetailData batteryDetailData;
    /**
     * Comes from the "admin" intent extra. When true, the control, trace, BLE and mileage rows are
     * hidden, and neither updateViews nor onStart starts a websocket or BLE link.
     */
    private boolean isAdmin;
    /**
     * Service picked in the connect override. The first service UUID overwrites it on every
     * connect, while the fallback UUID is used only while this is still null.
     */
    private BluetoothGattService gattService;
    /**
     * The single characteristic used both for notifications in setupNotify and for writes in
     * sendBleAT; its service UUID is read back from it.
     */
    private BluetoothGattCharacteristic gattCharacteristic;
    private BleDevice bleDevice;
    /**
     * Carries this battery's uid as the only entry sent with every subscribe and unsubscribe
     * request; subscribeOperation fills it on first use.
     */
    private List<UidItem> uidItems = new ArrayList<>();
    private String uid;
    /**
     * Set true by message 256 and false by 258. It gates the connect call in updateViews and the
     * restart of the subscribe loop in onStart, and it is passed to child screens as isConnected.
     */
    private boolean websocketConnected = false;
    /**
     * Receives every characteristic of the chosen service on each successful connect.
     */
    private List<BluetoothGattCharacteristic> gattCharacteristics = new ArrayList<>();

    /**
     * Counter stamped into each BLE command as two hex digits. The notify parser acts on a frame
     * only when its sequence byte equals the current value, so only replies to the most recently
     * sent command are handled.
     */
    private int writeSequence = 0;
    /**
     * Makes requestAllDataByBle send the 0x35 query only once per activity instance, even though
     * connectBle runs again after every fetch.
     */
    private boolean dataReported = false;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage and every
     * runnable posted here run on the main thread.
     */
    private Handler messageHandler = new Handler(this);
    /**
     * Random 16-character ids, one per control request and one per subscribe request.
     * handleMessage compares incoming websocket messages against them to tell a control result
     * from a subscription message.
     */
    private String operationTransaction;
    private String subscribeTransaction;
    /**
     * Non-null while the two-minute subscribe loop runs. startTimer schedules a new task on every
     * call, so callers test this field first.
     */
    private Timer subscribeTimer;
    /**
     * Holds the 30-second timeout for a REST control command; cancelOperationTimer clears it when
     * the result arrives.
     */
    private Timer operationTimer;
    /**
     * HUD created for each discharge command, over BLE or REST. Every settling path calls c() on
     * it when it is non-null, except the timeout task, which calls c() directly.
     */
    private KProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_detail);
        // Both extras are read before binding. uid feeds every request below, and a missing uid
        // makes the request methods return early without any message.
        uid = getIntent().getStringExtra("uid");
        isAdmin = getIntent().getBooleanExtra("admin", false);
        // Must run before any bound view is used, such as tvTitle on the next line and the rows
        // hidden for admins.
        ButterKnife.bind(this);
        tvTitle.setText("电池详情");
        // Admins see only the read-only rows; updateViews also hides the recharge switch and skips
        // all link setup when isAdmin is set.
        if (isAdmin) {
            llDeviceState.setVisibility(View.GONE);
            llRechargeSwitch.setVisibility(View.GONE);
            llBatteryTrace.setVisibility(View.GONE);
            llBleStatus.setVisibility(View.GONE);
            llDriveMileage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(getLogTag()).i("onResume");
        // Refetches on every resume. Returning from a child screen therefore refreshes the views
        // and, through updateViews, reopens the socket and BLE link where they apply.
        requestBatteryDetail();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.t(getLogTag()).i("onStart");
        // onStart runs before onResume, so on first launch batteryDetailData is still null and
        // this block does nothing; the socket is opened later from updateViews. On a restart with
        // loaded data that allows control, it reattaches messageHandler and resumes the subscribe
        // loop if the socket is up and no loop is running.
        if (batteryDetailData != null && batteryDetailData.opforbidden == 0 && !isAdmin) {
            WebSocketClient.getInstance().setHandler(messageHandler);
            if (websocketConnected && subscribeTimer == null) {
                startTimer();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.t(getLogTag()).i("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.t(getLogTag()).i("onStop");
    }


    private void requestBatteryDetail() {
        Logger.t(getLogTag()).i("requestBatteryDetail");
        // Without a stored session or a uid the fetch is skipped and only logged, so the views
        // keep whatever they last showed.
        String session = PrefsUtil.get(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            Logger.t(getLogTag()).d("uid is null");
            return;
        }
        ApiRequests.getBatteryDetail(session, uid, new BaseObserver<BatteryDetail>() {
            @Override
            public void onSuccess(BatteryDetail model) {
                Logger.t(getLogTag()).i("requestBatteryDetail model = " + model.toString());
                // The field is set before updateViews starts its background work, so clicks and
                // BLE code reading batteryDetailData already see the new data while geocoding
                // runs.
                batteryDetailData = model.data;
                updateViews(model);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestBatteryDetail onFailure  errno = " + errno + ";  msg = " + msg);
                // Errno 10000 and 10001 drop the stored session, open LoginActivity and close this
                // screen; any other failure only shows the code and message. The same pair of
                // codes is handled this way in every request callback here.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(BatteryDetailActivity.this, "3rdsession");
                    Intent intent = new Intent(BatteryDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestBatteryDetail onFinish ");
            }
        });
    }

    private void updateViews(BatteryDetail detail) {
        Logger.t(getLogTag()).i("updateViews detail = " + detail.toString());

        // Reverse geocoding runs in doInBackground, off the main thread, and onPostExecute then
        // fills the views on the main thread. The same detail object passes through both steps, so
        // the address found in the background is read by onPostExecute.
        new AsyncTask<Void, Integer, BatteryDetail>() {

            @Override
            protected BatteryDetail doInBackground(Void... voids) {
                if (!TextUtils.isEmpty(detail.data.loc)) {

                    // loc is expected in the form "N<lat>,E<lng>". Stripping the letters from
                    // "N31.23,E121.47" leaves "31.23,121.47", giving lat 31.23 and lng 121.47.
                    // reportRemainData builds the phone's own location in the same form.
                    String trim = detail.data.loc.replace("N", "").replace("E", "").trim();
                    double lat = Double.parseDouble(trim.split(",")[0]);
                    double lng = Double.parseDouble(trim.split(",")[1]);

                    AddressResponseBean addressResponseBean = CoordinateConverter.reverseGeocode(new LatLng(lat, lng));
                    // The address is replaced only when geocoding returns a result with a non-null
                    // address; otherwise detail.data.address keeps its previous value.
                    if (addressResponseBean != null && addressResponseBean.result.address != null) {
                        Logger.t(getLogTag()).i("address = " + addressResponseBean.result.address);
                        detail.data.address = addressResponseBean.result.address;
                    }
                }
                return detail;

            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(BatteryDetail detail) {
                //电池编号
                if (!TextUtils.isEmpty(detail.data.uid)) {
                    tvDeviceNumber.setText(uid);
                }

                //保险标签是否显示
                if (TextUtils.isEmpty(detail.data.insurance_id)) {
                    llInsureService.setVisibility(View.GONE);
                }

                //信号强度
                if (TextUtils.isEmpty(detail.data.rssi)) {
                    llRssi.setVisibility(View.GONE);
                } else {
                    llRssi.setVisibility(View.VISIBLE);
                    tvRssi.setText(detail.data.rssi + "dBm");
                }

                //授权码入口是否显示
                if (detail.data.authuser == 0) {
                    llAuthCode.setVisibility(View.VISIBLE);
                } else {
                    llAuthCode.setVisibility(View.GONE);
                }
                //不支持远程开启关闭充电开关
                if (detail.data.opforbidden == 1 || isAdmin) {  //0 支持远程开关闭；1 不支持远程开关闭；
                    llRechargeSwitch.setVisibility(View.GONE);
                    llCurrentAddress.setClickable(false);
                } else {
                    // A websocket connect starts only for netstate 2 and only when none is open.
                    // Message 512 is sent whatever the net state, so handleMessage calls
                    // connectBle after every successful fetch of a controllable battery.
                    if (detail.data.netstate == 2 && !websocketConnected) {
                        connectWebsocket();
                    }
                    messageHandler.sendEmptyMessage(512);
                }

                //充放电状态
                if (!TextUtils.isEmpty(detail.data.batStatus)) {
                    // BatteryStatusParser turns batStatus into flags, and the set flags are joined
                    // with commas in a fixed order: charge, discharge, short circuit, charge
                    // banned, discharge banned. The != "" tests compare references. statusShow
                    // starts as the "" literal and each concatenation makes a new string, so the
                    // test is true once any label has been added.
                    BatteryStatus status = BatteryStatusParser.parseBatteryStatus(detail.data.batStatus);
                    String statusShow = "";
                    if (status.charge) {
                        statusShow = statusShow + "充电";
                    }
                    if (status.disCharge) {
                        if (statusShow != "") {
                            statusShow = statusShow + ",";
                        }
                        statusShow = statusShow + "放电";
                    }
                    if (status.shortCircuit) {
                        if (statusShow != "") {
                            statusShow = statusShow + ",";
                        }
                        statusShow = statusShow + "短路";
                    }
                    if (status.noCharging) {
                        if (statusShow != "") {
                            statusShow = statusShow + ",";
                        }
                        statusShow = statusShow + "禁止充电";
                    }
                    // The discharge-banned flag alone drives the switch. discharging mirrors it,
                    // the switch is checked to match, and the switch is then made clickable, which
                    // also releases a switch left locked by an earlier tap.
                    if (status.noDisCharging) {
                        if (statusShow != "") {
                            statusShow = statusShow + ",";
                        }
                        statusShow = statusShow + "禁止放电";
                        discharging = true;
                        switchBanDischarge.setChecked(discharging);
                    } else {
                        discharging = false;
                        switchBanDischarge.setChecked(discharging);
                    }
                    // The parsed flags are stored back on the data object, which for a REST fetch
                    // is batteryDetailData itself.
                    detail.data.batteryStatus = status;
                    tvDeviceState.setText(statusShow);
                    switchBanDischarge.setClickable(true);
                }

                //网络状态
                if (detail.data.netstate != -1) {
                    switch (detail.data.netstate) {
                        case 1:
                            detail.data.netStateShow = "离线";
                            break;
                        case 2:
                            detail.data.netStateShow = "在线";
                            break;
                        case 3:
                            detail.data.netStateShow = "静置";
                            break;
                        case 4:
                            detail.data.netStateShow = "流控";
                            break;
                        case 5:
                            detail.data.netStateShow = "注册中";
                            break;
                        default:
                            detail.data.netStateShow = "未知";
                            break;
                    }

                    tvNetstatus.setText(detail.data.netStateShow);

                }

                //电池信息
                if (TextUtils.isEmpty(detail.data.remain)) {
                    tvRemainingBattery.setText("未知");
                } else {
                    tvRemainingBattery.setText(detail.data.remain + "%");
                }

                // -1 marks a missing capacity. The value is divided by 10 in integer arithmetic,
                // so 205 is shown as "20AH".
                if (detail.data.capacity != -1) {
                    tvCapacity.setText(detail.data.capacity / 10 + "AH");
                }

                if (!TextUtils.isEmpty(detail.data.mode)) {
                    tvModel.setText(detail.data.mode);
                }

                // bmstemp1 of -100 marks missing temperatures. Otherwise the highest of the two
                // BMS and two cell readings is shown: 25, 31, 28 and 27 give "31℃".
                if (detail.data.bmstemp1 != -100) {
                    int max = detail.data.bmstemp1;
                    if (max < detail.data.bmstemp2) {
                        max = detail.data.bmstemp2;
                    }
                    if (max < detail.data.celltemp1) {
                        max = detail.data.celltemp1;
                    }
                    if (max < detail.data.celltemp2) {
                        max = detail.data.celltemp2;
                    }
                    tvTemperature.setText(max + "℃");
                }

                if (detail.data.weight != -1) {
                    tvWeight.setText(detail.data.weight + "kg");
                }

                // current is in tenths of an amp and shown without its sign. -153 becomes 15.3,
                // passed to formatDecimal with one place and shown as "15.3A"; 0 is written out
                // directly as "0.0A".
                if (detail.data.current != -1) {
                    if (detail.data.current == 0) {
                        tvCurrent.setText("0.0A");

                    } else {
                        String s = FormatUtil.formatDecimal(Math.abs(detail.data.current) * 0.1, 1);
                        tvCurrent.setText(s + "A");
                    }
                }

                // voltage is a string in thousandths of a volt. "52340" becomes 52.34, passed to
                // formatDecimal with two places. A value that is not numeric makes parseDouble
                // throw NumberFormatException.
                if (!TextUtils.isEmpty(detail.data.voltage)) {

                    String s = FormatUtil.formatDecimal(Double.parseDouble(detail.data.voltage) / 1000, 2);
                    tvVoltage.setText(s + "V");

                }

                if (!TextUtils.isEmpty(detail.data.size)) {
                    tvSize.setText(detail.data.size);
                }
                tvAddress.setText(detail.data.address);

            }
        }.execute();
    }

    /**
     * Same background geocoding and main-thread rendering as updateViews, limited to the fields a
     * socket state push can carry: status, remain, capacity, mode, temperature, current, voltage
     * and address. The number, insurance, signal, auth entry, net state, weight and size rows keep
     * what the REST fetch set.
     */
    private void updateViewsFromSocket(BatteryDetail detail) {
        Logger.t(getLogTag()).i("updateViews detail = " + detail.toString());

        new AsyncTask<Void, Integer, BatteryDetail>() {

            @Override
            protected BatteryDetail doInBackground(Void... voids) {
                // Here loc is copied unchanged from the socket message. If it has a third comma
                // field, as in "N31.2,E121.4,7", the split still parses only the first two parts.
                if (!TextUtils.isEmpty(detail.data.loc)) {

                    String trim = detail.data.loc.replace("N", "").replace("E", "").trim();

                    double lat = Double.parseDouble(trim.split(",")[0]);
                    double lng = Double.parseDouble(trim.split(",")[1]);

                    AddressResponseBean addressResponseBean = CoordinateConverter.reverseGeocode(new LatLng(lat, lng));
                    if (addressResponseBean != null && addressResponseBean.result.address != null) {
                        Logger.t(getLogTag()).i("address = " + addressResponseBean.result.address);
                        detail.data.address = addressResponseBean.result.address;
                    }
                }

                return detail;

            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(BatteryDetail detail) {


                //充放电状态
                if (!TextUtils.isEmpty(detail.data.batStatus)) {
                    BatteryStatus status = BatteryStatusParser.parseBatteryStatus(detail.data.batStatus);
                    String statusShow = "";
                    if (status.charge) {
                        statusShow = statusShow + "充电";
                    }
                    if (status.disCharge) {
                        if (statusShow != "") {
                            statusShow = statusShow + ",";
                        }
                        statusShow = statusShow + "放电";
                    }
                    if (status.shortCircuit) {
                        if (statusShow != "") {
                            statusShow = statusShow + ",";
                        }
                        statusShow = statusShow + "短路";
                    }
                    if (status.noCharging) {
                        if (statusShow != "") {
                            statusShow = statusShow + ",";
                        }
                        statusShow = statusShow + "禁止充电";
                    }
                    if (status.noDisCharging) {
                        if (statusShow != "") {
                            statusShow = statusShow + ",";
                        }
                        statusShow = statusShow + "禁止放电";
                        discharging = true;
                        switchBanDischarge.setChecked(discharging);
                    } else {
                        discharging = false;
                        switchBanDischarge.setChecked(discharging);
                    }
                    detail.data.batteryStatus = status;
                    tvDeviceState.setText(statusShow);
                    switchBanDischarge.setClickable(true);
                }

                //电池信息
                if (TextUtils.isEmpty(detail.data.remain)) {
                    tvRemainingBattery.setText("未知");
                } else {
                    tvRemainingBattery.setText(detail.data.remain + "%");
                }
                // For a socket push, capacity holds stateBean.remainTotal as set in handleMessage,
                // and it is divided by 10 just like the REST value.
                if (detail.data.capacity != -1) {
                    tvCapacity.setText(detail.data.capacity / 10 + "AH");
                }

                if (!TextUtils.isEmpty(detail.data.mode)) {
                    tvModel.setText(detail.data.mode);
                }
                if (detail.data.bmstemp1 != -100) {
                    int max = detail.data.bmstemp1;
                    if (max < detail.data.bmstemp2) {
                        max = detail.data.bmstemp2;
                    }
                    if (max < detail.data.celltemp1) {
                        max = detail.data.celltemp1;
                    }
                    if (max < detail.data.celltemp2) {
                        max = detail.data.celltemp2;
                    }
                    tvTemperature.setText(max + "℃");
                }

                if (detail.data.current != -1) {
                    if (detail.data.current == 0) {
                        tvCurrent.setText("0.0A");

                    } else {
                        String s = FormatUtil.formatDecimal(Math.abs(detail.data.current) * 0.1, 1);
                        tvCurrent.setText(s + "A");
                    }
                }

                if (!TextUtils.isEmpty(detail.data.voltage)) {

                    // For a socket push, voltage is the sum of the cell readings built in
                    // handleMessage, so 8000 is shown as "8.00V".
                    String s = FormatUtil.formatDecimal(Double.parseDouble(detail.data.voltage) / 1000, 2);
                    tvVoltage.setText(s + "V");

                }

                tvAddress.setText(detail.data.address);

            }
        }.execute();
    }

    /**
     * Connects the shared WebSocketClient and attaches messageHandler; handleMessage treats the
     * resulting messages as codes 256 to 258.
     */
    private void connectWebsocket() {
        Logger.t(getLogTag()).i("connectWebsocket");
        WebSocketClient.getInstance().connect();
        WebSocketClient.getInstance().setHandler(messageHandler);
    }

    /**
     * The BleManager setup calls run on every invocation, before the address check. This method
     * requires batteryDetailData, which is present because message 512 is only sent after a
     * successful fetch.
     */
    private void connectBle() {
        BleManager.a().a(MyApplication.getInstance());
        BleManager.a().a(true).a(60000L).a(5000);

        String btmac = batteryDetailData.btmac;
        // An empty btmac or either of the two fixed values checked here ends the attempt with only
        // a log line, so no BLE status text is shown for such batteries.
        if (TextUtils.isEmpty(btmac) || "ABABABABABAB".equals(btmac) || "000000000000".equals(btmac)) {
            Logger.t(getLogTag()).d("mac is null ,or AB");
            return;
        }

        // The formatted address and bleCallback are handed to BleManager; the overrides of
        // bleCallback then report progress on tvBleStatus.
        String realMac = FormatUtil.formatMac(btmac, ":");
        Logger.t(getLogTag()).i("mac = " + realMac);
        BleManager.a().a(realMac, bleCallback);
    }

    /**
     * An anonymous subclass of b. Each override logs a step and changes tvBleStatus through
     * runOnUiThread, which posts the change to the main thread when called from another thread.
     * onDestroy sets this field to null.
     */
    private b bleCallback = new b() {
        @Override
        public void a() {
            Logger.t(getLogTag()).i("onStartConnect");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvBleStatus.setText("开始连接");
                }
            });
        }

        @Override
        public void a(BleDevice bleDevice, BleException exception) {
            Logger.t(getLogTag()).d("onConnectFail");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvBleStatus.setText("连接失败");
                }
            });
        }

        // When called, it keeps the first BleDevice it receives, chooses a service, records its
        // characteristics, then enables notifications and sends the one-time full-data query.
        @Override
        public void a(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Logger.t(getLogTag()).d("onConnectSuccess");
            if (BatteryDetailActivity.this.bleDevice == null) {
                BatteryDetailActivity.this.bleDevice = bleDevice;
            }
            BluetoothGattService primaryService = null;
            // A service with the first UUID ends the search at once. One with the second UUID is
            // only remembered and is used below when the first is absent or never seen.
            for (BluetoothGattService gattService : gatt.getServices()) {
                String serviceUuid = gattService.getUuid().toString();

                Logger.t(getLogTag()).i("serviceUuid = " + serviceUuid);
                if ("000018af-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(serviceUuid)) {
                    BatteryDetailActivity.this.gattService = gattService;
                    break;
                } else if ("00001802-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(serviceUuid)) {
                    primaryService = gattService;
                }
            }

            if (BatteryDetailActivity.this.gattService == null) {
                BatteryDetailActivity.this.gattService = primaryService;
            }

            // If neither service exists, d() is called on BleManager with the stored device and
            // the method returns, so no notification or query is set up and the status text is not
            // changed to success.
            if (BatteryDetailActivity.this.gattService == null) {
                Logger.t(getLogTag()).d("mBluetoothGattService is null ");
                BleManager.a().d(BatteryDetailActivity.this.bleDevice);
                return;
            }

            List<BluetoothGattCharacteristic> characteristics = BatteryDetailActivity.this.gattService.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                gattCharacteristics.add(characteristic);
                // This uses case-sensitive equals, unlike the service check. UUID.toString()
                // produces lowercase hex, so the lowercase literal matches.
                if ("00002a06-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
                    BatteryDetailActivity.this.gattCharacteristic = characteristic;
                }
            }
            // Notifications are enabled before the query is written, so the 0x35 reply, which is
            // handled in the notify callback, can be received.
            setupNotify();
            requestAllDataByBle();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvBleStatus.setText("连接成功");
                }
            });
        }

        @Override
        public void a(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Logger.t(getLogTag()).d("onDisConnected isActiveDisConnected = " + isActiveDisConnected);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvBleStatus.setText("连接断开");
                }
            });
        }
    };

    /**
     * Expects bleDevice and gattCharacteristic to have been set by the connect override and does
     * nothing while bleDevice is null. Each notification is read as a hex string: 16 characters of
     * msign, 2 of sequence, 2 of op and 2 of result, with the payload starting at index 22. This
     * is the same prefix that sendBleAT writes.
     */
    private void setupNotify() {
        Logger.t(getLogTag()).i("bleNotify");
        if (bleDevice != null) {
            BleManager.a().a(bleDevice, gattCharacteristic.getUuid().toString());

            BleManager.a().a(bleDevice, gattCharacteristic.getService().getUuid().toString(), gattCharacteristic.getUuid().toString(), new e() {
                @Override
                public void a(byte[] data) {
                    // An empty notification is ignored. Every later length check returns before a
                    // substring call could throw on a short frame.
                    if (data.length < 1) {
                        return;
                    }

                    String value = HexUtil.a(data, false);

                    Logger.t(getLogTag()).i("bleNotify onCharacteristicChanged data = " + value);
                    if (value.length() < 16) {
                        return;
                    }
                    String s = value.substring(0, 16);
                    // Frames whose first 16 characters differ from msign, compared without regard
                    // to case, are dropped along with everything after them.
                    if (batteryDetailData.msign.equalsIgnoreCase(s)) {
                        if (value.length() < 18) {
                            return;
                        }
                        int i = Integer.parseInt(value.substring(16, 18), 16);
                        // A sequence byte other than writeSequence means the frame answers an
                        // older command, so it is ignored.
                        if (writeSequence == i) {
                            //确保是自己发出的指令
                            if (value.length() < 20) {
                                return;
                            }
                            int op = Integer.parseInt(value.substring(18, 20), 16);
                            Logger.t(getLogTag()).i("bleNotify  op = " + op);
                            if (value.length() < 22) {
                                return;
                            }
                            int result = Integer.parseInt(value.substring(20, 22), 16);
                            // Each op reads a fixed-width payload from index 22. Id, status,
                            // remain and temperature take 8 characters, current takes 4, and 0x3A
                            // takes everything after index 22 as cell voltages. A frame too short
                            // for its payload is skipped silently, and unlisted ops are ignored.
                            switch (op) {
                                case 0x0D://禁止放电、允许放电
                                    handleOperationResult(result);
                                    break;

                                case 0x30:
                                    if (value.length() >= 30) {
                                        String batteryIdStr = value.substring(22, 30);
                                        handleBatteryIdResult(batteryIdStr);
                                    }
                                    break;
                                case 0x31:
                                    if (value.length() >= 30) {
                                        String batteryStatusStr = value.substring(22, 30);
                                        handleStatusResult(batteryStatusStr);
                                    }
                                    break;

                                case 0x32:
                                    if (value.length() >= 30) {
                                        String batteryRemainStr = value.substring(22, 30);
                                        handleRemainResult(batteryRemainStr);
                                    }
                                    break;

                                case 0x33:
                                    if (value.length() >= 26) {
                                        String batteryCurrentStr = value.substring(22, 26);
                                        handleCurrentResult(batteryCurrentStr);
                                    }
                                    break;
                                case 0x34:
                                    if (value.length() >= 30) {
                                        String batteryTemperatureStr = value.substring(22, 30);
                                        handleTemperatureResult(batteryTemperatureStr);
                                    }
                                    break;
                                // The payload after index 22 holds 8 characters of id, 8 of status
                                // and 4 of current. Then come 4 characters per cell of voltage, 8
                                // of temperature, 4 of cycle count and 8 of remain. Each trailing
                                // part is read only if the frame reaches its end.
                                case 0x35://所有电池参数
                                    if (value.length() >= 42) {
                                        String batteryIdStr = value.substring(22, 30);
                                        int a = handleBatteryIdResult(batteryIdStr);
                                        String batteryStatusStr = value.substring(30, 38);
                                        handleStatusResult(batteryStatusStr);
                                        String batteryCurrentStr = value.substring(38, 42);
                                        handleCurrentResult(batteryCurrentStr);

                                        // The cell count returned by handleBatteryIdResult sets
                                        // the voltage span. With 16 cells, endIndex is 42 + 64 =
                                        // 106, temperatures sit at 106 to 114, cycles at 114 to
                                        // 118 and remain at 118 to 126.
                                        int endIndex = 42 + a * 4;
                                        if (value.length() >= endIndex) {
                                            String batteryVoltageStr = value.substring(42, endIndex);
                                            handleVoltageResult(batteryVoltageStr);

                                            if (value.length() >= endIndex + 8) {
                                                String batteryTemperatureStr = value.substring(endIndex, endIndex + 8);
                                                handleTemperatureResult(batteryTemperatureStr);

                                                if (value.length() >= endIndex + 12) {
                                                    String batteryCyclesStr = value.substring(endIndex + 8, endIndex + 12);
                                                    if (value.length() >= endIndex + 20) {
                                                        String batteryRemainStr = value.substring(endIndex + 12, endIndex + 20);
                                                        handleRemainResult(batteryRemainStr);
                                                    }

                                                }

                                            }
                                        }
                                    }
                                    break;
                                case 0x3A:
                                    if (value.length() >= 22) {
                                        String batteryVoltageStr = value.substring(22);
                                        handleVoltageResult(batteryVoltageStr);
                                    }
                                    break;

                            }
                        }
                    }


                }

                @Override
                public void a(BleException exception) {
                    Logger.t(getLogTag()).d("bleNotify onNotifyFailure exception = " + exception.toString());
                }

                @Override
                public void c() {
                    Logger.t(getLogTag()).i("bleNotify onNotifySuccess");
                }
            });
        }
    }

    /**
     * Sums 4-hex-character cell readings in thousandths of a volt. "0FA00FA0" gives 4000 + 4000 =
     * 8000, shown as "8.00V". An empty string sums to 0 and shows "0.00V".
     */
    private void handleVoltageResult(String value) {
        Logger.t(getLogTag()).i("onBatteryVoltageResult value = " + value);

        // A length not divisible by 4 rejects the whole reading, leaving the previous voltage on
        // screen.
        if (value.length() % 4 != 0) {
            Logger.t(getLogTag()).d("value lenhth is error,return");
            return;
        }

        int sum = 0;

        for (int i = 0; i + 4 <= value.length(); i += 4) {
            String v = value.substring(i, i + 4);
            int v1 = Integer.parseInt(v, 16);
            sum = sum + v1;
        }

        double totalV = sum / 1000.0;
        String totalV2 = FormatUtil.formatDecimal(totalV, 2);
        Logger.t(getLogTag()).i(" voltage = " + totalV2);
        tvVoltage.setText(totalV2 + "V");
    }

    /**
     * Reads four one-byte hex readings and shows the highest with no offset. "191F1C1B" gives 25,
     * 31, 28 and 27, so "31℃" is shown. The caller must pass at least 8 characters.
     */
    private void handleTemperatureResult(String value) {
        Logger.t(getLogTag()).i("onBatteryTemperatureResult value = " + value);
        int temp1 = Integer.parseInt(value.substring(0, 2), 16);
        int temp2 = Integer.parseInt(value.substring(2, 4), 16);
        int temp3 = Integer.parseInt(value.substring(4, 6), 16);
        int temp4 = Integer.parseInt(value.substring(6, 8), 16);
        int max = temp1;
        if (max < temp2) {
            max = temp2;
        }
        if (max < temp3) {
            max = temp3;
        }
        if (max < temp4) {
            max = temp4;
        }

        Logger.t(getLogTag()).i(" max = " + max);
        tvTemperature.setText(max + "℃");
    }

    /**
     * Parses 4 hex characters as an unsigned value in tenths of an amp. "0099" is 153, shown as
     * "15.3A".
     */
    private void handleCurrentResult(String value) {
        Logger.t(getLogTag()).i("onBatteryCurrentResult value = " + value);
        int current = Integer.parseInt(value.substring(0, 4), 16);

        String s = FormatUtil.formatDecimal(Math.abs(current) * 0.1, 1);
        Logger.t(getLogTag()).i(" cur = " + s);
        tvCurrent.setText(s + "A");
    }

    /**
     * Sends op 35 with act 00 at most once. The flag is set after sendBleAT returns, whether or
     * not the write later succeeds, so a reconnect does not send the query again.
     */
    private void requestAllDataByBle() {
        Logger.t(getLogTag()).i("getAllDataByBle : report = " + dataReported);

        if (!dataReported) {
            String op = "35";
            String act = "00";
            sendBleAT(op, act);
            dataReported = true;
        }
    }

    /**
     * The first 4 hex characters are the remaining amount and the next 4 are the total. "0BB80FA0"
     * is 3000 of 4000, rounded to 75%.
     */
    private void handleRemainResult(String value) {
        Logger.t(getLogTag()).i("onBatteryRemainResult value = " + value);
        int remain = Integer.parseInt(value.substring(0, 4), 16);
        int remainTotal = Integer.parseInt(value.substring(4, 8), 16);

        // A zero total shows "0%" instead of dividing. Either way, both raw numbers are still
        // reported to the server below.
        if (remainTotal == 0) {
            tvRemainingBattery.setText("0%");
            Logger.t(getLogTag()).i(" cur = " + 0);
        } else {
            String cur = "" + Math.round(1.0 * remain / remainTotal * 100);
            Logger.t(getLogTag()).i(" rem = " + cur);
            tvRemainingBattery.setText(cur + "%");
        }
        reportRemainData(remain, remainTotal);


    }

    /**
     * Sends a BLE remain reading to the server. Like the other requests, it is skipped without a
     * session or uid. Only the two session errnos are acted on; any other failure is just logged.
     */
    private void reportRemainData(int remain, int remainTotal) {
        Logger.t(getLogTag()).i("reportRemainData");
        String session = PrefsUtil.get(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            Logger.t(getLogTag()).d("uid is null");
            return;
        }

        // The phone's location is sent as "N<lat>,E<lng>", matching the format updateViews parses,
        // or as an empty string while MyApplication.wgs84LatLng is null.
        String loc = "";
        if (MyApplication.wgs84LatLng != null) {
            loc = "N" + MyApplication.wgs84LatLng.getLatitude() + ",E" + MyApplication.wgs84LatLng.getLongitude();
        }
        String reportTime = MyApplication.timestamp + "";

        ApiRequests.reportBatteryRemain(session, uid, remain, remainTotal, loc, reportTime, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("reportRemainData success model = " + model);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("reportRemainData onFailure  errno = " + errno + ";  msg = " + msg);
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(BatteryDetailActivity.this, "3rdsession");
                    Intent intent = new Intent(BatteryDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("reportRemainData onFinish ");
            }
        });
    }

    /**
     * Cell count equals 15 plus the low four bits of the first payload byte. "0A..." gives 0x0A &
     * 0x0F = 10, so 25 cells; the possible range is 15 to 30. The remaining six characters of the
     * payload are not read.
     */
    private int handleBatteryIdResult(String batteryIdResult) {
        Logger.t(getLogTag()).i("onBatteryIdResult value = " + batteryIdResult);
        int b = Integer.parseInt(batteryIdResult.substring(0, 2), 16);

        int cellS = b & 0x0f;
        cellS = 15 + cellS;
        Logger.t(getLogTag()).i("代表电芯数量 b = " + cellS);
        return cellS;
    }

    /**
     * BLE counterpart of the status block in updateViews. It uses the same label order and the
     * same rule that ties discharging and the switch to the discharge-banned flag, and it also
     * unlocks the switch.
     */
    private void handleStatusResult(String batteryStatusStr) {
        Logger.t(getLogTag()).i("onBatteryStatusResult status = " + batteryStatusStr);
        BatteryStatus status = BatteryStatusParser.parseBatteryStatus(batteryStatusStr);
        String devStatus = "";
        if (status.charge) {
            devStatus = devStatus + "充电";
        }
        if (status.disCharge) {
            if (devStatus != "") {
                devStatus = devStatus + ",";
            }
            devStatus = devStatus + "放电";
        }
        if (status.shortCircuit) {
            if (devStatus != "") {
                devStatus = devStatus + ",";
            }
            devStatus = devStatus + "短路";
        }
        if (status.noCharging) {
            if (devStatus != "") {
                devStatus = devStatus + ",";
            }
            devStatus = devStatus + "禁止充电";
        }
        if (status.noDisCharging) {
            if (devStatus != "") {
                devStatus = devStatus + ",";
            }
            devStatus = devStatus + "禁止放电";
            discharging = true;
            switchBanDischarge.setChecked(discharging);
        } else {
            discharging = false;
            switchBanDischarge.setChecked(discharging);
        }
        Logger.t(getLogTag()).i(" devStatus = " + devStatus);
        tvDeviceState.setText(devStatus);
        switchBanDischarge.setClickable(true);
    }

    /**
     * Mirrors the switch's checked state, with true meaning discharge is banned. Every status
     * source sets it, a tap flips it before the outcome is known, and each failure or timeout path
     * flips it back.
     */
    private boolean discharging;

    /**
     * Called from the subscribe loop on the main thread, every two minutes while the loop runs.
     */
    public void startSubscribeDetail() {
        subscribeOperation("sub");
    }

    /**
     * Sends op, either "sub" or "unsub", for the loc, state and reg topics for this battery. Like
     * the other requests, it is skipped without a session or uid.
     */
    private void subscribeOperation(String op) {
        Logger.t(getLogTag()).i("subscribeOperation op = " + op);
        String session = com.elterex.ztdl.android.util.PrefsUtil.get(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            Logger.t(getLogTag()).d("uid is null");
            return;
        }

        if (uidItems.size() == 0) {
            UidItem uidItem = new UidItem();
            uidItem.uid = uid;
            uidItems.add(uidItem);
        }
        // A fresh id is made on every call, so after each renewal handleMessage accepts only
        // subscription messages that carry the newest id.
        subscribeTransaction = FormatUtil.randomString(16);
        ApiRequests.subscribeDetail(session, "loc|state|reg", uidItems, op, subscribeTransaction, new BaseObserver<SubcribeResult>() {
            @Override
            public void onSuccess(SubcribeResult model) {
                Logger.t(getLogTag()).i("subscribeOperation model = " + model.toString());
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("subscribeOperation onFailure  errno = " + errno + ";  msg = " + msg);
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(BatteryDetailActivity.this, "3rdsession");
                    Intent intent = new Intent(BatteryDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("subscribeOperation onFinish ");
            }
        });
    }

    /**
     * Called from onDestroy; its reply is not awaited.
     */
    public void stopSubscribeDetail() {
        subscribeOperation("unsub");
    }

    /**
     * Settles a BLE discharge command. Result 0 keeps the flipped switch and reports success,
     * while result 1 flips discharging back to undo the tap. Only these two values are handled. It
     * is called from the notify callback for op 0x0D and, after a failed write, through
     * messageHandler; UI changes go through runOnUiThread.
     */
    private void handleOperationResult(int result) {
        Logger.t(getLogTag()).i("result = " + result);
        if (result == 0) {
            if (progressHud != null) {
                progressHud.c();
            }
            //操作成功
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance().show("操作成功");
                    switchBanDischarge.setClickable(true);
                }
            });


        } else if (result == 1) {
            if (progressHud != null) {
                progressHud.c();
            }
            //操作失败
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //               恢复原有的状态
                    discharging = !discharging;
                    switchBanDischarge.setChecked(discharging);
                    Logger.t(getLogTag()).i("操作失败,还原开关状态,mIsChecked = " + discharging);
                    ToastUtil.getInstance().show("操作失败");
                    switchBanDischarge.setClickable(true);
                }
            });

        }
    }

    /**
     * Builds the command as msign, then the sequence in two hex digits, then op, then act. If
     * writeSequence is 3 before the call, the sequence becomes "04", and a ban command is msign +
     * "04" + "0D" + "01".
     */
    private void sendBleAT(String op, String act) {
        Logger.t(getLogTag()).i("sendBleAT op =  " + op + "; act = " + act);

        // Only discharge commands get a HUD; the 0x35 query runs without one.
        if ("0D".equalsIgnoreCase(op)) {
            progressHud = HudUtil.createHud(BatteryDetailActivity.this);
        }

        // The counter is incremented before formatting, so the notify parser compares replies
        // against the number just sent.
        writeSequence++;
        String s = String.format("%02x", writeSequence);

        String order = batteryDetailData.msign + s + op + act;

        Logger.t(getLogTag()).i("hex = " + order);

        // The write goes to the same characteristic that carries notifications. Write success is
        // only logged, because the outcome of a 0D command arrives as a notification.
        BleManager.a().a(bleDevice, gattCharacteristic.getService().getUuid().toString(), gattCharacteristic.getUuid().toString(), HexUtil.a(order), new k() {
            @Override
            public void a(int current, int total, byte[] justWrite) {
                Logger.t(getLogTag()).i("onWriteSuccess write success, current: " + current + " total: " + total + " justWrite: " + HexUtil.a(justWrite, true));
            }

            @Override
            public void a(BleException exception) {
                Logger.t(getLogTag()).i("onWriteFailure exception = " + exception.toString());
                // Only a failed discharge command is undone here; a failed 0x35 query is just
                // logged.
                if ("0D".equalsIgnoreCase(op)) {
                    // Posted, as the click that sent the command flips and locks the switch after this call.
                    messageHandler.post(() -> handleOperationResult(1));
                }
            }
        });
    }

    /**
     * REST path for a discharge command; op is "discharge" or "stop_discharge" as chosen by
     * onViewClicked. onSuccess only logs, because the outcome arrives later in handleMessage as a
     * BATTERY_CONTROL_RESULT_INDICATION that carries operationTransaction and this uid.
     */
    public void chargeOperation(final String op) {
        Logger.t(getLogTag()).i("banDisChargeOperation op = " + op);
        String session = com.elterex.ztdl.android.util.PrefsUtil.get(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // The timeout and the HUD start before the request. A missing session returns earlier,
        // leaving the switch flipped and locked by the click.
        startOperationTimer();
        progressHud = HudUtil.createHud(BatteryDetailActivity.this);
        operationTransaction = FormatUtil.randomString(16);
        ApiRequests.operateBattery(session, uid, op, operationTransaction, new BaseObserver<BatteryOperationResponse>() {
            @Override
            public void onSuccess(BatteryOperationResponse model) {
                Logger.t(getLogTag()).i("banDisChargeOperation model = " + model.toString());
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("banDisChargeOperation onFailure  errno = " + errno + ";  msg = " + msg);
                if (progressHud != null) {
                    progressHud.c();
                }
                // A request failure settles the command at once. The timer is cancelled so a later
                // timeout cannot flip discharging a second time.
                cancelOperationTimer();
                discharging = ! discharging;
                switchBanDischarge.setChecked(discharging);
                Logger.t(getLogTag()).i("还原开关状态：mIsChecked = " + discharging);
                switchBanDischarge.setClickable(true);
                ToastUtil.getInstance().show("操作失败：" + msg);
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(BatteryDetailActivity.this, "3rdsession");
                    Intent intent = new Intent(BatteryDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("banDisChargeOperation onFinish ");
            }
        });
    }

    /**
     * Runs startSubscribeDetail immediately and then every 120000 ms (2 × 60 × 1000). TimerTask
     * runs on the Timer's own thread, so the request is moved to the main thread.
     */
    public void startTimer() {
        if (subscribeTimer == null) {
            subscribeTimer = new Timer();
        }
        subscribeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startSubscribeDetail();
                    }
                });

            }
        }, 0, 2 * 60 * 1000);
    }

    /**
     * A cancelled Timer accepts no new tasks, so the field is cleared to let startTimer create a
     * fresh one.
     */
    public void cancelTimer() {
        if (subscribeTimer != null) {
            subscribeTimer.cancel();
            subscribeTimer = null;
        }
    }

    /**
     * Schedules a single run 30000 ms after a REST command. It calls c() on progressHud, reports a
     * timeout, flips discharging back and unlocks the switch. cancelOperationTimer must run on
     * every settled result so that a late timeout cannot undo a finished command.
     */
    public void startOperationTimer() {
        if (operationTimer == null) {
            operationTimer = new Timer();
        }
        operationTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //响应超时，关闭进度条并还原开关状态
                                progressHud.c();
                                ToastUtil.getInstance().show("操作失败，响应超时");
                                discharging = ! discharging;
                                switchBanDischarge.setChecked(discharging);
                                Logger.t(getLogTag()).i("响应超时，还原开关状态：mIsChecked = " + discharging);
                                switchBanDischarge.setClickable(true);
                            }
                        });

                    }
                });

            }
        }, 30 * 1000);
    }

    /**
     * Clears the field for the same reason as cancelTimer: a cancelled Timer cannot be reused by
     * startOperationTimer.
     */
    public void cancelOperationTimer() {
        if (operationTimer != null) {
            operationTimer.cancel();
            operationTimer = null;
        }
    }

    /**
     * Handles the back arrow, the trace, address, state, auth code and mileage entries, and the
     * discharge switch.
     */
    @OnClick({R.id.iv_back, R.id.ll_battery_trace, R.id.ll_current_address, R.id.ll_device_state,
            R.id.switch_ban_discharge, R.id.ll_auth_code, R.id.tv_drive_mileage, 2131231008})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_battery_trace:
                intent = new Intent(this, BatteryTraceActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.ll_current_address:
                // The location screen needs a loc. It receives the whole batteryDetailData,
                // including the fields updateViews derived, plus the socket flag.
                if (batteryDetailData == null || TextUtils.isEmpty(batteryDetailData.loc)) {
                    ToastUtil.getInstance().show("坐标为空，无法获取位置信息");
                    return;
                }
                intent = new Intent(this, BatteriesLocationActivity.class);
                intent.putExtra("battery", batteryDetailData);
                intent.putExtra("isConnected", websocketConnected);
                intent.putExtra("single", true);
                startActivity(intent);
                break;
            case R.id.ll_device_state:
                intent = new Intent(this, BatteryStatesActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("isConnected", websocketConnected);
                startActivity(intent);
                break;
            case R.id.switch_ban_discharge:
                Logger.t(getLogTag()).i("switchBanDischarge onClick mIsChecked  = " + discharging);
                // discharging still holds the state before this tap. When it is true the command
                // sent is act 00 or "discharge"; otherwise it is act 01 or "stop_discharge". BLE
                // is used only when bleDevice is set and c(bleDevice) returns true; otherwise the
                // REST path is used.
                if (discharging) {
                    if (bleDevice != null && BleManager.a().c(bleDevice)) {
                        String op = "0D";
                        String act = "00";
                        sendBleAT(op, act);
                    } else {
                        Logger.t(getLogTag()).i("mBleDevice is null or not connected, change https");
                        chargeOperation("discharge");
                    }
                } else {
                    if (bleDevice != null && BleManager.a().c(bleDevice)) {
                        String op = "0D";
                        String act = "01";
                        sendBleAT(op, act);
                    } else {
                        Logger.t(getLogTag()).i("mBleDevice is null or not connected, change https");
                        chargeOperation("stop_discharge");
                    }
                }
                //点击后切换开关，并在结果返回前禁止点击
                discharging = !discharging;
                switchBanDischarge.setChecked(discharging);
                switchBanDischarge.setClickable(false);

                break;
            case R.id.ll_auth_code:
                queryAuthCode();
                break;
            case R.id.tv_drive_mileage:     //行驶里程查询
                // Mileage needs the uid and createTime from a loaded fetch, so the tap is ignored
                // until one arrives.
                if (batteryDetailData == null) {
                    break;
                }
                intent = new Intent(this,DriveMileageActivity.class);
                intent.putExtra("uid", batteryDetailData.uid);
                intent.putExtra("time", batteryDetailData.createTime);
                startActivity(intent);

                break;
        }
    }

    /**
     * Fetches an auth code and, when it is non-empty, opens MyQrcodeActivity with it together with
     * the authorising user's name, nickname and phone from batteryDetailData. An empty code only
     * shows a message.
     */
    private void queryAuthCode() {
        Logger.t(getLogTag()).i("queryAuthCode");
        String session = com.elterex.ztdl.android.util.PrefsUtil.get(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        ApiRequests.getAuthCode(session, uid, new BaseObserver<AuthCodeResponseBean>() {
            @Override
            public void onSuccess(AuthCodeResponseBean model) {
                String authcode = model.data.authcode;
                if (!TextUtils.isEmpty(authcode)) {
                    Intent intent = new Intent(BatteryDetailActivity.this, MyQrcodeActivity.class);
                    intent.putExtra("authcode", authcode);
                    intent.putExtra("authuser_name", batteryDetailData.authuser_name);
                    intent.putExtra("authuser_nickname", batteryDetailData.authuser_nickname);
                    intent.putExtra("authuser_phone", batteryDetailData.authuser_phone);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                } else {
                    ToastUtil.getInstance().show("获取的授权码为空");
                }
            }

            @Override
            public void onFailure(int errNo, String msg) {
                Logger.t(getLogTag()).i("queryAuthCode onFailure  errno = " + errNo + ";  msg = " + msg);

                if (errNo == 10000 || errNo == 10001) {
                    PrefsUtil.remove(BatteryDetailActivity.this, "3rdsession");
                    Intent intent = new Intent(BatteryDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("获取授权码失败，errno =  " + errNo + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("queryAuthCode onFinish ");
            }
        });
    }

    /**
     * Clears bleCallback and every pending message and posted runnable, such as a queued 512 or a
     * posted undo, so none run after destruction. It then calls n() and o() on BleManager, cancels
     * both timers and sends an unsubscribe. Last, it detaches messageHandler and disconnects the
     * socket.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(getLogTag()).i("onDestroy");

        bleCallback = null;
        messageHandler.removeCallbacksAndMessages(null);

        BleManager.a().n();
        BleManager.a().o();

        cancelTimer();
        cancelOperationTimer();
        stopSubscribeDetail();
        WebSocketClient.getInstance().setHandler(null);
        WebSocketClient.getInstance().disconnect();
    }

    @Override
    public String getLogTag() {
        return "BatteryDetailActivity";
    }

    /**
     * Dispatches on msg.what. 256, logged as onOpen, marks the socket connected and starts the
     * subscribe loop; 257 carries JSON text from the socket; 258, logged as onFailure, marks it
     * disconnected; 512 starts BLE. Returning false lets Handler run its own handleMessage as
     * well, which is empty for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Message 512 is sent empty, so response is null there and is not used.
        String response = (String) msg.obj;
        switch (msg.what) {
            case 257:
                Logger.t(getLogTag()).i("onMessage msg = " + response);
                BatteryDetailResultFromWebsocket subcribeResultFromWebsocket = GsonUtil.fromJson2(response, BatteryDetailResultFromWebsocket.class);
                Logger.t(getLogTag()).i("onMessage subcribeResultFromWebsocket  = " + subcribeResultFromWebsocket.toString());
                // A control result must match both the last operationTransaction and this uid. Any
                // matching message unlocks the switch afterwards, whatever its msgtype.
                if (subcribeResultFromWebsocket.transaction.equals(operationTransaction)
                        && subcribeResultFromWebsocket.uid.equals(uid)) {
                    if (subcribeResultFromWebsocket.msgtype.equals("BATTERY_CONTROL_RESULT_INDICATION")) {
                        // Stops the 30-second timeout so it cannot undo a command that has now
                        // settled.
                        cancelOperationTimer();
                        if (progressHud != null) {
                            progressHud.c();
                        }
                        if (subcribeResultFromWebsocket.result.equals("success")) {
                            ToastUtil.getInstance().show("操作成功");
                        } else if (subcribeResultFromWebsocket.result.equals("failure")) {
//               恢复原有的状态
                            discharging = ! discharging;
                            switchBanDischarge.setChecked(discharging);
                            Logger.t(getLogTag()).i("操作失败,还原开关状态,mIsChecked = " + discharging);
                            ToastUtil.getInstance().show("操作失败" + subcribeResultFromWebsocket.information);

                        }

                    }
                    //最后设置为可点击状态，是要等网络设置成功之后
                    switchBanDischarge.setClickable(true);

                }


                // Subscription messages must match the newest subscribeTransaction and this uid. A
                // successful subscribe result needs no action; a failure shows a message.
                if (subcribeResultFromWebsocket.transaction.equals(subscribeTransaction)
                        && subcribeResultFromWebsocket.uid.equals(uid)) {
                    if (subcribeResultFromWebsocket.msgtype.equals("LOCSUB_RESULT_INDICATION")) {
                        if (subcribeResultFromWebsocket.result.equals("success")) {

                        } else if (subcribeResultFromWebsocket.result.equals("failure")) {
                            ToastUtil.getInstance().show("订阅失败");

                        }
                    } else if (subcribeResultFromWebsocket.msgtype.equals("LOCSUB_INFO")) {
                        // A push with none of loc, state or netstate ends handling here.
                        if (TextUtils.isEmpty(subcribeResultFromWebsocket.loc) && TextUtils.isEmpty(subcribeResultFromWebsocket.state) && TextUtils.isEmpty(subcribeResultFromWebsocket.netstate)) {
                            return false;
                        }
                        if (!TextUtils.isEmpty(subcribeResultFromWebsocket.loc)) {
                            new AsyncTask<Void, Integer, String>() {

                                @Override
                                protected String doInBackground(Void... voids) {
                                    // Everything after the last comma is cut before parsing, so
                                    // "N31.2,E121.4,7" becomes "31.2,121.4". The geocoded address,
                                    // or an empty string, then replaces tvAddress.
                                    int index = subcribeResultFromWebsocket.loc.lastIndexOf(",");
                                    String trim = subcribeResultFromWebsocket.loc.substring(0, index).replace("N", "").replace("E", "").trim();
                                    if (!TextUtils.isEmpty(trim)) {
                                        String trim1 = trim.replace("N", "").replace("E", "").trim();
                                        double lat = Double.parseDouble(trim1.split(",")[0]);
                                        double lng = Double.parseDouble(trim1.split(",")[1]);

                                        AddressResponseBean addressResponseBean = CoordinateConverter.reverseGeocode(new LatLng(lat, lng));
                                        if (addressResponseBean != null && addressResponseBean.result.address != null) {
                                            Logger.t(getLogTag()).i("address = " + addressResponseBean.result.address);
                                            return addressResponseBean.result.address;
                                        }
                                    }

                                    return "";

                                }

                                @Override
                                protected void onProgressUpdate(Integer... values) {
                                    super.onProgressUpdate(values);
                                }

                                @Override
                                protected void onPostExecute(String address) {
                                    //电池位置
                                    tvAddress.setText(address);
                                }
                            }.execute();

                        }
                        if (!TextUtils.isEmpty(subcribeResultFromWebsocket.netstate)) {
                            // netstate arrives as a string here and is parsed. The same five
                            // labels as in updateViews apply, and any other value keeps the
                            // unknown label.
                            int netstate = Integer.parseInt(subcribeResultFromWebsocket.netstate);
                            //网络状态
                            if (netstate != -1) {
                                String netStateShow = "未知";
                                switch (netstate) {
                                    case 1:
                                        netStateShow = "离线";
                                        break;
                                    case 2:
                                        netStateShow = "在线";
                                        break;
                                    case 3:
                                        netStateShow = "静置";
                                        break;
                                    case 4:
                                        netStateShow = "流控";
                                        break;
                                    case 5:
                                        netStateShow = "注册中";
                                        break;
                                    default:
                                        break;
                                }

                                tvNetstatus.setText(netStateShow);

                            }
                        }
                        if (!TextUtils.isEmpty(subcribeResultFromWebsocket.state)) {

                            // state is itself a JSON string, parsed into StateBean and copied into
                            // a fresh BatteryDetail. The local batteryDetailData shadows the
                            // field, so the REST data held in the field, which clicks and BLE use,
                            // is left unchanged.
                            StateBean stateBean = GsonUtil.fromJson2(subcribeResultFromWebsocket.state, StateBean.class);
                            Logger.t(getLogTag()).i("stateBean = " + stateBean.toString());
                            BatteryDetail batteryDetail = new BatteryDetail();
                            BatteryDetailData batteryDetailData = new BatteryDetailData();
                            batteryDetail.data = batteryDetailData;
                            batteryDetailData.loc = subcribeResultFromWebsocket.loc;
                            // Only a temperatureStr that splits into exactly four decimal values
                            // sets the temperatures.
                            String[] temperatureStrs = stateBean.temperatureStr.split(",");
                            if (temperatureStrs != null && temperatureStrs.length == 4) {
                                batteryDetailData.bmstemp1 = Integer.parseInt(temperatureStrs[0]);
                                batteryDetailData.bmstemp2 = Integer.parseInt(temperatureStrs[1]);
                                batteryDetailData.celltemp1 = Integer.parseInt(temperatureStrs[2]);
                                batteryDetailData.celltemp2 = Integer.parseInt(temperatureStrs[3]);
                            }
                            batteryDetailData.current = stateBean.current;

                            // remainTotal doubles as capacity. With remain 3000 and remainTotal
                            // 4000 the percentage is "75"; a zero total gives "0" without
                            // dividing.
                            batteryDetailData.capacity = stateBean.remainTotal;

                            if (stateBean.remainTotal == 0) {
                                batteryDetailData.remain = "0";
                            } else {
                                batteryDetailData.remain = ("" + Math.round(1.0 * stateBean.remain / stateBean.remainTotal * 100));
                            }

                            // valotageStr holds comma-separated hex cell readings, summed into one
                            // decimal string. "0FA0,0FA0" gives "8000", which
                            // updateViewsFromSocket shows as "8.00V". A value without a comma is
                            // skipped, so the voltage view keeps its text.
                            if (stateBean.valotageStr != null && stateBean.valotageStr.contains(",")) {
                                String[] voltageStr = stateBean.valotageStr.split(",");
                                int sum = 0;
                                for (int i = 0; i < voltageStr.length; i++) {
                                    int v = Integer.parseInt(voltageStr[i], 16);
                                    sum = sum + v;
                                }
                                batteryDetailData.voltage = sum + "";
                            }
                            //电池充放电状态：未上报时不覆盖
                            if (!TextUtils.isEmpty(stateBean.status)) {

                                batteryDetailData.batStatus = stateBean.status;
                            }
                            // Runs only when state is present; a push that carries only loc or
                            // netstate is fully handled by the blocks above.
                            updateViewsFromSocket(batteryDetail);
                            }

                    }
                }
                break;
            case 256:
                Logger.t(getLogTag()).i("onOpen msg = " + response);

                // The loop starts only if none is running, so repeated opens do not stack tasks on
                // the subscribe timer.
                websocketConnected = true;
                if (subscribeTimer == null) {
                    startTimer();
                }

                break;
            case 258:
                Logger.t(getLogTag()).i("onFailure msg = " + response);

                // Only the flag is cleared here; the subscribe loop and its timer keep their
                // state.
                websocketConnected = false;
                break;
            // Sent by updateViews after each fetch for a non-admin battery that allows remote
            // control.
            case 512:
                connectBle();
                break;
            default:
        }

        return false;
    }
}
