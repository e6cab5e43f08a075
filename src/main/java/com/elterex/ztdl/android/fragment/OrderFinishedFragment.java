/*
 * Shows the user's finished orders as a paged list with pull-to-refresh and load-more.
 * refreshData, run on pull and on resume, restarts at page 1, and the scroll listener's onLoadMore
 * moves on to the next page. Both call requestOrders, which reads the stored session and calls
 * ApiRequests.getMyOrders with the argument 2. Replies go to showOrders, which replaces or appends
 * adapter rows and updates hasMore, the flag that decides whether load-more may request again.
 */
package com.elterex.ztdl.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.adapter.OrderFinishedItemAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.OrderListBean;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.util.List;

public class OrderFinishedFragment extends Fragment {
    /**
     * These view fields are package-private because OrderFinishedFragment_ViewBinding, in the same
     * package, assigns them on bind and sets them to null on unbind.
     */
    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;

    private OrderFinishedItemAdapter adapter;
    /**
     * Number of the page last requested, starting at 1: load-more raises it before a request, a
     * failed load lowers it again, and refreshData puts it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Becomes false when a page comes back shorter than pageSize, after which load-more stops
     * requesting and only sets load state 3.
     */
    private boolean hasMore = true;
    private InfiniteScrollListener loadMoreListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new OrderFinishedItemAdapter();
        recyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerOrder.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The scroll listener calls onLoadMore when more rows are wanted; page is raised before
        // requestOrders so the request and its reply check both use the new number.
        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t("OrderFinishedFragment").i("onLoadMore hasMore = " + hasMore);
                if (hasMore) {
                    adapter.setLoadState(1);
                    page += 1;
                    requestOrders();
                } else {
                    adapter.setLoadState(3);

                }
            }
        };
        recyclerOrder.addOnScrollListener(loadMoreListener);

        return view;
    }

    /**
     * This runs on every resume, so it restarts from page 1 and clears the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.t(getTag()).i("onResume");
        refreshData();
    }

    public void refreshData() {
        Logger.t("OrderFinishedFragment").i("refreshData");
        // Clearing the adapter and resetting page, hasMore and the scroll listener together keeps
        // them in step, since showOrders only replaces data when page is 1.
        adapter.clear();
        page = 1;
        hasMore = true;
        loadMoreListener.reset();
        requestOrders();
    }

    private void requestOrders() {
        Logger.t("OrderFinishedFragment").i("requestOrders");
        // An empty default means a missing session sends no request, so onFinish never runs and
        // the refresh spinner is cleared here instead.
        String session = PrefsUtil.getString(getActivity(), "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t("OrderFinishedFragment").d("session is null");
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // The page at send time is kept so a late reply can be recognised: if page 2 is in
            // flight and a pull-to-refresh sets page to 1, the page-2 reply sees 2 != 1 and is
            // dropped.
            final int requestPage = page;
            ApiRequests.getMyOrders(session, page, pageSize, 2, new BaseObserver<OrderListBean>() {
                @Override
                public void onSuccess(OrderListBean model) {
                    Logger.t("OrderFinishedFragment").i("requestDepositRefundList  model = " + model);
                    if (requestPage != page) {
                        return;
                    }
                    List<OrderListBean.OrderItem> list = model.data.finishedbilllist;
                    showOrders(list);
                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t("OrderFinishedFragment").i("requestUsingOrders onFailure  errno = " + errno + "; msg =  " + msg);
                    // Either of these two codes clears the stored session, opens LoginActivity and
                    // finishes the host activity; all three steps need getActivity, so nothing is
                    // done once the fragment is detached.
                    if (errno == 10000 || errno == 10001) {
                        if (getActivity() == null) {
                            return;
                        }

                        // 清除user 3rd session
                        PrefsUtil.remove(getActivity(), "3rdsession");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                    } else {
                        Logger.t("OrderFinishedFragment").i("errno =  " + errno + "; msg = " + msg);
                        // Undoing the increment lets the next load-more ask for the same page
                        // again: a failed page 3 sets page back to 2, and the next onLoadMore
                        // raises it to 3 once more; page 1 is never lowered.
                        if (page > 1) {
                            page -= 1;
                        }
                        adapter.setLoadState(2);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.t("OrderFinishedFragment").i("requestUsingOrders onFinish ");
                    // The view field may already be null here, because onDestroyView unbinds the
                    // views while a request can still be running.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }

    }

    /**
     * A null list changes nothing, and an empty list only sets hasMore false, leaving the adapter
     * as it is.
     */
    private void showOrders(List<OrderListBean.OrderItem> list) {
        if (list == null) {
            return;
        }

        if (list.size() == 0) {
            hasMore = false;
        } else {
            // A short page marks the end: with pageSize 10, a page of 7 items is still shown, but
            // hasMore turns false; page 1 replaces the rows, and later pages append to them.
            if (list.size() < pageSize) {
                hasMore = false;
            }
            if (page == 1) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both view fields to null, and calling it a second time on the same binder
        // throws.
        unbinder.unbind();
    }
}
