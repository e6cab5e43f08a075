/*
 * Shows a site's withdrawal history as a paged list grouped by month, with pull-to-refresh,
 * scroll-triggered paging and a month filter. onCreate wires the views and issues the first
 * request. refreshData resets the paging state and asks for page 1 again. requestWithdrawHistory
 * fetches the current page and hands the result to showDetail, which merges month groups into
 * detailList and pushes flattened items to the adapter. getGroupInfo reads detailList to map
 * adapter positions back to month groups for the header decoration. requestGeneration tags each
 * request so responses started before the latest refresh are ignored.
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
import com.elterex.ztdl.android.adapter.SiteWithdrewDetailListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.GroupInfo;
import com.elterex.ztdl.android.bean.SiteFlowDetailBean;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.views.GroupHeaderDecoration;
import com.elterex.ztdl.android.views.pickerview.picker.DatePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */

public class WithdrewRecordActivity extends BaseActivity implements GroupHeaderDecoration.GroupInfoProvider {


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

    private SiteWithdrewDetailListAdapter adapter;
    private SiteFlowDetailBean detailBean;
    /**
     * One-based page index sent to the server; it is incremented before a load-more request and
     * decremented again if that request fails, so a retry asks for the same page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Bumped by each refreshData; every request captures the value, and its success is dropped if
     * the value has changed in the meantime.
     */
    private int requestGeneration;
    /**
     * Cleared when a later page is empty or shorter than pageSize; only refreshData sets it back
     * to true.
     */
    private boolean hasMore = true;
    private String siteId;
    private InfiniteScrollListener loadMoreListener;
    /**
     * Month filter passed to the request; null means no filter, which pull-to-refresh restores.
     */
    private String selectedMonth;
    /**
     * Month groups received so far, in server order, with a repeated month merged into one group;
     * adapter items are each group's siteprofitwithdrawList concatenated in this order, which
     * getGroupInfo relies on.
     */
    private List<SiteFlowDetailBean.DetailData> detailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_detail);
        // Must follow setContentView, because binding looks up the bound views in the content that
        // was just set.
        ButterKnife.bind(this);
        tvTitle.setText("\u63d0\u73b0\u8bb0\u5f55");
        // A missing extra leaves siteId null, and requestWithdrawHistory then returns without
        // sending anything.
        siteId = getIntent().getStringExtra("siteid");

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears any month filter, so a pull always reloads the unfiltered history.
                selectedMonth = null;
                refreshData();
            }
        });

        adapter = new SiteWithdrewDetailListAdapter(this);

        recyclerDepositDetail.setLayoutManager(new LinearLayoutManager(this));
        recyclerDepositDetail.setAdapter(adapter);
        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                // page is advanced before the request so that it names the page being fetched;
                // onFailure steps it back.
                if (hasMore) {
                    adapter.setFooterState(1);
                    page++;
                    requestWithdrawHistory();
                } else {
                    adapter.setFooterState(3);
                }
            }
        };
        recyclerDepositDetail.addOnScrollListener(loadMoreListener);

        // The activity passes itself as the GroupInfoProvider, so the headers depend on
        // getGroupInfo and detailList.
        GroupHeaderDecoration gruopHeaderDecoration = new GroupHeaderDecoration(this, this);
        recyclerDepositDetail.addItemDecoration(gruopHeaderDecoration);
        requestWithdrawHistory();
    }

    /**
     * Resets every piece of paging state, then bumps requestGeneration before requesting, so any
     * response still in flight is seen as stale while the new request captures the new value.
     */
    public void refreshData() {
        Logger.t(getLogTag()).i("refreshData");
        detailList.clear();
        adapter.clearItems();

        page = 1;
        hasMore = true;
        requestGeneration++;
        loadMoreListener.reset();
        requestWithdrawHistory();
    }

    private void requestWithdrawHistory() {
        Logger.t(getLogTag()).i("requestWithdrawHistory");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        // Without a stored session or a site id no request is sent, and onFinish never runs, so the
        // pull-to-refresh spinner is stopped here.
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if(TextUtils.isEmpty(siteId)){
            Logger.t(getLogTag()).d("siteid is null");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Captured per request and compared in the callbacks against the current value.
        final int generation = requestGeneration;
        ApiRequests.getSiteBill(session, siteId, page, pageSize, selectedMonth, new BaseObserver<SiteFlowDetailBean>() {
            @Override
            public void onSuccess(SiteFlowDetailBean model) {
                Logger.t(getLogTag()).i("requestWithdrawHistory model = " + model.toString());

                // Without this check, a page fetched before the latest refresh or month change
                // would be merged into the freshly cleared list.
                if (generation != requestGeneration) {
                    return;
                }
                detailBean = model;
                showDetail(detailBean);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestWithdrawHistory onFailure  errno = " + errno + "; msg =  " + msg);
                // Session errors are not checked against generation, so even a stale request
                // clears the stored session and opens the login screen.
                if (errno == 10000 || errno == 10001) { // 如果 session 过期， 要重新登录
                    PrefsUtil.remove(WithdrewRecordActivity.this, "3rdsession");
                    Intent jumpIntent = new Intent(WithdrewRecordActivity.this, LoginActivity.class);
                    startActivity(jumpIntent);
                    finish();
                } else {
                    Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + msg);
                    // Only the current request rolls page back and sets footer state 2; a stale
                    // failure leaves the new paging state alone.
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
                Logger.t(getLogTag()).i("requestWithdrawHistory onFinish ");
                // Runs after both success and failure, stale requests included, so the spinner
                // stops whichever way the request ends.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showDetail(SiteFlowDetailBean detail) {
        // A null response or a null detail list changes nothing, so hasMore and the footer keep
        // their previous values.
        if (detail == null)
            return;

        List<SiteFlowDetailBean.DetailData> detailDataList = detail.data.detailList;
        if (detailDataList == null) {
            return;
        }

        // An empty detailList means page 1 of a fresh load, since refreshData clears it; an empty
        // first page only sets footer state 4.
        if (detailList.size() == 0) { //第一次 加载第一页
            if (detailDataList.size() == 0) {
                adapter.setFooterState(4);
            } else {
                detailList.addAll(detailDataList);
                List<SiteFlowDetailBean.WithdrawItem> items = new ArrayList<>();
                for (int i = 0; i < detailDataList.size(); i++) {
                    items.addAll(detailDataList.get(i).siteprofitwithdrawList);
                }
                adapter.setItems(items);
            }
        } else { //滚动加载 后续页
            // An empty later page stops paging and shows the end of the list.
            if (detailDataList.size() == 0) { //这次请求 没有数据 可能是到最后一页了
                hasMore = false;
                adapter.setFooterState(3);
            } else { // 有数据返回
                // Example: detailList ends with month M holding 6 items, and the new page starts
                // with M holding 4, then N holding 6. The 4 items join the existing M group and
                // only N is appended, so getGroupInfo sees one M group of 10 items.
                if (detailList.get(detailList.size() - 1).month.equals(detailDataList.get(0).month)) { //如果detailData 跟返回的第一个数据 月份相同， 需要合并起来
                    SiteFlowDetailBean.DetailData lastData = detailList.remove(detailList.size() - 1);
                    lastData.siteprofitwithdrawList.addAll(detailDataList.get(0).siteprofitwithdrawList);
                    detailList.add(lastData);
                    for (int i = 1; i < detailDataList.size(); i++) {
                        detailList.add(detailDataList.get(i));
                    }
                } else {
                    detailList.addAll(detailDataList);
                }

                // The adapter receives only this page's items, flattened in group order, which
                // matches the layout of detailList.
                List<SiteFlowDetailBean.WithdrawItem> appendList = new ArrayList<>();
                for (int i = 0; i < detailDataList.size(); i++) {
                    appendList.addAll(detailDataList.get(i).siteprofitwithdrawList);
                }
                // Example: with pageSize 10, a page of 7 items clears hasMore, so the next
                // onLoadMore only sets footer state 3 and sends no request.
                if (appendList.size() < pageSize) { //只要当前页获取到的数据没有 达到 一页 就 认为后面没有更多数据了
                    hasMore = false;
                }

                if (page == 1) {
                    adapter.setItems(appendList);
                } else {
                    adapter.addItems(appendList);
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
            case R.id.tv_select_month:
                DatePicker.Builder builder = new DatePicker.Builder(this, new DatePicker.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(int selectedYear, int selectedMonth, String dateDesc) {
                        Logger.t(getLogTag()).i("dateDesc = " + dateDesc);
                        // The qualifier is needed because the callback parameter selectedMonth
                        // shadows the field; the picker's text description, not the year and month
                        // ints, becomes the filter.
                        WithdrewRecordActivity.this.selectedMonth = dateDesc;
                        refreshData();
                    }
                });

                builder.confirmText(getString(R.string.btn_ok)).cancelText(getString(R.string.btn_cancle));
                builder.buttonTextSize(16).viewTextSize(30);
                builder.cancelColor(Color.parseColor("#999999")).confirmColor(Color.parseColor("#009900"));
                builder.minYear(2018).maxYear(2058).showDayMonthYear(true);
                builder.initialDate("2019-01");
                builder.build().show(this);
                break;
        }
    }

    /**
     * Walks the groups with a running offset of the items before group i. Example: groups of 3 and
     * 2 items, position 4. Group 0 covers 0 to 2, so offset becomes 3. Group 1 covers 3 to 4,
     * giving GroupInfo(1, its month) with length 2 and position 1. Empty groups cover no positions
     * and are passed over. A position past the last item, or an empty list, returns null.
     */
    @Override
    public GroupInfo getGroupInfo(int position) {
        Logger.t(getLogTag()).i("getGroupInfo position = " + position + ";  detailList.size() = " + detailList.size());
        if (detailList.size() == 0) {
            return null;
        }

        // find the month group that holds the position and the position inside that group
        int offset = 0;
        for (int i = 0; i < detailList.size(); i++) {
            int groupLength = detailList.get(i).siteprofitwithdrawList.size();
            int inc = offset + groupLength;
            String month = detailList.get(i).month;
            if (position >= offset && position < inc) {
                GroupInfo groupInfo = new GroupInfo(i, month);
                groupInfo.setGroupLength(groupLength);
                // position minus offset is already below groupLength here, so the remainder leaves
                // it unchanged.
                groupInfo.setPosition((position - offset) % groupLength);
                return groupInfo;
            }
            offset = inc;
        }

        return null;
    }

    @Override
    public String getLogTag() {
        return WithdrewRecordActivity.class.getSimpleName();
    }
}
