/*
 * Fills the scan row holder's single text view from its item view, and clears it on unbind.
 * ButterKnife.bind in the holder's constructor invokes this class, and a second unbind throws.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RentRechargeListAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private RentRechargeListAdapter.FootViewHolder target;

  public RentRechargeListAdapter$FootViewHolder_ViewBinding(RentRechargeListAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    RentRechargeListAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargeMoney = null;
  }
}
