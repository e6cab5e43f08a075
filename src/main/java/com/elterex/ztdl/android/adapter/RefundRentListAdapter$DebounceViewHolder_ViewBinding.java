/*
 * Fills the four TextView fields of RefundRentListAdapter.DebounceViewHolder from a row view and
 * clears them again on unbind. ButterKnife.bind, called from the holder's constructor, reaches
 * this constructor with the holder and its item view. unbind may be called once; afterwards the
 * holder's view fields are null.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RefundRentListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private RefundRentListAdapter.DebounceViewHolder target;

    public RefundRentListAdapter$DebounceViewHolder_ViewBinding(RefundRentListAdapter.DebounceViewHolder target,
                                                                View source) {
        this.target = target;

        // Each lookup must find a view with this ID and type inside source, or ButterKnife throws;
        // the quoted text names the field in that error.
        target.tvRechargeCode = Utils.findRequiredViewAsType(source, R.id.tv_recharge_code, "field 'tvRechargeCode'", TextView.class);
        target.tvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tvRechargeAmount'", TextView.class);
        target.tv_recharge_time = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tv_recharge_time'", TextView.class);
        target.tvSubmintRefund = Utils.findRequiredViewAsType(source, R.id.tv_submint_refund, "field 'tvSubmintRefund'", TextView.class);

    }

    @Override
    public void unbind() {
        // A local copy keeps the holder reachable so its fields can still be cleared after
        // this.target is nulled.
        RefundRentListAdapter.DebounceViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvRechargeCode = null;
        target.tvRechargeAmount = null;
        target.tv_recharge_time = null;
        target.tvSubmintRefund = null;

    }
}
