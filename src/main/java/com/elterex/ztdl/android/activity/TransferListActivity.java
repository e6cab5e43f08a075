/*
 * Pages through a server list of transfer records and opens a confirmation detail for a tapped
 * entry. Paging state lives in pageIndex, pageSize and hasMore. refreshData resets that state to
 * the first page, the pull-up listener advances it, and showTransfers decides from each response
 * whether more pages exist and whether to replace or append. Every onResume calls refreshData, so
 * the list reloads from page one each time the screen returns to the front, including after the
 * detail screen closes. Requests need the stored session, and a session-expiry error sends the
 * user to log in.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.ConfirmListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.AllocationListResponseBean;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.util.List;

public class TransferListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.confirm_recyclerview)
    RecyclerView confirmRecyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Counts from 1: page 1 replaces the adapter contents and higher pages append to them.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-data threshold: a page shorter than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Set back to true only by refreshData; once it is false, a pull-up requests no more pages.
     */
    private boolean hasMore = true;

    private ConfirmListAdapter confirmAdapter;

    @Override
    public String getLogTag() {
        return "TransferListActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_list);
        ButterKnife.bind(this);
        tvTitle.setText("");


        // pull down: reload from the first page
        refreshLayout.a(new d() {
            @Override
            public void a_(j refreshLayout) {
                refreshLayout.b(2000);
                refreshData();
            }

        });
        // pull up: load the next page while more data is available
        refreshLayout.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshLayout) {
                refreshLayout.c(2000);
                // pageIndex is advanced before the request goes out, so requestTransferList sends
                // the new page number; a failed request undoes this in onFailure.
                if (hasMore) {
                    pageIndex++;
                    requestTransferList();
                } else {
                    refreshLayout.b();
                }
            }
        });

        confirmRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        confirmRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        confirmAdapter = new ConfirmListAdapter();
        confirmRecyclerview.setAdapter(confirmAdapter);
        confirmAdapter.setOnItemClickListener(new ConfirmListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                AllocationListResponseBean.TransferBean allocation = confirmAdapter.getItem(pos);
                Intent intent = new Intent(TransferListActivity.this, ConfirmDetailActivity.class);
                // Only the record's id is passed to the detail screen, under the key "id".
                intent.putExtra("id", allocation.id);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(getLogTag()).i("onResume");
        // The first load of the list happens here, not in onCreate.
        refreshData();
    }

    private void requestTransferList() {
        Logger.t(getLogTag()).i("getAllocationList");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // Sends the current pageIndex and pageSize; showTransfers then reads whatever pageIndex
        // holds when the response arrives.
        ApiRequests.getAllocationList(session, 3, pageIndex, pageSize, new BaseObserver<AllocationListResponseBean>() {
            @Override
            public void onSuccess(AllocationListResponseBean model) {
                Logger.t(getLogTag()).i("getAllocationList onSuccess model = " + model);
                List<AllocationListResponseBean.TransferBean> modelList = model.data.allocationBeanList;
                showTransfers(modelList);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("getAllocationList onFailure errno = " + errno + "; msg = " + msg);
                // 10000 and 10001 mean the session is no longer valid
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.saveSession(TransferListActivity.this, "");
                    Intent intent = new Intent(TransferListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + msg);
                    // Stepping back lets the next pull-up ask for the same page again. For
                    // example, a failure at page 3 returns pageIndex to 2, and the next pull-up
                    // requests 3 again. Page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("getAllocationList onFinish ");
            }
        });
    }

    public void refreshData() {
        Logger.t(getLogTag()).i("refreshData");
        // Clearing before the request means the list shows empty until the first page arrives.
        confirmAdapter.clear();
        pageIndex = 1;
        hasMore = true;
        requestTransferList();
    }

    private void showTransfers(List<AllocationListResponseBean.TransferBean> list) {
        // A null list leaves both the adapter and hasMore unchanged.
        if (list == null) {
            return;
        }
        // An empty page ends paging. On page 1 it also means there are no records at all, so the
        // list is cleared.
        if (list.size() == 0) {
            hasMore = false;
            if (pageIndex == 1) {
                confirmAdapter.clear();
            }
        } else {
            // Example with 23 records: pages 1 and 2 bring 10 each and keep hasMore true, then
            // page 3 brings 3 and sets it false. With exactly 20 records, page 3 comes back empty
            // and the branch above ends paging.
            if (list.size() < pageSize) {
                hasMore = false;
            }
            if (pageIndex == 1) {
                confirmAdapter.setTransferList(list);
            } else {
                confirmAdapter.appendTransfers(list);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
