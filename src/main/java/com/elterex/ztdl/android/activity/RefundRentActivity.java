/*
 * Shows the refundable rent passed in by the caller and a paged list of refundable payments loaded
 * with the stored session. Each resume and each pull-to-refresh goes through refreshData, which
 * resets paging and asks for page 1. Scrolling to the end calls onLoadMore, which asks for the
 * next page while hasMore holds. Replies reach showRefundRentList, which replaces or appends rows
 * and ends paging on a short page. A failed request moves pageNumber back and marks the footer,
 * except errno 10000 or 10001, which drops the session and opens login.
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
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.RefundRentListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.RefundRentListResponseBean;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.util.List;

/**租金退还界面，可退租金的缴费列表；DepositRefundActivity 的租金版*/
public class RefundRentActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvAvaliableRent;
    private RecyclerView recyclerRefundRent;
    private SwipeRefreshLayout swipeRefreshLayout;
    private double availableRent;
    private RefundRentListAdapter refundRentListAdapter;

    /**
     * Pages start at 1; refreshData resets to 1, and showRefundRentList replaces rather than
     * appends only when this is 1.
     */
    private int pageNumber = 1;
    /**
     * Used both as the request size and as the limit in showRefundRentList; for example, a page of
     * 7 rows with size 10 sets hasMore to false.
     */
    private int pageSize = 10;
    /**
     * Set false by a short or empty page, and set true again only in refreshData, so after the
     * last page further scrolling only shows the end footer.
     */
    private boolean hasMore = true;

    /**
     * Kept in a field so refreshData can reset it along with the paging fields.
     */
    private InfiniteScrollListener loadMoreListener;

    @Override
    public String getLogTag() {
        return "RefundRentActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_rent);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAvaliableRent = (TextView) findViewById(R.id.tv_avaliable_rent);
        recyclerRefundRent = (RecyclerView) findViewById(R.id.recycler_refund_rent);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("租金退还");

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The extra key keeps the "avaliable" spelling of RentRechargeActivity; a missing extra
        // shows 0.
        availableRent = getIntent().getDoubleExtra("avaliable_rent", 0d);

        // The amount comes from the extra read once in onCreate; later refreshes reload only the
        // list, not this figure.
        tvAvaliableRent.setText("¥" + FormatUtil.formatThousands(availableRent));

        refundRentListAdapter = new RefundRentListAdapter(this);
        recyclerRefundRent.setLayoutManager(new LinearLayoutManager(this));
        recyclerRefundRent.setAdapter(refundRentListAdapter);

        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                if (hasMore) {
                    // 底部显示加载中
                    refundRentListAdapter.setFooterState(1);
                    // The page is advanced before the request because requestRefundRentList reads
                    // pageNumber; the failure branch steps it back.
                    pageNumber++;
                    requestRefundRentList();
                } else {
                    // 底部显示没有更多
                    refundRentListAdapter.setFooterState(3);
                }
            }
        };
        recyclerRefundRent.addOnScrollListener(loadMoreListener);
    }

    /**
     * Clears the list and paging state before the request so the first page replaces the items;
     * RefundRentListAdapter calls it after a successful refund.
     */
    public void refreshData() {
        refundRentListAdapter.clearItems();
        pageNumber = 1;
        hasMore = true;
        // Reset here so the listener's own state starts over with the emptied list.
        loadMoreListener.reset();

        requestRefundRentList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads from the first page.
        refreshData();
    }

    private void requestRefundRentList() {
        Logger.t(getLogTag()).i("requestRefundRentList");
        // With no stored session (empty default) nothing is requested; only the spinner stops, and
        // after refreshData the list stays cleared.
        String session = PrefsUtil.getString(RefundRentActivity.this, "3rdsession", "");

        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            swipeRefreshLayout.setRefreshing(false);
        } else {
            ApiRequests.getRefundRentList(session, pageNumber, pageSize, new BaseObserver<RefundRentListResponseBean>() {
                @Override
                public void onSuccess(RefundRentListResponseBean model) {
                    Logger.t(getLogTag()).i("requestRefundRentList onSuccess model = " + model);
                    showRefundRentList(model);
                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t(getLogTag()).i("requestRefundRentList onFailure " + " errno = " + errno + ";  msg = " + msg);

                    // Both codes get the same handling: the stored session is removed, login is
                    // opened and this screen closes, so no footer or toast is shown.
                    if (errno == 10000 || errno == 10001) {
                        PrefsUtil.remove(RefundRentActivity.this, "3rdsession");
                        Intent intent = new Intent(RefundRentActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Page 1 is never stepped back; for example, a failure on page 3 returns
                        // pageNumber to 2, so the next onLoadMore asks for page 3 again. Footer
                        // state 2 is the idle look.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        refundRentListAdapter.setFooterState(2);
                        ToastUtil.getInstance().show("errno = " + errno + "; msg = " + msg);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.t(getLogTag()).i("requestRefundRentList onFinish ");
                    // The spinner is only on for a pull-to-refresh, so a load-more or resume
                    // request leaves it alone.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Decides hasMore from the page size: a page shorter than pageSize ends paging.
     */
    private void showRefundRentList(RefundRentListResponseBean model) {
        if (model == null) { return; }
        List<RefundRentListResponseBean.PaymentItem> paymentItemList = model.data.rentList;
        if (paymentItemList != null) {
            // An empty page only stops paging; rows already shown stay, and the footer keeps
            // whatever state it had.
            if (paymentItemList.size() == 0) {
                hasMore = false;
            } else {
                if (paymentItemList.size() < pageSize) {
                    hasMore = false;
                }
                // Page 1 replaces the rows, so a refresh shows a fresh list; later pages are
                // appended before the footer.
                if (pageNumber == 1) {
                    refundRentListAdapter.setItems(paymentItemList);
                } else {
                    refundRentListAdapter.addItems(paymentItemList);
                }
            }
        }
    }
}
