/*
 * Connects OrderUsingFragment's recycler and refresh-layout fields to the inflated layout, and
 * clears them on unbind.
 */
package com.elterex.ztdl.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class OrderUsingFragment_ViewBinding implements Unbinder {
  private OrderUsingFragment target;

  public OrderUsingFragment_ViewBinding(OrderUsingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view has another type, so a layout mismatch fails at bind time.
    target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderUsingFragment target = this.target;
    // target is set to null on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOrder = null;
    target.swipeRefreshLayout = null;
  }
}
