/*
 * Binds a site's withdrawal records into rows that reuse the flow list's row layout. The item
 * list, context and footer holder come from the FooterListAdapter base, and any view type other
 * than 1 gets the footer. Each item row hides the rent title and balance views, shows the
 * withdrawal icon, a sentence built from the amount, and the request time.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.SiteFlowDetailBean;
import com.elterex.ztdl.android.util.FormatUtil;

/**
 * Withdrawal records of a site, in the row layout of the site flow list, followed by the footer
 * row. A withdrawal has no balance after it, so the balance view is hidden.
 */
public class SiteWithdrewDetailListAdapter extends FooterListAdapter<SiteFlowDetailBean.WithdrawItem> {

    public SiteWithdrewDetailListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: list item, 2: footer
        if (viewType == 1) {
            // Inflates from the context stored by the constructor, not from the parent, so that
            // context must be set before the first row is created.
            View view = LayoutInflater.from(context).inflate(R.layout.deposit_child_item, parent, false);
            return new DebounceViewHolder(view);
        }
        return createFooterHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DebounceViewHolder) {
            DebounceViewHolder holder = (DebounceViewHolder) viewHolder;
            SiteFlowDetailBean.WithdrawItem item = items.get(position);
            // Both views are set on every bind, so the row is correct whatever visibility the
            // inflated layout starts with.
            holder.tvRentTitle.setVisibility(View.GONE);
            holder.tvCurrentBalance.setVisibility(View.GONE);
            // The icon is set as the ImageView's background, not as its image source.
            holder.ivType.setBackground(context.getDrawable(R.drawable.icon_withdrew));
            // The text is a fixed label, then the amount grouped by FormatUtil.formatThousands,
            // then a fixed unit suffix.
            holder.tvReason.setText("收益提现" + FormatUtil.formatThousands(item.money) + "元");
            holder.tvTime.setText(item.requesttime);
        } else {
            bindFooterHolder(viewHolder);
        }
    }

    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivType;
        final TextView tvReason;
        final TextView tvTime;
        final TextView tvRentTitle;
        final TextView tvCurrentBalance;

        DebounceViewHolder(View view) {
            super(view);
            ivType = view.findViewById(R.id.iv_type);
            tvReason = view.findViewById(R.id.tv_reason);
            tvTime = view.findViewById(R.id.tv_time);
            tvRentTitle = view.findViewById(R.id.tv_rent_title);
            tvCurrentBalance = view.findViewById(R.id.tv_current_balance);
        }
    }
}
