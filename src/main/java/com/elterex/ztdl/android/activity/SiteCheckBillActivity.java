/*
 * Shows a site's statement as a paged list of flow items grouped by month under sticky headers.
 * onCreate wires pull-to-refresh, a load-more scroll listener and the month picker, and each of
 * them ends in requestCheckBill, which sends the stored session, site ID, page, page size and
 * optional month to the API. Successful pages go through appendDetail, which keeps detailItems
 * (the month groups) in step with the adapter's flat item list, and getGroupInfo reads those
 * groups back to place headers. page, hasMore and requestGeneration are shared state: refreshData
 * resets them before asking for a new first page, and the generation check drops responses sent
 * before the reset.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.SiteFlowDetailListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.GroupInfo;
import com.elterex.ztdl.android.bean.SiteFlowDetailBean;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.views.GroupHeaderDecoration;
import com.elterex.ztdl.android.views.pickerview.date.DatePicker;

import java.util.ArrayList;
import java.util.List;

public class SiteCheckBillActivity extends BaseActivity implements GroupHeaderDecoration.GroupInfoProvider {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_deposit_detail)
    RecyclerView recyclerDepositDetail;
    @BindView(R.id.tv_select_month)
    TextView tvSelectMonth;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 1-based page index; onLoadMore raises it before the request, and a current failure lowers it
     * again so the same page is retried on the next scroll.
     */
    private int page = 1;
    /**
     * Used as the request size and also, in appendDetail, as the cut-off: a later page with fewer
     * flattened items than this ends paging.
     */
    private int pageSize = 10;
    private String siteId;
    /**
     * Month filter passed to the request; null until a month is picked, and set back to null by
     * pull-to-refresh.
     */
    private String selectedMonth;
    private boolean hasMore = true;
    /**
     * Bumped by refreshData; each request captures it so a response arriving after a refresh can
     * tell that it belongs to the old list.
     */
    private int requestGeneration = 0;

    private SiteFlowDetailBean detailBean;
    /**
     * Month groups in the same order as the adapter's flat items; getGroupInfo counts each group's
     * siteprofitplowlist to map adapter positions, so the two must change together.
     */
    private List<SiteFlowDetailBean.DetailData> detailItems = new ArrayList<>();

    private SiteFlowDetailListAdapter adapter;
    private InfiniteScrollListener loadMoreListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_detail);
        ButterKnife.bind(this);

        tvTitle.setText("对账单");

        siteId = getIntent().getStringExtra("siteid");


        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops any month filter before reloading from page 1.
                selectedMonth = null;
                refreshData();
            }
        });
        adapter = new SiteFlowDetailListAdapter(SiteCheckBillActivity.this);
        recyclerDepositDetail.setLayoutManager(new LinearLayoutManager(SiteCheckBillActivity.this));
        recyclerDepositDetail.setAdapter(adapter);

        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                // Once paging has ended, the footer only switches to no-more-data and no request
                // is sent.
                if (hasMore) {
                    adapter.setFooterState(1); // loading
                    page++;
                    requestCheckBill();
                } else {
                    adapter.setFooterState(3); // no more data
                }
            }
        };
        recyclerDepositDetail.addOnScrollListener(loadMoreListener);
        recyclerDepositDetail.addItemDecoration(new GroupHeaderDecoration(SiteCheckBillActivity.this, this));
        requestCheckBill();
    }

    /**
     * Restarts the list from page 1. Lists and counters are cleared and the generation is bumped
     * before the request, so in-flight responses for the old list are discarded and the new first
     * page lands in an empty detailItems, which appendDetail treats as a first load.
     */
    public void refreshData() {
        Logger.t(getLogTag()).i("refreshData");
        detailItems.clear();
        adapter.clearItems();
        page = 1;
        hasMore = true;
        requestGeneration++;
        loadMoreListener.reset();
        requestCheckBill();
    }

    private void requestCheckBill() {
        Logger.t(getLogTag()).i("requestCheckBill");

        final String session = PrefsUtil.getString(SiteCheckBillActivity.this, "3rdsession", "");
        // With no stored session or no siteid the request is skipped silently. onFinish never
        // runs, so an active refresh spinner is stopped here.
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (TextUtils.isEmpty(siteId)) {
            Logger.t(getLogTag()).d("siteid is null");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Captured per request and compared with the current value in the callbacks. Example: page
        // 3 is pending, the user refreshes (generation 0 to 1), and page 3 then returns with
        // generation 0 and is ignored.
        final int generation = requestGeneration;
        ApiRequests.getSiteFlowDetail(session, siteId, page, pageSize, selectedMonth, new BaseObserver<SiteFlowDetailBean>() {
            @Override
            public void onSuccess(SiteFlowDetailBean siteFlowDetailBean) {
                Logger.t(getLogTag()).i("requestCheckBill model = " + siteFlowDetailBean.toString());
                if (generation != requestGeneration) {
                    return;
                }
                detailBean = siteFlowDetailBean;
                appendDetail(SiteCheckBillActivity.this.detailBean);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestCheckBill onFailure  errno = " + errno + "; msg =  " + msg);
                // These two error codes clear the stored session, open the login screen and close
                // this one.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(SiteCheckBillActivity.this, "3rdsession");
                    Intent intent = new Intent(SiteCheckBillActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + msg);
                    // A stale failure leaves page and the footer alone; a current one undoes the
                    // page increment so load-more retries that page, and sets footer state 2.
                    if (generation == requestGeneration) {
                        if (page > 1) {
                            page--;
                        }
                        adapter.setFooterState(2);
                    }
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestCheckBill onFinish ");
                // Runs after every completed request; the null check covers the bound field having
                // been set to null.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Merges one response page into detailItems and the adapter. An empty detailItems means a
     * first load: an empty page shows the no-data footer, otherwise all months are stored and
     * their items are flattened into the adapter. On later loads an empty page ends paging;
     * otherwise its items are appended, and hasMore turns false when fewer than pageSize items
     * came back (for example 7 of 10).
     */
    private void appendDetail(SiteFlowDetailBean chenDianModel) {
        if (chenDianModel == null) return;

        List<SiteFlowDetailBean.DetailData> detailList = chenDianModel.data.detailList;

        // A missing list is ignored without touching the footer or hasMore.
        if (detailList == null)
            return;

        if (this.detailItems.size() == 0) {
            if (detailList.size() == 0) {
                adapter.setFooterState(4); // no data
            } else {
                this.detailItems.addAll(detailList);
                List<SiteFlowDetailBean.Item> items = new ArrayList<>();
                for (int i = 0; i < detailList.size(); i++) {
                    items.addAll(detailList.get(i).siteprofitplowlist);
                }
                adapter.setItems(items);
            }
        } else {
            if (detailList.size() == 0) {
                hasMore = false;
                adapter.setFooterState(3); // no more data
            } else {
                // merge the first month of this page into the last loaded month when they match
                if (this.detailItems.get(detailItems.size() - 1).month.equals(detailList.get(0).month)) {
                    // Removing and re-adding the last group keeps it last while its item list
                    // grows, so one header covers a month split across pages; the rest of this
                    // page's months follow it.
                    SiteFlowDetailBean.DetailData item = this.detailItems.remove(detailItems.size() - 1);
                    item.siteprofitplowlist.addAll(detailList.get(0).siteprofitplowlist);
                    this.detailItems.add(item);
                    for (int i = 1; i < detailList.size(); i++) {
                        this.detailItems.add(detailList.get(i));
                    }
                } else {
                    this.detailItems.addAll(detailList);
                }
                // The adapter gets every item of the page, the merged month's included, because it
                // holds a flat list and the grouping lives only in detailItems.
                List<SiteFlowDetailBean.Item> items = new ArrayList<>();
                for (int i = 0; i < detailList.size(); i++) {
                    items.addAll(detailList.get(i).siteprofitplowlist);
                }
                if (items.size() < pageSize)
                    hasMore = false;
                // A first page replaces the adapter's items; later pages are appended after them.
                if (page == 1) {
                    adapter.setItems(items);
                } else {
                    adapter.addItems(items);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_select_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Picking a year and month stores the picker's dateDesc text as the filter and reloads
            // from page 1.
            case R.id.tv_select_month:
                new DatePicker.Builder(this, new DatePicker.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(int year, int month, String dateDesc) {
                        Logger.t(getLogTag()).i("dateDesc = " + dateDesc);
                        selectedMonth = dateDesc;
                        refreshData();
                    }
                })
                        .setConfirmText(getString(R.string.btn_ok))
                        .setCancelText(getString(R.string.btn_cancle))
                        .setButtonTextSize(16)
                        .setViewTextSize(30)
                        .setCancelColor(Color.parseColor("#999999"))
                        .setConfirmColor(Color.parseColor("#009900"))
                        .setMinYear(2018)
                        .setMaxYear(2058)
                        .setYearMonthOnly(true)
                        .setDefaultDate("2019-01")
                        .build()
                        .show(this);
                break;
        }
    }

    @Override
    public String getLogTag() {
        return "DepositDetailActivity";
    }

    /**
     * Maps an adapter position to its month group for the sticky header.
     */
    @Override
    public GroupInfo getGroupInfo(int position) {
        Logger.t(getLogTag()).i("getGroupInfo position = " + position + ";  detailList.size() = " + detailItems.size());
        if (detailItems.size() == 0) return null;

        int fromPostion = 0, length;
        String date;
        // Walks the groups, building half-open [from, to) position ranges. Example: groups of 3
        // and 4 items cover 0–2 and 3–6; position 5 falls in group 1 with from 3, giving group 1,
        // length 4, offset 2. A group with no items has an empty range and is passed over, so the
        // modulo never divides by zero.
        for (int i = 0; i < detailItems.size(); i++) {
            length = detailItems.get(i).siteprofitplowlist.size();
            date = detailItems.get(i).month;
            int toPosition = fromPostion + length;
            if (position >= 0 && position < toPosition) {
                GroupInfo groupInfo = new GroupInfo(i, date);
                groupInfo.setGroupLength(length);
                groupInfo.setPosition((position - fromPostion) % length);
                return groupInfo;
            }
            fromPostion = toPosition;
        }
        // Positions beyond all groups get no group info.
        return null;
    }
}
