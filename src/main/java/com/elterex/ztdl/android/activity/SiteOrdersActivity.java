/*
 * Shows a paged order list for one site, or for a group when the isGroup extra is set, split into
 * month groups with headers drawn by GroupHeaderDecoration. requestSiteOrderList fetches one page
 * using page, pageSize and the optional month filter dateDesc. showOrders merges each page into
 * detailList (one entry per month) and gives the flattened order items to SiteOrderItemAdapter.
 * getGroupInfo maps adapter positions back to month groups through detailList, so detailList and
 * the adapter must hold the same items in the same order. Pull-to-refresh and month selection both
 * restart paging through refreshData, and scrolling to the end loads further pages while hasMore
 * is true.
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
import com.elterex.ztdl.android.adapter.SiteOrderItemAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.GroupInfo;
import com.elterex.ztdl.android.bean.SiteOrderListBean;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.views.GroupHeaderDecoration;
import com.elterex.ztdl.android.views.pickerview.picker.DatePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点/集团订单
 */

public class SiteOrdersActivity extends BaseActivity implements GroupHeaderDecoration.GroupInfoProvider {

  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.recycler_order)
  RecyclerView recyclerOrder;
  @BindView(R.id.tx_album)
  TextView txAlbum;
  @BindView(R.id.tv_select_month)
  TextView tvSelectMonth;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  private SiteOrderItemAdapter orderAdapter;
  private InfiniteScrollListener loadMoreListener;
  private SiteOrderListBean siteOrderListBean;
  /**
   * Month filter sent with every request; null means no filter. The date picker sets it and
   * pull-to-refresh clears it.
   */
  private String dateDesc;
  private boolean isGroup; // true-集团订单； false-网点订单
  /**
   * Site ID taken from the "siteid" extra; no request is made while it is empty.
   */
  private String siteId;

  /**
   * 1-based page number to request. It goes up by one before each load-more request, and
   * refreshData resets it to 1.
   */
  private int page = 1;

  private int pageSize = 10;
  /**
   * Set to false when a later page comes back empty or with fewer than pageSize order items; after
   * that, load-more only updates the adapter's state.
   */
  private boolean hasMore = true;

  /**
   * Month groups received so far, in display order. A month split across two pages is merged into
   * a single entry here, so that entry's monthbilllist grows.
   */
  private List<SiteOrderListBean.DetailData> detailList = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_site_orders);

    ButterKnife.bind(this);

    siteId = getIntent().getStringExtra("siteid");
    isGroup = getIntent().getBooleanExtra("isGroup", false);
    if(isGroup) {
      tvTitle.setText("集团订单");
    } else {
      tvTitle.setText("网点订单");
    }

    swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // Pull-to-refresh drops any month chosen in the picker before reloading.
        dateDesc = null;
        refreshData();
      }
    });

    orderAdapter = new SiteOrderItemAdapter();

    recyclerOrder.setLayoutManager(new LinearLayoutManager(this));
    recyclerOrder.setAdapter(orderAdapter);
    loadMoreListener = new InfiniteScrollListener() {
      @Override public void onLoadMore() {
        Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
        if (hasMore) {
          orderAdapter.setLoadState(1);
          page++;
          requestSiteOrderList();
        } else {
          orderAdapter.setLoadState(3);
        }
      }
    };
    recyclerOrder.addOnScrollListener(loadMoreListener);
    // 分组标签
    GroupHeaderDecoration groupHeaderDecoration =
        new GroupHeaderDecoration(this, this);
    recyclerOrder.addItemDecoration(groupHeaderDecoration);

    requestSiteOrderList();
  }

  /**
   * Restarts from page 1. Both detailList and the adapter are emptied first so that showOrders
   * takes its first-load branch, and the scroll listener's state is reset as well.
   */
  public void refreshData() {
    Logger.t(getLogTag()).i("refreshData");
    detailList.clear();
    orderAdapter.clearData();
    page = 1;
    hasMore = true;
    loadMoreListener.reset();
    requestSiteOrderList();
  }

  private void requestSiteOrderList() {
    Logger.t(getLogTag()).i("requestSiteOrderList");
    // A stored session and a site ID are both required; without either one the method returns
    // before any request is sent.
    String session = PrefsUtil.getString(this, "3rdsession", "");
    if (TextUtils.isEmpty(session)) {
      Logger.t(getLogTag()).d("session is null");
      swipeRefreshLayout.setRefreshing(false);
      return;
    }

    if(TextUtils.isEmpty(siteId)) {
      Logger.t(getLogTag()).d("siteid is null");
      swipeRefreshLayout.setRefreshing(false);
      return;
    }

    ApiRequests.getSiteOrders(session, siteId, page, pageSize, dateDesc,
        new BaseObserver<SiteOrderListBean>() {
          @Override
          public void onSuccess(SiteOrderListBean model) {
            Logger.t(getLogTag()).i("requestSiteOrderList model = " + model.toString());
            siteOrderListBean = model;
            showOrders(siteOrderListBean);
          }

          @Override public void onFailure(int errno, String msg) {
            Logger.t(getLogTag()).i("requestSiteOrderList onFailure  errno = "
                + errno + "; msg =  " + msg);
            // These two error codes make the activity remove the stored session, open
            // LoginActivity and close itself; all other errors are only logged.
            if (errno == 10000 || errno == 10001) {
              PrefsUtil.remove(SiteOrdersActivity.this, "3rdsession");
              Intent intent = new Intent(SiteOrdersActivity.this, LoginActivity.class);
              startActivity(intent);
              finish();
            } else {
              Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + msg);
              if (page > 1) {
                page--;
              }
              orderAdapter.setLoadState(2);
            }
          }

          // Stops the pull-to-refresh spinner when the request ends. The null check covers the
          // case where the views are no longer bound.
          @Override public void onFinish() {
            Logger.t(getLogTag()).i("requestSiteOrderList onFinish ");
            if (swipeRefreshLayout != null) {
              if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
              }
            }
          }
        });
  }

  /**
   * Treats the page as the first load while detailList is empty. Otherwise it appends the page's
   * groups, merging the first one into the last known group when both have the same month.
   */
  private void showOrders(SiteOrderListBean siteOrderListBean) {
    if(siteOrderListBean == null) {
      return;
    }
    List<SiteOrderListBean.DetailData> sitebilllist = siteOrderListBean.data.sitebilllist;
    if (sitebilllist != null) {
      // 首次加载小票
      if (detailList.size() == 0) {
        // An empty first page shows the no-orders state and leaves hasMore true.
        if (sitebilllist.size() == 0) {
          // 显示无订单
          orderAdapter.setLoadState(4);
          return;
        }
        detailList.addAll(sitebilllist);
        List<SiteOrderListBean.OrderItem> orderItemList = new ArrayList<>();
        for (int i = 0; i < sitebilllist.size(); i++) {
          // The adapter receives a flat list made of every group's items in group order.
          orderItemList.addAll(sitebilllist.get(i).monthbilllist);
        }
        orderAdapter.setData(orderItemList);
      } else { //上拉刷新:数据合并

        // An empty later page ends paging and leaves the adapter unchanged.
        if (sitebilllist.size() == 0) {
          hasMore = false;
          return;
        }
        // 最后一页订单按月份进行分组，前一页的一部分订单也属于该月，先要进行数组合并
        if (detailList.get(detailList.size()- 1)
            .month.equals(sitebilllist.get(0).month)) {
          // The last entry is removed and added back after merging, so it stays in last place.
          SiteOrderListBean.DetailData lastData =
          detailList.remove(detailList.size() - 1);
          lastData.monthbilllist.addAll(sitebilllist.get(0).monthbilllist);
          detailList.add(lastData);
          // list.get(0)已经合并进前一个日期中，所以需要从子项1开始
          for (int i = 1; i < sitebilllist.size(); i++) {
            detailList.add(sitebilllist.get(i));
          }
        } else {
          detailList.addAll(sitebilllist);
        }

        List<SiteOrderListBean.OrderItem> orderItemList = new ArrayList<>();
        // Items from every group of the page are included, the merged one too, so adapter
        // positions keep lining up with detailList.
        for (int i = 0; i < sitebilllist.size(); i++) {
          orderItemList.addAll(sitebilllist.get(i).monthbilllist);
        }
        // Counts order items, not groups. With pageSize 10, a page carrying 6 items ends paging,
        // while exactly 10 keeps it going.
        if(orderItemList.size() < pageSize) {
          hasMore = false;
        }

        if (page == 1) {
          orderAdapter.setData(orderItemList);
        } else {
          orderAdapter.addData(orderItemList);
        }
      }
    }
  }

  @OnClick({ R.id.iv_back, R.id.tv_select_month })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_select_month:
        // Choosing a month stores its description as the filter and reloads from page 1.
        new DatePicker.Builder(this, new DatePicker.OnDateSelectListener(){

          @Override public void onDateSelect(int year, int month, String mouthDesc){
            Logger.t(getLogTag()).i("dateDesc = " + mouthDesc);
            dateDesc = mouthDesc;
            refreshData();
          }
        })
            .textConfirm(getString(R.string.btn_ok))
            .textCancel(getString(R.string.btn_cancle))
            .buttonTextSize(16)
            .itemTextSize(30)
            .cancelColor(Color.parseColor("#999999"))
            .confirmColor(Color.parseColor("#009900"))
            .minYear(2018)
            .maxYear(2058)
            .showYearMonth(true)
            .initialDate("2019-01")
            .build()
            .show(this);
        break;
    }
  }

  /**
   * Walks the groups and adds up their sizes to find the group that holds position. Example:
   * groups of 3 and 5 items cover positions 0–2 and 3–7, so position 4 falls in group 1 at
   * in-group position 1. Returns null when there are no groups or when position lies past the last
   * group.
   */
  @Override public GroupInfo getGroupInfo(int position) {
    Logger.t(getLogTag()).i(
        "getGroupInfo position = " + position + ";  detailList.size() = " + detailList.size());
    if (detailList.size() == 0) {
      return null;
    }

    int groupTop = 0;
    for (int i = 0; i < detailList.size(); i++) {
      int groupLength = detailList.get(i).monthbilllist.size();
      int groupBottom = groupLength + groupTop;
      String mainTitle = detailList.get(i).month;
      if (position >= groupTop && position < groupBottom) {
        GroupInfo groupInfo = new GroupInfo(i, mainTitle);
        groupInfo.setGroupLength(groupLength);
        // Both labels are built from totalconsume: group lists show it as spending, site lists as
        // income.
        if (isGroup) {
          groupInfo.setmSubTitle1("消费 ¥" + detailList.get(i).totalconsume);
        } else {
          groupInfo.setmSubTitle1("收入 ¥" + detailList.get(i).totalconsume);
        }
        groupInfo.setmSubTitle2("订单数 " + detailList.get(i).billcount);
        groupInfo.setPosition(position - groupTop);
        return groupInfo;
      }
      groupTop = groupBottom;
    }
    return null;
  }

  @Override public String getLogTag() {
    return "SiteOrdersActivity";
  }
}
