/*
 * Binds a BluetoothBlesctivity to its layout. The constructor finds the device RecyclerView, back
 * image, title, album text and search EditText by id in the source view and stores them in the
 * activity's fields, and it routes back clicks to onViewClicked. The activity's initView and
 * ChangeListener use these fields, so binding must happen before either runs. unbind nulls every
 * field and detaches the listener, and calling it twice throws IllegalStateException.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class BluetoothBlesctivity_ViewBinding implements Unbinder {
  private BluetoothBlesctivity target;

  /**
   * Held separately so unbind can still detach the listener after target.ivBack is nulled.
   */
  private View viewIvBack;

  public BluetoothBlesctivity_ViewBinding(final BluetoothBlesctivity target, View source) {
    this.target = target;

    View view;
    // A missing recyclerview_ble or search_tag_input_edit id makes findRequiredViewAsType throw,
    // naming the field in the message.
    target.recyclerviewBle = Utils.findRequiredViewAsType(source, R.id.recyclerview_ble, "field 'recyclerviewBle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The listener captures target and is debounced, so a burst of taps leads to one finish()
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.search_tag_input_edit = Utils.findRequiredViewAsType(source, R.id.search_tag_input_edit, "field 'search_tag_input_edit'", EditText.class);
  }

  @Override
  public void unbind() {
    BluetoothBlesctivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewBle = null;
    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.search_tag_input_edit = null;

    // The listener is detached last so the back view stops keeping the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
