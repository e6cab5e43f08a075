/*
 * Shows the members of one site in a paged, pull-to-refresh list, read with the session string
 * stored in preferences and the site id passed in the "siteid" extra. Pages of pageSize items are
 * fetched through ApiRequests; the first page replaces the adapter's items and later pages are
 * appended as the user scrolls to the end. pageIndex and hasMore are shared between the scroll
 * listener, the request callbacks and refreshData, which resets both. Members can also be deleted
 * on the server, and either request failing with error 10000 or 10001 clears the session and sends
 * the user to login.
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
import com.elterex.ztdl.android.adapter.MemberListAdapter;
import com.elterex.ztdl.android.adapter.touch.SwipeItemTouchHelper;
import com.elterex.ztdl.android.adapter.touch.SwipeTouchCallback;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.Member;
import com.elterex.ztdl.android.bean.MemberListResponse;
import com.elterex.ztdl.android.c.InfiniteScrollListener;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.OrientationDividerDecoration;

import java.util.List;

/**
 * 成员列表
 */
public class MemberListActivity extends BaseActivity implements MemberListAdapter.OnDeleteListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.member_recycler)
    RecyclerView memberRecycler;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MemberListAdapter adapter;

    /**
     * Site whose members are listed; without it no request is sent.
     */
    private String siteId;
    /**
     * 1-based page last requested; 1 means the response replaces the list instead of extending it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Cleared when a page comes back shorter than pageSize or empty; while false, scrolling to the
     * end only shows the no-more footer.
     */
    private boolean hasMore = true;
    private InfiniteScrollListener loadMoreListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memeber_list);
        ButterKnife.bind(this);

        tvTitle.setText("成员列表");

        // May be null when the extra is absent; requestMemberList then stops before calling the
        // API.
        siteId = getIntent().getStringExtra("siteid");

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        adapter = new MemberListAdapter(this);
        adapter.setDeleteListener(this);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        // 1: vertical orientation
        OrientationDividerDecoration dividerDecoration =
                new OrientationDividerDecoration(this, 1);
        memberRecycler.addItemDecoration(dividerDecoration);
        memberRecycler.setAdapter(adapter);

        //使用item删除代码
        SwipeTouchCallback touchCallback = new SwipeTouchCallback();
        // 删除
        new SwipeItemTouchHelper(touchCallback).attachToRecyclerView(memberRecycler);

        // Kept in a field so refreshData can reset it when paging starts over.
        loadMoreListener = new InfiniteScrollListener() {
            @Override
            public void onLoadMore() {
                Logger.t(getLogTag()).i("onLoadMore hasMore = " + hasMore);
                // The page number is raised before the request, and a failed request lowers it
                // again, so that page is requested again on the next scroll.
                if (hasMore) {
                    // 1: loading footer
                    adapter.setFooterState(1);
                    pageIndex++;
                    requestMemberList();
                } else {
                    // 3: no more data footer
                    adapter.setFooterState(3);
                }
            }
        };
        memberRecycler.addOnScrollListener(loadMoreListener);

        requestMemberList();
    }

    @Override
    public void deleted(int position) {
        // Removes the row only from the adapter; the server is not contacted here.
        adapter.removeItem(position);
    }

    /**
     * A null member is ignored; otherwise the server delete is requested.
     */
    public void deleteMember(Member member) {

        Logger.t(getLogTag()).i("deleteMember");

        if (member == null) {
            Logger.t(getLogTag()).d("member is null ,return");
            return;
        }

        requestDeleteMember(member);
    }

    private void requestDeleteMember(Member member) {

        Logger.t(getLogTag()).i("requestDeleteMember");

        // Every request needs the stored session; an empty one means nothing is sent.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        // -1 marks an unset id, and a delete needs both the member key and its group.
        if (member.keyid == -1) {
            Logger.t(getLogTag()).d("keyid == -1");
            return;
        }

        if (member.groupid == -1) {
            Logger.t(getLogTag()).d("groupid == -1");
            return;
        }

        ApiRequests.deleteMember(session, member.keyid, member.groupid, new
                BaseObserver<BaseResponseBean>() {

                    @Override
                    public void onSuccess(BaseResponseBean model) {
                        Logger.t(getLogTag()).i("requestDeleteMember  model = " + model);

                        ToastUtil.getInstance().show("删除成功");
                    }

                    @Override
                    public void onFailure(int errno, String msg) {
                        Logger.t(getLogTag()).i("requestDeleteMember onFailure  errno = " + errno + "; " +
                                "msg =  " +
                                msg);
                        // These two codes clear the saved session and replace this screen with
                        // login; any other failure only shows a toast.
                        if (errno == 10000 || errno == 10001) {
                            PrefsUtil.remove(MemberListActivity.this, "3rdsession");

                            Intent intent = new Intent(MemberListActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.getInstance().show("删除失败！");
                        }
                    }

                    @Override
                    public void onFinish() {
                        Logger.t(getLogTag()).i("requestDeleteMember onFinish ");
                    }
                });
    }

    private void requestMemberList() {

        Logger.t(getLogTag()).i("requestSiteList");

        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            // These early returns stop the spinner themselves, because no request is sent and so
            // no request callback will stop it.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (TextUtils.isEmpty(siteId)) {
            Logger.t(getLogTag()).d("siteid is null");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        ApiRequests.getMemberList(session, siteId, pageIndex, pageSize, new BaseObserver<MemberListResponse>() {

            @Override
            public void onSuccess(MemberListResponse model) {
                Logger.t(getLogTag()).i("requestMemberList  model = " + model);
                List<Member> members = model.data.groupuserlist;

                showMembers(members);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestMemberList onFailure  errno = " + errno + "; msg =  " + msg);
                // Undoes the increment from onLoadMore so the same page is requested again on the
                // next scroll; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(MemberListActivity.this, "3rdsession");

                    Intent intent = new Intent(MemberListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("成员列表获取失败！");
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestMemberList onFinish ");
                // Stops the pull-to-refresh spinner once the request ends; the null check covers
                // views that were already unbound.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        Logger.t(getLogTag()).i("refreshData");

        // Items are cleared before page 1 is requested, so the list is empty while it loads;
        // resetting hasMore and the scroll listener lets paging start over.
        adapter.clearItems();
        pageIndex = 1;
        hasMore = true;
        loadMoreListener.reset();

        //加载第一页数据
        requestMemberList();
    }

    /**
     * With pageSize 10 and 23 members, pages 1 and 2 bring 10 each and keep hasMore true, and page
     * 3 brings 3, which is under 10, so hasMore turns false and the 3 are appended. With exactly
     * 20, page 3 returns an empty list, which clears hasMore and adds nothing. A null list changes
     * neither the items nor hasMore.
     */
    private void showMembers(List<Member> members) {
        if (members == null) {
            return;
        }

        if (members.size() == 0) {
            hasMore = false;
            return;
        }

        if (members.size() < pageSize) {
            hasMore = false;
        }

        // Page 1 replaces the list, so a refresh never keeps old rows; later pages append.
        if (pageIndex == 1) {
            adapter.setItems(members);
        } else {
            adapter.addItems(members);
        }
    }

    /**
     * The back arrow just closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public String getLogTag() {
        return "MemberListActivity";
    }


}
