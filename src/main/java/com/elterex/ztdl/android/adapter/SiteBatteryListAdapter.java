/*
 * Shows batteries in a RecyclerView, one row per Battery, and keeps a list of checked device uids
 * that the row check boxes toggle. The activity fills the data through setBatteries, addBatteries
 * and clearAll, and each of these refreshes the whole view. onBindViewHolder formats each row and
 * wires its check box and row clicks. Each toggle updates checkedUids and reports to the activity
 * through setMenuToast, and getCheckedUids hands out that same list.
 */
package com.elterex.ztdl.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.SiteBatteriesListActivity;
import com.elterex.ztdl.android.bean.Battery;

import java.util.ArrayList;
import java.util.List;

public class SiteBatteryListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the list given to setBatteries itself rather than a copy, so addBatteries and clearAll
     * change the caller's list; it is null until setBatteries runs.
     */
    public List<Battery> batteries;
    /**
     * Emptied only by clearAll, so a uid stays checked across setBatteries or addBatteries calls
     * that still contain it.
     */
    public List<String> checkedUids = new ArrayList<>();
    private final SiteBatteriesListActivity activity;

    private OnItemClickListener listener;

    // 声明自定义的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 定义方法并传给外面的使用者
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SiteBatteryListAdapter(SiteBatteriesListActivity activity) {
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.site_battery_item,
                parent, false);
        return new DebounceViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // A position past the end of the list leaves the holder untouched.
        if (position <= batteries.size() - 1) {
            DebounceViewHolder holder = (DebounceViewHolder) holder1;
            Battery battery = batteries.get(position);
            holder.tvDeviceNumber.setText(battery.uid);
            // Only netstate 2 gets the first colour; any other value gets the second, and the text
            // always comes from netStateShow.
            if (battery.netstate == 2) {
                holder.tvNetstatus.setTextColor(Color.parseColor("#67d5b5"));
                holder.tvNetstatus.setText(battery.netStateShow);
            } else {
                holder.tvNetstatus.setText(battery.netStateShow);
                holder.tvNetstatus.setTextColor(Color.parseColor("#f04155"));
            }
            if (TextUtils.isEmpty(battery.remain)) {
                holder.tvRemain.setText("未知");
                holder.tvRemain.setTextColor(Color.parseColor("#f04155"));
            } else {
                // remain must be integer text or parseInt throws. Values up to 20 take the alert
                // colour: "20" is alert, while "21" takes the other colour and shows as "21%".
                if (Integer.parseInt(battery.remain) <= 20) {
                    holder.tvRemain.setTextColor(Color.parseColor("#f04155"));
                } else
                    holder.tvRemain.setTextColor(Color.parseColor("#67d5b5"));
                holder.tvRemain.setText(battery.remain + "%");
            }

            // The site name is cleared when site_name is empty, so a recycled holder does not
            // keep the site name of its previous row.
            if (!TextUtils.isEmpty(battery.site_name))
                holder.tvSiteName.setText(battery.site_name);
            else
                holder.tvSiteName.setText("");
            //出租状态 1-已出租 0-空闲
            if (battery.rentstate == 1) {
                holder.tvRentStatus.setText("已租赁");
            } else {
                holder.tvRentStatus.setText("空闲");
            }
            //报修状态 0-无报修 1-退还中 2-报修中 3-故障报告
            if (battery.repairestate == 0) {
                holder.tvRepairStatus.setText("正常");
            } else if (battery.repairestate == 1) {
                holder.tvRepairStatus.setText("退还中");
            } else if (battery.repairestate == 2) {
                holder.tvRepairStatus.setText("报修中");
            } else if (battery.repairestate == 3) {
                holder.tvRepairStatus.setText("故障报告");
            } else {
                holder.tvRepairStatus.setText("未知");
            }

            // The check image is reset from checkedUids on every bind because a recycled holder
            // still shows the image of its previous row.
            if (checkedUids.contains(battery.uid))
                holder.ivCheck.setImageResource(R.drawable.img_check_box_checked);
            else
                holder.ivCheck.setImageResource(R.drawable.img_check_box_normal);

            // A fresh listener replaces the one left from the holder's previous row, so a tap
            // always toggles the battery bound now.
            holder.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedUids.contains(battery.uid)) {
                        checkedUids.remove(battery.uid);
                        holder.ivCheck.setImageResource(R.drawable.img_check_box_normal);
                    } else {
                        checkedUids.add(battery.uid);
                        holder.ivCheck.setImageResource(R.drawable.img_check_box_checked);
                    }
                    // The activity gets false while at least one uid is checked and true once none
                    // are.
                    if (checkedUids.size() > 0)
                        activity.setMenuToast(false);
                    else {
                        activity.setMenuToast(true);
                    }

                }
            });


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index stays current if items
                    // moved after binding; listener must have been set through
                    // setOnItemClickListener before any tap.
                    listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero while batteries is null, so nothing is bound before setBatteries.
        return batteries == null ? 0 : batteries.size();
    }


    public void setBatteries(List<Battery> batteries) {
        this.batteries = batteries;
        notifyDataSetChanged();
    }


    /**
     * If no list has been set yet, the new items are dropped, but the view is still refreshed.
     */
    public void addBatteries(List<Battery> list) {
        if (null != batteries)
            batteries.addAll(list);
        notifyDataSetChanged();
    }


    public void clearAll() {
        if (null != batteries) {
            batteries.clear();
        }
        if (null != checkedUids) {
            checkedUids.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when no list is set or when the index is at or past the end.
     */
    public Battery getBattery(int postion) {
        if (batteries != null && batteries.size() > postion)
            return batteries.get(postion);
        else
            return null;
    }

    public List<String> getCheckedUids() {
        return checkedUids;
    }


    /**
     * Row holder whose annotated fields ButterKnife.bind fills from the row layout; the returned
     * Unbinder is not kept.
     */
    public static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_device_number)
        TextView tvDeviceNumber;
        @BindView(R.id.tv_netstatus)
        TextView tvNetstatus;
        @BindView(R.id.tv_site_name)
        TextView tvSiteName;
        @BindView(R.id.tv_rent_status)
        TextView tvRentStatus;
        @BindView(R.id.tv_repair_status)
        TextView tvRepairStatus;
        @BindView(R.id.tv_remain)
        TextView tvRemain;

        public DebounceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
