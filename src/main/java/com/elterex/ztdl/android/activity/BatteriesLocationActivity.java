/*
 * Shows battery positions as markers on a Tencent map and keeps them current through a server
 * subscription whose updates arrive through the shared WebSocketClient. In single mode the intent
 * supplies one battery's detail, which is drawn at once; otherwise the full battery list is
 * fetched over HTTP, each located battery gets a marker and the map centres on the first entry.
 * Once uids are known, a timer re-sends the subscription request every two minutes with a fresh
 * transaction id, and handleMessage redraws a battery's marker only for replies carrying the
 * latest id. Every placement removes the uid's previous marker first, and onDestroy cancels the
 * timer and sends an unsubscribe request.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.MarkerInfoWindowAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.Battery;
import com.elterex.ztdl.android.bean.BatteryDetailData;
import com.elterex.ztdl.android.bean.BatteryDetailResultFromWebsocket;
import com.elterex.ztdl.android.bean.BatteryList;
import com.elterex.ztdl.android.bean.SubcribeResult;
import com.elterex.ztdl.android.bean.UidItem;
import com.elterex.ztdl.android.network.WebSocketClient;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.GsonUtil;
import com.elterex.ztdl.android.util.NavigationUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.alertview.AlertItemClickListener;
import com.elterex.ztdl.android.views.alertview.AlertView;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BatteriesLocationActivity extends BaseActivity implements Handler.Callback, TencentMap.OnMapClickListener, TencentMap.OnMarkerClickListener {
    private TencentMap tencentMap;
    private TencentLocationManager locationManager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mapview)
    MapView mapView;
    /**
     * Created lazily by startTimer and set back to null by cancelTimer; onStart and handleMessage
     * test for null to decide whether a subscription cycle still has to be started.
     */
    private Timer timer;
    /**
     * Uids of every battery on screen; subscribing does nothing while it is empty, and incoming
     * WebSocket messages are dropped unless their uid is in it. In list mode it is appended to on
     * each processBatteryList call and never cleared.
     */
    private List<String> uidList = new ArrayList<>();
    /**
     * Read from the intent only in single mode; while it is false, onCreate opens the WebSocket
     * connection itself, so list mode always connects.
     */
    private boolean connected = false;
    private boolean singleMode = false;
    private BatteryDetailData batteryDetail;
    /**
     * Regenerated for every subscribe or unsubscribe request; handleMessage ignores replies whose
     * transaction differs from the current value.
     */
    private String transactionId;
    /**
     * Filled from uidList only on the first subscribe that finds it empty, then reused unchanged
     * for every later request.
     */
    private List<UidItem> uidItems = new ArrayList<>();
    private AlertView alertView;
    /**
     * At most one marker per uid: each placement path removes the existing marker before putting
     * the new one.
     */
    private Map<String, Marker> markers = new HashMap<>();
    private MarkerInfoWindowAdapter infoWindowAdapter;
    /**
     * Built with this activity as callback, so messages posted by the WebSocket client are
     * delivered to handleMessage; it is attached to the client in onStart.
     */
    private Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batteries_location);
        Logger.t(getLogTag()).i("onCreate");
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.battery_location));

        // Must run before updateView below, which adds a marker to tencentMap and registers it
        // with infoWindowAdapter, both set up here.
        initData();

        if (getIntent() != null) {
            singleMode = getIntent().getBooleanExtra("single", false);
            if (singleMode) {
                batteryDetail = (BatteryDetailData) getIntent().getSerializableExtra("battery");
                connected = getIntent().getBooleanExtra("isConnected", false);

                // Adding the uid here lets the timer subscribe to this battery and lets
                // handleMessage accept its updates.
                uidList.add(batteryDetail.uid);
                updateView();
            }
        }
        if (!connected) {
            WebSocketClient.getInstance().connect();
        }

        // Single mode never fetches the list; only the battery from the intent is tracked.
        if (!singleMode) {
            requestBatteryList();
        }
    }


    private void initData() {
        Logger.t(getLogTag()).i("initData");

        locationManager = TencentLocationManager.getInstance(this);
        tencentMap = mapView.getMap();
        tencentMap.setZoom(14);
        tencentMap.setOnMarkerClickListener(this);
        tencentMap.setOnMapClickListener(this);
        // One adapter serves every marker; each marker is registered with its Battery so the
        // adapter can fill that marker's window.
        infoWindowAdapter = new MarkerInfoWindowAdapter<>(this);
        tencentMap.setInfoWindowAdapter(infoWindowAdapter);
    }


    private void requestBatteryList() {
        Logger.t(getLogTag()).i("requestBatteryList");

        // With no stored session nothing is requested, so in list mode no markers appear and the
        // timer is never started.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // Returns when the app-wide position is not yet set, even though the built string is only
        // logged and not passed to the request.
        if (MyApplication.gcj02LatLng == null) {
            Logger.t(getLogTag()).i("requestBatteryList MyApplication.gcj02LatLng is null ,why ????");
            return;
        }
        String latlng = "" + MyApplication.gcj02LatLng.getLatitude() + "" + MyApplication.gcj02LatLng.getLongitude();
        Logger.t(getLogTag()).i("" + latlng);
        ApiRequests.getBatteryListAll(session, new BaseObserver<BatteryList>() {

            @Override
            public void onSuccess(BatteryList model) {
                Logger.t(getLogTag()).i("getBatteryList  model = " + model);
                // The devlist of the response is the input to processBatteryList.
                List<Battery> list = model.data.devlist;
                processBatteryList(list);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("getBatteryList onFailure  errno = " + errno + "; msg =  " + msg);

                // These error codes send the user back to the login screen
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.putSession(BatteriesLocationActivity.this, "");

                    Intent intent = new Intent(BatteriesLocationActivity.this, LoginActivity.class);
                    startActivity(intent);

                    finish();
                } else {
                    Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestBatteryList onFinish ");
            }

        });


    }

    private void processBatteryList(List<Battery> list) {
        Logger.t(getLogTag()).i("processBatteryList ");
        // An empty or null list returns before startTimer, so no subscription is started.
        if (list == null || list.size() == 0) {
            Logger.t(getLogTag()).d("list is null ");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The uid is recorded even when the battery has no location, so it is still subscribed
            // and a later update can place its marker.
            uidList.add(list.get(i).uid);

            String loc = list.get(i).loc;
            if (TextUtils.isEmpty(loc)) {
                continue;
            }
            // Text with no comma or a non-numeric field makes the parsing on the next line throw.
            loc = loc.replace("", "").replace("", "").trim();
            // The comma-separated pair is split and its first value becomes the latitude of the
            // LatLng: for example "30.5,114.3" is passed as 30.5 and 114.3 to
            // CoordinateConverter.wgs84ToGcj02.
            double[] ds = CoordinateConverter.wgs84ToGcj02(Double.parseDouble(loc.split(",")[0]), Double.parseDouble(loc.split(",")[1]));
            LatLng latLng = new LatLng(ds[0], ds[1]);

            String uid = list.get(i).uid;
            // Removing the old marker keeps one marker per uid when a list is processed again.
            if (markers.containsKey(uid)) {
                markers.get(uid).remove();
            }

            Marker marker = tencentMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.main_battery_marker))
                    .position(latLng));
            markers.put(uid, marker);
            // Registering ties this marker's info window to the list entry's data.
            infoWindowAdapter.register(marker, 2, list.get(i));

            // Centres only on list entry 0, and only when that entry has a location; otherwise the
            // loop skips it before this point.
            if (i == 0) {
                tencentMap.setCenter(latLng);
            }
        }
        // Starts the subscription cycle once the uids are known; the HTTP reply usually arrives
        // after onStart has already run with an empty list.
        startTimer();
    }

    private void updateView() {
        Logger.t(getLogTag()).i("updateView");

        // No marker is placed, but the uid is already in uidList, so a later socket update can
        // still place one.
        if (TextUtils.isEmpty(batteryDetail.loc)) {
            Logger.t(getLogTag()).d("loc is null,return");
            return;
        }
        String loc = batteryDetail.loc.replace("", "").replace("", "").trim();
        double[] ds = CoordinateConverter.wgs84ToGcj02(Double.parseDouble(loc.split(",")[0]), Double.parseDouble(loc.split(",")[1]));
        LatLng latLng = new LatLng(ds[0], ds[1]);

        String uid = batteryDetail.uid;
        if (markers.containsKey(uid)) {
            markers.get(uid).remove();
        }

        Marker marker = tencentMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.main_battery_marker))
                .position(latLng));

        markers.put(uid, marker);

        // The adapter needs only uid and location, so a minimal Battery is built from the detail.
        Battery battery = new Battery();
        battery.uid = batteryDetail.uid;
        battery.loc = batteryDetail.loc;

        infoWindowAdapter.register(marker, 2, battery);
        tencentMap.setCenter(latLng);

    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.t(getLogTag()).i("onStart: single = " + singleMode + "; isConnected = " + connected + "; lists.size = " + uidList.size());

        // Reattached on every start so socket messages reach handleMessage after the activity
        // returns to the foreground.
        WebSocketClient.getInstance().setHandler(handler);

        // List mode restarts the timer only if the list was loaded earlier; single mode only if
        // the caller reported an open connection, otherwise handleMessage starts it on message
        // 256.
        if (!singleMode) {
            if (uidList.size() != 0 && timer == null) {
                startTimer();
            }
        } else {
            if (connected && timer == null) {
                startTimer();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            // The map view needs the activity's lifecycle calls forwarded to it.
            mapView.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mapView != null) {
            mapView.onRestart();
        }
    }

    @Override
    public String getLogTag() {
        return "BatteriesLocationActivity";
    }

    /**
     * Each call schedules another repeating task; an existing Timer object is reused rather than
     * replaced.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // Subscribe right away, then again every two minutes
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the request is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startSubscribeDetail();
                    }
                });
            }
        }, 0, 2 * 60 * 1000);
    }

    public void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer accepts no new tasks, so the field is nulled and startTimer builds
            // a fresh one next time.
            timer.cancel();
            timer = null;
        }
    }

    public void startSubscribeDetail() {
        subscribeOperation("sub");
    }

    /**
     * op is "sub" from the timer or "unsub" from onDestroy; both send the same uid items.
     */
    private void subscribeOperation(String op) {
        Logger.t(getLogTag()).i("subscribeOperation op = " + op);

        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        if (uidList == null || uidList.size() == 0) {
            Logger.t(getLogTag()).d("lists is null");
            return;
        }
        if (uidItems.size() == 0) {
            for (int i = 0; i < uidList.size(); i++) {
                UidItem item = new UidItem();
                item.uid = uidList.get(i);
                uidItems.add(item);
            }
        }

        // A new 16-character id per request, so replies to any earlier request no longer match in
        // handleMessage.
        transactionId = FormatUtil.randomString(16);
        ApiRequests.subscribeDetail(session, "", uidItems, op, transactionId, new BaseObserver<SubcribeResult>() {

            @Override
            public void onSuccess(SubcribeResult model) {
                Logger.t(getLogTag()).i("subscribeOperation model = " + model.toString());
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("subscribeOperation onFailure  errno = " + errno + ";  msg = " + msg);
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.putSession(BatteriesLocationActivity.this, "");

                    Intent intent = new Intent(BatteriesLocationActivity.this, LoginActivity.class);
                    startActivity(intent);

                    finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("subscribeOperation onFinish ");
            }

        });

    }


    public void stopSubscribeDetail() {
        subscribeOperation("unsub");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.t(getLogTag()).i("onStop");
        // Only the map is paused; the timer and subscription keep running until onDestroy.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(getLogTag()).i("onDestroy");
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Cancelling the timer first prevents a queued "sub" from being sent after the final
        // "unsub".
        cancelTimer();
        stopSubscribeDetail();
        // Discards queued socket messages so none is handled after destruction.
        handler.removeCallbacksAndMessages(null);
        // Only list mode detaches and disconnects the shared client; in single mode the handler
        // and connection are left as they are.
        if (!singleMode) {
            WebSocketClient.getInstance().setHandler(null);
            WebSocketClient.getInstance().disconnect();
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.t(getLogTag()).i("onMarkerClick:marker = " + marker.getId());

        for (Marker temp : markers.values()) {
            if (temp.getId() != marker.getId()) {
                marker.hideInfoWindow();
                continue;
            }
            // Toggles the info window of the tapped marker, then stops scanning.
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();

            } else {
                marker.showInfoWindow();
            }
            break;
        }
        return true;
    }


    @Override
    public void onMapClick(LatLng latLng) {
        Logger.t(getLogTag()).i("onMapClick");
        // Tapping empty map closes every open info window.
        for (Marker temp : markers.values()) {
            temp.hideInfoWindow();
        }
    }


    /**
     * Item positions 0, 1 and 2 follow the order the labels are added, Baidu, Tencent, Amap, and
     * coords are passed unchanged to the chosen navigate call.
     */
    public void alertShow(View view, double[] coords) {
        List<String> list = new ArrayList<>();
        if (NavigationUtil.isBaiduMapInstalled()) {
            list.add(getString(R.string.baidu_map));
        } else {
            // A missing app keeps its slot with a "not installed" suffix, so tapping it still
            // calls that app's navigate method.
            list.add(getString(R.string.baidu_map) + getString(R.string.no_installed));
        }

        if (NavigationUtil.isTencentMapInstalled()) {
            list.add(getString(R.string.tencent_map));
        } else {
            list.add(getString(R.string.tencent_map) + getString(R.string.no_installed));
        }

        if (NavigationUtil.isAutonaviInstalled()) {
            list.add(getString(R.string.gaode_map));
        } else {
            list.add("");
        }


        String[] mapNames = list.toArray(new String[list.size()]);

        alertView = new AlertView(getString(R.string.select_map),
                null,
                getString(R.string.cancel),
                null,
                mapNames,
                this,
                AlertView.Style.ActionSheet,
                new AlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                NavigationUtil.navigateBaidu(AppUtils.getAppContext(), coords);
                                break;
                            case 1:
                                NavigationUtil.navigateTencent(AppUtils.getAppContext(), coords);
                                break;
                            case 2:
                                NavigationUtil.navigateAmap(AppUtils.getAppContext(), coords);
                                break;
                            default:
                                break;
                        }
                    }
                });
        alertView.show();
    }

    /**
     * Runs on the thread of the handler's looper; msg.obj must be a String or the cast throws.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String result = (String) msg.obj;
        switch (msg.what) {

            case 256:
                Logger.t(getLogTag()).i("onFailure msg = " + result);
                // In single mode without a timer, this message starts the subscription cycle, the
                // path taken when the intent reported no connection.
                if (singleMode && timer == null) {
                    startTimer();
                }
                break;

            case 257:
                Logger.t(getLogTag()).i("onMessage msg = " + result);
                final BatteryDetailResultFromWebsocket subcribeResultFromWebsocket = (BatteryDetailResultFromWebsocket) GsonUtil.fromJson2(result, BatteryDetailResultFromWebsocket.class);
                Logger.t(getLogTag()).i("onMessage subcribeResultFromWebsocket  = " + subcribeResultFromWebsocket.toString());

                // Only handle replies to our latest subscription for known batteries
                if (subcribeResultFromWebsocket.transaction.equals(transactionId) && uidList.contains(subcribeResultFromWebsocket.uid)) {
                    if (subcribeResultFromWebsocket.msgtype.equals("LOCSUB_RESULT_INDICATION")) {
                        // A successful subscription reply needs no action.
                        if (subcribeResultFromWebsocket.result.equals("success")) {

                        } else if (subcribeResultFromWebsocket.result.equals("failure")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.getInstance().show("");
                                }
                            });
                        }
                    } else if (subcribeResultFromWebsocket.msgtype.equals("LOCSUB_INFO")) {
                        if (!TextUtils.isEmpty(subcribeResultFromWebsocket.loc)) {
                            // Everything after the last comma is dropped, keeping the two
                            // coordinates: "30.5,114.3,12" becomes "30.5,114.3".
                            int index = subcribeResultFromWebsocket.loc.lastIndexOf(",");
                            String loc = subcribeResultFromWebsocket.loc.substring(0, index).replace("", "").replace("", "").trim();

                            // At least one comma must remain, since two values are parsed.
                            if (!TextUtils.isEmpty(loc) && loc.contains(",")) {
                                double[] ds = CoordinateConverter.wgs84ToGcj02(Double.parseDouble(loc.split(",")[0]), Double.parseDouble(loc.split(",")[1]));
                                final LatLng latLng = new LatLng(ds[0], ds[1]);

                                // runOnUiThread runs the block at once when the handler is already
                                // on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (markers.containsKey(subcribeResultFromWebsocket.uid)) {
                                            markers.get(subcribeResultFromWebsocket.uid).remove();
                                        }

                                        Marker marker = tencentMap.addMarker(new MarkerOptions()
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.main_battery_marker))
                                                .position(latLng));
                                        markers.put(subcribeResultFromWebsocket.uid, marker);
                                        Battery battery = new Battery();
                                        battery.uid = subcribeResultFromWebsocket.uid;
                                        // The stored loc keeps its trailing field, unlike the
                                        // trimmed text used for the position.
                                        battery.loc = subcribeResultFromWebsocket.loc;
                                        infoWindowAdapter.register(marker, 2, battery);
                                        // Every position update recentres the map on that battery.
                                        tencentMap.setCenter(latLng);
                                    }
                                });

                            }

                        }
                    }
                }
                break;

            case 258:
                Logger.t(getLogTag()).i("onFailure msg = " + result);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }


}
