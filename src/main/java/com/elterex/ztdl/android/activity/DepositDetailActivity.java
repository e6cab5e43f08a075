/*
 * Shows a paged list of account-flow entries for one site, grouped by month, fetched through
 * ApiRequests.getFlowDetail with the session stored under "3rdsession". refreshData resets paging
 * and list state and requests page 1. It runs on every onResume, on swipe-to-refresh (which also
 * drops the month filter) and after a month is picked (which sets the filter). Scrolling to the
 * end calls onLoadMore, which advances page and requests again while hasMore holds.
 * handleDetailResult merges each response into detailGroups and passes the flattened entries to
 * the adapter, and getGroupInfo maps adapter positions back onto those groups for the header
 * decoration.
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
import com.elterex.ztdl.android.adapter.DepositDetailListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.FlowDetailBean;
import com.elterex.ztdl.android.bean.GroupInfo;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.views.GroupHeaderDecoration;
import com.elterex.ztdl.android.views.pickerview.picker.DatePicker;

import java.util.ArrayList;
import java.util.List;

public class DepositDetailActivity extends BaseActivity implements GroupHeaderDecoration.GroupInfoProvider {


    /**
     * Assigned by ButterKnife.bind in onCreate, so none of these views may be used before that
     * call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_select_month)
    TextView tvSelectMonth;
    @BindView(R.id.recycler_deposit_detail)
    RecyclerView recyclerDepositDetail;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private DepositDetailListAdapter adapter;


    private InfiniteScrollListener loadMoreListener;
    /**
     * 1-based page number sent with each request; onLoadMore raises it before requesting and
     * onFailure steps it back, so a failed load retries the same page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Cleared only when a later page brings no groups or fewer than pageSize entries; refreshData
     * sets it back to true.
     */
    private boolean hasMore = true;

    /**
     * 按月份进行分组
     */
    private List<FlowDetailBean.DetailData> detailGroups = new ArrayList<>();
    /**
     * Null means no month filter; it is set from the picker's dateDesc and reset to null on swipe
     * refresh.
     */
    private String dateFilter;
    /**
     * Stays -1 when the launching intent has no "siteid" extra, and is passed unchanged to every
     * request.
     */
    private int siteId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_detail);
        ButterKnife.bind(this);
        tvTitle.setText("");

        Intent intent = getIntent();
        siteId = intent.getIntExtra("siteid", -1);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh shows the unfiltered list again, so the month filter is dropped
                // before reloading.
                dateFilter = null;
                refreshData();
            }
        });

        adapter = new DepositDetailListAdapter(this);
        recyclerDepositDetail.setLayoutManager(new LinearLayoutManager(this));
        recyclerDepositDetail.setAdapter(adapter);

        // Footer state 1 is set before another page is requested and state 3 once hasMore is
        // false; when onLoadMore fires is decided inside InfiniteScrollListener.
        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                if (hasMore) {
                    adapter.setFooterState(1);
                    page++;
                    requestDepositDetail();
                } else {
                    adapter.setFooterState(3);
                }
            }
        };
        recyclerDepositDetail.addOnScrollListener(loadMoreListener);

        // The activity itself is the GroupInfoProvider, so the decoration calls getGroupInfo for
        // the positions it draws.
        GroupHeaderDecoration groupHeaderDecoration = new GroupHeaderDecoration(this, this);
        recyclerDepositDetail.addItemDecoration(groupHeaderDecoration);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate sends no request itself; the first load happens here because onResume follows
        // onCreate, and every return to the screen reloads from page 1.
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        Logger.t(getLogTag()).i("refreshData");

        // 重置各种状态
        detailGroups.clear();
        // Both lists are emptied so handleDetailResult treats the next response as a first load,
        // which it recognises by an empty detailGroups.
        adapter.clearItems();
        page = 1;
        hasMore = true;
        // Needs the listener created in onCreate; calling refreshData before onCreate would throw
        // a NullPointerException here.
        loadMoreListener.reset();
        adapter.setFooterState(2);
        // 重新重网络获取数据
        requestDepositDetail();

    }

    private void requestDepositDetail() {
        Logger.t(getLogTag()).i("requestDepositDetail");

        String session = PrefsUtil.getString(this, "3rdsession", "");
        // With no stored session no request is sent; only the refresh spinner is stopped.
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            swipeRefreshLayout.setRefreshing(false);
        } else {
            ApiRequests.getFlowDetail(session, "", page, pageSize, dateFilter, siteId, new BaseObserver<FlowDetailBean>() {
                @Override
                public void onSuccess(FlowDetailBean model) {
                    Logger.t(getLogTag()).i("requestDepositDetail model = " + model.toString());
                    handleDetailResult(model);

                }

                @Override
                public void onFailure(int resultCode, String errMsg) {
                    Logger.t(getLogTag()).i("requestDepositDetail onFailure "
                            + " errno = " + resultCode + ";  msg = " + errMsg);
                    // Undoes the increment made in onLoadMore so the next scroll asks for the same
                    // page again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    adapter.setFooterState(2);
                }

                @Override
                public void onFinish() {
                    Logger.t(getLogTag()).i("requestDepositDetail onFinish ");
                    // The spinner is stopped only when it is showing, so loads started by
                    // scrolling or onResume leave it untouched.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Merges one response into detailGroups and the adapter; a null model is ignored, and a null
     * detailList changes nothing.
     */
    private void handleDetailResult(FlowDetailBean model) {

        if (model == null) return;

        List<FlowDetailBean.DetailData> list = model.data.detailList;


        if (list != null) {
            // An empty detailGroups marks the first response after refreshData; an empty first
            // list sets footer state 4 and leaves hasMore true.
            if (detailGroups.size() == 0) {
                // 首次加载
                if (list.size() == 0) {
                    adapter.setFooterState(4);
                    return;
                } else {
                    detailGroups.addAll(list);
                    List<FlowDetailBean.Item> items = new ArrayList<>();
                    for (int i = 0; i < list.size(); i ++) {
                        items.addAll(list.get(i).usraccountflowlist);
                    }
                    adapter.setItems(items);
                }
            } else {
                // An empty later page ends paging without touching the adapter.
                if (list.size() == 0) {
                    // 没有更多数据
                    hasMore = false;
                    return;
                } else {
                    // 说明请求到的数据与detailgroups数据合并为一组
                    if (detailGroups.get(detailGroups.size() - 1).month.equals(list.get(0).month)) {
                        FlowDetailBean.DetailData lastDetailData = detailGroups.remove(detailGroups.size() - 1);
                        lastDetailData.usraccountflowlist.addAll(list.get(0).usraccountflowlist);
                        detailGroups.add(lastDetailData);

                        for (int i = 1; i < list.size(); i++) {
                            detailGroups.add(list.get(i));
                        }
                    } else {
                        detailGroups.addAll(list);
                    }
                    // Entries are flattened in the same group order used for detailGroups, so
                    // adapter positions match the running totals walked by getGroupInfo.
                    List<FlowDetailBean.Item> items = new ArrayList<>();
                    for (int i = 0; i < list.size(); i ++) {
                        items.addAll(list.get(i).usraccountflowlist);
                    }

                    // Counts entries, not groups: with pageSize 10, a page of 7 entries clears
                    // hasMore and the next onLoadMore only sets footer state 3.
                    if (items.size() < pageSize) {
                        // 请求到的明细数目小于pageSize则认为没有更多了
                        hasMore = false;
                    }
                    // Page 1 replaces the adapter's items; later pages append to them.
                    if (page == 1) {
                        adapter.setItems(items);
                    } else {
                        adapter.addItems(items);
                    }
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
                // The picker offers months only; the chosen dateDesc becomes the filter and the
                // list reloads from page 1 through refreshData.
                new DatePicker.Builder(this, new DatePicker.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(int year, int month, String dateDesc) {
                        Logger.t(getLogTag()).i("dateDesc = " + dateDesc);
                        dateFilter = dateDesc;
                        refreshData();
                    }
                }).textConfirm(getString(R.string.btn_ok)).textCancel(getString(R.string.btn_cancle)).btnTextSize(16).viewTextSize(30)
                        .minYear(2018).maxYear(2058)
                        .monthOnly(true).initDate("").build().show(this);
            default:
                break;
        }
    }

    @Override
    public String getLogTag() {
        return "DepositDetailActivity";
    }

    @Override
    public GroupInfo getGroupInfo(int position) {

        Logger.t(getLogTag()).i("" +position +  ";  detailList.size() = " + detailGroups.size());
        // Null means there are no groups yet, and no header is given for this position.
        if (detailGroups.size() == 0) {
            return null;
        }
        int lastPosition = 0;
        for (int i = 0; i < detailGroups.size(); i++) {
            int length = detailGroups.get(i).usraccountflowlist.size();
            int currentPosition = length + lastPosition;
            String groupName = detailGroups.get(i).month;
            if (position >= lastPosition && position < currentPosition) {
                GroupInfo groupInfo = new GroupInfo(i, groupName);
                groupInfo.setGroupLength(length);
                // Because position is below currentPosition, the difference is already smaller
                // than length, so the remainder equals the offset inside the group.
                groupInfo.setPosition((position - lastPosition) % length );
                return groupInfo;
            }
            lastPosition = length + lastPosition;
        }

        // Reached for any position past the last grouped entry.
        return null;
    }
}
