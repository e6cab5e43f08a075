/*
 * Shows the signed-in user's claims as a paged list with pull-to-refresh and scroll-triggered
 * loading of further pages. Each page comes from ApiRequests.getClaimList using the saved
 * "3rdsession" value. The fields page, pageSize and hasMore are shared state: the scroll listener
 * advances page, showClaims decides whether more pages exist, and refreshData resets all three
 * before reloading. A failure with errno 10000 or 10001 clears the session and hands over to
 * LoginActivity. Tapping a row opens ClaimRecordActivity with that claim's claim_id.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.ClaimListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.ClaimItem;
import com.elterex.ztdl.android.bean.ClaimListResponse;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.util.List;

public class ClaimListActivity extends BaseActivity {

    private ClaimListAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.claims_recycler)
    RecyclerView claimsRecycler;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept as a field so refreshData can call its reset() before reloading from page one.
     */
    private InfiniteScrollListener loadMoreListener;
    /**
     * One-based page number sent with each request; refreshData sets it back to 1, and each
     * accepted load-more raises it by one.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set to false by showClaims once a page comes back shorter than pageSize. While it is false,
     * onLoadMore makes no request.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_list);
        // Must run after setContentView and before any bound view is used, since the annotated
        // fields stay null until then.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.claim_record);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        adapter = new ClaimListAdapter(this);
        claimsRecycler.setLayoutManager(new LinearLayoutManager(this));
        claimsRecycler.setAdapter(adapter);

        // When hasMore holds, page is raised before loadClaimList so that the request asks for the
        // next page. For example, after page 1 has been shown, this call fetches page 2 and
        // showClaims appends it.
        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                if (hasMore) {
                    adapter.setLoadState(1);    //加载更多
                    page++;
                    loadClaimList();
                } else {
                    adapter.setLoadState(3);    //没有更多数据
                }
            }
        };

        claimsRecycler.addOnScrollListener(loadMoreListener);

        adapter.setClickListener(new ClaimListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClaimItem claimItem = (ClaimItem) adapter.getItem(position);
                if(claimItem.state != 4){  //失效状态不进入详情
                    Intent jumpIntent = new Intent(ClaimListActivity.this, ClaimRecordActivity.class);
                    // Only claim_id is passed on, so ClaimRecordActivity loads the full detail
                    // itself.
                    jumpIntent.putExtra("claim_id", claimItem.claim_id);
                    startActivity(jumpIntent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen as well as on first show, and reloads the list from
        // page one.
        refreshData();
    }

    /**
     * 获取理赔单列表
     */
    private void loadClaimList() {
        Logger.t(getLogTag()).i("requestClaimListByPage");
        // An empty session means there is nothing to authenticate with, so the method returns
        // without sending a request and leaves the list unchanged.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        ApiRequests.getClaimList(session, page, pageSize, new BaseObserver<ClaimListResponse>() {
            @Override
            public void onSuccess(ClaimListResponse claimListResponse) {
                Logger.t(getLogTag()).i("requestClaimListByPage  model = " + claimListResponse);
                // A null claimlist is passed through and handled by showClaims.
                List<ClaimItem> claimItems = claimListResponse.data.claimlist;
                showClaims(claimItems);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestClaimListByPage onFailure  errno = " + errno + "; msg =  " + msg);
                // These two codes drop the stored session, so the login screen starts without a
                // stale one.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(ClaimListActivity.this, "3rdsession");
                    Intent intent = new Intent(ClaimListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();    //登陆过期，请重新登陆
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestClaimListByPage onFinish ");
                // The null check covers a callback that arrives after the views were unbound.
                // Because this runs on both success and failure, the refresh indicator is stopped
                // either way.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Clears the shown rows and restarts from page 1, so a refresh never mixes old and new pages.
     */
    public void refreshData() {
        Logger.t(getLogTag()).i("refreshData");
        adapter.clear();
        page = 1;
        hasMore = true;
        loadMoreListener.reset();
        loadClaimList();
    }

    /**
     * A null list leaves everything unchanged. An empty list sets hasMore to false and does not
     * touch the adapter. Otherwise page 1 replaces the rows and later pages are appended. With
     * pageSize 10, a page of 7 items sets hasMore to false, so the next onLoadMore only shows the
     * no-more state.
     */
    private void showClaims(List<ClaimItem> claimItems) {
        if (claimItems == null) {
            return;
        }
        if (claimItems.size() == 0) {
            hasMore = false;
        } else {
            if (claimItems.size() < pageSize) {
                hasMore = false;
            }

            if (page == 1) {
                adapter.setData(claimItems);
            } else {
                adapter.addData(claimItems);
            }
        }
    }

    @Override
    public String getLogTag() {
        return "SearchSitesActivity";
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is routed to this handler, so the id check matters only if more views are
        // bound to it.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
