/*
 * Shows the user's sites in a vertical list and opens a detail screen for a tapped site. onCreate
 * binds the views, reads the stored role and sets up the adapter and its click handling. It then
 * issues one site-list request, whose response fills the adapter through showSites. The role read
 * at startup decides which detail screen a tap opens, and the session token from preferences gates
 * the request. A session-expiry error drops the stored session and sends the user to the login
 * screen.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.BatteryListAdapter;
import com.elterex.ztdl.android.adapter.SiteListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.bean.SiteList;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.util.List;

public class SitesListActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sites_recycler)
    RecyclerView sitesRecycler;


    private SiteListAdapter siteAdapter;

    /**
     * Read once in onCreate; it is -1 when no role has been saved, which falls into the non-4
     * branches.
     */
    private int userRole;

    @Override
    public String getLogTag() {
        return "SitesListActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sites_list);
        ButterKnife.bind(this);

        userRole = PrefsUtil.getInt(this, "role", -1);
        if (userRole == 4) {
            tvTitle.setText("");
        }else {
            tvTitle.setText("");
        }

        siteAdapter = new SiteListAdapter(this);
        sitesRecycler.setLayoutManager(new LinearLayoutManager(this));
        sitesRecycler.setAdapter(siteAdapter);
        siteAdapter.setClickListener(new BatteryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The position is mapped back to a Site through the adapter, so the adapter's data
                // must stay in the displayed order.
                Site site = siteAdapter.getSite(pos);
                Intent intent;
                // role 4 opens the group detail, every other role the site detail
                if (userRole == 4) {
                    intent = new Intent(SitesListActivity.this, GroupDetailActivity.class);
                }else {
                    intent =new Intent(SitesListActivity.this, SiteDetailActivity.class);
                }
                // The whole Site object travels as the extra "site", so it must be Parcelable or
                // Serializable for putExtra to accept it.
                intent.putExtra("site", site);
                startActivity(intent);
            }
        });
        // This is the only request issued in this class, so the list is fetched once per activity
        // instance.
        requestSiteList();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestSiteList() {
        Logger.t(getLogTag()).i("requestSiteList");
        // The token is read from preferences under "3rdsession"; if it is missing or empty, no
        // request is made and the list stays empty.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        ApiRequests.getSiteListAllTree(session, new BaseObserver<SiteList>() {
            @Override
            public void onSuccess(SiteList model) {
                Logger.t(getLogTag()).i("getMySiteList  model = " + model);
                List<Site> siteList = model.data.siteInfoList;
                showSites(siteList);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("getMySiteList onFailure  errno = " + errno + "; msg =  " + msg);
                // 10000 and 10001 mean the session is no longer valid
                if (errno == 10000 || errno == 10001) {
                    // Clearing the stored session and then finishing keeps the user from coming
                    // back to this screen with the rejected token.
                    PrefsUtil.saveSession(SitesListActivity.this, "");
                    Intent intent = new Intent(SitesListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Other errors are only shown to the user, and the list is left as it was.
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("getMySiteList onFinish ");
            }
        });
    }

    private void showSites(List<Site> siteList) {
        // A null list is ignored, so earlier contents are kept; an empty list is still passed to
        // the adapter.
        if (siteList == null) {
            return;
        }
        siteAdapter.setSites(siteList);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
