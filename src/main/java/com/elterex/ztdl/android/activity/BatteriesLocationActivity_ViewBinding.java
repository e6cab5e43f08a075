/*
 * Finds the activity's views in the inflated layout, assigns them to its fields and routes
 * back-button clicks to onViewClicked; unbind reverses all of this and may run only once.
 */
package com.elterex.ztdl.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class BatteriesLocationActivity_ViewBinding implements Unbinder {
  private BatteriesLocationActivity target;

  private View viewIvBack;

  public BatteriesLocationActivity_ViewBinding(final BatteriesLocationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description strings name the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The ButterKnife debouncing listener drops repeated rapid clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    BatteriesLocationActivity target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.mapView = null;

    // Clearing the listener stops the view from keeping the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
