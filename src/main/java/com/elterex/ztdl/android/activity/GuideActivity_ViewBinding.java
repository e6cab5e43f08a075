/*
 * Binds GuideActivity's map view, back button and two title text views by id; only the back button
 * gets a click listener. unbind clears the activity's fields and that listener, and it throws on a
 * second call.
 */
package com.elterex.ztdl.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewIvBack;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // mapView is also required, so a layout lacking the mapview id makes construction throw before
    // any other field is set.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument here because the back button is the only clickable view
        // bound.
        target.onViewClicked();
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;

    // viewIvBack is the only retained listener view, so it is the only one detached.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
