/*
 * Keeps its own list of transfers, which the screen replaces, appends to or clears, and shows each
 * transfer as one row inflated from item_confirm. Clicks go to a single optional listener together
 * with the row's current position, which the listener can pass back to getItem.
 */
package com.elterex.ztdl.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.AllocationListResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfers waiting for confirmation: one row per transfer with its order id, site, time and
 * counts. Paging is left to the screen's refresh layout, so there is no footer row.
 */
public class ConfirmListAdapter extends RecyclerView.Adapter<ConfirmListAdapter.DebounceViewHolder> {

    /**
     * The adapter's own copy: incoming lists are copied in, so later changes to a caller's list do
     * not change the rows.
     */
    private final List<AllocationListResponseBean.TransferBean> transfers = new ArrayList<>();
    private OnItemClickListener clickListener;

    /**
     * Can be set or replaced at any time, because rows read it when they are clicked; while it is
     * null, clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public AllocationListResponseBean.TransferBean getItem(int position) {
        return transfers.get(position);
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void setTransferList(List<AllocationListResponseBean.TransferBean> list) {
        // list must not be null, because addAll throws NullPointerException on null.
        transfers.clear();
        transfers.addAll(list);
        notifyDataSetChanged();
    }

    public void appendTransfers(List<AllocationListResponseBean.TransferBean> list) {
        // Only the new range is announced: with 10 rows, appending 5 reports positions 10 to 14 as
        // inserted, so the existing rows are not rebound.
        int start = transfers.size();
        transfers.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        transfers.clear();
        notifyDataSetChanged();
    }

    @Override
    public DebounceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm, parent, false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DebounceViewHolder holder, int position) {
        AllocationListResponseBean.TransferBean item = transfers.get(position);
        holder.tvOrderId.setText(item.order_id);
        holder.tvSiteName.setText(item.site_name);
        holder.tvCreateTime.setText(item.create_time);
        // Joins the three counts on one line: request 3, send 2 and receive 1 show as "申请 3  发货 2
        // 收货 1".
        holder.tvTransferCount.setText("申请 " + item.request_count + "  发货 " + item.send_count
                + "  收货 " + item.receive_count);
        // A new listener is set on each bind, replacing the one left by the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so later inserts do not make it stale.
                if (clickListener != null) {
                    clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return transfers.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding a row does not search its
     * layout again.
     */
    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvOrderId;
        final TextView tvSiteName;
        final TextView tvCreateTime;
        final TextView tvTransferCount;

        DebounceViewHolder(View view) {
            super(view);
            tvOrderId = view.findViewById(R.id.tv_order_id);
            tvSiteName = view.findViewById(R.id.tv_site_name);
            tvCreateTime = view.findViewById(R.id.tv_create_time);
            tvTransferCount = view.findViewById(R.id.tv_transfer_count);
        }
    }

    public interface OnItemClickListener {

        /**
         * position is the row index at the moment of the click and is meant to be passed to
         * getItem.
         */
        void onItemClick(View view, int position);
    }
}
