/*
 * Lists a fixed set of nine repair reasons and marks as selected each row whose position is in the
 * activity's position set, so several can be selected at once. The adapter holds no selection of
 * its own: it reads the activity's set on every bind. Taps and long presses go to the registered
 * listener.
 */
package com.elterex.ztdl.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.RepairActivity;

public class RepairTypesAdapter extends RecyclerView.Adapter {

    /**
     * Row labels in display order. A position indexes this array, so reordering it changes which
     * reason a stored position stands for.
     */
    String[] types = new String[]{"充不了电", "电池异常发热", "二维码脱落", "机身破损", "插头破损", "噪声大",
            "螺丝脱落", "充电失效", "其它"};
    private RepairActivity activity;
    private OnRepairTypeListener listener;

    public RepairTypesAdapter(RepairActivity act) {
        activity = act;
    }

    public void setOnItemClickListener(OnRepairTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.repair_type_item, parent,
                false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DebounceViewHolder viewHolder = (DebounceViewHolder) holder;
        String site = types[position];
        viewHolder.tvRepairType.setText(site);
        // Selection comes from the activity's set, so a change there shows only after a redraw.
        if (activity.getPositionSet().contains(position)) {
            viewHolder.itemView.setSelected(true);
        } else {
            viewHolder.itemView.setSelected(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, position);
                // Returning false leaves the long press unconsumed, so the view's normal
                // long-click handling still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so onBindViewHolder's indexing always stays in range.
        return types.length;
    }

    public interface OnRepairTypeListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_repair_type)
        TextView tvRepairType;

        public DebounceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
