/*
 * Binds a BatteryTraceActivity to its layout. The constructor finds the back image, title and
 * album views by id in the source view and assigns them to the activity's fields. Back clicks go
 * to onViewClicked. unbind clears the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.elterex.ztdl.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class BatteryTraceActivity_ViewBinding implements Unbinder {
  private BatteryTraceActivity target;

  /**
   * Kept separately so unbind can detach the click listener, which holds the captured activity.
   */
  private View viewIvBack;

  public BatteryTraceActivity_ViewBinding(final BatteryTraceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debounced, so rapid double taps do not call finish() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryTraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;

    // Removing the listener drops the view's last reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
