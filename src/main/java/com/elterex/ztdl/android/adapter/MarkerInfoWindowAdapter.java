/*
 * Builds the info-window bubbles for markers on a Tencent map. Callers register each marker with a
 * type code and a data object. getInfoWindow looks the entry up and builds a site bubble (type 0),
 * a battery bubble (type 1) or a location-only bubble from battery data (type 2). The view built
 * on first display is cached in the entry and returned on later calls, so its text reflects the
 * data as it was then. Guide buttons parse the stored location, pass it through
 * CoordinateConverter and open showMapChooser; other buttons start detail screens or the dialer.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.BatteryDetailActivity;
import com.elterex.ztdl.android.activity.SiteDetailActivity;
import com.elterex.ztdl.android.bean.Battery;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.NavigationUtil;
import com.elterex.ztdl.android.views.alertview.AlertItemClickListener;
import com.elterex.ztdl.android.views.alertview.AlertView;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 腾讯地图气泡
 */

public class MarkerInfoWindowAdapter<T> implements TencentMap.InfoWindowAdapter {

    /**
     * Keyed by marker. Registering the same marker again replaces its entry and drops any cached
     * bubble.
     */
    private HashMap<Marker, InfoWindowEntry> infoEntries;
    /**
     * Used to inflate the bubble layouts and to start the detail, dial and chooser screens.
     */
    private Context context;

    public MarkerInfoWindowAdapter(Context context) {
        this.context = context;
        this.infoEntries = new HashMap<>();
    }

    // type: 0 网点
    // type: 1 电池
    // type: 2 无电池位置
    public void register(Marker marker, int type, T data) {
        // The data must match the type, because getInfoWindow casts it: a Site for type 0 and a
        // Battery for types 1 and 2. A new entry has no view, so its bubble is built on the next
        // display.
        InfoWindowEntry entry = new InfoWindowEntry();
        entry.type = type;
        entry.data = data;
        infoEntries.put(marker, entry);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A marker that was never registered returns null from here.
        final InfoWindowEntry entry = infoEntries.get(marker);

        if (entry == null) {
            return null;
        }

        Logger.i("CustInfoWindow type = " + entry.type);
        //网点
        if (entry.type == 0) {
            // The bubble is built only once per entry; later calls skip straight to returning the
            // cached view.
            if (null == entry.view) {
                entry.holder = new SiteDialogHolder();
                // With null data the holder still inflates its layout, and that empty layout is
                // returned without text or listeners.
                if (null != entry.data) {
                    final Site site = (Site) entry.data;
                    if (!TextUtils.isEmpty(site.address))
                        ((SiteDialogHolder) entry.holder).siteAddress.setText(site.address);

                    if (!TextUtils.isEmpty(site.sitename))
                        ((SiteDialogHolder) entry.holder).siteName.setText(site.sitename);

                    // Only workStart is checked. For example, "08:00" and "18:00" show
                    // "08:00~18:00", and a null workEnd is concatenated as "null".
                    if (!TextUtils.isEmpty(site.workStart)) {
                        ((SiteDialogHolder) entry.holder).siteWorkTime.setText(site.workStart + "~" + site.workEnd);
                    }
                    // Without an owner phone the dial icon is hidden. Its listener is still set
                    // below but cannot be reached while hidden.
                    if (TextUtils.isEmpty(site.ownerPhone)) {
                        ((SiteDialogHolder) entry.holder).dialPhone.setVisibility(View.GONE);
                    }
                    ((SiteDialogHolder) entry.holder).siteGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The location is read from the entry when the button is tapped, not
                            // when the bubble is built.
                            String loc = ((Site) entry.data).location;
                            if (!TextUtils.isEmpty(loc)) {
                                // For "N30.5,E114.3" the N and E are stripped to "30.5,114.3",
                                // which splits into lat 30.5 and lng 114.3. A string without a
                                // comma or with non-numeric parts throws here instead of
                                // navigating.
                                double lat = Double.parseDouble(loc.replace("N", "").replace("E", "").trim().split(",")[0]);
                                double lng = Double.parseDouble(loc.replace("N", "").replace("E", "").trim().split(",")[1]);
                                // The array returned by the converter, not the parsed pair, is the
                                // navigation target.
                                double[] latLngs = CoordinateConverter.wgs84ToGcj02OrKeep(lat, lng);

                                showMapChooser(view, latLngs);
                            }
                        }
                    });
                    ((SiteDialogHolder) entry.holder).siteDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, SiteDetailActivity.class);
                            // The whole Site object goes to SiteDetailActivity under the key
                            // "site".
                            intent.putExtra("site", site);
                            context.startActivity(intent);
                        }
                    });
                    ((SiteDialogHolder) entry.holder).dialPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.e("CustInfoWindow---联系网点管理员");
                            //用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.ownerPhone));
                            // NEW_TASK is needed because the context may not be an Activity, and
                            // starting an activity from such a context requires it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
                // Caching the root view here is what makes later calls reuse this bubble.
                entry.view = ((SiteDialogHolder) entry.holder).rootView;
            }
            return entry.view;
        }
        //电池
        else if (entry.type == 1) {
            if (null == entry.view) {
                entry.holder = new BatteryDialogHolder();
                if (null != entry.data) {
                    // The remaining charge is shown with a percent sign, so 80 becomes "80%".
                    Battery battery = (Battery) entry.data;
                    ((BatteryDialogHolder) entry.holder).deviceNumber.setText(battery.uid);
                    ((BatteryDialogHolder) entry.holder).remainingBattery.setText(battery.remain + "%");
                    // Status flags are joined with commas in fixed order. For example, charge plus
                    // shortCircuit gives "充电,短路". A null batteryStatus leaves the status empty.
                    String status = "";
                    if (battery.batteryStatus != null) {
                        if (battery.batteryStatus.charge) {
                            status += "充电";
                        }
                        if (battery.batteryStatus.disCharge) {
                            if (status != "") status += ",";
                            status += "放电";
                        }
                        if (battery.batteryStatus.shortCircuit) {
                            if (status != "") status += ",";
                            status += "短路";
                        }
                        if (battery.batteryStatus.noCharging) {
                            if (status != "") status += ",";
                            status += "禁止充电";
                        }
                        if (battery.batteryStatus.noDisCharging) {
                            if (status != "") status += ",";
                            status += "禁止放电";
                        }
                    }
                    ((BatteryDialogHolder) entry.holder).deviceState.setText(status);
                    ((BatteryDialogHolder) entry.holder).batteryDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the uid is passed to BatteryDetailActivity, under the key
                            // "uid".
                            Battery battery = (Battery) entry.data;
                            Intent intent = new Intent(context, BatteryDetailActivity.class);
                            intent.putExtra("uid", battery.uid);
                            context.startActivity(intent);
                        }
                    });
                    ((BatteryDialogHolder) entry.holder).batteryGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String loc = ((Battery) entry.data).loc;
                            if (!TextUtils.isEmpty(loc)) {
                                double lat = Double.parseDouble(loc.replace("N", "").replace("E", "").trim().split(",")[0]);
                                double lng = Double.parseDouble(loc.replace("N", "").replace("E", "").trim().split(",")[1]);
                                double latLngs[] = CoordinateConverter.wgs84ToGcj02OrKeep(lat, lng);

                                showMapChooser(view, latLngs);
                            }
                        }
                    });
                }
                entry.view = ((BatteryDialogHolder) entry.holder).rootView;
            }
            return entry.view;
        }
        //无电池位置
        else if (entry.type == 2) {
            // Type 2 reads a Battery but shows only its uid and a guide button that uses the same
            // location parsing as type 1.
            if (null == entry.view) {
                entry.holder = new LocationDialogHolder();
                if (null != entry.data) {
                    Battery battery = (Battery) entry.data;
                    ((LocationDialogHolder) entry.holder).deviceNumber.setText(battery.uid);
                    ((LocationDialogHolder) entry.holder).batteryGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String loc = ((Battery) entry.data).loc;
                            if (!TextUtils.isEmpty(loc)) {
                                double lat = Double.parseDouble(loc.replace("N", "").replace("E", "").trim().split(",")[0]);
                                double lng = Double.parseDouble(loc.replace("N", "").replace("E", "").trim().split(",")[1]);
                                double latLngs[] = CoordinateConverter.wgs84ToGcj02OrKeep(lat, lng);

                                showMapChooser(view, latLngs);
                            }
                        }
                    });
                }
                entry.view = ((LocationDialogHolder) entry.holder).rootView;
            }
            return entry.view;
        } else {
            // Unknown type codes get no bubble.
            return null;
        }
    }

    /**
     * Offers three navigation apps in a fixed order: Baidu, Tencent and Amap. A missing app keeps
     * its slot with a "not installed" label, so list positions 0 to 2 always map to the same app.
     */
    public void showMapChooser(View view, final double[] latLngs) {
        final List<String> items = new ArrayList<>();
        if (NavigationUtil.isBaiduMapInstalled()) {
            items.add("百度地图");
        } else {
            items.add("百度地图（未安装）");
        }
        if (NavigationUtil.isTencentMapInstalled()) {
            items.add("腾讯地图");
        } else {
            items.add("腾讯地图（未安装）");
        }
        if (NavigationUtil.isAutonaviInstalled()) {
            items.add("高德地图");
        } else {
            items.add("高德地图（未安装）");
        }
        String[] dicItem = items.toArray(new String[items.size()]);
        // Shows an action sheet titled for map choice with a cancel button; the click listener
        // receives the tapped item's position.
        new AlertView("选择地图", null, "取消", null, dicItem, context, AlertView.Style.ActionSheet, new AlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Each position maps to the app at that index in items; any other position does
                // nothing.
                switch (position) {
                    case 0:
                        // The navigation calls receive AppUtils.getAppContext(), not the adapter's
                        // context.
                        NavigationUtil.navigateBaidu(AppUtils.getAppContext(), latLngs);
                        break;
                    case 1:
                        NavigationUtil.navigateTencent(AppUtils.getAppContext(), latLngs);
                        break;
                    case 2:
                        NavigationUtil.navigateAmap(AppUtils.getAppContext(), latLngs);
                        break;

                }
            }
        }).show();
    }

    /**
     * Nothing is released here, so a detached marker keeps its entry and cached view in
     * infoEntries.
     */
    @Override
    public void onInfoWindowDettached(Marker marker, View view) {
    }

    /**
     * Per-marker state: type and data come from register, while holder and view stay null until
     * the first getInfoWindow call.
     */
    class InfoWindowEntry {
        int type;
        T data;
        Object holder;
        View view;
    }

    /**
     * Field initializers run in declaration order, so rootView is inflated first and each lookup
     * after it finds its child. Constructing a holder therefore inflates a full bubble.
     */
    class SiteDialogHolder {
        /**
         * Inflated with no parent, since the map attaches the bubble itself.
         */
        private View rootView = LayoutInflater.from(context).inflate(R.layout.layout_site_dialog, null);
        private LinearLayout siteContent = (LinearLayout) rootView.findViewById(R.id.ll_site_content);
        private TextView siteName = (TextView) rootView.findViewById(R.id.tv_site_name);
        private ImageView dialPhone = (ImageView) rootView.findViewById(R.id.iv_dial_phone);
        private TextView siteAddress = (TextView) rootView.findViewById(R.id.tv_site_address);
        private LinearLayout siteGuide = (LinearLayout) rootView.findViewById(R.id.ll_site_guide);
        private TextView siteWorkTime = (TextView) rootView.findViewById(R.id.tv_site_worktime);
        private LinearLayout siteDetail = (LinearLayout) rootView.findViewById(R.id.ll_site_detail);

    }

    /**
     * Same construction pattern as the site holder, using the battery bubble layout.
     */
    class BatteryDialogHolder {
        private View rootView = LayoutInflater.from(context).inflate(R.layout.layout_battery_dialog, null);
        private LinearLayout batteryContent = (LinearLayout) rootView.findViewById(R.id.ll_battery_content);
        private TextView deviceNumber = (TextView) rootView.findViewById(R.id.tv_device_number);
        private TextView remainingBattery = (TextView) rootView.findViewById(R.id.tv_remaining_battery);
        private TextView deviceState = (TextView) rootView.findViewById(R.id.tv_device_state);
        private LinearLayout batteryGuide = (LinearLayout) rootView.findViewById(R.id.ll_battery_guide);
        private LinearLayout batteryDetail = (LinearLayout) rootView.findViewById(R.id.ll_battery_detail);

    }

    /**
     * A smaller bubble with only the device number and a guide button.
     */
    class LocationDialogHolder {
        private View rootView = LayoutInflater.from(context).inflate(R.layout.layout_location_dialog, null);
        private TextView deviceNumber = (TextView) rootView.findViewById(R.id.tv_device_number);
        private LinearLayout batteryGuide = (LinearLayout) rootView.findViewById(R.id.ll_battery_guide);

    }
}
