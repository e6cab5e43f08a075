/*
 * Binds ConfirmDetailActivity's views: each id is looked up in the source view, cast, and assigned
 * to the matching field, and click listeners that forward to onViewClicked are attached to the
 * back and scan views. Each lookup is a required one, so a layout missing any of these ids fails
 * while the binding is being built. unbind reverses everything, and the two clickable views are
 * kept in fields so their listeners can be detached.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class ConfirmDetailActivity_ViewBinding implements Unbinder {
  private ConfirmDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View viewIvBack;

  private View viewTvScan;

  public ConfirmDetailActivity_ViewBinding(final ConfirmDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tableLayout'", TableLayout.class);
    target.confirmBeanRecycleview = Utils.findRequiredViewAsType(source, R.id.confirm_bean_recycleview, "field 'confirmBeanRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    viewTvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmDetailActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tableLayout = null;
    target.confirmBeanRecycleview = null;
    target.tvScan = null;
    target.llBtns = null;

    // Detaching the listeners means the views no longer hold the anonymous classes that refer back
    // to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvScan.setOnClickListener(null);
    viewTvScan = null;
  }
}
