/*
 * Shows a RecyclerView list of in-use orders, followed by a loading footer. Each row shows device
 * number, order code, time, site name and an insurance-claim button. onCreateViewHolder inflates a
 * row layout or a footer layout by view type, and onBindViewHolder fills whichever holder it gets,
 * using the inherited items list or the inherited footerState. Tapping the claim button opens a
 * claim record screen, opens a claim application screen or shows a toast, depending on the order's
 * claim code.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.ClaimApplyActivity;
import com.elterex.ztdl.android.activity.ClaimRecordActivity;
import com.elterex.ztdl.android.bean.OrderListBean;
import com.elterex.ztdl.android.util.ToastUtil;

public class OrderUsingItemAdapter extends BaseListAdapter<OrderListBean.OrderItem> {

    /**
     * The context is stored in the inherited context field, and the claim button's click handler
     * starts activities with it.
     */
    public OrderUsingItemAdapter (Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: order item, 2: footer
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_using_order_item, parent, false);
            return new DebounceViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // Any view type other than 1 or 2 gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        // The branch follows the holder's class. A row holder reads items at pos, and a footer
        // holder reads only footerState.
        if (holder instanceof DebounceViewHolder) {
            final DebounceViewHolder debounceViewHolder = (DebounceViewHolder) holder;
            final OrderListBean.OrderItem item = items.get(pos);

            debounceViewHolder.tvDeviceNumber.setText(item.uid);
            debounceViewHolder.tvOrderCode.setText(item.billid);
            debounceViewHolder.tvOrderTime.setText(item.createtime);
            debounceViewHolder.tvZentSite.setText(item.sitename);

            // TextUtils.isEmpty is true for both null and the empty string, so an order without an
            // insurance id shows no claim button at all.
            if (TextUtils.isEmpty(item.insurance_id)) {
                debounceViewHolder.btnClaimStatus.setVisibility(View.GONE);
            } else {
                debounceViewHolder.btnClaimStatus.setVisibility(View.VISIBLE);
                // Claim codes 0 to 4 each set their own label and color, with 0 and 4 sharing the
                // same grey. A code outside that range sets neither.
                if (item.claim == 0) {
                    debounceViewHolder.btnClaimStatus.setText("申请理赔");
                    debounceViewHolder.btnClaimStatus.setTextColor(Color.parseColor("#a6a6a6"));
                } else if (item.claim == 1) {
                    debounceViewHolder.btnClaimStatus.setText("理赔中");
                    debounceViewHolder.btnClaimStatus.setTextColor(Color.parseColor("#df8106"));
                } else if (item.claim == 2) {
                    debounceViewHolder.btnClaimStatus.setText("已理赔");
                    debounceViewHolder.btnClaimStatus.setTextColor(Color.parseColor("#67d5b5"));
                } else if (item.claim == 3) {
                    debounceViewHolder.btnClaimStatus.setText("驳回");
                    debounceViewHolder.btnClaimStatus.setTextColor(Color.parseColor("#ff0000"));
                } else if (item.claim == 4) {
                    debounceViewHolder.btnClaimStatus.setText("已失效");
                    debounceViewHolder.btnClaimStatus.setTextColor(Color.parseColor("#a6a6a6"));
                }

                // A new listener is set on every bind while the button is visible, and it captures
                // this bind's item, so a recycled holder acts on the order it now shows.
                debounceViewHolder.btnClaimStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.e("OrderUsingItemAdapter onclick");

                        // Codes 1, 2 and 3 open the claim record screen with the insurance id, and
                        // 4 only shows a toast. Code 0, or any other value, opens the claim
                        // application screen with the bill id and insurance id. For example, claim
                        // 2 passes 2 > 0 and 2 < 4, so it goes to the record screen.
                        if (item.claim > 0 && item.claim < 4) {
                            Intent intent = new Intent(context, ClaimRecordActivity.class);
                            intent.putExtra("insurance_id", item.insurance_id);
                            context.startActivity(intent);
                        } else if (item.claim == 4) {
                            ToastUtil.getInstance().show("该保单已失效");
                        } else {
                            Intent intent = new Intent(context, ClaimApplyActivity.class);
                            intent.putExtra("billid", item.billid);
                            intent.putExtra("insurance_id", item.insurance_id);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else if (holder instanceof FootViewHolder) {
            final FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Footer states work as follows: 1 shows the spinner and loading text, and 2 hides
            // them with INVISIBLE, which keeps their space. States 3 and 4 show the end layout
            // with an end-of-list tip or a no-records tip. Any other value leaves the views as
            // they were.
            switch (footerState) {
                case 1:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    footViewHolder.tvTips.setVisibility(View.GONE);
                    break;
                case 2:
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    footViewHolder.tvTips.setVisibility(View.GONE);
                    break;
                case 3:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    footViewHolder.tvTips.setText("我是有底线的");
                    footViewHolder.tvTips.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    footViewHolder.tvTips.setText("没有数据记录");
                    footViewHolder.tvTips.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Holds the row views. ButterKnife.bind fills the annotated fields through the matching
     * generated binding class.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_claim_status)
        Button btnClaimStatus;
        @BindView(R.id.tv_order_code)
        TextView tvOrderCode;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_device_number)
        TextView tvDeviceNumber;
        @BindView(R.id.tv_zent_site)
        TextView tvZentSite;

        public DebounceViewHolder(View itemview) {
            super(itemview);
            // Binding runs in the constructor, so every field is set before onBindViewHolder first
            // uses it.
            ButterKnife.bind(this, itemview);
        }
    }

    /**
     * Holds the footer views that onBindViewHolder shows or hides according to footerState.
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
