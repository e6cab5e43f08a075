/*
 * Wires the six views of a flow-detail row into a SiteFlowDetailListAdapter.DebounceViewHolder and
 * detaches them again. The holder's ButterKnife.bind call creates this object. The constructor
 * writes each view it finds by id into a holder field, and unbind clears the fields and the target
 * once.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteFlowDetailListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private SiteFlowDetailListAdapter.DebounceViewHolder target;

  public SiteFlowDetailListAdapter$DebounceViewHolder_ViewBinding(
      SiteFlowDetailListAdapter.DebounceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if deposit_child_item has no view with the id, or if the view has another
    // class.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRentTitle = Utils.findRequiredViewAsType(source, R.id.tv_rent_title, "field 'tvRentTitle'", TextView.class);
    target.tvDepositTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_title, "field 'tvDepositTitle'", TextView.class);
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    SiteFlowDetailListAdapter.DebounceViewHolder target = this.target;
    // target was nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.tvReason = null;
    target.tvTime = null;
    target.tvRentTitle = null;
    target.tvDepositTitle = null;
    target.tvCurrentBalance = null;
  }
}
