/*
 * Shows a battery's location history as a single line on a Tencent map. onCreate reads "uid" from
 * the launching Intent, sets the map zoom to 14 and then requests the trace. The request carries
 * the stored session and a fresh random transaction id. The reply is used only if it echoes that
 * id; its '#'- and ';'-separated coordinate string is then converted and drawn as one polyline.
 * Session errors send the user to LoginActivity, and the drawn polyline is kept so onDestroy can
 * remove it.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.elterex.ztdl.android.bean.BatteryTraceResult;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class BatteryTraceActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Assigned in initMap. drawTrace uses it when the reply arrives, so initMap must run before
     * requestTrace.
     */
    private TencentMap map;
    private String uid;
    /**
     * Regenerated for every request. A reply whose transaction differs is treated as stale and
     * ignored.
     */
    private String transaction;
    private Polyline polyline;

    @Override
    public String getLogTag() {
        return BatteryTraceActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_trace);
        // Must come before any use of tvTitle or ivBack, because binding is what fills those
        // fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");

        tvTitle.setText("电池轨迹");

        // Map first, request second: the network reply calls drawTrace, which needs map to be set.
        initMap();


        requestTrace();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    protected void initMap() {
        // Assumes the layout holds a SupportMapFragment with id frag_map. Without it, the cast or
        // getMap call fails here.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frag_map);
        map = mapFragment.getMap();
        map.moveCamera(CameraUpdateFactory.zoomTo(14));
    }


    private void requestTrace() {
        Logger.t(getLogTag()).i("requestBatteryTrace");
        // Without a stored session or a uid, the method only logs and returns. No request is sent
        // and the map stays empty.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            Logger.t(getLogTag()).d("uid is null");
            return;
        }
        // A 16-character random tag that the server echoes back. handleTraceResult matches replies
        // against it.
        transaction = FormatUtil.randomString(16);

        ApiRequests.traceBattery(session, uid, "loc_history", transaction,
                new BaseObserver<BatteryTraceResult>() {
                    @Override
                    public void onSuccess(BatteryTraceResult model) {
                        Logger.t(getLogTag()).i("requestBatteryTrace model = " + model.toString());
                        handleTraceResult(model);
                    }

                    @Override
                    public void onFailure(int errno, String msg) {
                        Logger.t(getLogTag()).i("requestBatteryTrace onFailure  errno = " + errno
                                + ";  msg = " + msg);

                        // session missing or expired: clear it and log in again
                        if (errno == 10000
                                || errno == 10001) {
                            // The stale session is cleared first so LoginActivity starts without
                            // it. finish() keeps Back from returning to this screen.
                            PrefsUtil.remove(BatteryTraceActivity.this, "3rdsession");
                            Intent intent = new Intent(BatteryTraceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // All other errors are shown to the user with their raw errno and
                            // message.
                            ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        Logger.t(getLogTag()).i("requestBatteryTrace onFinish ");

                    }
                });
    }

    private void handleTraceResult(BatteryTraceResult result) {
        // A reply without data is dropped silently, with no toast.
        if (result.data == null) {
            return;
        }

        // Only a reply to the most recent request is drawn. An empty locations string shows the
        // "no history" toast instead.
        if (result.data.transaction.equals(transaction)) {
            String locations = result.data.locations;
            if (!TextUtils.isEmpty(locations)) {
                drawTrace(locations);
            } else {
                Logger.t(getLogTag()).i("没有历史轨迹数据");

                ToastUtil.getInstance().show("没有历史轨迹数据");
            }
        } else {
            Logger.t(getLogTag()).i("transaction don't match");

        }
    }

    /**
     * Flattens every point into one list. For example, "113.1,22.5;113.2,22.6#113.3,22.7" splits
     * on '#' into two segments and on ';' into points, giving three points. Each point is
     * "lng,lat". Because all points go into one polyline, the '#' segments are joined end to end.
     * A malformed number makes parseDouble throw NumberFormatException, and nothing is drawn.
     */
    protected void drawTrace(String locs) {
        List<LatLng> latLngList = new ArrayList<>();
        String[] tracks = locs.split("#");
        for (int i = 0; i < tracks.length; i++) {
            String trackStr = tracks[i];
            String[] lngLatStrs = trackStr.split(";");
            for (int j = 0; j < lngLatStrs.length; j++) {
                String point = lngLatStrs[j];
                String[] lngLatStr = point.split(",");
                double lng = Double.parseDouble(lngLatStr[0]);
                double lat = Double.parseDouble(lngLatStr[1]);
                // Each point is converted by CoordinateConverter.wgs84ToGcj02 before it reaches
                // the map.
                double[] doubles = CoordinateConverter.wgs84ToGcj02(lat, lng);
                // The converted pair goes through the raster LatLng type and is rebuilt as the map
                // SDK's LatLng from that object's latitude and longitude.
                com.tencent.mapsdk.raster.model.LatLng raLatLng = new com.tencent.mapsdk.raster.model.LatLng(doubles[0], doubles[1]);
                LatLng latLng = new LatLng(raLatLng.getLatitude(), raLatLng.getLongitude());

                latLngList.add(latLng);
            }

        }
        // The camera is centred on the first point of the first segment at the same zoom of 14 set
        // in initMap.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(0), 14));
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(latLngList)
                .color(Color.parseColor("#0984e3"))
                .arrow(true)
                .width(15);
        // The reference is kept so onDestroy can take the line off the map.
        polyline = map.addPolyline(polylineOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers leaving before any trace was drawn.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
