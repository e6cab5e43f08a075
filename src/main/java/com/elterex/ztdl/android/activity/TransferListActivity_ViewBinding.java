/*
 * Attaches TransferListActivity to its layout root. The back button, two text views, the transfer
 * RecyclerView and the SmartRefreshLayout are located and stored into the activity's fields.
 * Back-button taps are forwarded to onViewClicked through a debounced listener. unbind clears the
 * fields, detaches the listener and rejects a second call.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elterex.ztdl.android.R;

public class TransferListActivity_ViewBinding implements Unbinder {
  private TransferListActivity target;

  /**
   * The back button is kept here as well, because unbind nulls the activity's field before it
   * removes the listener.
   */
  private View viewIvBack;

  public TransferListActivity_ViewBinding(final TransferListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debounced, so a rapid second tap is dropped rather than calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.confirmRecyclerview = Utils.findRequiredViewAsType(source, R.id.confirm_recyclerview, "field 'confirmRecyclerview'", RecyclerView.class);
    // Typed as the library's SmartRefreshLayout, so the layout element with this id must be that
    // class or the cast fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TransferListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.confirmRecyclerview = null;
    target.refreshLayout = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
