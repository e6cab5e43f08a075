package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Placeholder month list of the unused site-order tab: the month rows of SiteOrderChildItemAdapter,
 * each with its nested list filled by a SiteOrderChildListAdapter (both fixed at ten rows).
 */
public class SiteOrderItemAdapter222 extends SiteOrderChildItemAdapter {

    private Context context;

    public SiteOrderItemAdapter222(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SiteOrderChildItemAdapter.DebounceViewHolder holder = (SiteOrderChildItemAdapter.DebounceViewHolder) viewHolder;
        holder.recyclerSiteOrderItem.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerSiteOrderItem.setAdapter(new SiteOrderChildListAdapter(context));
    }
}
