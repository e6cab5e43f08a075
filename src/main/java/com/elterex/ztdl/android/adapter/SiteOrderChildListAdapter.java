/*
 * Shows a fixed ten rows of the site_order_child_item222 layout with order code, time and money
 * views. The constructor stores a Context, but inflation uses the parent's context. Binding only
 * casts the holder and sets no text.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterex.ztdl.android.R;

public class SiteOrderChildListAdapter extends RecyclerView.Adapter {
    private Context context;

    public SiteOrderChildListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent's context is used for inflation, and attachToRoot is false so RecyclerView
        // attaches the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.site_order_child_item222, viewGroup, false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder is cast but not filled, so all ten rows show the layout's default content.
        DebounceViewHolder holder = (DebounceViewHolder) viewHolder;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten, with no list behind it.
        return 10;
    }

    /**
     * ButterKnife.bind fills the three text views by id when the holder is created.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_code)
        TextView tvOrderCode;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;

        public DebounceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
