/*
 * Fills the six view fields of RentDetailListAdapter.DebounceViewHolder from a row view and clears
 * them on unbind. ButterKnife.bind in the holder's constructor reaches this constructor, and
 * unbind may run only once.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RentDetailListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being bound; null after unbind, which marks the binding as cleared.
     */
    private RentDetailListAdapter.DebounceViewHolder target;

    public RentDetailListAdapter$DebounceViewHolder_ViewBinding(RentDetailListAdapter.DebounceViewHolder target,
                                                                View source) {
        this.target = target;
        // The row view must contain all six IDs with these types. The adapter inflates
        // deposit_child_item for rows, so that layout has to provide them, or construction throws.
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvRentTitle = Utils.findRequiredViewAsType(source, R.id.tv_rent_title, "field 'tvRentTitle'", TextView.class);
        target.tvDepositTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_title, "field 'tvDepositTitle'", TextView.class);
        target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);

    }

    @Override
    public void unbind() {
        RentDetailListAdapter.DebounceViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields drops the holder's references to the row's views.
        target.ivType = null;
        target.tvReason = null;
        target.tvTime = null;
        target.tvRentTitle = null;
        target.tvDepositTitle = null;
        target.tvCurrentBalance = null;

    }
}
