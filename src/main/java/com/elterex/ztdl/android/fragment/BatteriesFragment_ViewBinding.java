/*
 * Binds BatteriesFragment's annotated views for ButterKnife.bind. The constructor looks up each
 * view in the inflated layout, assigns it to the fragment's field, and attaches a debounced click
 * listener that calls onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.elterex.ztdl.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class BatteriesFragment_ViewBinding implements Unbinder {
  private BatteriesFragment target;

  private View sourceView;

  public BatteriesFragment_ViewBinding(final BatteriesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.batteryRecycler = Utils.findRequiredViewAsType(source, R.id.battery_recycler, "field 'batteryRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_battery_locations, "field 'tvBatteryLocations' and method 'onViewClicked'");
    target.tvBatteryLocations = Utils.castView(view, R.id.tv_battery_locations, "field 'tvBatteryLocations'", TextView.class);
    // The clickable view is kept so unbind can remove its listener.
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.myProgressbar = Utils.findRequiredViewAsType(source, R.id.my_progressbar, "field 'myProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BatteriesFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryRecycler = null;
    target.tvBatteryLocations = null;
    target.swipeRefreshLayout = null;
    target.myProgressbar = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
