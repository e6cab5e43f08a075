package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Deposit flow list: the rent flow list over the same FlowDetailBean items and row layout, with
 * the row's deposit title shown instead of its rent title.
 */
public class DepositDetailListAdapter extends RentDetailListAdapter {

    public DepositDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof RentDetailListAdapter.DebounceViewHolder) {
            RentDetailListAdapter.DebounceViewHolder holder = (RentDetailListAdapter.DebounceViewHolder) viewHolder;
            holder.tvRentTitle.setVisibility(View.GONE);
            holder.tvDepositTitle.setVisibility(View.VISIBLE);
        }
    }
}
