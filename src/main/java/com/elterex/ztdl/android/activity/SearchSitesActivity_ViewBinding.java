/*
 * Binds the activity's layout views into its @BindView fields and routes clicks on the back icon
 * and the search bar to onViewClicked. The constructor must finish before the activity uses any of
 * those fields. unbind reverses everything once and throws on a second call.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elterex.ztdl.android.R;

public class SearchSitesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SearchSitesActivity target;

  /**
   * Views kept only so that unbind can remove their click listeners.
   */
  private View ivBackView;

  private View tvSearchBarView;

  public SearchSitesActivity_ViewBinding(final SearchSitesActivity target, View source) {
    this.target = target;

    View view;
    // The descriptive string appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fails if the view is absent or is not the given type.
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editSearchSites = Utils.findRequiredViewAsType(source, R.id.edit_search_sites, "field 'editSearchSites'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search_bar, "field 'tvSearchBar' and method 'onViewClicked'");
    target.tvSearchBar = Utils.castView(view, R.id.tv_search_bar, "field 'tvSearchBar'", TextView.class);
    tvSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.sitesRecycler = Utils.findRequiredViewAsType(source, R.id.sites_recycler, "field 'sitesRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchSitesActivity target = this.target;
    // A second unbind fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.editSearchSites = null;
    target.tvSearchBar = null;
    target.llSearchBar = null;
    target.sitesRecycler = null;
    target.refreshLayout = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchBarView.setOnClickListener(null);
    tvSearchBarView = null;
  }
}
