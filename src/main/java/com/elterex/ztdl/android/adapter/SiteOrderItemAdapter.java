/*
 * Binds a site's orders, already flattened across months, into rows, with the item list and footer
 * holder coming from BaseListAdapter. View type 1 inflates an order row and any other type gets
 * the footer. An order row shows the bill id, creation time and consumed amount. clearData empties
 * the rows through the base class.
 */
package com.elterex.ztdl.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.SiteOrderListBean;
import com.elterex.ztdl.android.util.FormatUtil;

/**
 * Orders of a site, flattened over the months; the screen draws the month headers. One row per
 * order with its bill id, time and amount, plus the footer row.
 */
public class SiteOrderItemAdapter extends BaseListAdapter<SiteOrderListBean.OrderItem> {

    /**
     * Empties the rows by delegating to the base class's clearItems.
     */
    public void clearData() {
        clearItems();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: order item, 2: footer
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_order, parent, false);
            return new DebounceViewHolder(view);
        }
        return createFooterHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof DebounceViewHolder) {
            DebounceViewHolder debounceViewHolder = (DebounceViewHolder) holder;
            // pos indexes items directly; only item holders get past the instanceof check to reach
            // this line.
            SiteOrderListBean.OrderItem item = items.get(pos);
            debounceViewHolder.tvOrderCode.setText(item.billid);
            debounceViewHolder.tvOrderTime.setText(item.createtime);
            // The amount goes through FormatUtil.formatThousands and gets a yuan sign in front;
            // the grouping rules live in FormatUtil.
            debounceViewHolder.tvOrderMoney.setText("¥" + FormatUtil.formatThousands(item.consume));
        } else {
            bindFooterHolder(holder);
        }
    }

    /**
     * One cached set of text views per inflated order row.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvOrderCode;
        final TextView tvOrderTime;
        final TextView tvOrderMoney;

        DebounceViewHolder(View view) {
            super(view);
            tvOrderCode = view.findViewById(R.id.tv_order_code);
            tvOrderTime = view.findViewById(R.id.tv_order_time);
            tvOrderMoney = view.findViewById(R.id.tv_order_money);
        }
    }
}
