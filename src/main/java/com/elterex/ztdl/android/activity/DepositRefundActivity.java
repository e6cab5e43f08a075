/*
 * Shows the deposit available for refund, passed in by the caller, above a paged list of refund
 * records loaded from the server. Every resume calls refreshData, which clears the list and
 * fetches page one. Scrolling to the bottom fires the InfiniteScrollListener, which requests the
 * next page while hasMore is true. Each reply goes through requestRefundList and, on success,
 * through showRefundList, which appends or replaces rows and decides whether more pages remain.
 * The paging state in pageNumber and hasMore is shared by the scroll callback, the request
 * callbacks and the refresh path.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.RefundListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.RefundBean;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.util.List;

/**押金退还界面，退款记录列表*/
public class DepositRefundActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_avaliable_deposit)
    TextView tvAvaliableDeposit;
    @BindView(R.id.recycler_deposit_refund)
    RecyclerView recyclerDepositRefund;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private double availableDeposit;
    private RefundListAdapter refundListAdapter;

    /**
     * The page number starts at 1. It is advanced before a load-more request and stepped back
     * after a failed one, so it names the page currently being fetched or last received.
     */
    private int pageNumber = 1;
    /**
     * This is sent as the page size and is also the last-page threshold: a reply with fewer rows
     * than this means there are no further pages.
     */
    private int pageSize = 10;
    /**
     * Cleared by showRefundList when a page comes back empty or short. Only refreshData sets it
     * back to true.
     */
    private boolean hasMore = true;

    private InfiniteScrollListener loadMoreListener;
    private RefundBean refundBean;

    @Override
    public String getLogTag() {
        return "DepositRechargeActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_refund);
        ButterKnife.bind(this);
        tvTitle.setText("押金退还");

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Falls back to 0 when the caller supplied no extra under this key.
        availableDeposit = getIntent().getDoubleExtra("avaliable_deposit",0d);

        // The amount goes through FormatUtil.formatThousands and is shown with a currency sign in
        // front.
        tvAvaliableDeposit.setText("¥" + FormatUtil.formatThousands(availableDeposit));

        refundListAdapter = new RefundListAdapter(this);
        recyclerDepositRefund.setLayoutManager(new LinearLayoutManager(this));
        recyclerDepositRefund.setAdapter(refundListAdapter);

        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                // Checking hasMore before incrementing keeps pageNumber from running past the last
                // page when the user keeps scrolling at the end.
                if (hasMore) {
                    // 底部显示加载中
                    refundListAdapter.setFooterState(1);
                    pageNumber++;
                    requestRefundList();
                } else {
                    // 底部显示没有更多
                    refundListAdapter.setFooterState(3);
                }
            }
        };
        recyclerDepositRefund.addOnScrollListener(loadMoreListener);
    }

    /**
     * Resets everything that paging depends on before asking for page one. Clearing the items, the
     * page number, hasMore and the scroll listener together keeps a later load-more from appending
     * to stale rows or staying blocked by an earlier "no more" state.
     */
    public void refreshData() {
        refundListAdapter.clearItems();
        pageNumber = 1;
        hasMore = true;
        loadMoreListener.reset();

        requestRefundList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads from the first page.
        refreshData();
    }

    private void requestRefundList() {
        Logger.t(getLogTag()).i("requestDepositRefundList");
        // With no stored session, no request is sent and only the refresh spinner is stopped.
        String session = PrefsUtil.getString(DepositRefundActivity.this, "3rdsession", "");

        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            swipeRefreshLayout.setRefreshing(false);
        } else {
            ApiRequests.getRefundList(session, pageNumber, pageSize, new BaseObserver<RefundBean>() {
                @Override
                public void onSuccess(RefundBean model) {
                    Logger.t(getLogTag()).i("requestDepositRefundList onSuccess model = " + model);
                    refundBean = model;
                    showRefundList(refundBean);
                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t(getLogTag()).i("requestDepositRefundList onFailure " + " errno = " + errno + ";  msg = " + msg);

                    // For errno 10000 or 10001, the stored session is dropped and the login screen
                    // replaces this one. Every other error keeps the screen open.
                    if (errno == 10000 || errno == 10001) {
                        PrefsUtil.remove(DepositRefundActivity.this, "3rdsession");
                        Intent intent = new Intent(DepositRefundActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Steps back the increment made in onLoadMore so the next scroll retries
                        // the same page. For example, a failed page 3 leaves pageNumber at 2, and
                        // the next load-more asks for 3 again. Page 1 is never decremented.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        refundListAdapter.setFooterState(2);
                        ToastUtil.getInstance().show("errno = "  + " " + errno + "; msg = " + msg);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.t(getLogTag()).i("requestDepositRefundList onFinish ");
                    // The null check covers a reply that arrives after unbind has cleared the view
                    // fields.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    private void showRefundList(RefundBean model) {
        if (model == null) { return; }
        // This assumes model.data is present whenever the model itself is.
        List<RefundBean.PaymentItem> pendingPaymentItemList = model.data.detailList;
        if (pendingPaymentItemList != null) {
            if (pendingPaymentItemList.size() == 0) {
                // An empty page only stops further paging; the rows already shown are left
                // unchanged.
                hasMore = false;
            } else {
                // A short page, such as 7 rows with pageSize 10, is still shown but is marked as
                // the last page.
                if (pendingPaymentItemList.size() < pageSize) {
                    hasMore = false;
                }
                // Page one replaces the adapter contents, and later pages are appended after them.
                if (pageNumber == 1) {
                    refundListAdapter.setItems(pendingPaymentItemList);
                } else {
                    refundListAdapter.addItems(pendingPaymentItemList);
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }
}
