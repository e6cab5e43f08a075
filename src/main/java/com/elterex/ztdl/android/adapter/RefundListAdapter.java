/*
 * Lists deposit payments in a RecyclerView, followed by the same loading footer as the order list.
 * Each row shows payment time, bill id and amount, plus a refund control. Tapping refund sends the
 * row's amount and bill id to the refund API with the stored session. On success the owning
 * DepositRefundActivity reloads its data, and a failure either sends the user to login or shows
 * the error. Rows come from the inherited items list, and the footer's look comes from the
 * inherited footerState.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.DepositRefundActivity;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.RefundBean;
import com.elterex.ztdl.android.bean.RefundResult;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

public class RefundListAdapter extends BaseListAdapter<RefundBean.PaymentItem> {

    /**
     * The constructor requires a DepositRefundActivity because the refund success callback casts
     * the context back to that class to call refreshData.
     */
    public RefundListAdapter(DepositRefundActivity context) {
        this.context = context;
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: payment item, 2: footer
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deposit_refund_item, parent, false);
            return new DebounceViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // View types other than 1 and 2 get no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof DebounceViewHolder) {
            DebounceViewHolder debounceViewHolder = (DebounceViewHolder) holder;
            final RefundBean.PaymentItem item = items.get(pos);
            debounceViewHolder.tvRechargeTime.setText(item.paytime);
            debounceViewHolder.tvRechargeCode.setText(item.paymentbillid);
            // The amount text is the yuan sign followed by FormatUtil.formatThousands of the money
            // value.
            debounceViewHolder.tvRechargeAmount.setText("¥" + FormatUtil.formatThousands(item.money));

            // The listener is replaced on each bind and captures this bind's item, so a recycled
            // row refunds the payment it currently shows.
            debounceViewHolder.tvSubmintRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestRefund(item);
                }
            });

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // These are the same footer states as the order list: 1 is loading, and 2 makes the
            // loading views INVISIBLE while they still take space. State 3 shows the end-of-list
            // tip and 4 the no-records tip; other values change nothing.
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
     * Reads the session from preferences under the 3rdsession key. If it is null or empty, nothing
     * is requested and only a debug line is logged, so the tap has no visible effect.
     */
    private void requestRefund(RefundBean.PaymentItem item) {
        Logger.t("RefundListAdapter").i("requestRefund");
        String session = PrefsUtil.get(context, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t("RefundListAdapter").d("session is null");
        } else {
            // The request carries the session, the row's money and its paymentbillid, and the
            // result comes back through the BaseObserver callbacks below.
            ApiRequests.refund(session, item.money, item.paymentbillid, new BaseObserver<RefundResult>() {
                @Override
                public void onSuccess(RefundResult refundResult) {
                    // After logging, success makes the activity refresh its data, so the list
                    // reflects the refund.
                    Logger.t("RefundListAdapter").i("requestRefund model = " + refundResult.toString());
                    ((DepositRefundActivity) context).refreshData();
                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t("RefundListAdapter").i("requestRefund onFailure " + " errno = " + errno + "; " + " msg = " + msg);
                    // 10000/10001: session no longer valid, log in again
                    if (errno == 10000 || errno == 10001) {
                        // The stale session is removed before login opens, so the next refund
                        // attempt does not reuse it.
                        PrefsUtil.remove(context, "3rdsession");
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Any other error shows the raw errno and message in a toast.
                        ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                    }
                }

                @Override
                public void onFinish() {
                    // Only logs here.
                    Logger.t("RefundListAdapter").i("requestRefund onFinish ");
                }
            });
        }
    }

    /**
     * Holds the payment row views, which ButterKnife.bind fills in the constructor before any bind
     * call uses them.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recharge_code)
        TextView tvRechargeCode;
        @BindView(R.id.tv_recharge_amount)
        TextView tvRechargeAmount;
        @BindView(R.id.tv_recharge_time)
        TextView tvRechargeTime;
        @BindView(R.id.tv_submint_refund)
        TextView tvSubmintRefund;

        public DebounceViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }
    }

    /**
     * Holds the footer views that footerState toggles in onBindViewHolder.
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
