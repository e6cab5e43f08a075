/*
 * Wires X5WebViewVideo to its layout. The constructor looks up the WebView, back icon and title
 * text in the source view, stores them in the activity's fields and routes back-icon clicks to
 * OnClick through a debouncing listener. unbind clears those fields and removes the listener.
 */
package com.elterex.ztdl.android.X5WebView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;
import com.tencent.smtt.sdk.WebView;

public class X5WebViewVideo_ViewBinding implements Unbinder {
  private X5WebViewVideo target;

  private View ivBackView;

  public X5WebViewVideo_ViewBinding(final X5WebViewVideo target, View source) {
    this.target = target;

    View view;
    target.webVideo = Utils.findRequiredViewAsType(source, R.id.WebVideo, "field 'webVideo'", WebView.class);
    // The back icon is fetched as a plain View first so the same reference can take the click
    // listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    X5WebViewVideo target = this.target;
    // Nulling target before clearing makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webVideo = null;
    target.iv_back = null;
    target.tv_title = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
