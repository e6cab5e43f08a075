/*
 * Assigns SiteOrderFragment222's only bound view, recyclerOrder, from the inflated layout and
 * clears it on unbind.
 */
package com.elterex.ztdl.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteOrderFragment222_ViewBinding implements Unbinder {
  private SiteOrderFragment222 target;

  public SiteOrderFragment222_ViewBinding(SiteOrderFragment222 target, View source) {
    this.target = target;

    target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SiteOrderFragment222 target = this.target;
    // Clearing target on the first unbind makes any second call throw instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOrder = null;
  }
}
