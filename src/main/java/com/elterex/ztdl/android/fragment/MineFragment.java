/*
 * Shows the signed-in user's account page. On every resume, or when the fragment becomes visible
 * again, it reads the stored session token and fetches two things: the account and the real-name
 * materials. It fills the bound views from whichever response arrives. The account response is
 * kept in a field so later clicks can choose an activity or list service numbers, and those clicks
 * do nothing until it arrives. Every tappable row goes through one click handler that opens an
 * activity or a dial sheet. The view binding is created in onCreateView and released in
 * onDestroyView.
 */
package com.elterex.ztdl.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.AboutUsActivity;
import com.elterex.ztdl.android.activity.Agreement;
import com.elterex.ztdl.android.activity.AuthActivity;
import com.elterex.ztdl.android.activity.ClaimListActivity;
import com.elterex.ztdl.android.activity.DepositRechargeActivity;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.activity.MyOrdersActivity;
import com.elterex.ztdl.android.activity.PersonalInfoActivity;
import com.elterex.ztdl.android.activity.RealNameAuthenticationActivity;
import com.elterex.ztdl.android.activity.RentRechargeActivity;
import com.elterex.ztdl.android.activity.RepairActivity;
import com.elterex.ztdl.android.activity.SitesListActivity;
import com.elterex.ztdl.android.activity.UserGuideList;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.GetRealNameMaterialsResponseBean;
import com.elterex.ztdl.android.bean.MyAccount;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.alertview.AlertItemClickListener;
import com.elterex.ztdl.android.views.alertview.AlertView;

import java.util.List;

public class MineFragment extends BaseFragment {


@BindView(R.id.iv_avatar)
SimpleDraweeView ivAvatar;
@BindView(R.id.tv_nickname)
TextView tvNickname;
@BindView(R.id.iv_person_detail)
ImageView ivPersonDetail;
@BindView(R.id.ll_user_info)
LinearLayout llUserInfo;
@BindView(R.id.tv_total_deposit)
TextView tvTotalDeposit;
@BindView(R.id.ll_deposit)
LinearLayout llDeposit;
@BindView(R.id.tv_rent)
TextView tvRent;
@BindView(R.id.ll_rent)
LinearLayout llRent;
@BindView(R.id.ll_my_order)
LinearLayout llMyOrder;
@BindView(R.id.ll_repair)
LinearLayout llRepair;
@BindView(R.id.ll_claim_record)
LinearLayout llClaimRecord;
@BindView(R.id.ll_custom_center)
LinearLayout llCustomCenter;
@BindView(R.id.ll_user_guide)
LinearLayout llUserGuide;
/**
 * Bound to the user_guidance_video id under this field name; clicks on it open AboutUsActivity.
 */
@BindView(R.id.user_guidance_video)
LinearLayout llAboutUs;
@BindView(R.id.ll_my_store)
LinearLayout llMyStore;
@BindView(R.id.tv_is_auth)
TextView tvIsAuth;
    @BindView(R.id.ll_online_custom)
    LinearLayout llOnlineCustom;
    @BindView(R.id.ll_my_group)
    LinearLayout llMyGroup;
    @BindView(R.id.ll_real_name)
    LinearLayout llRealName;
    /**
     * Set in onCreateView and used once in onDestroyView, where unbinding nulls every bound view
     * field above.
     */
    Unbinder unbinder;
    /**
     * Latest getMyAccount result, null until the first success. The user-info and customer-service
     * clicks read it and do nothing while it is null.
     */
    private MyAccount account;
    /**
     * Latest getRealNameMaterials result; it is written here and passed straight to
     * showRealNameStatus.
     */
    private GetRealNameMaterialsResponseBean realNameMaterials;


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
    // Binding must happen before any request callback or click touches the view fields; the
    // returned Unbinder is kept for onDestroyView.
    unbinder = ButterKnife.bind(this, inflate);
    return inflate;
}

/**
 * Reads the session token from preferences and, if one is present, starts two independent requests
 * whose callbacks update the page in whatever order they return. With an empty token nothing is
 * requested and the page keeps its current contents.
 */
private void loadUserData(){
    Logger.t(getLogTag()).i("requestMyAccount");
    String session = PrefsUtil.getString(getActivity(), "3rdsession", "");
    if(TextUtils.isEmpty(session)){
        Logger.t(getLogTag()).d("session is null");
    } else {
        ApiRequests.getMyAccount(session, new BaseObserver<MyAccount>() {
            @Override
            public void onSuccess(MyAccount result) {
                account = result;
                if (getView() != null) {
                    showAccount(account);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestMyAccount onFailure errno = " + errno + ";  msg = " + msg);
                // Errno 10000 or 10001 removes the stored session, opens LoginActivity and
                // finishes the host activity. Any other errno only shows the code and message in a
                // toast, leaving the session in place.
                if(10000 == errno || 10001 == errno){
                    PrefsUtil.remove(AppUtils.getAppContext(), "3rdsession");
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }else{
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }
        });

        // Runs alongside the account request rather than after it. Failures here are ignored, so
        // the real-name row keeps whatever visibility it had.
        ApiRequests.getRealNameMaterials(session, new BaseObserver<GetRealNameMaterialsResponseBean>(){

            @Override
            public void onSuccess(GetRealNameMaterialsResponseBean result) {
                realNameMaterials = result;
                if (getView() != null) {
                    showRealNameStatus(realNameMaterials);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int errno, String msg) {

            }
        });
    }

}

/**
 * Fills the header, the role-specific rows and the two money totals from one account response.
 * tvIsAuth is only ever hidden here, when idAuth is 2; other values leave it as it was.
 */
private void showAccount(MyAccount account){
    if (account.data.idAuth == 2) {
        tvIsAuth.setVisibility(View.GONE);
    }
    // Avatar and nickname change only when the response has a value, so a null keeps the previous
    // image or text.
    if (null != account.data.avatarurl) {
        Uri uri = Uri.parse(account.data.avatarurl);
        ivAvatar.setImageURI(uri);
    }
    if (null != account.data.nickname) {
        tvNickname.setText(account.data.nickname);
    }

    int role = account.data.userCategory;
    // Saves the role to preferences under the key "role" on every successful load, before the rows
    // are adjusted.
    PrefsUtil.putInt(AppUtils.getAppContext(), "role", role);
    // Role 3 shows only the store row, role 4 shows only the group row, and any other value hides
    // both. Both rows open the same sites list when clicked.
    if(role == 3){
        llMyStore.setVisibility(View.VISIBLE);
        llMyGroup.setVisibility(View.GONE);
    }else if(role == 4){
        llMyStore.setVisibility(View.GONE);
        llMyGroup.setVisibility(View.VISIBLE);
    }else{
        llMyStore.setVisibility(View.GONE);
        llMyGroup.setVisibility(View.GONE);
    }

    // Each total goes through FormatUtil.formatThousands and gets a "¥" prefix.
    tvRent.setText("¥" + FormatUtil.formatThousands(account.data.rent_total));
    tvTotalDeposit.setText("¥" + FormatUtil.formatThousands(account.data.deposit_total));
}

/**
 * Hides the real-name row when the materials report idAuth 2; any other value leaves its
 * visibility unchanged.
 */
private void showRealNameStatus(GetRealNameMaterialsResponseBean realNameMaterialsResponseBean) {
    if (realNameMaterialsResponseBean.data.idAuth == 2) {
        llRealName.setVisibility(View.GONE);
    }
}

    @Override
    public void onDestroyView() {
        Logger.t(getLogTag()).i("onDestroyView");
        super.onDestroyView();
        // Nulls all bound view fields and detaches the click listeners; onCreateView binds again
        // if the view is recreated.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        Logger.t(getLogTag()).i("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger.t(getLogTag()).i("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.t(getLogTag()).i("onResume");
        super.onResume();
        // Reloads on every resume, so returning from any activity opened below triggers fresh
        // requests.
        loadUserData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.t(getLogTag()).i("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    /**
     * One handler for every clickable row. ll_protocol has no field in this class and is bound
     * only for this click.
     */
    @OnClick({R.id.ll_user_info, R.id.ll_deposit, R.id.ll_rent, R.id.ll_my_order, R.id.ll_repair, R.id.ll_claim_record, R.id.ll_custom_center, R.id.ll_user_guide, R.id.user_guidance_video, R.id.ll_my_store,R.id.ll_online_custom,R.id.ll_protocol,
            R.id.ll_my_group, R.id.ll_real_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_info:
                // Does nothing until the account has loaded. Then idAuth 2 opens
                // PersonalInfoActivity and any other value opens AuthActivity.
                if (null != account) {
                    if (account.data.idAuth == 2) {
                        startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), AuthActivity.class));
                    }
                }

                break;
            case R.id.ll_deposit:
                startActivity(new Intent(getActivity(), DepositRechargeActivity.class));
                break;
            case R.id.ll_rent:
                startActivity(new Intent(getActivity(), RentRechargeActivity.class));
                break;
            case R.id.ll_my_order:
                startActivity(new Intent(getActivity(), MyOrdersActivity.class));
                break;
            case R.id.ll_repair:
                startActivity(new Intent(getActivity(), RepairActivity.class));
                break;
            case R.id.ll_claim_record:
                startActivity(new Intent(getActivity(), ClaimListActivity.class));
                break;
            case R.id.ll_custom_center:
                dialCustomService();
                break;
            case R.id.ll_user_guide:
                startActivity(new Intent(getActivity(), UserGuideList.class));
                break;
            case R.id.ll_protocol:
                startActivity(new Intent(getActivity(), Agreement.class));
                break;
            case R.id.user_guidance_video:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ll_my_store:
                startActivity(new Intent(getActivity(), SitesListActivity.class));
                break;
            case R.id.ll_my_group:
                startActivity(new Intent(getActivity(), SitesListActivity.class));
                break;
            case R.id.ll_real_name:
                startActivity(new Intent(getActivity(), RealNameAuthenticationActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.t(getLogTag()).i("onHiddenChanged hidden = " + hidden);
        // Showing or hiding the fragment does not call onResume, so it reloads here whenever it
        // becomes visible again.
        if(!hidden){
            loadUserData();
        }
    }

    /**
     * Offers the account's service numbers in an action sheet and opens the dialer for the chosen
     * one. ACTION_DIAL only pre-fills the number and does not place the call.
     */
    public void dialCustomService(){
        Logger.t(getLogTag()).i("dialPhone");
        // the account may not be loaded yet
        if (null == account) {
            return;
        }
        // A null or empty list shows a toast instead of the sheet.
        List<String> srvnumberlist = account.data.srvnumberlist;
        if(null != srvnumberlist && srvnumberlist.size() > 0) {
            // Copied to a final array so the listener below can index into it and bounds-check the
            // position.
            final String[] numbers = srvnumberlist.toArray(new String[srvnumberlist.size()]);
            new AlertView(getString(R.string.custom_center), null, getString(R.string.btn_cancle), null,
                    numbers, getActivity(), AlertView.Style.ActionSheet, new AlertItemClickListener() {
                @Override
                public void onItemClick(Object trustee, int position) {// 回调参数：点击位置
                    Logger.t(getLogTag()).i("onItemClick position = " + position);
                    // Only positions 0 to numbers.length-1 dial, and any other position the sheet
                    // reports is ignored. For example, with two numbers, positions 0 and 1 dial
                    // while 2 or -1 do nothing.
                    if (position < numbers.length && position > -1) {
                        String number = numbers[position];
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + number);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
            }).show();
        }else{
            ToastUtil.getInstance().show("后台服务器还未配置客服电话");
        }
    }

    public String getLogTag() {
        return "MineFragment";
    }

}
