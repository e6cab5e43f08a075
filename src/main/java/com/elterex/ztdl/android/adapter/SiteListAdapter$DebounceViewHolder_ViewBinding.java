/*
 * Connects the five view fields of a SiteListAdapter.DebounceViewHolder to child views of its row
 * layout, looking each one up by resource id in the source view. unbind() nulls those fields
 * again. It drops its own target reference first, so a second call fails instead of running twice.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
	private SiteListAdapter.DebounceViewHolder target;

	public SiteListAdapter$DebounceViewHolder_ViewBinding(SiteListAdapter.DebounceViewHolder target, View source) {
		this.target = target;

		// findRequiredView throws when the id is missing from the layout, and the quoted field
		// text goes into that error message, so a renamed id fails at bind time.
		target.viewPadding1 = Utils.findRequiredView(source, R.id.view_padding1, "field 'viewPadding1'");
		target.viewPadding2 = Utils.findRequiredView(source, R.id.view_padding2, "field 'viewPadding2'");
		// The AsType variant also checks the view's class, so a non-TextView under this id fails
		// here rather than at first use.
		target.tvAddChild = Utils.findRequiredViewAsType(source, R.id.tv_add_child, "field 'tvAddChild'", TextView.class);
		target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
		target.tvSiteDistance = Utils.findRequiredViewAsType(source, R.id.tv_site_distance, "field 'tvSiteDistance'", TextView.class);
	}

	@Override
	public void unbind() {
		SiteListAdapter.DebounceViewHolder target = this.target;
		// Reading target into a local before nulling the field makes unbind one-shot: the second
		// call sees null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPadding1 = null;
		target.viewPadding2 = null;
		target.tvAddChild = null;
		target.tvSiteName = null;
		target.tvSiteDistance = null;
	}
}
