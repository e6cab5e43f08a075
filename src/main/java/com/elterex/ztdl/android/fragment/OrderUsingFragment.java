/*
 * Shows the user's in-use orders as a paged list with pull-to-refresh and load-more. It works like
 * OrderFinishedFragment, but it passes 1 to ApiRequests.getMyOrders and reads usingbilllist from
 * the reply. refreshData restarts at page 1 and onLoadMore advances page; both go through
 * requestOrders, whose reply reaches showOrders, which fills the adapter and updates hasMore. On
 * failure, the page rollback and load state 2 are applied for every error code before the
 * login-redirect codes are checked.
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
import com.elterex.ztdl.android.adapter.OrderUsingItemAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.OrderListBean;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.util.List;

public class OrderUsingFragment extends Fragment{
    /**
     * These view fields are package-private so OrderUsingFragment_ViewBinding can assign them on
     * bind and null them on unbind.
     */
    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;

    private OrderUsingItemAdapter adapter;
    /**
     * Number of the page last requested, starting at 1: load-more raises it, a failed load lowers
     * it, and refreshData resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Turns false once a page returns fewer than pageSize items, after which onLoadMore sets load
     * state 3 instead of requesting.
     */
    private boolean hasMore = true;
    private InfiniteScrollListener loadMoreListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(getTag()).i("onCreateView");
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        unbinder  = ButterKnife.bind(this, view);
        adapter = new OrderUsingItemAdapter(getActivity());
        recyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerOrder.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t("OrderUsingFragment").i("onLoadMore hasMore = " + hasMore);
                if (hasMore) {
                    adapter.setLoadState(1);
                    // page is raised before the request, so both the request and the stale-reply
                    // check in onSuccess see the new number.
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

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(getTag()).i("onResume");
        // This runs on every resume and reloads the list from page 1.
        refreshData();
    }

    public void refreshData() {
        Logger.t("OrderUsingFragment").i("refreshData");
        // The adapter, page, hasMore and the scroll listener are reset together, so the page-1
        // reply replaces the data rather than appending it.
        adapter.clear();
        page = 1;
        hasMore = true;
        loadMoreListener.reset();
        requestOrders();
    }




    private void requestOrders() {
        Logger.t("OrderUsingFragment").i("requestOrders");
        String session = PrefsUtil.getString(getActivity(), "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t("OrderUsingFragment").d("session is null");
            // No request is sent on this path, so no onFinish will stop the spinner and it is
            // turned off here; the isRefreshing check makes this do nothing during a load-more.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // The page at send time is kept so a superseded reply can be spotted: if a page-2
            // request is pending when a refresh sets page to 1, its reply sees 2 != 1 and is
            // ignored.
            final int requestPage = page;
            ApiRequests.getMyOrders(session, page, pageSize, 1, new BaseObserver<OrderListBean>(){
                @Override
                public void onSuccess(OrderListBean model) {
                    Logger.t("OrderUsingFragment").i("requestDepositRefundList  model = " + model);
                    if (requestPage != page) {
                        return;
                    }
                    List<OrderListBean.OrderItem> list = model.data.usingbilllist;
                    showOrders(list);

                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t("OrderUsingFragment").i("requestUsingOrders onFailure  errno = " + errno + "; msg =  " + msg);
                    // The rollback lets the next load-more retry the same page: a failed page 3
                    // sets page back to 2, so the next onLoadMore requests 3 again; page 1 stays
                    // at 1.
                    if (page > 1) {
                        page -= 1;
                    }
                    adapter.setLoadState(2);
                    // For these two codes the session is removed through the application context
                    // before the attachment check, so it is cleared even when the fragment is
                    // detached; only the redirect to LoginActivity needs getActivity.
                    if (errno == 10000 || errno == 10001) {

                        // 清除user 3rd session
                        PrefsUtil.remove(AppUtils.getAppContext(), "3rdsession");
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                    } else {
                        Logger.t("OrderUsingFragment").i("errno =  " + errno + "; msg = " + msg);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.t("OrderUsingFragment").i("requestUsingOrders onFinish ");
                    // The view field can be null once onDestroyView has unbound the views while
                    // the request was still pending.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * A null list leaves everything unchanged, and an empty list only ends paging; with pageSize
     * 10, a page of 7 rows is shown and also ends paging.
     */
    private void showOrders(List<OrderListBean.OrderItem> list) {
        if (list == null) {
            return;
        }

        if (list.size() == 0) {
            hasMore = false;
        } else {
            if (list.size() < pageSize) {
                hasMore = false;
            }
            // Page 1 replaces the adapter rows, and any later page is appended after them.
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
        // Unbinding nulls both view fields; a second call on the same binder throws.
        unbinder.unbind();
    }

}
