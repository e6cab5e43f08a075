/*
 * Shows a paged list of sites, either unfiltered or filtered by the text in the search box.
 * onCreate wires the list, the two refresh-layout callbacks and item clicks, then calls loadSites
 * for page 1. loadSites reads the stored session, picks getSitePage or searchSitePage by whether
 * the keyword is empty, and hands results to updateSiteList. pageIndex and hasMore are the shared
 * paging state: refreshData resets them, the load-more callback advances pageIndex, and every
 * failure path steps it back.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.BatteryListAdapter;
import com.elterex.ztdl.android.adapter.SearchSiteListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.bean.SiteList;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.util.List;

public class SearchSitesActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_search_sites)
    EditText editSearchSites;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.sites_recycler)
    RecyclerView sitesRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * pageIndex is 1-based, and page 1 decides between replacing and appending in updateSiteList;
     * pageSize is both the requested page length and the threshold for deciding that no more pages
     * exist.
     */
    private SearchSiteListAdapter siteListAdapter;
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sites);
        ButterKnife.bind(this);
        tvTitle.setText("网点查询");

        siteListAdapter = new SearchSiteListAdapter(this);
        sitesRecycler.setLayoutManager(new LinearLayoutManager(this));
        sitesRecycler.setAdapter(siteListAdapter);

        // This callback restarts from page 1 through refreshData, which clears the adapter first.
        refreshLayout.a(new d() {
            @Override
            public void a_(j refreshlayout) {
                refreshlayout.b(2000);
                refreshData();
            }
        });
        // This callback requests the next page only while hasMore is true, and does no request
        // once a short or empty page has cleared it.
        refreshLayout.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshlayout) {
                refreshlayout.c(2000);
                if (hasMore) {
                    // pageIndex is incremented before the request, and a failed request rolls it
                    // back, so the next load-more asks for the same page again.
                    pageIndex++;
                    loadSites();
                } else {
                    refreshlayout.b();
                }
            }
        });

        // Tapping a row opens SiteDetailActivity with that row's Site under the extra key "site".
        siteListAdapter.setOnItemClickListener(new BatteryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Site site = siteListAdapter.getSite(position);
                Intent intent = new Intent(SearchSitesActivity.this, SiteDetailActivity.class);
                intent.putExtra("site", site);
                startActivity(intent);
            }
        });

        // Initial load: pageIndex is still 1, so the result replaces the adapter contents.
        loadSites();
    }


    /**
     * Without a stored session no request is sent. Otherwise the keyword chooses between the plain
     * and the search endpoint, and both callbacks handle results and errors the same way.
     */
    private void loadSites() {
        Logger.t(getLogTag()).i("requestSiteList");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            // Undo the load-more increment so that no page is skipped; for example, 2 was bumped
            // to 3 with no session, so it drops back to 2.
            if (pageIndex > 1) {
                pageIndex--;
            }
        } else {
            // The field is read on every call, so later pages use whatever text it holds at that
            // moment, not the text from the last search tap.
            String keyword = editSearchSites.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                ApiRequests.getSitePage(session, pageIndex, pageSize, new BaseObserver<SiteList>() {
                    @Override
                    public void onSuccess(SiteList siteList) {
                        Logger.t(getLogTag()).i("getSiteList  model = " + siteList);
                        List<Site> siteInfoList = siteList.data.siteInfoList;
                        updateSiteList(siteInfoList);
                    }

                    @Override
                    public void onFailure(int errno, String msg) {
                        Logger.t(getLogTag()).i("requestSiteList onFailure  errno = " + errno + "; msg =  " + msg);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Only these two codes remove the session and send the user to login;
                        // finish() closes this screen so back does not return to it.
                        if (errno == 10000 || errno == 10001) {
                            // Clear the stored session and go back to login
                            PrefsUtil.remove(SearchSitesActivity.this, "3rdsession");
                            Intent intent = new Intent(SearchSitesActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        Logger.t(getLogTag()).i("requestSiteListByPage onFinish ");
                    }
                });
            } else {
                ApiRequests.searchSitePage(session, pageIndex, pageSize, keyword, new BaseObserver<SiteList>() {
                    @Override
                    public void onSuccess(SiteList siteList) {
                        Logger.t(getLogTag()).i("getFilterSites  model = " + siteList);
                        List<Site> siteInfoList = siteList.data.siteInfoList;
                        updateSiteList(siteInfoList);
                    }

                    @Override
                    public void onFailure(int errno, String msg) {
                        Logger.t(getLogTag()).i("getFilterSites onFailure  errno = " + errno + "; msg =  " + msg);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Same session handling as the unfiltered request above.
                        if (errno == 10000 || errno == 10001) {
                            PrefsUtil.remove(SearchSitesActivity.this, "3rdsession");
                            Intent intent = new Intent(SearchSitesActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        Logger.t(getLogTag()).i("getFilterSites onFinish ");
                    }
                });
            }
        }
    }

    /**
     * Clearing the adapter and resetting paging before the request makes the page-1 result start a
     * fresh list even if a load-more had left hasMore false.
     */
    public void refreshData() {
        Logger.t(getLogTag()).i("refreshData");
        siteListAdapter.clearSites();
        pageIndex = 1;
        hasMore = true;
        loadSites();
    }

    /**
     * A null list returns without changing hasMore or the adapter. An empty list only sets hasMore
     * to false and keeps what is shown.
     */
    private void updateSiteList(List<Site> sites) {
        if (sites == null) {
            return;
        }

        if (sites.size() == 0) {
            hasMore = false;
        } else {
            // A short page ends paging. With pageSize 10, a page of 7 is shown and hasMore becomes
            // false. A full page of 10 leaves it true, so the next load-more may fetch 0 sites and
            // clear it then.
            if (sites.size() < pageSize) {
                hasMore = false;
            }

            // The first page replaces the list and later pages append; this relies on pageIndex
            // having been rolled back after any failure.
            if (pageIndex == 1) {
                siteListAdapter.setSites(sites);
            } else {
                siteListAdapter.addSites(sites);
            }
        }
    }

    @Override
    public String getLogTag() {
        return "SearchSitesActivity";
    }

    /**
     * The search bar runs a fresh page-1 query using the current text; the back icon just closes
     * the screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_search_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_bar:
                refreshData();
                break;
        }
    }
}
