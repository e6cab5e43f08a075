/*
 * Shows a list of preset recharge amounts followed by three fixed rows. One opens the scanner in
 * recharge mode, one opens a custom-amount screen, and one fetches the account balance and offers
 * to pay any debt. setStrategies supplies the presets and redraws the list. getItemCount and
 * getItemViewType together place the fixed rows after the presets. One selected position, kept
 * here, is applied to every row's selected state. Taps on presets go to the registered listener,
 * while the fixed rows start activities themselves.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.CustomRechargeActivity;
import com.elterex.ztdl.android.activity.ScalingScannerActivity;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.RechargeStrategyData;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.util.List;

public class RentRechargeListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the values
     * only need to be distinct.
     */
    public final int TYPE_FOOT = 2;
    public final int TYPE_ITEM = 1;
    public final int TYPE_ENTER = 3;
    public final int TYPE_ARREARAGE = 4;
    private final Context context;
    private OnRentItemClickListener listener;
    /**
     * Null until setStrategies runs; while null the count is 0, so not even the fixed rows appear.
     */
    List<RechargeStrategyData.ResponseStrategyData> strategies;
    /**
     * -1 selects no row, since no adapter position is negative.
     */
    private int selectedPosition = -1;
    /**
     * Last balance response and its free balance, overwritten each time the arrears row gets a
     * reply.
     */
    private RechargeStrategyData balanceData;
    double rentTotal;
    double freeBalance;

    public RentRechargeListAdapter(Context context) {
        this.context = context;
    }


    public interface OnRentItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRentItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // The scan row and the custom-amount row share one layout but get different holder
            // classes, so onBindViewHolder can tell them apart with instanceof.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_strategy_item, parent,
                    false);
            return new RentRechargeListAdapter.DebounceViewHolder(view);
        } else if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_recharge_item, parent,
                    false);
            return new RentRechargeListAdapter.FootViewHolder(view);
        } else if (viewType == TYPE_ENTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_recharge_item, parent,
                    false);
            return new RentRechargeListAdapter.EnterViewHolder(view);
        } else if (viewType == TYPE_ARREARAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.arrearage_btn_item, parent, false);
            return new ArrearageViewHolder(view);
        } else {
            return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DebounceViewHolder) {
            final DebounceViewHolder viewHolder = (DebounceViewHolder) holder;
            RechargeStrategyData.ResponseStrategyData recharge = strategies.get(position);
            // The amount is shown with a yen sign in front.
            viewHolder.tvRechargeMoney.setText("¥" + recharge.recharge);
            // The bonus text is built as the bonus label, then the point count, then the point
            // label.
            viewHolder.tvHandselPoint.setText(context.getResources().getString(R.string.bonus) + recharge.point + context.getResources().getString(R.string.point));
            if (selectedPosition == position) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the adapter position at tap time rather than the bound position, so
                    // the result stays right if rows shift without a rebind.
                    listener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            });
        } else if (holder instanceof FootViewHolder) {
            final FootViewHolder viewHolder = (FootViewHolder) holder;
            if (selectedPosition == position) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ScalingScannerActivity.class);
                    // The boolean extra tells ScalingScannerActivity it was opened for recharging.
                    intent.putExtra("recharge", true);
                    context.startActivity(intent);

                }
            });
        } else if (holder instanceof EnterViewHolder) {
            final EnterViewHolder viewHolder = (EnterViewHolder) holder;
            viewHolder.tvRechargeMoney.setText(R.string.enter_amount_item);
            if (selectedPosition == position) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CustomRechargeActivity.class);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof ArrearageViewHolder) {
            Bundle args = new Bundle();
            rentTotal = args.getDouble("rent_total_a");
            final ArrearageViewHolder viewHolder = (ArrearageViewHolder) holder;
            // The session key comes from preferences, with an empty default, and is sent with the
            // balance request.
            String key = PrefsUtil.getString(context, "3rdsession", "");
            // Hidden until the reply arrives, so a recycled holder doesn't show an old debt while
            // the request is pending.
            viewHolder.arrearage_LinearLayout.setVisibility(View.GONE);
            // A new balance request is sent each time this row is bound, and the reply updates the
            // holder captured here.
            ApiRequests.getRechargeStrategy(key, new BaseObserver<RechargeStrategyData>() {
                @Override
                public void onSuccess(RechargeStrategyData rechargeStrategyData) {
                    balanceData = rechargeStrategyData;
                    freeBalance = balanceData.balanceData.current_free;
                    int rent_Point = balanceData.balanceData.current_point;

                    // a negative balance means arrears; offer to pay them unless a preset amount matches
                    if (freeBalance < 0) {
                        // Runs at least once, even with no presets, so the debt box still appears;
                        // in that case recharge is null. Each preset that doesn't equal the debt
                        // shows the box again and resets the click listener. A preset that equals
                        // it exactly (double ==) hides the box and ends the loop. Example: balance
                        // -50 with presets 30 and 50 shows ¥50 on the first pass, then hides it on
                        // the second.
                        for (int i = 0; i < Math.max(strategies.size(), 1); i++) {
                            RechargeStrategyData.ResponseStrategyData recharge = strategies.isEmpty() ? null : strategies.get(i);
                            if (recharge != null && freeBalance * -1 == recharge.recharge) {
                                viewHolder.arrearage_LinearLayout.setVisibility(View.GONE);
                                break;
                            } else {
                                // The debt as a positive number is formatted with thousands
                                // separators for display and also passed to CustomRechargeActivity
                                // as rent_money.
                                double rentMoney = freeBalance * -1;
                                viewHolder.Arrearage_money.setText("¥" + FormatUtil.formatThousands(rentMoney));
                                viewHolder.arrearage_LinearLayout.setVisibility(View.VISIBLE);

                                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(context, CustomRechargeActivity.class);
                                        intent.putExtra("rent_money", rentMoney);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    } else {
                        viewHolder.arrearage_LinearLayout.setVisibility(View.GONE);
                    }

                    // The point balance is filled in whether or not the debt box is visible.
                    viewHolder.tv_arrearage_point.setText(context.getResources().getString(R.string.bonus) + rent_Point + context.getResources().getString(R.string.point));
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(int code, String message) {
                }
            });


            if (selectedPosition == position) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
        }
    }

    /**
     * Redraws every row, which also sends the arrears row's balance request again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows follow the presets; for example, 4 presets give 7 rows.
        return strategies == null ? 0 : strategies.size() + 3;
    }

    /**
     * Returns null for fixed rows and out-of-range positions, so callers can pass any adapter
     * position.
     */
    public RechargeStrategyData.ResponseStrategyData getStrategy(int position) {
        if (strategies != null && position < strategies.size() && position >= 0) {
            return strategies.get(position);
        } else {
            return null;
        }
    }

    public void setStrategies(List<RechargeStrategyData.ResponseStrategyData> strategies) {
        // Keeps the given list object itself, so later changes the caller makes show up on the
        // next redraw.
        this.strategies = strategies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With n presets, position n is the scan row, n+1 the custom-amount row and n+2 the
        // arrears row. For example, n = 4 gives positions 4, 5 and 6, and positions 0 to 3 are
        // presets.
        if (position + 3 == getItemCount()) {
            return TYPE_FOOT;
        } else if (position + 2 == getItemCount()) {
            return TYPE_ENTER;
        } else if ((position + 1 == getItemCount())) {
            return TYPE_ARREARAGE;
        } else {
            return TYPE_ITEM;
        }
    }

    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recharge_money)
        TextView tvRechargeMoney;
        @BindView(R.id.tv_handsel_point)
        TextView tvHandselPoint;

        public DebounceViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recharge_money)
        TextView tvRechargeMoney;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class EnterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recharge_money)
        TextView tvRechargeMoney;

        public EnterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ArrearageViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_arrearage_money)
        TextView Arrearage_money;
        @BindView(R.id.tv_arrearage_point)
        TextView tv_arrearage_point;
        @BindView(R.id.arrearage_LinearLayout)
        LinearLayout arrearage_LinearLayout;
        public ArrearageViewHolder(View v) {
            super(v);
            // Fills the amount, point and container views through the generated binding class.
            ButterKnife.bind(this, v);
        }
    }
}
