/*
 * Binds WithdrewRecordActivity's six annotated fields to views found by id under a source view.
 * Clicks on the back button and on the month label both go to the activity's onViewClicked with
 * the clicked view, which it switches on by id. Each lookup throws if the view is missing or has
 * the wrong type. unbind reverses the constructor and may run only once.
 */
package com.elterex.ztdl.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class WithdrewRecordActivity_ViewBinding implements Unbinder {
    private WithdrewRecordActivity target;

    /**
     * Kept so unbind can detach the two click listeners; the target's fields are nulled
     * separately.
     */
    private View ivBackView;
    private View selectMonthView;

    public WithdrewRecordActivity_ViewBinding(final WithdrewRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView  = view;
        // DebouncingOnClickListener drops a click that follows straight after another, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerDepositDetail = Utils.findRequiredViewAsType(source, R.id.recycler_deposit_detail, "field 'recyclerDepositDetail'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.tv_select_month, "field 'tvSelectMonth' and method 'onViewClicked'");
        target.tvSelectMonth = Utils.castView(view, R.id.tv_select_month, "field 'tvSelectMonth'", TextView.class);
        selectMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second call throw; the listeners are removed so the views
        // no longer reach the activity through them.
        WithdrewRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.txAlbum = null;
        target.tvTitle = null;
        target.recyclerDepositDetail = null;
        target.tvSelectMonth = null;
        target.swipeRefreshLayout = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        selectMonthView.setOnClickListener(null);
        selectMonthView = null;
    }
}
