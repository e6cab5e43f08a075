package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elterex.ztdl.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list with one footer row after the items. View type 1 is an item, 2 the footer; the
 * footer's look follows footerState: 1 loading, 2 idle, 3 end of list, 4 no data. Subclasses
 * create and bind the rows; the list keeps its own copy of the items it is given.
 *
 * The two method families (setItems/addItems/clearItems/setFooterState and
 * setData/addData/clear/setLoadState) are the same operations under the names that different
 * screens use.
 */
public abstract class FooterListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected int footerState = 2;

    @Override
    public int getItemViewType(int position) {
        // The footer sits after the last item.
        return position == items.size() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the items with a copy of list.
     */
    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends list after the current items, before the footer.
     */
    public void addItems(List<T> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(items.size());
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void addData(List<T> list) {
        addItems(list);
    }

    public void clear() {
        clearItems();
    }

    public void setLoadState(int state) {
        setFooterState(state);
    }

    /**
     * Footer holder over layout_refresh_footer, for subclasses that leave the footer to this class.
     */
    protected RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
        return new FooterHolder(view);
    }

    /**
     * Shows footerState on a holder from createFooterHolder. Idle keeps the loading views
     * INVISIBLE so the footer keeps its height; the end states collapse them.
     */
    protected void bindFooterHolder(RecyclerView.ViewHolder viewHolder) {
        FooterHolder holder = (FooterHolder) viewHolder;
        switch (footerState) {
            case 1:
                holder.pbLoading.setVisibility(View.VISIBLE);
                holder.tvLoading.setVisibility(View.VISIBLE);
                holder.llEnd.setVisibility(View.GONE);
                holder.tvTips.setVisibility(View.GONE);
                break;
            case 2:
                holder.pbLoading.setVisibility(View.INVISIBLE);
                holder.tvLoading.setVisibility(View.INVISIBLE);
                holder.llEnd.setVisibility(View.GONE);
                holder.tvTips.setVisibility(View.GONE);
                break;
            case 3:
                holder.pbLoading.setVisibility(View.GONE);
                holder.tvLoading.setVisibility(View.GONE);
                holder.llEnd.setVisibility(View.VISIBLE);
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

    static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar pbLoading;
        final TextView tvLoading;
        final TextView tvTips;
        final LinearLayout llEnd;

        FooterHolder(View view) {
            super(view);
            pbLoading = view.findViewById(R.id.pb_loading);
            tvLoading = view.findViewById(R.id.tv_loading);
            tvTips = view.findViewById(R.id.tv_tips);
            llEnd = view.findViewById(R.id.ll_end);
        }
    }
}
