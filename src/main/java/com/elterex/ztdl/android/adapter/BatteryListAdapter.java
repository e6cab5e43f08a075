/*
 * Shows a paged list of Battery records in a RecyclerView, plus one footer row whose look follows
 * the inherited footerState. onCreateViewHolder picks a layout from viewType 1 or 2.
 * onBindViewHolder then either fills a battery row from the inherited items list or sets up the
 * footer. Because holders are reused for other positions, each row check writes its view in both
 * branches. Row taps go to the listener given to setClickListener, along with the row view and its
 * adapter position at tap time.
 */
package com.elterex.ztdl.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.elterex.ztdl.android.bean.Battery;

public class BatteryListAdapter extends FooterListAdapter<Battery> {

    /**
     * Must be set before any row is tapped, because the row click handler calls it directly.
     */
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 1: list item, 2: footer
        if (viewType == 1) {
            // viewType 1 inflates battery_item without attaching it, since RecyclerView attaches
            // rows itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.battery_item, parent, false);
            DebounceViewHolder holder = new DebounceViewHolder(view);
            return holder;
        } else if (viewType == 2) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // Any other viewType yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DebounceViewHolder) {
            final DebounceViewHolder debounceHolder = (DebounceViewHolder) holder;
            // Row positions index items directly. Footer holders take the FootViewHolder branch
            // below instead.
            final Battery item = items.get(position);

            debounceHolder.tvDeviceNumber.setText(item.uid);
            // netstate 2 gets #67d5b5 and every other value gets #f04155. netStateShow is the text
            // either way.
            if (item.netstate != 2) {
                debounceHolder.tvNetstatus.setText(item.netStateShow);
                debounceHolder.tvNetstatus.setTextColor(Color.parseColor("#f04155"));
            } else {
                debounceHolder.tvNetstatus.setTextColor(Color.parseColor("#67d5b5"));
                debounceHolder.tvNetstatus.setText(item.netStateShow);
            }

            // An empty or null remain shows 未知 in #f04155. Otherwise remain must parse as an
            // integer. For example, "20" gives 20 <= 20, so it shows "20%" in #f04155, while "21"
            // shows "21%" in #67d5b5.
            if(TextUtils.isEmpty(item.remain)) {
                debounceHolder.tvRemain.setText("未知");
                debounceHolder.tvRemain.setTextColor(Color.parseColor("#f04155"));
            }
            else {
                if(Integer.parseInt(item.remain) <= 20) {
                    debounceHolder.tvRemain.setTextColor(Color.parseColor("#f04155"));
                }
                else {
                    debounceHolder.tvRemain.setTextColor(Color.parseColor("#67d5b5"));
                }
                debounceHolder.tvRemain.setText(item.remain + "%");
            }

            // Only insured_create_time decides whether the insurance row is shown. When shown, the
            // text is insured_create_time, then 至, then insured_expire_time.
            if(!TextUtils.isEmpty(item.insured_create_time)) {
                debounceHolder.llInsureTime.setVisibility(View.VISIBLE);
                debounceHolder.tvInsuredTime.setText(item.insured_create_time + "至" + item.insured_expire_time);
            }
            else {
                debounceHolder.llInsureTime.setVisibility(View.GONE);
            }

            // Address, site name and create time are written when present and cleared when empty,
            // so a recycled row does not keep the previous item's text.
            if (!TextUtils.isEmpty(item.address)) {
                debounceHolder.tvAddress.setText(item.address);
            } else {
                debounceHolder.tvAddress.setText("");
            }
            if (!TextUtils.isEmpty(item.site_name)) {
                debounceHolder.tvSiteName.setText(item.site_name);
            } else {
                debounceHolder.tvSiteName.setText("");
            }
            if (!TextUtils.isEmpty(item.createTime)) {
                // Keeps only the text before the first space, so "A B" becomes "A". A value with
                // no space is shown whole.
                String date = item.createTime.split(" ")[0];
                debounceHolder.tvCreateTime.setText(date);
            } else {
                debounceHolder.tvCreateTime.setText("");
            }
            // checkArrearage 1 shows the ivQianfei image, and any other value hides it.
            if(item.checkArrearage == 1) {
                debounceHolder.ivQianfei.setVisibility(View.VISIBLE);
            }
            else {
                debounceHolder.ivQianfei.setVisibility(View.GONE);
            }
            // Concatenating with an empty string turns rentdays into its text form.
            debounceHolder.tvUsedDays.setText(""+item.rentdays);

            // A new listener is attached on every bind. It reads getAdapterPosition at tap time,
            // so the reported position follows later inserts or moves instead of the position
            // bound here.
            debounceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(debounceHolder.itemView, debounceHolder.getAdapterPosition());
                }
            });
        }
        else if(holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // States 3 and 4 both show the end block and differ only in the tips text. Any other
            // value leaves the footer views as a previous bind set them.
            switch (footerState) {
                case 1: // loading
                    footHolder.pbLoading.setVisibility(View.VISIBLE);
                    footHolder.tvLoading.setVisibility(View.VISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    footHolder.tvTips.setVisibility(View.GONE);
                    break;
                case 2: // idle
                    // INVISIBLE instead of GONE keeps the space of the spinner and loading text in
                    // the layout while hiding them.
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
     * Battery row holder. ButterKnife.bind fills the ten annotated fields from the row view, so
     * battery_item must contain every id below.
     */
    public static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_device_number)
        TextView tvDeviceNumber;
        @BindView(R.id.tv_remain)
        TextView tvRemain;
        @BindView(R.id.tv_netstatus)
        TextView tvNetstatus;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_used_days)
        TextView tvUsedDays;
        @BindView(R.id.tv_site_name)
        TextView tvSiteName;
        @BindView(R.id.tv_insured_time)
        TextView tvInsuredTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_qianfei)
        ImageView ivQianfei;
        @BindView(R.id.ll_insured_time)
        LinearLayout llInsureTime;


        public DebounceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped row view and its adapter position at tap time. That position can be
     * RecyclerView.NO_POSITION while the row is pending removal.
     */
    public interface OnItemClickListener {

        void onItemClick(View v, int position);
    }
}
