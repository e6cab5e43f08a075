/*
 * Binds the four views of a deposit payment row (code, amount, time and the refund control) to a
 * RefundListAdapter.DebounceViewHolder by resource id, and nulls them again in unbind.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RefundListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private RefundListAdapter.DebounceViewHolder target;

  public RefundListAdapter$DebounceViewHolder_ViewBinding(RefundListAdapter.DebounceViewHolder target,
      View source) {
    this.target = target;

    target.tvRechargeCode = Utils.findRequiredViewAsType(source, R.id.tv_recharge_code, "field 'tvRechargeCode'", TextView.class);
    target.tvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tvRechargeAmount'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    // The refund control is looked up as a TextView, which matches the holder's field type.
    target.tvSubmintRefund = Utils.findRequiredViewAsType(source, R.id.tv_submint_refund, "field 'tvSubmintRefund'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundListAdapter.DebounceViewHolder target = this.target;
    // The target is cleared before the fields, so only the first unbind succeeds; later calls
    // throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargeCode = null;
    target.tvRechargeAmount = null;
    target.tvRechargeTime = null;
    target.tvSubmintRefund = null;
  }
}
