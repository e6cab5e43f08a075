/*
 * Assigns SiteOrderFragment's only bound view, recyclerOrder, from the inflated layout and clears
 * it again on unbind.
 */
package com.elterex.ztdl.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteOrderFragment_ViewBinding implements Unbinder {
  private SiteOrderFragment target;

  public SiteOrderFragment_ViewBinding(SiteOrderFragment target, View source) {
    this.target = target;

    // The lookup throws, naming recyclerOrder, if the layout lacks that id or holds another view
    // type there.
    target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SiteOrderFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOrder = null;
  }
}
