/*
 * Binds finished orders into rows, with the item list and footer holder supplied by the
 * BaseListAdapter base. View type 1 inflates an order row and any other type gets the footer. An
 * order row shows the site name, device uid, bill id and the order's time span.
 */
package com.elterex.ztdl.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.OrderListBean;

/**
 * Finished orders: one row per order with its site, device, bill id and rental period, plus the
 * footer row.
 */
public class OrderFinishedItemAdapter extends BaseListAdapter<OrderListBean.OrderItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: order item, 2: footer
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_finished, parent, false);
            return new DebounceViewHolder(view);
        }
        return createFooterHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof DebounceViewHolder) {
            DebounceViewHolder debounceViewHolder = (DebounceViewHolder) holder;
            // pos indexes items directly, which is only valid for item rows; the instanceof check
            // keeps the footer out of this branch.
            OrderListBean.OrderItem item = items.get(pos);
            debounceViewHolder.tvZentSite.setText(item.sitename);
            debounceViewHolder.tvDeviceNumber.setText(item.uid);
            debounceViewHolder.tvOrderCode.setText(item.billid);
            // Start and end times are joined around a fixed separator character, so createtime "A"
            // and finishedtime "B" show as A, the separator, then B; a null time appears as the
            // text null through string concatenation.
            debounceViewHolder.tvOrderTime.setText(item.createtime + "至" + item.finishedtime);
        } else {
            bindFooterHolder(holder);
        }
    }

    /**
     * Caches the four text views found once per inflated row, so binding does no view lookups.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvZentSite;
        final TextView tvDeviceNumber;
        final TextView tvOrderCode;
        final TextView tvOrderTime;

        DebounceViewHolder(View view) {
            super(view);
            tvZentSite = view.findViewById(R.id.tv_zent_site);
            tvDeviceNumber = view.findViewById(R.id.tv_device_number);
            tvOrderCode = view.findViewById(R.id.tv_order_code);
            tvOrderTime = view.findViewById(R.id.tv_order_time);
        }
    }
}
