/*
 * Connects DepositRefundActivity's view fields to the views inside a given root view and routes
 * taps on the back button to its onViewClicked. The constructor looks up each required id, checks
 * that it has the expected type, stores it in the activity's field and attaches a
 * DebouncingOnClickListener to the back button. unbind reverses all of this and may be called only
 * once.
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

public class DepositRefundActivity_ViewBinding implements Unbinder {
    private DepositRefundActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View viewIvBack;

    public DepositRefundActivity_ViewBinding(final DepositRefundActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails immediately if the id is absent from the layout. The description
        // string names the field and method that need it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener passes the click on to target.onViewClicked through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAvaliableDeposit = Utils.findRequiredViewAsType(source, R.id.tv_avaliable_deposit, "field 'tvAvaliableDeposit'", TextView.class);
        target.recyclerDepositRefund = Utils.findRequiredViewAsType(source, R.id.recycler_deposit_refund, "field 'recyclerDepositRefund'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DepositRefundActivity target = this.target;
        // A second call finds target already null and throws, which makes a double unbind fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity code test for null when a callback arrives after
        // unbinding, as onFinish in DepositRefundActivity does for swipeRefreshLayout.
        target.ivBack = null;
        target.txAlbum = null;
        target.tvTitle = null;
        target.tvAvaliableDeposit = null;
        target.recyclerDepositRefund = null;
        target.swipeRefreshLayout = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

    }
}
