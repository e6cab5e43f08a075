/*
 * Attaches SitesListActivity to its layout root. The back button, two text views and the sites
 * RecyclerView are found and stored into the activity's fields, and back-button taps are forwarded
 * to onViewClicked. unbind clears those fields and the listener, and fails if it is called again.
 */
package com.elterex.ztdl.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SitesListActivity_ViewBinding implements Unbinder {
  private SitesListActivity target;

  private View viewIvBack;

  public SitesListActivity_ViewBinding(final SitesListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if iv_back is absent; the description string is used only in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sitesRecycler = Utils.findRequiredViewAsType(source, R.id.sites_recycler, "field 'sitesRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SitesListActivity target = this.target;
    // Guards against a second unbind call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.sitesRecycler = null;

    // The listener is removed from the kept view reference, because the activity's ivBack field
    // was cleared just above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
