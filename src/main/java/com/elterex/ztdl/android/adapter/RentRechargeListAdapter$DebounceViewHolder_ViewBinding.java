/*
 * Fills the preset row holder's amount and bonus text views from its item view, and clears both on
 * unbind. ButterKnife.bind in the holder's constructor reaches this class by its name. Unbind is
 * allowed only once.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RentRechargeListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private RentRechargeListAdapter.DebounceViewHolder target;

  public RentRechargeListAdapter$DebounceViewHolder_ViewBinding(
      RentRechargeListAdapter.DebounceViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // message.
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.tvHandselPoint = Utils.findRequiredViewAsType(source, R.id.tv_handsel_point, "field 'tvHandselPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    RentRechargeListAdapter.DebounceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargeMoney = null;
    target.tvHandselPoint = null;
  }
}
