/*
 * Fills the site row holder's name and distance text views from its item view, and clears both on
 * unbind. ButterKnife.bind in the holder's constructor invokes this class, and calling unbind
 * twice throws.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SearchSiteListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
  private SearchSiteListAdapter.DebounceViewHolder target;

  public SearchSiteListAdapter$DebounceViewHolder_ViewBinding(SearchSiteListAdapter.DebounceViewHolder target,
      View source) {
    this.target = target;

    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
    target.tvSiteDistance = Utils.findRequiredViewAsType(source, R.id.tv_site_distance, "field 'tvSiteDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSiteListAdapter.DebounceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSiteName = null;
    target.tvSiteDistance = null;
  }
}
