/*
 * Shows a fixed ten rows of the month_order_item layout without filling any text. Binding only
 * attaches a click handler that passes the row view and its current adapter position to the
 * listener set through setClickListener.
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

public class SiteMonthOrderItemAdapter extends RecyclerView.Adapter {
    /**
     * Read on every click, not at bind time, so it can be set or replaced after rows are shown.
     */
    private BatteryListAdapter.OnItemClickListener clickListener;

    public void setClickListener(BatteryListAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.month_order_item, viewGroup, false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final DebounceViewHolder holder = (DebounceViewHolder) viewHolder;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setClickListener must run before
                // the first tap. getAdapterPosition gives the row's position at the moment of the
                // click.
                clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten; the adapter holds no data, so every row shows only its layout
        // defaults.
        return 10;
    }

    /**
     * ButterKnife.bind fills the three text views by id when the holder is created.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_order_count)
        TextView tvOrderCount;

        public DebounceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
