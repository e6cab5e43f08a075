/*
 * Shows a paged list of ClaimItem records in a RecyclerView, plus a footer row, in the same way as
 * the battery list. viewType 1 inflates claim_item and viewType 2 inflates the shared refresh
 * footer. onBindViewHolder fills whichever holder it receives. Each claim row shows its id and a
 * status label chosen from the numeric state, and the footer follows the inherited footerState.
 * Row taps reach an optional listener, along with the position at tap time.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.ClaimItem;

public class ClaimListAdapter extends FooterListAdapter<ClaimItem> {

    private OnItemClickListener clickListener;

    /**
     * Stores the context in the field inherited from FooterListAdapter.
     */
    public ClaimListAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 1: list item, 2: footer
        if (viewType == 1) {
            // Inflated without attaching, since RecyclerView attaches rows itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.claim_item, parent, false);
            return new ClaimListAdapter.DebounceViewHolder(view);
        }
        else if (viewType == 2) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            ClaimListAdapter.FootViewHolder holder = new ClaimListAdapter.FootViewHolder(view);
            return holder;
        }
        // Any other viewType yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ClaimListAdapter.DebounceViewHolder) {

            final ClaimListAdapter.DebounceViewHolder debounceHolder = (ClaimListAdapter.DebounceViewHolder) holder;
            // Row positions index items directly. Footer holders never take this branch.
            final ClaimItem claimItem = items.get(position);

            debounceHolder.tvClaimId.setText(claimItem.claim_id);

            // States 0 to 4 each map to one label; for example, 2 shows 理赔成功. Any other value
            // leaves the status text unchanged.
            int state = claimItem.state;
            if(state == 0) {
                debounceHolder.tvClaimStatus.setText("初始状态");
            }
            else if(state == 1) {
                debounceHolder.tvClaimStatus.setText("审核中");
            }
            else if(state == 2) {
                debounceHolder.tvClaimStatus.setText("理赔成功");
            }
            else if(state == 3) {
                debounceHolder.tvClaimStatus.setText("驳回");
            }
            else if(state == 4) {
                debounceHolder.tvClaimStatus.setText("已失效");
            }

            debounceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional here, so taps before setClickListener do nothing.
                    // The position is read at tap time, not at bind time.
                    if(clickListener != null)
                        clickListener.onItemClick(debounceHolder.itemView, debounceHolder.getAdapterPosition());
                }
            });
        }
        else if(holder instanceof ClaimListAdapter.FootViewHolder) {

            ClaimListAdapter.FootViewHolder footHolder = (ClaimListAdapter.FootViewHolder) holder;
            // States 3 and 4 both show the end block and differ only in the tips text. Any other
            // value leaves the views as a previous bind set them.
            switch (footerState) {
                case 1: // loading
                    footHolder.pbLoading.setVisibility(View.VISIBLE);
                    footHolder.tvLoading.setVisibility(View.VISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    footHolder.tvTips.setVisibility(View.GONE);
                    break;
                case 2: // idle
                    // INVISIBLE keeps the space of the spinner and loading text in the layout
                    // while hiding them.
                    footHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    footHolder.tvTips.setVisibility(View.GONE);
                    break;
                case 3: // end of list
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.tvLoading.setVisibility(View.GONE);
                    footHolder.llEnd.setVisibility(View.VISIBLE);

                    footHolder.tvTips.setText("我是有底线的");
                    footHolder.tvTips.setVisibility(View.VISIBLE);
                    break;
                case 4: // no data
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.tvLoading.setVisibility(View.GONE);
                    footHolder.llEnd.setVisibility(View.VISIBLE);

                    footHolder.tvTips.setText("没有数据记录");
                    footHolder.tvTips.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Footer holder. ButterKnife.bind fills its four fields, so layout_refresh_footer must contain
     * each id below.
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

    /**
     * Claim row holder. claim_item must contain both ids below for ButterKnife.bind to succeed.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_claim_id)
        TextView tvClaimId;
        @BindView(R.id.tv_claim_status)
        TextView tvClaimStatus;
        public DebounceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped row view and its adapter position. That position can be
     * RecyclerView.NO_POSITION while the row is pending removal.
     */
    public interface OnItemClickListener {

        void onItemClick(View v, int position);
    }
}
