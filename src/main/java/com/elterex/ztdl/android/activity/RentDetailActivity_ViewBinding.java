/*
 * Implements the view binding for RentDetailActivity. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it on the activity. The back and month views get
 * debouncing click listeners that both forward to onViewClicked. unbind reverses this by clearing
 * the fields and removing both listeners.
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

public class RentDetailActivity_ViewBinding implements Unbinder {
  private RentDetailActivity target;

  private View ivBackView;

  private View tvSelectMonthView;

  /**
   * findRequiredView and castView fail with the given field description when a view is missing or
   * has the wrong type, so the layout must contain all six ids.
   */
  public RentDetailActivity_ViewBinding(final RentDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the listener after target's field has been cleared.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_month, "field 'tvSelectMonth' and method 'onViewClicked'");
    target.tvSelectMonth = Utils.castView(view, R.id.tv_select_month, "field 'tvSelectMonth'", TextView.class);
    tvSelectMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerDepositDetail = Utils.findRequiredViewAsType(source, R.id.recycler_deposit_detail, "field 'recyclerDepositDetail'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RentDetailActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tvSelectMonth = null;
    target.recyclerDepositDetail = null;
    target.swipeRefreshLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectMonthView.setOnClickListener(null);
    tvSelectMonthView = null;
  }
}
