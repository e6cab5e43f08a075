/*
 * Shows a battery's state flags as one row per flag, first from a single REST request and then
 * from updates pushed over a WebSocket subscription. onCreate reads the battery uid and a
 * connection flag from the intent, connects the shared WebSocketClient if needed, and asks for the
 * battery detail. A Timer re-sends a "state" subscription every two minutes. It starts in onStart
 * when the intent said a connection already existed, and otherwise on the first message 256 from
 * the socket. Socket messages arrive in handleMessage and are kept only if they match the current
 * transactionId and uid. Both paths turn a status string into a BatteryStatus through
 * BatteryStatusParser and pass it to updateViews. onDestroy stops the timer and sends an "unsub"
 * request.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BatteryDetail;
import com.elterex.ztdl.android.bean.BatteryDetailResultFromWebsocket;
import com.elterex.ztdl.android.bean.BatteryStatus;
import com.elterex.ztdl.android.bean.StateBean;
import com.elterex.ztdl.android.bean.SubcribeResult;
import com.elterex.ztdl.android.bean.UidItem;
import com.elterex.ztdl.android.network.WebSocketClient;
import com.elterex.ztdl.android.util.BatteryStatusParser;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.GsonUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback so that messages the WebSocketClient posts through the handler below
 * reach handleMessage.
 */
public class BatteryStatesActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Each of the sixteen label fields from here down shows one boolean flag of BatteryStatus, set
     * only in updateViews.
     */
    @BindView(R.id.tv_chongdian)
    TextView tvChongdian;
    @BindView(R.id.tv_chongbao)
    TextView tvChongbao;
    @BindView(R.id.tv_chongdian_guoliu)
    TextView tvChongdianGuoliu;
    @BindView(R.id.tv_dianxin_guoya)
    TextView tvDianxinGuoya;
    @BindView(R.id.tv_fangdian)
    TextView tvFangdian;
    @BindView(R.id.tv_duanlu)
    TextView tvDuanlu;
    @BindView(R.id.tv_fangdian_guoliu)
    TextView tvFangdianGuoliu;
    @BindView(R.id.tv_dianxin_qianya)
    TextView tvDianxinQianya;
    @BindView(R.id.tv_dianxin_open)
    TextView tvDianxinOpen;
    @BindView(R.id.tv_wengan_open)
    TextView tvWenganOpen;
    @BindView(R.id.tv_dianxin_high)
    TextView tvDianxinHigh;
    @BindView(R.id.tv_dianxin_low)
    TextView tvDianxinLow;
    @BindView(R.id.tv_bms_high)
    TextView tvBmsHigh;
    @BindView(R.id.tv_qiyong_zulin)
    TextView tvQiyongZulin;
    @BindView(R.id.tv_jinzhi_chongdian)
    TextView tvJinzhiChongdian;
    @BindView(R.id.tv_jinzhi_fangdian)
    TextView tvJinzhiFangdian;

    /**
     * Set once from the intent; used in the REST request, in the subscription item and to filter
     * incoming socket messages.
     */
    private String uid;
    /**
     * Read from the intent only and not changed in this class, so it fixes for the whole activity
     * whether polling starts in onStart or waits for message 256.
     */
    private boolean connected;
    /**
     * Replaced on every subscribe or unsubscribe call, so only socket replies to the most recent
     * request pass the filter in handleMessage.
     */
    private String transactionId;

    /**
     * Filled lazily with a single item for uid and reused for every later subscription call.
     */
    private List<UidItem> uidItems = new ArrayList<>();
    private Timer timer;
    /**
     * Built with no Looper, so it uses the looper of the thread that creates the activity, and
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler(this);
    /**
     * Set in onDestroy so that messages still queued or posted late by the socket client are
     * ignored.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_status);
        ButterKnife.bind(this);
        tvTitle.setText("电池状态");
        // If the extras are absent, uid stays null and connected defaults to false.
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
            connected = getIntent().getBooleanExtra("isConnected", false);
        }
        // Only an activity opened without a connection starts one; the timer for that case is
        // started later, in handleMessage.
        if (!connected) {
            WebSocketClient.getInstance().connect();
        }
        // Gives the rows an initial state right away instead of waiting for the first subscription
        // push.
        requestBatteryDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.t(getLogTag()).i("onStart");
        // Registered on every start, so this activity's handler becomes the one the shared client
        // posts to.
        WebSocketClient.getInstance().setHandler(handler);
        // The timer == null check keeps a stop and restart from adding a second repeating task.
        if (connected && timer == null) {
            startTimer();
        }
    }

    /**
     * One-shot fetch of the battery detail. It returns quietly if there is no stored session or no
     * uid, because both are needed to build the request.
     */
    private void requestBatteryDetail() {
        Logger.t(getLogTag()).i("requestBatteryDetail");
        String session = PrefsUtil.getString(this, "3rdsession", "");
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
            public void onSuccess(BatteryDetail batteryDetail) {
                Logger.t(BatteryStatesActivity.this.getLogTag()).i("requestBatteryDetail model = " + batteryDetail.toString());
                // An empty status string is skipped, so the rows keep whatever they showed before.
                if (!TextUtils.isEmpty(batteryDetail.data.batStatus)) {
                    BatteryStatus batteryStatus = BatteryStatusParser.parseBatteryStatus(batteryDetail.data.batStatus);
                    updateViews(batteryStatus);
                }
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(BatteryStatesActivity.this.getLogTag()).i("requestBatteryDetail onFailure  errno = " + errno + ";  msg = " + msg);
                // These two error codes drop the stored session and send the user to
                // LoginActivity; any other code is only shown in a toast.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(BatteryStatesActivity.this, "3rdsession");
                    Intent intent = new Intent(BatteryStatesActivity.this, LoginActivity.class);
                    BatteryStatesActivity.this.startActivity(intent);
                    BatteryStatesActivity.this.finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(BatteryStatesActivity.this.getLogTag()).i("requestBatteryDetail onFinish ");
            }
        });
    }

    /**
     * Does nothing for a null status. Otherwise each flag sets its row to one of two fixed labels,
     * with colour "#d81e06" for true and black for false. Both branches always set text and
     * colour, so a flag that clears on a later update is fully reset.
     */
    private void updateViews(BatteryStatus batteryStatus) {
        Logger.t(getLogTag()).i("updateViews batteryStatus = " + batteryStatus);
        if (batteryStatus != null) {
            if (batteryStatus.charge) {
                tvChongdian.setText("是");
                tvChongdian.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvChongdian.setText("否");
                tvChongdian.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.chargeFull) {
                tvChongbao.setText("是");
                tvChongbao.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvChongbao.setText("否");
                tvChongbao.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.chargeOverCurrent) {
                tvChongdianGuoliu.setText("是");
                tvChongdianGuoliu.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvChongdianGuoliu.setText("否");
                tvChongdianGuoliu.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.chargeOverVoltage) {
                tvDianxinGuoya.setText("是");
                tvDianxinGuoya.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvDianxinGuoya.setText("否");
                tvDianxinGuoya.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.disCharge) {
                tvFangdian.setText("是");
                tvFangdian.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvFangdian.setText("否");
                tvFangdian.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.shortCircuit) {
                tvDuanlu.setText("是");
                tvDuanlu.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvDuanlu.setText("否");
                tvDuanlu.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.disChargeOverCurrent) {
                tvFangdianGuoliu.setText("是");
                tvFangdianGuoliu.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvFangdianGuoliu.setText("否");
                tvFangdianGuoliu.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.batteryUnderVoltage) {
                tvDianxinQianya.setText("是");
                tvDianxinQianya.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvDianxinQianya.setText("否");
                tvDianxinQianya.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.cellDetectionLineOpen) {
                tvDianxinOpen.setText("是");
                tvDianxinOpen.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvDianxinOpen.setText("否");
                tvDianxinOpen.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.temperatureDetectionLineOpen) {
                tvWenganOpen.setText("是");
                tvWenganOpen.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvWenganOpen.setText("否");
                tvWenganOpen.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.cellTemperatureHigh) {
                tvDianxinHigh.setText("是");
                tvDianxinHigh.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvDianxinHigh.setText("否");
                tvDianxinHigh.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.cellTemperatureLow) {
                tvDianxinLow.setText("是");
                tvDianxinLow.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvDianxinLow.setText("否");
                tvDianxinLow.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.bmsTemperatureHigh) {
                tvBmsHigh.setText("是");
                tvBmsHigh.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvBmsHigh.setText("否");
                tvBmsHigh.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.enableLeasing) {
                tvQiyongZulin.setText("是");
                tvQiyongZulin.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvQiyongZulin.setText("否");
                tvQiyongZulin.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.noCharging) {
                tvJinzhiChongdian.setText("是");
                tvJinzhiChongdian.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvJinzhiChongdian.setText("否");
                tvJinzhiChongdian.setTextColor(Color.parseColor("#000000"));
            }
            if (batteryStatus.noDisCharging) {
                tvJinzhiFangdian.setText("是");
                tvJinzhiFangdian.setTextColor(Color.parseColor("#d81e06"));
            } else {
                tvJinzhiFangdian.setText("否");
                tvJinzhiFangdian.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * The first run comes with no delay, then again every 120000 ms, that is every two minutes.
     * TimerTask runs on the Timer's background thread, so the work is passed to the UI thread
     * before the request is built.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startSubscribeDetail();
                    }
                });
            }
        }, 0, 120000);
    }

    /**
     * A cancelled Timer cannot take new tasks, so the field is nulled and the next startTimer()
     * creates a fresh one.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startSubscribeDetail() {
        operateSubscription("sub");
    }

    /**
     * Sends a subscribe ("sub") or unsubscribe ("unsub") request for the "state" topic of this
     * battery. It needs a stored session and does nothing without one. The outcome arrives in two
     * parts: the REST callback here only logs or handles errors, while the subscription data
     * arrives later through handleMessage.
     */
    private void operateSubscription(final String op) {
        Logger.t(getLogTag()).i("subscribeOperation op = " + op);
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (uidItems.size() == 0) {
            UidItem uidItem = new UidItem();
            uidItem.uid = uid;
            uidItems.add(uidItem);
        }
        // A new random 16-character id per request. For example, after an "unsub" in onDestroy,
        // late pushes tagged with the earlier "sub" id no longer match.
        transactionId = FormatUtil.randomString(16);
        ApiRequests.subscribeDetail(session, "state", uidItems, op, transactionId, new BaseObserver<SubcribeResult>() {
            @Override
            public void onSuccess(SubcribeResult subcribeResult) {
                Logger.t(BatteryStatesActivity.this.getLogTag()).i("subscribeOperation model = " + subcribeResult.toString());
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(BatteryStatesActivity.this.getLogTag()).i("subscribeOperation onFailure  errno = " + errno + ";  msg = " + msg);
                // Same session-expiry handling as in requestBatteryDetail: these two codes clear
                // the session and open LoginActivity.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(BatteryStatesActivity.this, "3rdsession");
                    Intent intent = new Intent(BatteryStatesActivity.this, LoginActivity.class);
                    BatteryStatesActivity.this.startActivity(intent);
                    BatteryStatesActivity.this.finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(BatteryStatesActivity.this.getLogTag()).i("subscribeOperation onFinish ");
            }
        });
    }

    public void stopSubscribeDetail() {
        operateSubscription("unsub");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.t(getLogTag()).i("onStop");
    }

    /**
     * The order matters. Marking the activity destroyed and clearing the handler queue stops late
     * socket messages. Cancelling the timer prevents a new "sub", and only then is the "unsub"
     * sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(getLogTag()).i("onDestroy");
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        cancelTimer();
        stopSubscribeDetail();
    }

    /**
     * Always returns false, so the message is not marked as consumed. Nothing is done at all once
     * the activity is destroyed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (destroyed) {
            return false;
        }
        // Every case here expects msg.obj to be a String; it is only logged or parsed as JSON.
        String msgContent = (String) msg.obj;
        switch (msg.what) {
            // Logged as a failure. For an activity opened with isConnected false, onStart skipped
            // the timer, so the first such message is what starts the two-minute subscription
            // cycle.
            case 256:
                Logger.t(getLogTag()).i("onFailure msg = " + msgContent);
                if (!connected && timer == null) {
                    startTimer();
                }
                break;
            case 257:
                Logger.t(getLogTag()).i("onMessage msg = " + msgContent);
                // Parses the socket text as JSON, then drops any message whose transaction or uid
                // differs from this activity's current values.
                BatteryDetailResultFromWebsocket subcribeResultFromWebsocket = GsonUtil.fromJson2(msgContent, BatteryDetailResultFromWebsocket.class);
                Logger.t(getLogTag()).i("onMessage subcribeResultFromWebsocket  = " + subcribeResultFromWebsocket.toString());
                if (subcribeResultFromWebsocket.transaction.equals(transactionId) && uid.equals(subcribeResultFromWebsocket.uid)) {
                    // "LOCSUB_RESULT_INDICATION" reports the outcome of a subscription request,
                    // and only its "failure" result is shown to the user. "LOCSUB_INFO" carries
                    // the pushed state.
                    if (subcribeResultFromWebsocket.msgtype.equals("LOCSUB_RESULT_INDICATION")) {
                        if (subcribeResultFromWebsocket.result.equals("success")) {

                        } else if (subcribeResultFromWebsocket.result.equals("failure")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.getInstance().show("订阅失败");
                                }
                            });
                        }
                    } else if (subcribeResultFromWebsocket.msgtype.equals("LOCSUB_INFO")) {
                        // A push with no state is dropped without touching the rows.
                        if (TextUtils.isEmpty(subcribeResultFromWebsocket.state)) {
                            return false;
                        }
                        // The state field is itself a JSON string, so it is parsed a second time
                        // into a StateBean whose status string feeds the same parser as the REST
                        // path.
                        final StateBean stateBean = GsonUtil.fromJson2(subcribeResultFromWebsocket.state, StateBean.class);
                        Logger.t(getLogTag()).i("stateBean = " + stateBean.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(stateBean.status)) {
                                    BatteryStatus batteryStatus = BatteryStatusParser.parseBatteryStatus(stateBean.status);
                                    updateViews(batteryStatus);
                                }
                            }
                        });
                    }
                }
                break;
            // Only logged; unlike 256 it does not start the timer.
            case 258:
                Logger.t(getLogTag()).i("onFailure msg = " + msgContent);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Tag under which every Logger call in this activity is grouped.
     */
    @Override
    public String getLogTag() {
        return "BatteryStatesActivity";
    }
}
