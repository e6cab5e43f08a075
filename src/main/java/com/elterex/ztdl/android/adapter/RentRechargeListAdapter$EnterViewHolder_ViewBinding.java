/*
 * Fills the custom-amount row holder's single text view from its item view, and clears it on
 * unbind. The constructor runs from ButterKnife.bind in the holder's constructor, and a second
 * unbind throws.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RentRechargeListAdapter$EnterViewHolder_ViewBinding implements Unbinder {
  private RentRechargeListAdapter.EnterViewHolder target;

  public RentRechargeListAdapter$EnterViewHolder_ViewBinding(RentRechargeListAdapter.EnterViewHolder target,
      View source) {
    this.target = target;

    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    RentRechargeListAdapter.EnterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargeMoney = null;
  }
}
