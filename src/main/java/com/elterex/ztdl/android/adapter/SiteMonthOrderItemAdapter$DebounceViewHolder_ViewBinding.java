/*
 * Connects the month, money and order-count text views of a
 * SiteMonthOrderItemAdapter.DebounceViewHolder by resource id, and clears them in unbind().
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteMonthOrderItemAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
	private SiteMonthOrderItemAdapter.DebounceViewHolder target;

	public SiteMonthOrderItemAdapter$DebounceViewHolder_ViewBinding(SiteMonthOrderItemAdapter.DebounceViewHolder target, View source) {
		this.target = target;

		// A missing id or a view that is not a TextView throws here, and the quoted field name
		// appears in the error message.
		target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
		target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
		target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
	}

	@Override
	public void unbind() {
		SiteMonthOrderItemAdapter.DebounceViewHolder target = this.target;
		// Nulling target after the check makes a second unbind throw instead of repeating.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMonth = null;
		target.tvMoney = null;
		target.tvOrderCount = null;
	}
}
