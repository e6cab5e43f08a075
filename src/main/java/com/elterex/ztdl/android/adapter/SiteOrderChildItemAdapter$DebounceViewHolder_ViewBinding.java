/*
 * Connects a SiteOrderChildItemAdapter.DebounceViewHolder's two month text views and its nested
 * RecyclerView by resource id. unbind() clears all three and drops the target, so the second call
 * throws.
 */
package com.elterex.ztdl.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class SiteOrderChildItemAdapter$DebounceViewHolder_ViewBinding implements Unbinder {
	private SiteOrderChildItemAdapter.DebounceViewHolder target;

	public SiteOrderChildItemAdapter$DebounceViewHolder_ViewBinding(SiteOrderChildItemAdapter.DebounceViewHolder target, View source) {
		this.target = target;

		target.tvOrderMonth = Utils.findRequiredViewAsType(source, R.id.tv_order_month, "field 'tvOrderMonth'", TextView.class);
		target.tvOrderMonthProfit = Utils.findRequiredViewAsType(source, R.id.tv_order_month_profit, "field 'tvOrderMonthProfit'", TextView.class);
		// The nested list is type-checked as a RecyclerView, so a layout that puts another view
		// under this id fails at bind time.
		target.recyclerSiteOrderItem = Utils.findRequiredViewAsType(source, R.id.recycler_site_order_item, "field 'recyclerSiteOrderItem'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		SiteOrderChildItemAdapter.DebounceViewHolder target = this.target;
		// The null check on the saved target makes unbind one-shot: the first call clears target
		// and any later call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvOrderMonth = null;
		target.tvOrderMonthProfit = null;
		target.recyclerSiteOrderItem = null;
	}
}
