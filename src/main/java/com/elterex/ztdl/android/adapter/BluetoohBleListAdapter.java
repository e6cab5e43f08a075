/*
 * Lists BleDevice entries in a RecyclerView and narrows them by name through an
 * android.widget.Filter. allDevices holds every known device and displayedDevices holds what is
 * shown. The two are one shared list until a filter with a non-empty constraint gives
 * displayedDevices its own list. An empty constraint makes them shared again. addDevice and clear
 * check whether the fields are the same list, so a change is not applied twice. Two devices count
 * as the same when their c() values are equal.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clj.fastble.data.BleDevice;
import com.elterex.ztdl.android.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoohBleListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Backs getItemCount and getItem, and is replaced by each published filter result.
     */
    private List<BleDevice> displayedDevices;
    /**
     * Source list that performFiltering reads.
     */
    private List<BleDevice> allDevices;
    private Context context;
    private OnItemClickListener clickListener;
    /**
     * Created lazily by getFilter and reused afterwards.
     */
    DeviceFilter filter;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BluetoohBleListAdapter(Context context) {
        this.context = context;
        displayedDevices = new ArrayList<>();
        // Both fields start as the same list, so removes reach the unfiltered list only
        // until a filter result replaces displayedDevices.
        allDevices = displayedDevices;
    }


    /**
     * Neither this method nor removeDevice notifies the adapter, so refreshing the view is left to
     * the caller.
     */
    public void addDevice(BleDevice bleDevice) {
        // Removing first means a device already shown with the same c() is replaced instead of
        // listed twice.
        removeDevice(bleDevice);
        displayedDevices.add(bleDevice);
        // When the lists differ, the unfiltered list drops its own matches by c() and gets the
        // device as well. Iterating backwards keeps indices valid while removing. The device is
        // added to the shown list without testing it against the current filter text.
        if (allDevices != displayedDevices) {
            for (int i = allDevices.size() - 1; bleDevice != null && i >= 0; i--) {
                if (bleDevice.c().equals(allDevices.get(i).c())) {
                    allDevices.remove(i);
                }
            }
            allDevices.add(bleDevice);
        }
    }

    public void removeDevice(BleDevice bleDevice) {
        if(bleDevice == null)
            return;

        // Only the shown list is searched. While the lists are shared, this also removes from the
        // unfiltered list.
        for (int i = 0; i < displayedDevices.size(); i++) {
            BleDevice device = displayedDevices.get(i);
            if (bleDevice.c().equals(device.c())) {
                displayedDevices.remove(i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bluetooth_ble_item, parent, false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final DebounceViewHolder debounceHolder = (DebounceViewHolder) holder;
        // getItem returns null past the end of the shown list. In that case the name text keeps
        // whatever the reused view last showed.
        final BleDevice bleDevice = getItem(position);
        if(bleDevice != null) {
            debounceHolder.tvBleName.setText( bleDevice.d());
        }

        debounceHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(debounceHolder.itemView, debounceHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayedDevices.size();
    }

    public BleDevice getItem(int position) {

        if(displayedDevices != null) {
            // Positions at or past the size give null instead of throwing.
            if (position >= displayedDevices.size())
                return null;
            return displayedDevices.get(position);
        }
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }


    public void clear() {
        if(displayedDevices != null)
            displayedDevices.clear();
        // When the lists differ, both are emptied. When shared, the single clear above covers
        // both.
        if (allDevices != displayedDevices) {
            allDevices.clear();
        }
    }


    @Override
    public Filter getFilter() {

        if(filter == null) {
            filter = new DeviceFilter();
        }
        return filter;
    }

    class DeviceFilter extends Filter {

        /**
         * Filter calls performFiltering on a worker thread and publishResults on the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults=new FilterResults();
            List<BleDevice> tempList = null;
            // An empty or null constraint returns allDevices itself, not a copy, so after
            // publishing the two fields share one list again.
            if(TextUtils.isEmpty(constraint)) {
                tempList = allDevices;
            }
            else {
                tempList = new ArrayList<>();
                // For example, constraint "AB" matches a device named "xABy" but not "xaby".
                for(BleDevice device : allDevices) {
                    // Matching is a case-sensitive substring test, and a device whose d() is null
                    // never matches.
                    if(device.d() != null && device.d().contains(constraint)) {
                        tempList.add(device);
                    }
                }
            }

            filterResults.values = tempList;
            filterResults.count = tempList.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayedDevices = (List<BleDevice>) results.values;
            // The list is redrawn even when nothing matches.
            notifyDataSetChanged();
        }
    }

    public static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ble_name)
        TextView tvBleName;
        @BindView(R.id.tv_rssi)
        TextView tvRssi;

        public DebounceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View v, int position);
    }

}
