/*
 * Binds the five views of an order row to a DebounceViewHolder and releases them again. The
 * constructor looks up each view by its resource id inside the inflated row and assigns it, cast
 * to its widget class, to the matching holder field. unbind drops the holder and nulls those same
 * fields.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class OrderUsingItemAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private OrderUsingItemAdapter.DebounceViewHolder target;

  public OrderUsingItemAdapter$DebounceViewHolder_ViewBinding(
      OrderUsingItemAdapter.DebounceViewHolder target, View source) {
    this.target = target;

    target.btnClaimStatus = Utils.findRequiredViewAsType(source, R.id.btn_claim_status, "field 'btnClaimStatus'", Button.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.tvZentSite = Utils.findRequiredViewAsType(source, R.id.tv_zent_site, "field 'tvZentSite'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderUsingItemAdapter.DebounceViewHolder target = this.target;
    // The target is cleared before the fields, so unbind works only once; a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClaimStatus = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvDeviceNumber = null;
    target.tvZentSite = null;
  }
}
