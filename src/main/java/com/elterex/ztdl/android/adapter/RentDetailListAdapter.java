/*
 * Shows a paged, read-only list of balance changes followed by one footer row. Each row gets an
 * icon and a description chosen by the item's type code, plus the change date and the remaining
 * balance. The footer uses the same four states as the refund list, driven by the inherited
 * footerState. No click handling is attached.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.FlowDetailBean;
import com.elterex.ztdl.android.util.FormatUtil;

public class RentDetailListAdapter extends FooterListAdapter<FlowDetailBean.Item> {

    /**
     * The context is used both to inflate rows and to load drawables during bind, so it must be
     * set before the first layout pass.
     */
    public RentDetailListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1: list item, 2: footer
        if (viewType == 1) {
            // Rows are inflated with the stored context, while the footer uses the parent's
            // context.
            View v = LayoutInflater.from(context).inflate(R.layout.deposit_child_item, parent, false);
            return new RentDetailListAdapter.DebounceViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new RentDetailListAdapter.FootViewHolder(v);
        }
        // Only view types 1 and 2 produce a holder; any other value returns null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RentDetailListAdapter.DebounceViewHolder) {
            final RentDetailListAdapter.DebounceViewHolder holder = (RentDetailListAdapter.DebounceViewHolder) viewHolder;
            // The deposit title is hidden on every bind, so the shared deposit_child_item layout
            // shows only the fields this list fills.
            holder.tvDepositTitle.setVisibility(View.GONE);
            FlowDetailBean.Item item = items.get(position);
            // Types 0, 1, 2, 3 and 20 each set both the icon and the text. For any other type,
            // neither is set, so a recycled holder keeps the icon and text of the item it showed
            // before.
            if(item.type==0){
                // Context.getDrawable exists only from API level 21.
                holder.ivType.setBackground(context.getDrawable(R.drawable.icon_recharge));
                // Only the money is formatted with formatThousands; item.point is appended as is.
                holder.tvReason.setText("充值"+ FormatUtil.formatThousands(item.money)+"元，赠送"+item.point+"积分");
            }else if(item.type==1){
                holder.ivType.setBackground(context.getDrawable(R.drawable.icon_withdrew));
                holder.tvReason.setText("提现"+ FormatUtil.formatThousands(item.money)+"元");
            }else if(item.type==2){
                holder.ivType.setBackground(context.getDrawable(R.drawable.icon_xiaofei));
                holder.tvReason.setText("消费"+ FormatUtil.formatThousands(item.money)+"元");
            }else if(item.type==3){
                holder.ivType.setBackground(context.getDrawable(R.drawable.icon_dikou));
                holder.tvReason.setText("退款"+ FormatUtil.formatThousands(item.money)+"元");
            }else if(item.type==20){
                holder.ivType.setBackground(context.getDrawable(R.drawable.icon_claim));
                holder.tvReason.setText("丢失保障服务"+ FormatUtil.formatThousands(item.money)+"元");
            }
            holder.tvTime.setText(item.changedate);
            // Like the refund list's amount, the remaining balance is a yuan sign followed by the
            // formatThousands result.
            holder.tvCurrentBalance.setText("¥" + FormatUtil.formatThousands(item.moneyremain));

        } else if (viewHolder instanceof RentDetailListAdapter.FootViewHolder) {
            final RentDetailListAdapter.FootViewHolder holder = (RentDetailListAdapter.FootViewHolder) viewHolder;
            // footer state: 1 loading, 2 idle, 3 end of list, 4 no data
            switch (footerState) {
                case 1:
                    holder.pbLoading.setVisibility(View.VISIBLE);
                    holder.tvLoading.setVisibility(View.VISIBLE);
                    holder.llEnd.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.GONE);
                    break;
                case 2:
                    // INVISIBLE keeps the footer's space while it is idle, whereas the end states
                    // collapse the progress views with GONE.
                    holder.pbLoading.setVisibility(View.INVISIBLE);
                    holder.tvLoading.setVisibility(View.INVISIBLE);
                    holder.llEnd.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.pbLoading.setVisibility(View.GONE);
                    holder.tvLoading.setVisibility(View.GONE);
                    holder.llEnd.setVisibility(View.VISIBLE);
                    holder.tvTips.setText("我是有底线的");
                    holder.tvTips.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.pbLoading.setVisibility(View.GONE);
                    holder.tvLoading.setVisibility(View.GONE);
                    holder.llEnd.setVisibility(View.VISIBLE);
                    holder.tvTips.setText("没有数据记录");
                    holder.tvTips.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Row holder for one balance change. Its six fields are bound by ButterKnife in the
     * constructor. tvDepositTitle is always hidden by onBindViewHolder.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_rent_title)
        TextView tvRentTitle;
        @BindView(R.id.tv_deposit_title)
        TextView tvDepositTitle;
        @BindView(R.id.tv_current_balance)
        TextView tvCurrentBalance;

        public DebounceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the single footer row. Its views are shown or hidden by onBindViewHolder
     * according to footerState.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pb_loading)
        ProgressBar pbLoading;
        @BindView(R.id.tv_loading)
        TextView tvLoading;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.ll_end)
        LinearLayout llEnd;

        FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
