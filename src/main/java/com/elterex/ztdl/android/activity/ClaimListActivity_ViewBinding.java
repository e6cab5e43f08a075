/*
 * Connects ClaimListActivity's annotated fields to the views of its layout and routes back-icon
 * clicks to onViewClicked; unbind reverses both steps. Each lookup throws an exception naming the
 * field when the layout lacks that ID, so the layout and the fields must stay in step.
 */
package com.elterex.ztdl.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class ClaimListActivity_ViewBinding implements Unbinder {
  private ClaimListActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View viewIvBack;

  public ClaimListActivity_ViewBinding(final ClaimListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.claimsRecycler = Utils.findRequiredViewAsType(source, R.id.claims_recycler, "field 'claimsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClaimListActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.claimsRecycler = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
