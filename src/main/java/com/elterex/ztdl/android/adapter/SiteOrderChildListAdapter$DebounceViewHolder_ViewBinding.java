/*
 * Connects a SiteOrderChildListAdapter.DebounceViewHolder's order code, time and money text views
 * by resource id, and clears them in unbind().
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteOrderChildListAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
	private SiteOrderChildListAdapter.DebounceViewHolder target;

	public SiteOrderChildListAdapter$DebounceViewHolder_ViewBinding(SiteOrderChildListAdapter.DebounceViewHolder target, View source) {
		this.target = target;

		// A missing id or a view that is not a TextView throws during construction, and the
		// message names the quoted field.
		target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
		target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
		target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
	}

	@Override
	public void unbind() {
		SiteOrderChildListAdapter.DebounceViewHolder target = this.target;
		// Because target is nulled right after this check, only the first unbind clears the fields
		// and any later call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvOrderCode = null;
		target.tvOrderTime = null;
		target.tvOrderMoney = null;
	}
}
