/*
 * Shows a site manager the batteries of one site in a paged, searchable list, and lets them
 * allocate the checked batteries to another site or file a return for them. onCreate reads the
 * site id and hooks pull-to-refresh to refreshData and load-more to requestBatteryList. It then
 * starts the first battery page and the site tree request together. Each battery page goes through
 * processBatteryList, which uses the shared pageNum, pageSize and hasMore to either replace or
 * append adapter rows. The floating menu opens either a site picker built from the cached site
 * tree or a return dialog, and both send the adapter's checked uids to the server. Every request
 * reads the session first, and sends the user to LoginActivity on errno 10000 or 10001.
 */
package com.elterex.ztdl.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kanade.treeadapter.c_2;
import com.kanade.treeadapter.e;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.SiteBatteryListAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.Battery;
import com.elterex.ztdl.android.bean.BatteryList;
import com.elterex.ztdl.android.bean.SiteLeaf;
import com.elterex.ztdl.android.bean.SiteTreeResponseBean;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;
import com.elterex.ztdl.android.views.floatingMenu.FloatingActionButton;
import com.elterex.ztdl.android.views.floatingMenu.FloatingActionsMenu;

import java.util.ArrayList;
import java.util.List;

// 网点管理员：电池列表页
public class SiteBatteriesListActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind(this) in onCreate and stay null before that
     * call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_search_battery)
    EditText editSearchBattery;
    @BindView(R.id.batteries_recycler)
    RecyclerView batteriesRecycler;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_query_result)
    TextView tvQueryResult;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Only the allocation button has a field of its own; the return button R.id.action_fedback
     * reaches onViewClicked without one.
     */
    @BindView(R.id.action_allocation)
    FloatingActionButton actionAllocation;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multipleActions;
    /**
     * Site whose batteries are listed, taken from the "siteid" intent extra; while it is empty,
     * requestBatteryList sends nothing.
     */
    private String siteId;

    private SiteBatteryListAdapter siteBatteryAdapter;

    /**
     * 1-based index of the page being requested. refreshData resets it to 1, load-more raises it,
     * and a failed page above 1 steps it back.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page; a page shorter than this marks the end of the list.
     */
    private int pageSize = 10;

    /**
     * Cleared when a page comes back empty or shorter than pageSize, so load-more stops asking;
     * refreshData sets it again.
     */
    private boolean hasMore = true;

    private Dialog dialog;
    /**
     * Site tree cached by the success callback of requestSiteTree; showDialog does nothing until
     * it has arrived and is non-empty.
     */
    private List<SiteLeaf> siteLeafList;
    /**
     * Site node last picked in the allocation dialog, read by requestSiteAllocation.
     */
    private com.kanade.treeadapter.a selectedNode;
    /**
     * Reason text sent with a return request when one of the two fixed reasons is chosen.
     */
    private String returnReason;
    /**
     * Return reason choice: 1 and 2 are the two named reasons and 3 is any other. It starts at 0
     * and keeps its value across dialogs, so if nothing is picked the free-text path in
     * sendReturnRequest runs.
     */
    private int selectedServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_batteries_list);
        ButterKnife.bind(this);

        tvTitle.setText("");

        // A missing extra leaves siteId null, which requestBatteryList treats as empty and stops
        // on.
        siteId = getIntent().getStringExtra("siteid");

        //增加下拉刷新监听
        refreshLayout.a(new d() {
            @Override
            public void a_(j refreshLayout) {
                refreshLayout.b(2000);
                // A pull always restarts from page one, dropping the rows already shown.
                refreshData();
            }
        });

        //增加加载更多的监听
        refreshLayout.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshlayout) {
                refreshlayout.c(2000);
                // pageNum is raised before the request so that processBatteryList sees a later
                // page and appends. Example: after page 2, a pull up asks for page 3, and if that
                // fails the failure callback steps back to 2.
                if (hasMore) {
                    pageNum++;
                    requestBatteryList();
                } else {
                    // With no more pages, no request is sent.
                    refreshlayout.b();
                }
            }
        });

        // The adapter is created before the first request below so that processBatteryList always
        // has a target.
        siteBatteryAdapter = new SiteBatteryListAdapter(this);
        batteriesRecycler.setLayoutManager(new LinearLayoutManager(this));
        batteriesRecycler.setAdapter(siteBatteryAdapter);
        siteBatteryAdapter.setOnItemClickListener(new SiteBatteryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SiteBatteriesListActivity.this, BatteryDetailActivity.class);
                // The tapped row's battery uid and an admin flag are handed to the detail screen.
                intent.putExtra("uid", siteBatteryAdapter.getBattery(position).uid);
                intent.putExtra("admin", true);
                startActivity(intent);
            }
        });

        // Both requests run at once; the site tree only fills siteLeafList and does not touch the
        // list.
        requestBatteryList();
        requestSiteTree();
    }

    public void refreshData() { // 搜索或者下拉刷新请求以及结果重新处理
        siteBatteryAdapter.clearAll();// 更换成新的数据

        pageNum = 1; // 重置查询条件
        hasMore = true;
        requestBatteryList();
    }


    private void requestBatteryList() { // 获取电池列表
        Logger.t(getLogTag()).i("requestBatteryList");
        // The session is read fresh on each call, so once a re-login redirect has blanked it,
        // later calls stop here.
        String session = PrefsUtil.getString(this, "3rdsession", "");

        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(siteId)) {
            Logger.t(getLogTag()).d("siteid is null");
            return;
        }
        // Whatever is in the search box, possibly empty, is sent as a uid filter; a scanned uid
        // also lands in this box.
        String battery_uid = editSearchBattery.getText().toString();

        //参数：session，pageNum，pageSize，siteId，搜索的电池编号
        ApiRequests.getSiteBatteries(session, pageNum, pageSize, siteId, battery_uid, new BaseObserver<BatteryList>() {
            @Override
            public void onSuccess(final BatteryList model) {
                Logger.t(getLogTag()).i("getBatteryList  model = " + model);

                // A null devlist makes processBatteryList return without changing anything.
                List<Battery> list = model.data.devlist;

                processBatteryList(list);

            }

            @Override
            public void onFailure(final int errno, String msg) { // 错误
                Logger.t(getLogTag()).i("getBatteryList onFailure  errno = " + errno + "; msg =  " + msg);
                if (errno == 10000 || errno == 10001) {// 需要重新登录
                    // Blanking the stored session makes every later request in this screen stop at
                    // its empty-session check.
                    PrefsUtil.saveSession(SiteBatteriesListActivity.this, "");
                    Intent intent = new Intent(SiteBatteriesListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + msg);
                    // Undoes the increment made by load-more so the next pull up asks for the same
                    // page; page 1 is left as it is. Example: page 3 fails, pageNum goes back to
                    // 2, and the next pull up retries page 3.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestBatteryList onFinish ");
            }
        });
    }

    /**
     * Merges one page into the adapter and updates the paging state and the no-result view. A null
     * list changes nothing. An empty list ends paging and, on page 1 only, shows the no-result
     * text and hides the floating menu. Otherwise each battery gets netStateShow from its netstate
     * (cases 1 to 5 plus a fallback) and the rows are copied into a new list. Page 1 then replaces
     * the adapter rows, while later pages append.
     */
    private void processBatteryList(List<Battery> list) {
        Logger.t(getLogTag()).i("processBatteryList ");
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            hasMore = false;
            if (pageNum == 1) {// 第一页，并且没有展示，展示无数据
                tvQueryResult.setVisibility(View.VISIBLE);
                multipleActions.setVisibility(View.GONE);
            }
        } else { // 列表反馈数据正常处理
            tvQueryResult.setVisibility(View.GONE);
            multipleActions.setVisibility(View.VISIBLE);
            List<Battery> listBatteries = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Battery bean = list.get(i);
                int netstate = bean.netstate;
                if (netstate == 1) {
                    bean.netStateShow = "";
                } else if (netstate == 2) {
                    bean.netStateShow = "";
                } else if (netstate == 3) {
                    bean.netStateShow = "";
                } else if (netstate == 4) {
                    bean.netStateShow = "";
                } else if (netstate == 5) {
                    bean.netStateShow = "";
                } else {
                    bean.netStateShow = "";
                }
                listBatteries.add(bean);
            }
            // Example with pageSize 10: a page of 7 rows is the last one. Exactly 10 rows leaves
            // hasMore true, and the next pull up then gets an empty page that ends paging.
            if (listBatteries.size() < pageSize) {
                hasMore = false;
            }
            if (pageNum == 1) {//第一页，设置数据
                siteBatteryAdapter.setBatteries(listBatteries);
            } else { // 上拉加载后续页面数据
                siteBatteryAdapter.addBatteries(listBatteries);
            }
        }
    }

    // 网点管理：电池列表页点击事件
    @OnClick({R.id.iv_back, R.id.tv_search_bar, R.id.tv_scan, R.id.action_allocation, R.id.action_fedback})
    public void onViewClicked(View view) {
        // Handles clicks that the binding class routes here from the back arrow, search bar, scan,
        // allocation and return buttons.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_bar:
                // A search works the same as a pull-to-refresh: it goes back to page one with the
                // current text in the box.
                refreshData();
                break;
            case R.id.tv_scan:
                Intent intent = new Intent(SiteBatteriesListActivity.this, ScalingScannerActivity.class);
                // Request code 259 must match the check in onActivityResult, which reads the
                // scanned "uid" extra.
                intent.putExtra("return", true);
                startActivityForResult(intent, 259);
                break;
            case R.id.action_allocation:// 分配
                Logger.t(getLogTag()).i("action_allocation");
                showDialog(); // 展示网点选择对话框
                multipleActions.collapse(); // 折叠菜单
                break;
            case R.id.action_fedback:// 退还
                Logger.t(getLogTag()).i("action_fedback");
                // bathReturnRequest checks that batteries are checked and then shows the reason
                // dialog.
                bathReturnRequest();
                multipleActions.collapse(); // 折叠菜单
                break;
        }
    }

    public void showDialog() { //用对话框展示可分配的网点，点击后分配
        // The tree comes from the asynchronous request started in onCreate; before it succeeds, or
        // while it is empty, a tap only logs.
        if (siteLeafList == null || siteLeafList.size() < 1) {
            Logger.t(getLogTag()).e("sitelist 为空");
            return;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_select_site, null);
        //此处可以给对话框指定一个布局view
        dialog.setContentView(inflate);
        //获得dialog的window窗口
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        //设置window属性
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();

        window.setAttributes(params);

        RecyclerView recyclerView = inflate.findViewById(R.id.sites_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        c_2 treeAdapter = new c_2(this);
        treeAdapter.a(siteLeafList);

        treeAdapter.a(new e() {
            @Override
            public void a(com.kanade.treeadapter.a node) {
                Logger.t(getLogTag()).i("selectedNode = " + node);
                // Stored before requestSiteAllocation so that it can read the picked node; the
                // dialog is cancelled once the request is sent, whatever the outcome.
                selectedNode = node;
                requestSiteAllocation();// 分配电池
                dialog.cancel();
            }
        });
        recyclerView.setAdapter(treeAdapter);


    }

    private void requestSiteTree() { // 获取树型列表
        Logger.t(getLogTag()).i("siteTree ");
        String session = PrefsUtil.getString(this, "3rdsession", "");

        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        //参数，session
        ApiRequests.getSiteTree(session, new BaseObserver<SiteTreeResponseBean>() {
            @Override
            public void onSuccess(final SiteTreeResponseBean model) {
                Logger.t(getLogTag()).i("siteTree  model = " + model);
                // Only caches the tree; it is read later, when the allocation button opens
                // showDialog.
                siteLeafList = model.data.siteSiteLeafList;

            }

            @Override
            public void onFailure(final int errno, String msg) { // 错误
                Logger.t(getLogTag()).i("siteTree onFailure  errno = " + errno + "; msg =  " + msg);

                if (errno == 10000 || errno == 10001) {// 需要重新登录
                    // Same re-login handling as the battery list, so a failure here can also close
                    // this screen.
                    PrefsUtil.saveSession(SiteBatteriesListActivity.this, "");
                    Intent intent = new Intent(SiteBatteriesListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("siteTree onFinish ");
            }
        });
    }

    private void requestSiteAllocation() { // 分配电池
        Logger.t(getLogTag()).i("siteAllocationRequest ");
        String session = PrefsUtil.getString(this, "3rdsession", "");

        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // Nothing is sent until at least one battery is checked in the adapter.
        if (siteBatteryAdapter.getCheckedUids().size() == 0) {
            ToastUtil.getInstance().show("还未勾选电池");
            return;
        }
        // The checked uids are copied into an array sized to their count, which is the form the
        // allocation call takes.
        String[] devicelist = new String[siteBatteryAdapter.getCheckedUids().size()];
        siteBatteryAdapter.getCheckedUids().toArray(devicelist);

        if (selectedNode != null) { // 分配电池
            ApiRequests.allocateToSite(session, selectedNode.a(), devicelist, new BaseObserver<BaseResponseBean>() {
                @Override
                public void onSuccess(final BaseResponseBean model) {
                    Logger.t(getLogTag()).i("siteAllocationRequest  model = " + model);
                    ToastUtil.getInstance().show("");
                    // After a success the list reloads from page one, and then setMenuToast flags
                    // the menu's toast.
                    refreshData();

                    setMenuToast(true);
                }

                @Override
                public void onFailure(final int errno, String msg) { // 错误
                    Logger.t(getLogTag()).i("siteAllocationRequest onFailure  errno = " + errno + "; msg =  " + msg);

                    if (errno == 10000 || errno == 10001) {// 需要重新登录
                        PrefsUtil.saveSession(SiteBatteriesListActivity.this, "");
                        Intent intent = new Intent(SiteBatteriesListActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.getInstance().show("" + msg);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.t(getLogTag()).i("siteAllocationRequest onFinish ");
                }
            });
        } else {
            ToastUtil.getInstance().show("还先选择网点");
        }
    }

    /**
     * Opens the return dialog for the checked batteries. It stops when there is no session or
     * nothing is checked, and otherwise builds a refund layout with reason input. The picked
     * reason is stored in selectedServer as 1, 2 or 3. Confirm hands the dialog, session and uids
     * to sendReturnRequest, and the negative button only dismisses the dialog.
     */
    public void bathReturnRequest() {
        Logger.t(getLogTag()).i("bathReturnRequest ");

        String session = PrefsUtil.getString(this, "3rdsession", "");

        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        if (siteBatteryAdapter.getCheckedUids().size() == 0) {
            ToastUtil.getInstance().show("还未勾选电池");
            return;
        }
        // The array is filled now, so checks changed while the dialog is open are not sent.
        final String[] devicelist = new String[siteBatteryAdapter.getCheckedUids().size()];
        siteBatteryAdapter.getCheckedUids().toArray(devicelist);

        AlertDialog builder = new AlertDialog(this).createRefundLayout();
        builder.setTitle("");
        builder.enableReasonInput();
        Integer.parseInt(siteId);

        builder.setOnServerSelectedListener(new AlertDialog.OnServerSelectedListener() {
            @Override
            public void onServerSelected(AlertDialog.SelectedServer selectedServer) {
                // Any reason other than the two named ones maps to 3, which is the free-text path
                // in sendReturnRequest.
                if (selectedServer == AlertDialog.SelectedServer.unbalanced_cell) {
                    SiteBatteriesListActivity.this.selectedServer = 1;
                } else if (selectedServer == AlertDialog.SelectedServer.output_line_damaged) {
                    SiteBatteriesListActivity.this.selectedServer = 2;
                } else {
                    SiteBatteriesListActivity.this.selectedServer = 3;
                }
            }
        });

        builder.setConfirmButton("", v -> {
            sendReturnRequest(builder, session, devicelist, v);
        });

        builder.setNegativeButton("", v -> SiteBatteriesListActivity.dismissDialog(builder, v));

        builder.show();
    }

    /**
     * Sends a return request for devicelist with the reason chosen in the dialog. For choices 1
     * and 2 it submits at once with a fixed reason. For any other value, including the initial 0,
     * it only registers a reason-input listener on the dialog and returns, so the request goes out
     * with the typed reason when the dialog reports it. Both paths handle results the same way: on
     * success they reload page one and flag the menu toast; on errno 10000 or 10001 they re-login;
     * otherwise they toast the message.
     */
    private void sendReturnRequest(AlertDialog builder, String session, String[] devicelist, View v) {
        if (selectedServer == 1) {
            returnReason = "";
        } else if (selectedServer == 2) {
            returnReason = "";
        } else {
            builder.setOnReasonInputListener(new AlertDialog.OnReasonInputListener() {
                @Override
                public void onReasonInput(String reason) {
                    ApiRequests.submitFeedback(session, devicelist, reason, new BaseObserver<BaseResponseBean>() {
                        @Override
                        public void onSuccess(final BaseResponseBean model) {
                            Logger.t(getLogTag()).i("bathReturnRequest  model = " + model);
                            ToastUtil.getInstance().show("退还申请成功");
                            refreshData();

                            setMenuToast(true);
                        }

                        @Override
                        public void onFailure(final int errno, String msg) { // 错误
                            Logger.t(getLogTag()).i("bathReturnRequest onFailure  errno = " + errno + "; msg =  " + msg);

                            if (errno == 10000 || errno == 10001) {// 需要重新登录
                                PrefsUtil.saveSession(SiteBatteriesListActivity.this, "");
                                Intent intent = new Intent(SiteBatteriesListActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.getInstance().show("退还申请失败：" + msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            Logger.t(getLogTag()).i("bathReturnRequest onFinish ");
                        }
                    });
                }
            });
            // Returning here leaves submission to the listener above, so the fixed-reason call
            // below is skipped.
            return;
        }

        // returnReason has just been set by branch 1 or 2 above, so a value left from an earlier
        // call is never sent.
        ApiRequests.submitFeedback(session, devicelist, returnReason, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean model) {
                Logger.t(getLogTag()).i("bathReturnRequest  model = " + model);
                ToastUtil.getInstance().show("退还申请成功");
                refreshData();

                setMenuToast(true);
            }

            @Override
            public void onFailure(final int errno, String msg) { // 错误
                Logger.t(getLogTag()).i("bathReturnRequest onFailure  errno = " + errno + "; msg =  " + msg);

                if (errno == 10000 || errno == 10001) {// 需要重新登录
                    PrefsUtil.saveSession(SiteBatteriesListActivity.this, "");
                    Intent intent = new Intent(SiteBatteriesListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("退还申请失败：" + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("bathReturnRequest onFinish ");
            }
        });
    }

    /**
     * Dismisses the given dialog; the clicked view is not used.
     */
    private static void dismissDialog(AlertDialog builder, View v) {
        builder.dismiss();
    }

    /**
     * Passes the flag to the floating menu's setShowToast; it is called with true after a
     * successful allocation or return.
     */
    public void setMenuToast(boolean show) {
        Logger.t(getLogTag()).i("setMoreMenuVisiable: show = " + show);
        multipleActions.setShowToast(show);
    }

    @Override
    public String getLogTag() {
        // Tag used by every Logger.t call in this screen.
        return "SiteBatteriesListActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner started with code 259 is handled, and only when it returned data.
        if (requestCode == 259 && data != null) {
            String uid = data.getStringExtra("uid");
            Logger.t(getLogTag()).i("uid = " + uid);
            // Puts the scanned uid in the search box with the cursor at its end; no query runs
            // until the search bar is tapped or the list is pulled.
            editSearchBattery.setText(uid);
            editSearchBattery.setSelection(uid.length());
        }
    }
}
