/*
 * Lists changes to a site's earnings balance, one row per SiteFlowDetailBean.Item, plus a footer
 * that shows the loading state. The items, context and footerState fields come from
 * FooterListAdapter. onCreateViewHolder picks the row or footer layout by view type 1 or 2.
 * onBindViewHolder fills a row from items or the footer from footerState, choosing by holder
 * class. The constructor must get a Context because rows are inflated and given icons with it.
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
import com.elterex.ztdl.android.bean.SiteFlowDetailBean;
import com.elterex.ztdl.android.util.FormatUtil;

public class SiteFlowDetailListAdapter extends FooterListAdapter<SiteFlowDetailBean.Item> {



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //1-列表项 2-底部加载栏
        if (viewType==1) {
            View view = LayoutInflater.from(context).inflate(R.layout.deposit_child_item, parent, false);
            return new DebounceViewHolder(view);
        } else if(viewType==2){
            // The footer inflates with the parent's context, while rows use the adapter's stored
            // context.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // Any view type other than 1 or 2 gets a null holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        if (holder1 instanceof DebounceViewHolder) {

            DebounceViewHolder    holder =  (DebounceViewHolder) holder1;

            // The rent title is hidden on every bind, and tvDepositTitle keeps whatever the layout
            // gives it.
            holder.tvRentTitle.setVisibility(View.GONE);
            // position indexes items directly, so it must be below items.size() whenever a row
            // holder is bound.
            SiteFlowDetailBean.Item item = items.get(position);

            // changetype 1 is a settlement and 2 a withdrawal, each with its own icon and a label
            // before the amount in yuan. Other values set neither the icon nor the reason.
            if(item.changetype==1){
                holder.ivType.setBackground(context.getDrawable(R.drawable.icon_profit_settlement));
                holder.tvReason.setText("收益结算"+ FormatUtil.formatThousands(item.money)+"元");
            }else if(item.changetype==2){
                holder.ivType.setBackground(context.getDrawable(R.drawable.icon_withdrew));
                holder.tvReason.setText("收益提现"+ FormatUtil.formatThousands(item.money)+"元");
            }
            holder.tvTime.setText(item.changedate);
            // The balance after the change gets a ¥ prefix and goes through
            // FormatUtil.formatThousands, as the amount above does.
            holder.tvCurrentBalance.setText("¥" + FormatUtil.formatThousands(item.balanceafter));

        } else if(holder1 instanceof FootViewHolder){

            FootViewHolder holder = (SiteFlowDetailListAdapter.FootViewHolder) holder1;

            //1-加载中 2-加载完成 3-已到底 4-无数据
            switch (footerState) {
                case 1:
                    holder.pbLoading.setVisibility(View.VISIBLE);
                    holder.tvLoading.setVisibility(View.VISIBLE);
                    holder.llEnd.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.GONE);
                    break;
                case 2:
                    // State 2 uses INVISIBLE rather than GONE, so the footer keeps its height
                    // while the spinner and text are hidden.
                    holder.pbLoading.setVisibility(View.INVISIBLE);
                    holder.tvLoading.setVisibility(View.INVISIBLE);
                    holder.llEnd.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.GONE);
                    break;
                case 3:
                    // States 3 and 4 share the end layout and differ only in tip text. A
                    // footerState outside 1 to 4 leaves the footer views as they were.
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


    public SiteFlowDetailListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Row holder for view type 1, with fields bound from deposit_child_item.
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

        public DebounceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder for view type 2, with fields bound from layout_refresh_footer.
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

        FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
