/*
 * Binds SiteOrdersActivity's views from a layout root: the back button, the title texts, the order
 * RecyclerView, a SwipeRefreshLayout and the month selector. Each is assigned into the activity's
 * fields. The back button and the month selector both forward clicks to the same
 * onViewClicked(View) and pass the clicked view, so the activity can branch on which one was
 * tapped. unbind nulls every field and removes both listeners, and a second call throws.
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

public class SiteOrdersActivity_ViewBinding implements Unbinder {
  private SiteOrdersActivity target;

  /**
   * Held separately from target.ivBack because unbind clears the activity's fields before it
   * detaches the listeners.
   */
  private View viewIvBack;

  private View viewTvSelectMonth;

  public SiteOrdersActivity_ViewBinding(final SiteOrdersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Same pattern as the back button: the view is stored and also given a listener, so it must
    // exist in the layout or construction fails.
    view = Utils.findRequiredView(source, R.id.tv_select_month, "field 'tvSelectMonth' and method 'onViewClicked'");
    target.tvSelectMonth = Utils.castView(view, R.id.tv_select_month, "field 'tvSelectMonth'", TextView.class);
    viewTvSelectMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SiteOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above instead of
    // touching views that are already nulled.
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.recyclerOrder = null;
    target.swipeRefreshLayout = null;
    target.tvSelectMonth = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSelectMonth.setOnClickListener(null);
    viewTvSelectMonth = null;
  }
}
