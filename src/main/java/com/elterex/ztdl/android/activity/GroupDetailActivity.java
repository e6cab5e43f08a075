/*
 * Shows one site's details and acts as a hub to the site's management screens. onCreate reads a
 * Site from the intent extra "site" and fills the header card, closing the screen when the extra
 * is absent. Every onResume then asks the group-detail API for deposit and balance figures using
 * the session stored in preferences. If the session is rejected, the screen clears it and opens
 * the login screen. Clicks are routed through one switch that launches other activities with the
 * site id, dials the owner's phone, or offers a choice of map apps to navigate to the site's
 * coordinates.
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
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.GroupDetailResponse;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.NavigationUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.alertview.AlertItemClickListener;
import com.elterex.ztdl.android.views.alertview.AlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * The site field is the state every handler relies on; it is set once in onCreate and never
 * replaced.
 */
public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cardView_site)
    CardView cardViewSite;
    @BindView(R.id.ll_site_guide)
    LinearLayout llSiteGuide;
    @BindView(R.id.tv_site_name)
    TextView tvSiteName;
    @BindView(R.id.tv_site_address)
    TextView tvSiteAddress;
    @BindView(R.id.tv_site_phone)
    TextView tvSitePhone;
    @BindView(R.id.tv_site_worktime)
    TextView tvSiteWorktime;
    @BindView(R.id.iv_dial_phone)
    ImageView ivDialPhone;
    @BindView(R.id.cardView_site_menu)
    CardView cardViewSiteMenu;
    @BindView(R.id.tv_deposit_balance)
    TextView tvDepositBalance;
    @BindView(R.id.tv_deposit_total)
    TextView tvDepositTotal;
    @BindView(R.id.tv_deposit_detail)
    TextView tvDepositDetail;
    @BindView(R.id.tv_rent_balance)
    TextView tvRentBalance;
    @BindView(R.id.tv_rent_detail)
    TextView tvRentDetail;
    @BindView(R.id.tv_battery_change)
    TextView tvBatteryChange;
    @BindView(R.id.tv_battery_list)
    TextView tvBatteryList;
    @BindView(R.id.tv_add_member)
    TextView tvAddMember;
    @BindView(R.id.tv_member_list)
    TextView tvMemberList;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_site_order)
    TextView tvSiteOrder;
    @BindView(R.id.tv_finish_order)
    TextView tvFinishOrder;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    /**
     * Null only when the launching intent carried no "site" extra, in which case onCreate finishes
     * the activity.
     */
    private Site site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        // The address row starts hidden and is shown only when the site has a non-empty address.
        tvSiteAddress.setVisibility(View.GONE);
        site = (Site) getIntent().getSerializableExtra("site");
        if (site != null) {
            if (TextUtils.isEmpty(site.address)) {
                tvSiteAddress.setVisibility(View.GONE);
            } else {
                tvSiteAddress.setText(site.address);
                tvSiteAddress.setVisibility(View.VISIBLE);
            }
            // With no phone number only the dial icon is hidden; the phone text view keeps
            // whatever its layout defines.
            if (TextUtils.isEmpty(site.ownerPhone)) {
                ivDialPhone.setVisibility(View.GONE);
            } else {
                tvSitePhone.setText(site.ownerPhone);
            }
            if (TextUtils.isEmpty(site.workStart)) {
                tvSiteWorktime.setVisibility(View.GONE);
            } else {
                // Only workStart is checked, so workEnd is appended as is; for example "09:00" and
                // "18:00" give "09:00~18:00".
                tvSiteWorktime.setText(site.workStart + "~" + site.workEnd);
                tvSiteWorktime.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(site.sitename);
            tvSiteName.setText(site.sitename);
            // The management menu card is shown only when ownersite equals 1; any other value
            // hides it.
            if (site.ownersite == 1) {
                cardViewSiteMenu.setVisibility(View.VISIBLE);
            } else {
                cardViewSiteMenu.setVisibility(View.GONE);
            }
        } else {
            Logger.t(getLogTag()).i("site is null");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so balances refresh after the user comes back from
        // the detail or transfer screens.
        loadGroupAccount();
    }

    @Override
    public String getLogTag() {
        return "GroupDetailActivity";
    }

    private void loadGroupAccount() {
        Logger.t(getLogTag()).i("groupAccount");
        // An empty or missing session skips the request entirely, leaving the balance views at
        // their previous or layout text.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (site == null) {
            Logger.t(getLogTag()).d("site is null");
            return;
        }
        // The request is keyed by site.siteid; results arrive through the BaseObserver callbacks
        // below.
        ApiRequests.getGroupDetail(session, site.siteid, new BaseObserver<GroupDetailResponse>() {
            @Override
            public void onSuccess(GroupDetailResponse model) {
                Logger.t(GroupDetailActivity.this.getLogTag()).i(" groupAccount  onSuccess model = " + model);
                // Each amount is formatted by FormatUtil.formatThousands and prefixed with a yuan
                // sign; model.data is used without a null check.
                tvDepositBalance.setText("¥" + FormatUtil.formatThousands(model.data.depositBalance));
                tvRentBalance.setText("¥" + FormatUtil.formatThousands(model.data.balance));
                tvDepositTotal.setText("¥" + FormatUtil.formatThousands(model.data.depositTotal));
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(GroupDetailActivity.this.getLogTag()).i("groupAccount onFailure  errno = " + errno + "; msg =  " + msg);
                // Any other error code shows a short failure toast and keeps the screen open with
                // the old figures.
                if (errno == 10000 || errno == 10001) {
                    // session expired: clear it and log in again
                    PrefsUtil.remove(GroupDetailActivity.this, "3rdsession");
                    Intent intent = new Intent(GroupDetailActivity.this, LoginActivity.class);
                    GroupDetailActivity.this.startActivity(intent);
                    GroupDetailActivity.this.finish();
                } else {
                    ToastUtil.getInstance().showShortToast("账户余额获取失败！");
                }
            }

            @Override
            public void onFinish() {
                Logger.t(GroupDetailActivity.this.getLogTag()).i("groupAccount onFinish ");
            }
        });
    }

    /**
     * ButterKnife routes clicks on every listed view id to this method; the switch then matches by
     * view id, and an id with no case is ignored.
     */
    @OnClick({2131230945, 2131230953, 2131231431, 2131231401, 2131231316, 2131231413, 2131231362, 2131231274,
            2131231039, 2131231434, 2131231286, 2131231285, 2131231340})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_dial_phone:
                // The dial icon is hidden when ownerPhone is empty, so this case normally runs
                // with a number present; the dialer only pre-fills it and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + site.ownerPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_site_guide:
                // Every N and E is removed and the rest is split on the comma. For example
                // "N30.5,E120.1" becomes "30.5,120.1", giving 30.5 as the first and 120.1 as the
                // second argument. CoordinateConverter.wgs84ToGcj02 converts the pair, and the
                // resulting array is handed to alertShow.
                if (TextUtils.isEmpty(site.location)) {
                    Logger.t(getLogTag()).i("site location is empty");
                    break;
                }
                String location = site.location.replace("N", "").replace("E", "").trim();
                double[] coords;
                try {
                    coords = CoordinateConverter.wgs84ToGcj02(Double
                            .parseDouble(location.split(",")[0]), Double.parseDouble(location.split(",")[1]));
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    Logger.t(getLogTag()).i("site location is invalid: " + site.location);
                    break;
                }
                alertShow(view, coords);

                break;
            case R.id.tv_deposit_detail:
                // The deposit and rent detail screens receive siteid in its own type, while the
                // list, member and order screens below receive it as a String; receivers must read
                // the matching type.
                Intent intentDeposit = new Intent(this, DepositDetailActivity.class);
                intentDeposit.putExtra("siteid", site.siteid);
                startActivity(intentDeposit);
                break;
            case R.id.tv_rent_detail:
                Intent intentRentDetail = new Intent(this, RentDetailActivity.class);
                intentRentDetail.putExtra("siteid",site.siteid);
                startActivity(intentRentDetail);
                break;
            case R.id.tv_battery_change:
                startActivity(new Intent(this, ChangeBatteryActivity.class));
                break;
            case R.id.tv_battery_list:
                Intent batteriesIntent = new Intent(this, SiteBatteriesListActivity.class);
                batteriesIntent.putExtra("siteid", "" + site.siteid);
                startActivity(batteriesIntent);
                break;
            case R.id.tv_add_member:
                Intent addMemberIntent = new Intent(this, AddMemberActivity.class);
                addMemberIntent.putExtra("siteid", "" + site.siteid);
                startActivity(addMemberIntent);
                break;
            case R.id.tv_member_list:
                Intent membersIntent = new Intent(this, MemberListActivity.class);
                membersIntent.putExtra("siteid", "" + site.siteid);
                startActivity(membersIntent);
                break;
            case R.id.tv_finish_order:
                // The finish-order and battery-change screens are started without the site id.
                startActivity(new Intent(this, FinishOrderActivity.class));
                break;
            case R.id.tv_site_order:
                Intent ordersIntent = new Intent(this, SiteOrdersActivity.class);
                ordersIntent.putExtra("siteid", "" + site.siteid);
                // isGroup tells the orders screen it was opened from a group site.
                ordersIntent.putExtra("isGroup", true);
                startActivity(ordersIntent);
                break;
            case R.id.tv_receiver:
                Intent transferIntent = new Intent(this,TransferListActivity.class);
                startActivity(transferIntent);
                break;
        }

    }
    /**
     * The list always holds three entries in a fixed order, each labelled differently when its app
     * is missing. The item position alone therefore selects the navigate method: 0 navigateBaidu,
     * 1 navigateTencent, 2 navigateAmap. Tapping an entry for an app that is not installed still
     * calls its navigate method.
     */
    public void alertShow(View v, final double[] location) {
        List<String> list = new ArrayList<>();
        //百度地图
        if (NavigationUtil.isBaiduMapInstalled())
            list.add("百度地图");
        else
            list.add("百度地图（未安装）");
        //腾讯地图
        if (NavigationUtil.isTencentMapInstalled())
            list.add("腾讯地图");
        else
            list.add("腾讯地图（未安装）");
        //高德地图
        if (NavigationUtil.isAutonaviInstalled())
            list.add("高德地图");
        else
            list.add("高德地图（未安装）");
        String[] mapArr = list.toArray(new String[]{});
        // Built as an action sheet with a cancel button and no destructive items; the listener
        // receives the position within mapArr.
        AlertView mapAlertView = new AlertView("选择地图", null, "取消",
                null, mapArr, this, AlertView.Style.ActionSheet, new AlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        // AppUtils.getContext() is passed instead of the activity, so the navigate
                        // helpers get a context that may not belong to this screen.
                        NavigationUtil.navigateBaidu(AppUtils.getContext(), location);
                        break;
                    case 1:
                        NavigationUtil.navigateTencent(AppUtils.getContext(), location);
                        break;
                    case 2:
                        NavigationUtil.navigateAmap(AppUtils.getContext(), location);
                        break;
                }
            }
        });
        mapAlertView.show();
    }

}
