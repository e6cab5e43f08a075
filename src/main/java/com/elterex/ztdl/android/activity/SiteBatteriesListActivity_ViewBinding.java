/*
 * Connects the views in SiteBatteriesListActivity's layout to its fields, routes clicks on five
 * views to onViewClicked, and undoes all of it on unbind. The constructor looks up each view in
 * source, casts it to its field's type and stores it in the activity. Clickable views are also
 * kept in private fields so that unbind can detach their listeners. unbind may run only once: it
 * clears the target, nulls every bound field and removes the listeners so the views no longer
 * reach the activity.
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
import com.elterex.ztdl.android.views.floatingMenu.FloatingActionButton;
import com.elterex.ztdl.android.views.floatingMenu.FloatingActionsMenu;

public class SiteBatteriesListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private SiteBatteriesListActivity target;

  /**
   * Views that were given click listeners, kept only so that unbind can remove those listeners.
   */
  private View ivBackView;
  private View tvSearchBarView;
  private View tvScanView;
  private View actionAllocationView;
  private View actionFedbackView;

  public SiteBatteriesListActivity_ViewBinding(final SiteBatteriesListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout lacks the id,
    // so a removed view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each click listener is ButterKnife's debouncing kind and forwards the view to onViewClicked,
    // which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editSearchBattery = Utils.findRequiredViewAsType(source, R.id.edit_search_battery, "field 'editSearchBattery'", EditText.class);
    target.batteriesRecycler = Utils.findRequiredViewAsType(source, R.id.batteries_recycler, "field 'batteriesRecycler'", RecyclerView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQueryResult = Utils.findRequiredViewAsType(source, R.id.tv_query_result, "field 'tvQueryResult'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.action_allocation, "field 'actionAllocation' and method 'onViewClicked'");
    target.actionAllocation = Utils.castView(view, R.id.action_allocation, "field 'actionAllocation'", FloatingActionButton.class);
    actionAllocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.multipleActions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multipleActions'", FloatingActionsMenu.class);
    // This view has no activity field, only the click method, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.action_fedback, "method 'onViewClicked'");
    actionFedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SiteBatteriesListActivity target = this.target;
    // A second unbind is rejected with an exception instead of running on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.editSearchBattery = null;
    target.batteriesRecycler = null;
    target.tvSearchBar = null;
    target.llSearchBar = null;
    target.tvScan = null;
    target.tvQueryResult = null;
    target.refreshLayout = null;
    target.actionAllocation = null;
    target.multipleActions = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchBarView.setOnClickListener(null);
    tvSearchBarView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    actionAllocationView.setOnClickListener(null);
    actionAllocationView = null;
    actionFedbackView.setOnClickListener(null);
    actionFedbackView = null;
  }
}
