/*
 * Binds a RealNameAuthenticationActivity to its layout and later releases it. The constructor
 * looks up each view under the source view and stores it in the activity's fields. It gives eleven
 * of them a listener that forwards the click to the activity's single OnClick method, and keeps
 * those eleven views in its own fields. unbind reverses this: it nulls the same twenty activity
 * fields and detaches the eleven listeners, so this object no longer links the activity to its
 * views. The constructor must run first, and unbind may run only once per instance.
 */
package com.elterex.ztdl.android.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Binds RealNameAuthenticationActivity's views and routes clicks on the back and submit
 * buttons and on the add, preview and delete views of the three photo slots to OnClick.
 */
public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, and a null here is how a second
     * unbind is detected.
     */
    private RealNameAuthenticationActivity target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View ivBackView;
    private View tvSubmitView;
    private View ivPic00AddView;
    private View ivPic00View;
    private View ivDeletePic00View;
    private View ivPic01AddView;
    private View ivPic01View;
    private View ivDeletePic01View;
    private View ivPic02AddView;
    private View ivPic02View;
    private View ivDeletePic02View;

    /**
     * Construction touches views and sets listeners, so it has to happen on the main thread.
     */
    @UiThread
    public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // names the field and method in that error: a layout without iv_back fails here, naming
        // 'ivBack' and 'OnClick'. castView then throws if the view it found is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after an earlier one, so a
        // quick double tap calls OnClick once. Every forwarded click lands in the same OnClick
        // method, which has to tell the views apart by the id of the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Views with no click handler are found and cast in one step with findRequiredViewAsType.
        // No reference to them is kept, because unbind has no listener to remove from them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'OnClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Each photo slot (00, 01, 02) is bound the same way: an add button, its container
        // relativeLayoutPicNNAdd, a preview image, a delete button and a container
        // relativeLayoutPicNNShow. Of these, only the add, preview and delete views forward
        // clicks.
        view = Utils.findRequiredView(source, R.id.iv_pic00_add, "field 'ivPic00Add' and method 'OnClick'");
        target.ivPic00Add = Utils.castView(view, R.id.iv_pic00_add, "field 'ivPic00Add'", ImageView.class);
        ivPic00AddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.relativeLayoutPic00Add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic00_add, "field 'relativeLayoutPic00Add'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pic00, "field 'ivPic00' and method 'OnClick'");
        target.ivPic00 = Utils.castView(view, R.id.iv_pic00, "field 'ivPic00'", ImageView.class);
        ivPic00View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_pic00, "field 'ivDeletePic00' and method 'OnClick'");
        target.ivDeletePic00 = Utils.castView(view, R.id.iv_delete_pic00, "field 'ivDeletePic00'", ImageView.class);
        ivDeletePic00View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.relativeLayoutPic00Show = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic00_show, "field 'relativeLayoutPic00Show'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pic01_add, "field 'ivPic01Add' and method 'OnClick'");
        target.ivPic01Add = Utils.castView(view, R.id.iv_pic01_add, "field 'ivPic01Add'", ImageView.class);
        ivPic01AddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.relativeLayoutPic01Add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic01_add, "field 'relativeLayoutPic01Add'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pic01, "field 'ivPic01' and method 'OnClick'");
        target.ivPic01 = Utils.castView(view, R.id.iv_pic01, "field 'ivPic01'", ImageView.class);
        ivPic01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_pic01, "field 'ivDeletePic01' and method 'OnClick'");
        target.ivDeletePic01 = Utils.castView(view, R.id.iv_delete_pic01, "field 'ivDeletePic01'", ImageView.class);
        ivDeletePic01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.relativeLayoutPic01Show = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic01_show, "field 'relativeLayoutPic01Show'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pic02_add, "field 'ivPic02Add' and method 'OnClick'");
        target.ivPic02Add = Utils.castView(view, R.id.iv_pic02_add, "field 'ivPic02Add'", ImageView.class);
        ivPic02AddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.relativeLayoutPic02Add = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic02_add, "field 'relativeLayoutPic02Add'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pic02, "field 'ivPic02' and method 'OnClick'");
        target.ivPic02 = Utils.castView(view, R.id.iv_pic02, "field 'ivPic02'", ImageView.class);
        ivPic02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_pic02, "field 'ivDeletePic02' and method 'OnClick'");
        target.ivDeletePic02 = Utils.castView(view, R.id.iv_delete_pic02, "field 'ivDeletePic02'", ImageView.class);
        ivDeletePic02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.relativeLayoutPic02Show = Utils.findRequiredViewAsType(source, R.id.relativeLayout_pic02_show, "field 'relativeLayoutPic02Show'", RelativeLayout.class);
        // The two text inputs are plain EditText fields with no listener attached here.
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_idcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_idcard'", EditText.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local and clears the field before doing anything else. A second
        // call then finds null and throws IllegalStateException instead of touching the views
        // again.
        RealNameAuthenticationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field that the constructor set, in the same set of twenty, so the
        // activity no longer reaches the views through them.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSubmit = null;
        target.ivPic00Add = null;
        target.relativeLayoutPic00Add = null;
        target.ivPic00 = null;
        target.ivDeletePic00 = null;
        target.relativeLayoutPic00Show = null;
        target.ivPic01Add = null;
        target.relativeLayoutPic01Add = null;
        target.ivPic01 = null;
        target.ivDeletePic01 = null;
        target.relativeLayoutPic01Show = null;
        target.ivPic02Add = null;
        target.relativeLayoutPic02Add = null;
        target.ivPic02 = null;
        target.ivDeletePic02 = null;
        target.relativeLayoutPic02Show = null;
        target.edit_name = null;
        target.edit_idcard = null;

        // Removing each listener drops the anonymous listener's reference to target. Each view
        // field is then nulled, so after unbind this binding holds neither the activity nor any
        // view.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        ivPic00AddView.setOnClickListener(null);
        ivPic00AddView = null;
        ivPic00View.setOnClickListener(null);
        ivPic00View = null;
        ivDeletePic00View.setOnClickListener(null);
        ivDeletePic00View = null;
        ivPic01AddView.setOnClickListener(null);
        ivPic01AddView = null;
        ivPic01View.setOnClickListener(null);
        ivPic01View = null;
        ivDeletePic01View.setOnClickListener(null);
        ivDeletePic01View = null;
        ivPic02AddView.setOnClickListener(null);
        ivPic02AddView = null;
        ivPic02View.setOnClickListener(null);
        ivPic02View = null;
        ivDeletePic02View.setOnClickListener(null);
        ivDeletePic02View = null;
    }
}
