/*
 * Keeps its own list of help documents and binds each one to a row showing its title and time;
 * there is no footer and only one view type. setDocuments replaces the whole list and redraws it.
 * A row click reports the row's view and current position to the listener, which can read the
 * document back with getDocument.
 */
package com.elterex.ztdl.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.GetHelpDocumentationResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Help documents: one row per document with its title and date; a click hands the position to
 * the listener, which opens the document.
 */
public class UserGuideAdapter extends RecyclerView.Adapter<UserGuideAdapter.DebounceViewHolder> {

    private final List<GetHelpDocumentationResponseBean.HelpDocument> documents = new ArrayList<>();
    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void setDocuments(List<GetHelpDocumentationResponseBean.HelpDocument> list) {
        // Cleared before copying, so a null list makes addAll throw a NullPointerException after
        // the clear, leaving the adapter empty with no change notification.
        documents.clear();
        documents.addAll(list);
        // Redraws every row without item animations, since no finer-grained change is known.
        notifyDataSetChanged();
    }

    public GetHelpDocumentationResponseBean.HelpDocument getDocument(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getItemCount()-1.
        return documents.get(position);
    }

    @Override
    public DebounceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_guide, parent, false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DebounceViewHolder holder, int position) {
        GetHelpDocumentationResponseBean.HelpDocument document = documents.get(position);
        holder.tvGuideTitle.setText(document.title);
        holder.tvGuideTime.setText(document.time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, clicks do nothing.
                if (clickListener != null) {
                    // The position is read at click time; RecyclerView returns NO_POSITION (-1)
                    // while the data has changed and the layout has not yet caught up.
                    clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvGuideTitle;
        final TextView tvGuideTime;

        DebounceViewHolder(View view) {
            super(view);
            tvGuideTitle = view.findViewById(R.id.tv_guide_title);
            tvGuideTime = view.findViewById(R.id.tv_guide_time);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
