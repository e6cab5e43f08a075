/*
 * Connects SiteOrdersActivity222 to its inflated layout. The constructor finds a back button, two
 * text views, a tab layout and a view pager under the given root, and stores them into the
 * activity's fields. It also routes back-button taps to onViewClicked. unbind reverses all of that
 * and may run only once per instance.
 */
package com.elterex.ztdl.android.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteOrdersActivity222_ViewBinding implements Unbinder {
  private SiteOrdersActivity222 target;

  private View viewIvBack;

  public SiteOrdersActivity222_ViewBinding(final SiteOrdersActivity222 target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is missing from the layout; the quoted text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops a second tap that arrives while the first one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The tab layout is looked up by the framework id android.R.id.tabs, not by an id from the
    // app's own R class.
    target.tabLayout = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SiteOrdersActivity222 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txAlbum = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The listener is detached too, because the anonymous listener holds a reference to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
