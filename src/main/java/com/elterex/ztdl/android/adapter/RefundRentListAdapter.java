/*
 * Shows a paged list of payment records followed by one footer row, and lets the user ask for a
 * refund of a single record. onCreateViewHolder picks a layout by view type, and onBindViewHolder
 * fills either a payment row from items or the footer from footerState, both inherited from
 * FooterListAdapter. Tapping a row's refund text sends the request with the stored session. On
 * success the RefundRentActivity reloads; errno 10000 or 10001 clears the session and opens login;
 * any other failure shows a toast.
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
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.activity.RefundRentActivity;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.RefundRentListResponseBean;
import com.elterex.ztdl.android.bean.RefundRentResponseBean;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

public class RefundRentListAdapter extends FooterListAdapter<RefundRentListResponseBean.PaymentItem> {

    /**
     * Takes RefundRentActivity rather than a plain Context because requestRefundRent casts context
     * back to it to call refreshData after a successful refund.
     */
    public RefundRentListAdapter(RefundRentActivity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1: list item, 2: footer
        if (viewType == 1) {
            // The parent is passed so its layout params apply, but attachToRoot is false because
            // RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_refund_item, parent, false);
            return new RefundRentListAdapter.DebounceViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new RefundRentListAdapter.FootViewHolder(v);
        }
        // Only view types 1 and 2 produce a holder; any other value falls through to null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RefundRentListAdapter.DebounceViewHolder) {
            final RefundRentListAdapter.DebounceViewHolder holder = (RefundRentListAdapter.DebounceViewHolder) viewHolder;

            // position indexes items directly, so payment rows must come before the footer, and
            // the footer position is never looked up here.
            RefundRentListResponseBean.PaymentItem item = items.get(position);
            holder.tv_recharge_time.setText(item.paytime);
            holder.tvRechargeCode.setText(item.paymentbillid);
            holder.tvRechargeAmount.setText("¥" + FormatUtil.formatThousands(item.money));

            // A new listener is set on every bind and replaces the previous one, so a recycled
            // holder always refunds the item it currently shows.
            holder.tvSubmintRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestRefundRent(item);
                }
            });


        } else if (viewHolder instanceof RefundRentListAdapter.FootViewHolder) {
            final RefundRentListAdapter.FootViewHolder holder = (RefundRentListAdapter.FootViewHolder) viewHolder;
            // footer state: 1 loading, 2 idle, 3 end of list, 4 no data
            switch (footerState) {
                case 1:
                    holder.pbLoading.setVisibility(View.VISIBLE);
                    holder.tvLoading.setVisibility(View.VISIBLE);
                    holder.llEnd.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.GONE);
                    break;
                case 2:
                    // State 2 uses INVISIBLE rather than GONE, so the footer keeps its height
                    // while showing nothing.
                    holder.pbLoading.setVisibility(View.INVISIBLE);
                    holder.tvLoading.setVisibility(View.INVISIBLE);
                    holder.llEnd.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.pbLoading.setVisibility(View.GONE);
                    holder.tvLoading.setVisibility(View.GONE);
                    holder.llEnd.setVisibility(View.VISIBLE);
                    // The text is set in both end states because the same tvTips shows either
                    // message.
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
     * Row holder for one payment record. Its fields are non-null once the constructor's
     * ButterKnife.bind has run.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recharge_code)
        TextView tvRechargeCode;
        @BindView(R.id.tv_recharge_amount)
        TextView tvRechargeAmount;
        @BindView(R.id.tv_recharge_time)
        TextView tv_recharge_time;
        @BindView(R.id.tv_submint_refund)
        TextView tvSubmintRefund;


        public DebounceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the single footer row. Its four views are switched between states by
     * onBindViewHolder.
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

    /**
     * Sends a refund request for one tapped payment record and handles the reply through the
     * callbacks below.
     */
    private void requestRefundRent(RefundRentListResponseBean.PaymentItem item) {
        Logger.t("RefundRentListAdapter").i("requestRefundRent");
        // The session is read from preferences on each tap. If it is missing or empty, the code
        // only logs, so the tap has no visible effect and sends nothing.
        String session = PrefsUtil.get(context, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t("RefundRentListAdapter").d("session is null");
        } else {
            // The request carries the tapped item's money and paymentbillid together with the
            // session.
            ApiRequests.refundRent(session, item.money, item.paymentbillid,new BaseObserver<RefundRentResponseBean>() {

                @Override
                public void onSuccess(RefundRentResponseBean model) {
                    Logger.t("RefundRentListAdapter").i("RefundRentResponseBean model = " + model.toString());
                    ((RefundRentActivity) context).refreshData();

                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t("RefundRentListAdapter").i("requestRentRefund onFailure  errno = " + errno + ";  msg = " + msg);
                    // For errno 10000 or 10001, the code removes the stored session so it is not
                    // reused, then starts LoginActivity from the adapter's context.
                    if (errno == 10000 || errno == 10001) {
                        PrefsUtil.remove(context, "3rdsession");
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Any other failure shows the raw errno and message in a toast, and the
                        // list is not refreshed.
                        ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.t("RefundRentListAdapter").i("requestRentRefund onFinish ");
                }
            });
        }
    }
}
