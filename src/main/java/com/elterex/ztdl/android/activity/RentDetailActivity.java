/*
 * Shows a paged list of account-flow detail records for one site, grouped by month, with a sticky
 * month header drawn by GroupHeaderDecoration. A reload starts from refreshData, which resets
 * paging and calls requestDepositDetail; that sends the stored session, page, page size, month
 * filter and siteId to ApiRequests.getFlowDetail. showDetailBean then merges each returned page
 * into detailGroups and passes the flattened items to the adapter. getGroupInfo maps a flat
 * adapter position back to its month group, so detailGroups and the adapter items must be cleared
 * and filled together. Reloads run on resume, on swipe, and after a month is picked, while the
 * scroll listener fetches further pages.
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
import com.elterex.ztdl.android.adapter.RentDetailListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.FlowDetailBean;
import com.elterex.ztdl.android.bean.GroupInfo;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.GroupHeaderDecoration;
import com.elterex.ztdl.android.views.pickerview.picker.DatePicker;

import java.util.ArrayList;
import java.util.List;

public class RentDetailActivity extends BaseActivity implements GroupHeaderDecoration.GroupInfoProvider {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_month)
    TextView tvSelectMonth;

    @BindView(R.id.recycler_deposit_detail)
    RecyclerView recyclerDepositDetail;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RentDetailListAdapter depositAdapter;

    /**
     * One-based page number sent with each request; onLoadMore raises it before requesting, and a
     * failed request lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Cleared when a later page is empty or holds fewer than pageSize items; only refreshData sets
     * it back to true.
     */
    private boolean hasMore = true;
    @Override
    public String getLogTag() {
        return "RentDetailActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_detail);
        ButterKnife.bind(this);
        tvTitle.setText("");
        // Falls back to -1 when the launching intent has no "siteid" extra, and is sent unchanged
        // with every request.
        siteId = getIntent().getIntExtra("siteid",-1);
        depositAdapter = new RentDetailListAdapter(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe drops the month filter, so the reload asks for the unfiltered list.
                dateDesc = null;
                refreshData();
            }
        });
        recyclerDepositDetail.setLayoutManager(new LinearLayoutManager(this));
        recyclerDepositDetail.setAdapter(depositAdapter);
        // Footer state 1 is set before a page request and 3 when there is nothing left;
        // requestDepositDetail sets 2 on failure, and showDetailBean sets 4 when the first page is
        // empty.
        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                if (hasMore) {
                    depositAdapter.setFooterState(1);
                    pageIndex++;
                    requestDepositDetail();
                } else {
                    depositAdapter.setFooterState(3);
                }

            }
        };
        recyclerDepositDetail.addOnScrollListener(loadMoreListener);
        GroupHeaderDecoration groupHeaderDecoration = new GroupHeaderDecoration(this, this);
        recyclerDepositDetail.addItemDecoration(groupHeaderDecoration);
    }

    /**
     * Clearing both detailGroups and the adapter keeps getGroupInfo's offsets counting from zero,
     * and reset() lets the scroll listener fire again for the new list.
     */
    public void refreshData() {
        Logger.t(getLogTag()).i("refreshData");
        detailGroups.clear();
        depositAdapter.clearItems();
        pageIndex = 1;
        hasMore = true;
        loadMoreListener.reset();
        requestDepositDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate has created loadMoreListener, which refreshData needs; the list
        // reloads each time the activity returns to the foreground.
        refreshData();
    }

    private InfiniteScrollListener loadMoreListener;

    private void requestDepositDetail() {
        Logger.t(getLogTag()).i("requestDepositDetail");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        // Without a stored session no request is sent; only the refresh spinner is stopped.
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        ApiRequests.getFlowDetail(session, "", pageIndex, pageSize,dateDesc,siteId, new BaseObserver<FlowDetailBean>() {
            @Override
            public void onSuccess(FlowDetailBean model) {
                Logger.t(getLogTag()).i("requestDepositDetail model = " + model.toString());
                showDetailBean(model);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.t(getLogTag()).i("requestDepositDetail onFailure  errno = " + errorCode + ";  msg = " + msg);
                // These error codes send the user back to the login screen
                if (errorCode == 10000 || errorCode == 10001) {
                    // The stale session is dropped before the login screen opens, and this
                    // activity finishes so it does not stay underneath.
                    PrefsUtil.remove(RentDetailActivity.this, "3rdsession");
                    Intent to_login = new Intent(RentDetailActivity.this, LoginActivity.class);
                    startActivity(to_login);
                    RentDetailActivity.this.finish();
                } else {
                    // Undoes the increment from onLoadMore so the next scroll asks for the same
                    // page again; page 1 is never lowered.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    depositAdapter.setFooterState(2);
                    ToastUtil.getInstance().show("errno =  " + errorCode + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestDepositDetail onFinish ");
                // Stops the spinner only when it is showing, whether the request succeeded or
                // failed.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }

    private String dateDesc;
    private int siteId = -1;
    /**
     * On the first response of a reload (detailGroups empty), the groups are copied and their
     * items flattened; hasMore is not checked in that case. Later pages go through the merge
     * branch and may end paging.
     */
    private void showDetailBean(FlowDetailBean model) {
        if (model == null) {
            return;
        }
        List<FlowDetailBean.DetailData> detailList = model.data.detailList;
        if (detailList != null) {
            if (detailGroups.size() == 0) {
                if (detailList.size() == 0) {
                    depositAdapter.setFooterState(4);
                } else {
                    detailGroups.addAll(detailList);
                    List<FlowDetailBean.Item> items = new ArrayList<>();
                    for (int i = 0; i < detailList.size(); i++) {
                        items.addAll(detailList.get(i).usraccountflowlist);
                    }
                    depositAdapter.setItems(items);
                }

            } else{
                if (detailList.size() == 0) {
                    hasMore = false;
                } else {
                    // A page may continue the month of the last loaded group, so merge them
                    if (detailGroups.get(detailGroups.size() - 1).month.equals(detailList.get(0).month)) {
                        // For example, if the last group is month "A" with 8 items and the page
                        // brings "A" with 2 and "B" with 5, then "A" grows to 10 and "B" is
                        // appended. The adapter receives 7 items, so flat positions still match
                        // the group sizes.
                        FlowDetailBean.DetailData lastDetailItem = detailGroups.remove(detailGroups.size() - 1);
                        lastDetailItem.usraccountflowlist.addAll(detailList.get(0).usraccountflowlist);
                        detailGroups.add(lastDetailItem);
                        for (int i = 1; i < detailList.size(); i++) {
                            detailGroups.add(detailList.get(i));
                        }
                    } else {
                        detailGroups.addAll(detailList);
                    }
                    List<FlowDetailBean.Item> items = new ArrayList<>();
                    for (int i = 0; i < detailList.size(); i++) {
                        items.addAll(detailList.get(i).usraccountflowlist);
                    }
                    // With pageSize 10, a page that flattens to 7 items marks the end of the list.
                    if (items.size() < pageSize) {
                        hasMore = false;
                    }
                    if (pageIndex == 1) {
                        depositAdapter.setItems(items);
                    } else {
                        depositAdapter.addItems(items);
                    }
                }
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_select_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_select_month:
                new DatePicker.Builder(this, new DatePicker.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(int year, int month, String dateDesc) {
                        Logger.t(getLogTag()).i("dateDesc = " + dateDesc);
                        // The callback parameter shadows the field, so the assignment names the
                        // activity explicitly.
                        RentDetailActivity.this.dateDesc = dateDesc;
                        refreshData();
                    }
                })
                        .confirmText(getString(R.string.btn_ok))
                        .cancelText(getString(R.string.btn_cancle))
                        .buttonTextSize(16)
                        .viewTextSize(30)
                        .minYear(2018)
                        .maxYear(2058)
                        .showDayMonthYear(true)
                        .initialDate("")
                        .build()
                        .show(this);
                break;
        }
    }

    private List<FlowDetailBean.DetailData> detailGroups = new ArrayList<>();

    /**
     * Walks the groups, adding up their sizes to find each group's start offset. With group sizes
     * 3 and 5, position 4 misses [0,3), then hits [3,8), which gives group 1 and in-group position
     * 1. A group with no items has an empty range and is skipped. Null is returned when there are
     * no groups or when the position lies past the last group's items.
     */
    @Override
    public GroupInfo getGroupInfo(int position) {
        Logger.t(getLogTag()).i("" + position + ";  detailList.size() = " + detailGroups.size());
        if (detailGroups.size() == 0) {
            return null;
        }
        int startIndex = 0;
        for (int i = 0; i < detailGroups.size(); i++) {
            int groupLength = detailGroups.get(i).usraccountflowlist.size();
            int groupTempIndex = startIndex + groupLength;
            String groupName = detailGroups.get(i).month;
            if (position >= startIndex && position < groupTempIndex) {
                GroupInfo groupInfo = new GroupInfo(i, groupName);
                groupInfo.setGroupLength(groupLength);
                groupInfo.setPosition((position - startIndex) % groupLength);
                return groupInfo;
            }
            startIndex = groupTempIndex;
        }
        return null;
    }

}
