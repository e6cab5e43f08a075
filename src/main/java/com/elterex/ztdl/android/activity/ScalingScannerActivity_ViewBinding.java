/*
 * Binds ScalingScannerActivity's views and sends clicks on the back, album and flash views to
 * onViewClicked through debouncing listeners. The three clickable views are kept so that unbind
 * can remove their listeners after it clears the fields. A second unbind throws.
 */
package com.elterex.ztdl.android.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class ScalingScannerActivity_ViewBinding implements Unbinder {
  private ScalingScannerActivity target;

  private View ivBackView;

  private View txAlbumView;

  private View flashView;

  /**
   * Views are looked up by id in source; a missing id or a wrong view type fails the bind here.
   */
  public ScalingScannerActivity_ViewBinding(final ScalingScannerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_album, "field 'txAlbum' and method 'onViewClicked'");
    target.txAlbum = Utils.castView(view, R.id.tx_album, "field 'txAlbum'", TextView.class);
    txAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // contentFrame must be bound here, before onCreate adds the scanner view to it, which is why
    // ButterKnife.bind runs first in onCreate.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.flash, "field 'flash' and method 'onViewClicked'");
    target.flash = Utils.castView(view, R.id.flash, "field 'flash'", FloatingActionButton.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScalingScannerActivity target = this.target;
    // target is set to null first, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.topbar = null;
    target.contentFrame = null;
    target.flash = null;

    // Clearing the listeners drops their references to the former activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txAlbumView.setOnClickListener(null);
    txAlbumView = null;
    flashView.setOnClickListener(null);
    flashView = null;
  }
}
