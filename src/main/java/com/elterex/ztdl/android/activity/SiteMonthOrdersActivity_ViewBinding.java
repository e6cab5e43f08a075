/*
 * Binds SiteMonthOrdersActivity's four views from the source layout and sends clicks on the back
 * view to the activity's no-argument onViewClicked. Only the back view gets a listener, so it is
 * the only view reference kept here. unbind() clears the activity's fields and that listener, and
 * it throws if called a second time.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteMonthOrdersActivity_ViewBinding implements Unbinder {
  private SiteMonthOrdersActivity target;

  private View ivBackView;

  public SiteMonthOrdersActivity_ViewBinding(final SiteMonthOrdersActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong class makes this lookup throw, with the description
    // naming the field and method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument handler, matching the activity's onViewClicked().
        target.onViewClicked();
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerMonthOrder = Utils.findRequiredViewAsType(source, R.id.recycler_month_order, "field 'recyclerMonthOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field; a second unbind finds null and throws.
    SiteMonthOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.recyclerMonthOrder = null;

    // Detaching the listener stops the back view from holding the listener, which captures the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
