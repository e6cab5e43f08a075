/*
 * Shows a fixed ten rows of the site_order_item222 layout. Each row holds month text views and a
 * nested RecyclerView. Binding only casts the holder; no text is set and the nested list gets no
 * adapter here.
 */
package com.elterex.ztdl.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterex.ztdl.android.R;

public class SiteOrderChildItemAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context and attachToRoot false, so RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.site_order_item222, viewGroup, false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder is cast but not filled, so rows keep their layout defaults.
        DebounceViewHolder holder = (DebounceViewHolder) viewHolder;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on any data.
        return 10;
    }

    /**
     * ButterKnife.bind fills the two text views and the nested RecyclerView by id when the holder
     * is created.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_month)
        TextView tvOrderMonth;
        @BindView(R.id.tv_order_month_profit)
        TextView tvOrderMonthProfit;
        @BindView(R.id.recycler_site_order_item)
        RecyclerView recyclerSiteOrderItem;

        public DebounceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
