/*
 * Shows a paged battery list. onCreateView wires pull-to-refresh, item clicks and an
 * infinite-scroll listener, then requests the first page. Each request needs a stored session and
 * a known current location. A successful response hands the page's devlist to an AsyncTask, which
 * fills in each battery's status label and reverse-geocoded address off the main thread.
 * onPostExecute then replaces the adapter items for page 1 or appends them for later pages. page
 * and hasMore are the shared paging state: refresh and showing the fragment again reset them, a
 * short or empty page clears hasMore, and a failed load rolls page back.
 */
package com.elterex.ztdl.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.BatteriesLocationActivity;
import com.elterex.ztdl.android.activity.BatteryDetailActivity;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.adapter.BatteryListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.AddressResponseBean;
import com.elterex.ztdl.android.bean.Battery;
import com.elterex.ztdl.android.bean.BatteryList;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.tencent.mapsdk.raster.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 电池管理
 **/
public class BatteriesFragment extends BaseFragment {

    @BindView(R.id.battery_recycler)
    RecyclerView batteryRecycler;
    @BindView(R.id.tv_battery_locations)
    TextView tvBatteryLocations;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.my_progressbar)
    ProgressBar myProgressbar;

    Unbinder unbinder;

    private BatteryListAdapter adapter;
    private InfiniteScrollListener loadMoreListener;
    /**
     * 1-based page number sent with each request; onPostExecute reads it to choose between
     * replacing and appending items.
     */
    private int page = 1;
    /**
     * Items requested per page; a result with fewer than this many ends paging, e.g. 7 items with
     * pageSize 10 set hasMore to false.
     */
    private int pageSize = 10;
    /**
     * Cleared in doInBackground and set back to true only by refresh.
     */
    private boolean hasMore = true; //是否有更多数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_batteries, container, false);
        unbinder = ButterKnife.bind(this, view);


        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //电池列表
        adapter = new BatteryListAdapter();
        batteryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        batteryRecycler.setAdapter(adapter);


        adapter.setClickListener(new BatteryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), BatteryDetailActivity.class);
                // The uid of the clicked row is passed to the detail screen under the extra key
                // "uid".
                intent.putExtra("uid", adapter.getItem(position).uid);
                startActivity(intent);
            }
        });


        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                // Reaching the end of the list sends a request only while hasMore is true;
                // otherwise the footer is set to state 3 and nothing is fetched.
                if (hasMore) {
                    adapter.setFooterState(1);
                    // page is bumped before the request and rolled back in onFailure, so a
                    // failed load is retried on the next scroll.
                    page++;
                    requestBatteryList();
                } else {
                    adapter.setFooterState(3);
                }
            }
        };
        batteryRecycler.addOnScrollListener(loadMoreListener);

        // The first load runs as soon as the view is built, which needs the adapter and scroll
        // listener set up above.
        requestBatteryList();

        return view;
    }

    /**
     * Restarts paging from page 1, so later scrolls load page 2 onward again. It needs
     * loadMoreListener, which is null until onCreateView has run.
     */
    public void refresh() {
        page = 1;
        hasMore = true;
        loadMoreListener.reset();
        requestBatteryList();
    }

    @Override
    public void onDestroyView() {
        Logger.t(getLogTag()).i("onDestroyView");
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the request callbacks
        // null-check swipeRefreshLayout and myProgressbar.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        Logger.t(getLogTag()).i("onDestroy");
        super.onDestroy();
    }


    @Override
    public void onPause() {
        Logger.t(getLogTag()).i("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.t(getLogTag()).i("onResume");
        super.onResume();
    }

    /**
     * 请求电池列表
     */
    private void requestBatteryList() {
        Logger.t(getLogTag()).i("requestBatteryList");

        // Without a stored session no request is sent, and the refresh spinner is stopped here
        // because onFinish will not run.
        String session = PrefsUtil.get(getActivity(), "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        // The request also needs MyApplication.gcj02LatLng; without it nothing is sent.
        if (MyApplication.gcj02LatLng == null) {
            Logger.t(getLogTag()).i("requestBatteryList MyApplication.gcj02LatLng is null ,why ????");
            return;
        }

        // Formats the location as N<latitude>,E<longitude>, e.g. N22.5,E113.9. It is only logged;
        // the request below sends session, page and pageSize.
        String loc = "N" + MyApplication.gcj02LatLng.getLatitude() + "," + "E" + MyApplication.gcj02LatLng.getLongitude();
        Logger.t(getLogTag()).i("loc = " + loc);
        ApiRequests.getBatteryList(session, page, pageSize, new BaseObserver<BatteryList>() {
            @Override
            public void onSuccess(BatteryList model) {
                Logger.t(getLogTag()).i("getBatteryList  model = " + model);
                if (myProgressbar != null) {
                    // The bar is set to 90 while the list is processed and is hidden when
                    // onPostExecute finishes.
                    myProgressbar.setProgress(90);
                }
                // model.data must be non-null here; a null devlist is dropped by
                // processBatteryList without touching the adapter.
                List<Battery> batteries = model.data.devlist;
                processBatteryList(batteries);
            }

            @Override
            public void onFailure(int errno, String errMsg) {
                Logger.t(getLogTag()).i("getBatteryList onFailure  errno = " + errno + "; msg =  " + errMsg);
                // Undoes the increment made in onLoadMore so the same page is requested again;
                // page never drops below 1.
                if (page > 1) {
                    page--;
                }
                // For errno 10000 or 10001 the stored session is removed and LoginActivity is
                // opened, finishing the host activity. If the fragment is detached, only the
                // session is cleared.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(AppUtils.getAppContext(), "3rdsession");
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + errMsg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestBatteryList onFinish ");
                // onFinish runs after an error and on completion, so the refresh spinner stops for
                // both outcomes.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void processBatteryList(final List<Battery> batteries) {
        Logger.t(getLogTag()).i("processBatteryList ");
        // A null list leaves the adapter and hasMore untouched and keeps the progress bar visible.
        if (batteries == null) return;
        new AsyncTask<Void, Integer, List<Battery>>() {
            @Override
            protected List<Battery> doInBackground(Void... params) {
                // An empty page ends paging and yields null, so onPostExecute leaves the adapter
                // items unchanged.
                if (batteries.size() == 0) {
                    hasMore = false;
                    return null;
                }

                List<Battery> result = new ArrayList<>();


                for (int i = 0; i < batteries.size(); i++) {
                    Battery battery = batteries.get(i);

                    //状态转中文
                    if (battery.netstate == 1) {
                        battery.netStateShow = "离线";
                    } else if (battery.netstate == 2) {
                        battery.netStateShow = "在线";
                    } else if (battery.netstate == 3) {
                        battery.netStateShow = "静置";
                    } else if (battery.netstate == 4) {
                        battery.netStateShow = "流控";
                    } else if (battery.netstate == 5) {
                        battery.netStateShow = "注册中";
                    } else {
                        battery.netStateShow = "未知";
                    }


                    // loc is parsed as "N<lat>,E<lng>": stripping N and E and splitting on the
                    // comma turns "N22.5,E113.9" into lat 22.5 and lng 113.9. A loc without a
                    // comma throws on index [1].
                    if (!TextUtils.isEmpty(battery.loc)) {
                        String curPisition = battery.loc.replace("N", "");
                        curPisition = curPisition.replace("E", "");
                        curPisition = curPisition.trim();
                        double lat = Double.parseDouble(curPisition.split(",")[0]);
                        double lng = Double.parseDouble(curPisition.split(",")[1]);

                        // Runs once per battery that has a location, inside doInBackground and so
                        // off the main thread. A null result or null address leaves
                        // battery.address unchanged.
                        AddressResponseBean bean = CoordinateConverter.reverseGeocode(new LatLng(lat, lng));

                        if (bean != null && bean.result.address != null) {
                            Logger.t(getLogTag()).i("address = " + bean.result.address);
                            battery.address = bean.result.address;
                        }
                    }

                    result.add(battery);
                }
                if (result.size() < pageSize) {
                    hasMore = false;
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<Battery> batteries) {
                if (batteries != null) {
                    // page is read when the task finishes, not when the request started; page 1
                    // replaces all items and later pages append.
                    if (page == 1) {
                        adapter.setItems(batteries);
                    } else {
                        adapter.addItems(batteries);
                    }
                }

                if (myProgressbar != null) {
                    myProgressbar.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.t(getLogTag()).i("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.tv_battery_locations)
    public void onViewClicked() {

        // Opens BatteriesLocationActivity with the extra single set to false.
        Intent intent = new Intent(getActivity(), BatteriesLocationActivity.class);
        intent.putExtra("single", false);
        startActivity(intent);

    }


    /**
     * When the fragment's visibility changes, this method is called.  It is also called right before
     * the fragment is added to the activity's fragment list, which is before the fragment's lifecycle methods start
     * getting-called(onCreate, onStart, onResume and etc).
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.t(getLogTag()).i("onHiddenChanged hidden = " + hidden);
        // Showing the fragment again reloads from the first page, resetting page and hasMore.
        if (!hidden) {
            //从隐藏变成显示，刷新列表
            if (loadMoreListener != null) {
                // If onCreateView has not run yet, loadMoreListener is null and a plain request is
                // made without resetting the paging state.
                refresh();
            } else {
                requestBatteryList();
            }
        }
    }


    public String getLogTag() {
        return "BatteriesFragment";
    }
}
