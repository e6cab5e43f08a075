/*
 * Shows one site passed in as a serializable extra: name, address, phone and working hours, each
 * hidden or left unset when empty, plus a menu card only for sites whose ownersite is 1. Taps dial
 * the phone, open a map chooser, or start other screens, several of them with the site ID as a
 * string extra. The chooser is built by alertShow from converted coordinates when the site has a
 * location, or by alertShow2 from the address text otherwise. Both methods list the same three map
 * apps in the same order.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.NavigationUtil;
import com.elterex.ztdl.android.views.alertview.AlertItemClickListener;
import com.elterex.ztdl.android.views.alertview.AlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:点位详情
 */

public class SiteDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_site_phone)
    TextView tvSitePhone;
    @BindView(R.id.iv_dial_phone)
    ImageView ivDialPhone;
    @BindView(R.id.tv_site_address)
    TextView tvSiteAddress;
    @BindView(R.id.tv_site_worktime)
    TextView tvSiteWorktime;
    @BindView(R.id.ll_site_guide)
    LinearLayout llSiteGuide;
    @BindView(R.id.tv_site_name)
    TextView tvSiteName;
    @BindView(R.id.cardView_site)
    CardView cardViewSite;
    @BindView(R.id.tv_site_order)
    TextView tvSiteOrder;
    @BindView(R.id.tv_battery_change)
    TextView tvBatteryChange;
    @BindView(R.id.tv_battery_list)
    TextView tvBatteryList;
    @BindView(R.id.tv_finish_order)
    TextView tvFinishOrder;
    @BindView(R.id.tv_my_profit)
    TextView tvMyProfit;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.cardView_site_menu)
    CardView cardViewSiteMenu;

    /**
     * Set once in onCreate and read by every click handler, which is why onCreate finishes early
     * when it is missing.
     */
    private Site site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);

        // Hidden up front; shown again below only when an address exists.
        tvSiteAddress.setVisibility(View.GONE);

        site = (Site) getIntent().getSerializableExtra("site");

        if (site == null) {
            Logger.t(getLogTag()).i("site is null");
            finish();
            return;
        }


        if (TextUtils.isEmpty(site.address)) {
            tvSiteAddress.setVisibility(View.GONE);
        } else {
            tvSiteAddress.setText(site.address);
            tvSiteAddress.setVisibility(View.VISIBLE);
        }
        // With no phone only the dial icon is hidden; the phone text keeps whatever the layout
        // sets.
        if (TextUtils.isEmpty(site.ownerPhone)) {
            ivDialPhone.setVisibility(View.GONE); //电话按钮不显示
        } else {
            tvSitePhone.setText(site.ownerPhone);
        }

        // Only workStart is checked; workEnd is joined as it is.
        if (TextUtils.isEmpty(site.workStart)) {
            tvSiteWorktime.setVisibility(View.GONE);
        } else {
            tvSiteWorktime.setText(site.workStart + "~" + site.workEnd);
            tvSiteWorktime.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(site.sitename);
        tvSiteName.setText(site.sitename);

        // ownersite 1 is the only value that shows the menu card.
        if(site.ownersite == 1){ //自有点位
            cardViewSiteMenu.setVisibility(View.VISIBLE);
        }else {
            cardViewSiteMenu.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_dial_phone, R.id.ll_site_guide, R.id.tv_site_address,
            R.id.tv_site_order, R.id.tv_battery_change, R.id.tv_battery_list, R.id.tv_finish_order,
            R.id.tv_my_profit, R.id.tv_receiver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_dial_phone: // 打电话
                // ACTION_DIAL opens the dialer with the number filled in; the user places the
                // call.
                Intent telIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + site.ownerPhone));
                telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(telIntent);
                break;
            case R.id.ll_site_guide:
            case R.id.tv_site_address:
                // A coordinate location is preferred over the address. The N and E letters are
                // stripped, and the text is split on a comma into the first and second values,
                // then converted from WGS-84 to GCJ-02. A malformed location string is logged and
                // the tap is ignored.
                if (!TextUtils.isEmpty(site.location)) {
                    // Example: "N30.5,E114.3" becomes "30.5,114.3", giving 30.5 and 114.3. Text
                    // holding one value or non-numeric parts throws, and the break in the catch
                    // leaves the switch without showing the chooser.
                    String locationStr = site.location.replace("N", "").replace("E", "").trim();
                    double[] baiduLatlng;
                    try {
                        // The text is split twice; index 0 becomes the converter's first argument
                        // and index 1 its second.
                        baiduLatlng = CoordinateConverter.wgs84ToGcj02(Double.parseDouble(locationStr.split(",")[0])
                                , Double.parseDouble(locationStr.split(",")[1]));
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        Logger.t(getLogTag()).i("site location is invalid: " + site.location);
                        break;
                    }
                    alertShow(view, baiduLatlng);
                } else if (!TextUtils.isEmpty(site.address)) {
                    alertShow2(view, site.address);
                } else {
                    Logger.t(getLogTag()).i("loc and address is null");
                }
                break;
            case R.id.tv_site_order:
                Intent siteOrderIntent = new Intent(SiteDetailActivity.this, SiteOrdersActivity.class);
                // siteid is passed as a string by concatenating it with an empty string.
                siteOrderIntent.putExtra("siteid", "" + site.siteid);
                startActivity(siteOrderIntent);
                break;
            case R.id.tv_battery_change:
                // This target, like the finish-order and receiver screens, gets no site extra.
                startActivity(new Intent(SiteDetailActivity.this, ChangeBatteryActivity.class));
                break;
            case R.id.tv_battery_list:
                Intent intent = new Intent(SiteDetailActivity.this, SiteBatteriesListActivity.class);
                intent.putExtra("siteid", ""+site.siteid);
                startActivity(intent);
                break;
            case R.id.tv_finish_order:
                startActivity(new Intent(SiteDetailActivity.this, FinishOrderActivity.class));
                break;
            case R.id.tv_my_profit:
                startActivity(new Intent(SiteDetailActivity.this, MyProfitActivity.class).putExtra("siteid", site.siteid+""));
                break;
            case R.id.tv_receiver:
                startActivity(new Intent(SiteDetailActivity.this, TransferListActivity.class));
                break;
        }
    }

    @Override
    public String getLogTag() {
        return "SiteDetailActivity";
    }

    /**
     * 提示框show
     */
    public void alertShow(View view, final double[] latLng) {
        // Builds three entries in a fixed order, using a different label for an app that is not
        // installed rather than dropping it, so menu positions 0, 1 and 2 always match the three
        // navigate calls below.
        List<String> datas = new ArrayList<>();
        if (NavigationUtil.isBaiduMapInstalled()) {
            datas.add("百度地图");
        } else {
            datas.add("百度地图（未安装）");
        }
        if(NavigationUtil.isTencentMapInstalled()){
            datas.add("腾讯地图");
        }else {
            datas.add("腾讯地图（未安装）");
        }
        if (NavigationUtil.isAutonaviInstalled()) {
            datas.add("高德地图");
        } else {
            datas.add("高德地图（未安装）");
        }
        String[] arr = new String[datas.size()];
        // Action sheet with a title, a cancel label and the map entries; the listener maps the
        // picked index to a navigation call.
        AlertView mAlertViewExt = new AlertView("选择地图", null, "取消",
                null, datas.toArray(arr), SiteDetailActivity.this, AlertView.Style.ActionSheet, new AlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only positions 0 to 2 act; any other index does nothing. Each launch uses the
                // application context, not this activity.
                switch (position) {
                    case 0:
                        // 百度地图
                        NavigationUtil.navigateBaidu(AppUtils.getAppContext(),latLng);
                        break;
                    case 1:
                        // 腾讯地图
                        NavigationUtil.navigateTencent(AppUtils.getAppContext(),latLng);
                        break;
                    case 2:
                        //高德地图
                        NavigationUtil.navigateAmap(AppUtils.getAppContext(),latLng);
                        break;
                }
            }
        })
                ;
        mAlertViewExt.show();
    }

    /**
     * Same chooser as alertShow, with the same entry order, but each choice navigates by the
     * address text instead of coordinates; used when the site has no location.
     */
    public void alertShow2(View view, final String address) {
        List<String> datas = new ArrayList<>();
        if (NavigationUtil.isBaiduMapInstalled()) {
            datas.add("百度地图");
        } else {
            datas.add("百度地图（未安装）");
        }
        if(NavigationUtil.isTencentMapInstalled()){
            datas.add("腾讯地图");
        }else {
            datas.add("腾讯地图（未安装）");
        }
        if (NavigationUtil.isAutonaviInstalled()) {
            datas.add("高德地图");
        } else {
            datas.add("高德地图（未安装）");
        }
        String[] arr = new String[datas.size()];
        AlertView mAlertViewExt = new AlertView("选择地图", null, "取消",
                null, datas.toArray(arr), SiteDetailActivity.this, AlertView.Style.ActionSheet,
                new AlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // This position order must stay aligned with the labels built above.
                        switch (position) {
                            case 0:
                                // 百度地图
                                NavigationUtil.navigateBaiduAddress(AppUtils.getAppContext(),address);
                                break;
                            case 1:
                                // 腾讯地图
                                NavigationUtil.navigateTencentByName(AppUtils.getAppContext(),address);
                                break;
                            case 2:
                                //高德地图
                                NavigationUtil.navigateAmapKeyword(AppUtils.getAppContext(),address);
                                break;
                        }
                    }
                })
                ;
        mAlertViewExt.show();
    }
}
