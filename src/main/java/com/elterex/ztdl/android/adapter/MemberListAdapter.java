/*
 * Shows a group's members as rows whose content can slide aside to expose a delete action. The
 * item list, context and footer holder come from the FooterListAdapter base. View type 1 gets a
 * member row and any other type gets the footer. A delete tap first hands the bound member to the
 * activity, then passes the row's current position to the optional OnDeleteListener. removeItem
 * drops one row from items and animates its removal.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.MemberListActivity;
import com.elterex.ztdl.android.adapter.touch.SwipeItemHolder;
import com.elterex.ztdl.android.bean.Member;

/**
 * Group members, plus the footer row. A row's content slides left (SwipeItemTouchHelper) to
 * reveal a delete button behind it.
 */
public class MemberListAdapter extends FooterListAdapter<Member> {

    /**
     * May stay null; a delete tap then still reaches the activity but reports no position.
     */
    private OnDeleteListener deleteListener;

    /**
     * The context must be a MemberListActivity, which sends the delete request.
     */
    public MemberListAdapter(Context context) {
        this.context = context;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void removeItem(int position) {
        // position indexes items and must lie in 0..size-1, or List.remove throws
        // IndexOutOfBoundsException; notifyItemRemoved then animates only that row and shifts the
        // later ones up.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: member item, 2: footer
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
            return new DebounceViewHolder(view);
        }
        return createFooterHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DebounceViewHolder) {
            final DebounceViewHolder debounceViewHolder = (DebounceViewHolder) holder;
            // position indexes items directly, which holds because the instanceof check above
            // keeps footer holders out of this branch.
            final Member member = items.get(position);
            debounceViewHolder.tvMemberName.setText(member.username);
            debounceViewHolder.tvMemberPhone.setText(member.phone);
            debounceViewHolder.tvMemberTime.setText(member.createTime);
            // A fresh listener is set on every bind so it captures this bind's member, and a
            // recycled holder deletes the member of its current row.
            debounceViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity sends the request; the row is taken out at once.
                    ((MemberListActivity) context).deleteMember(member);
                    if (deleteListener != null) {
                        // The position is read at click time because earlier removals shift rows;
                        // it is RecyclerView.NO_POSITION (-1) once the row has left the adapter's
                        // data.
                        deleteListener.deleted(debounceViewHolder.getAdapterPosition());
                    }
                }
            });
        } else {
            bindFooterHolder(holder);
        }
    }

    static class DebounceViewHolder extends RecyclerView.ViewHolder implements SwipeItemHolder {
        final View llContent;
        final TextView tvMemberName;
        final TextView tvMemberPhone;
        final TextView tvMemberTime;
        final TextView tvDelete;

        DebounceViewHolder(View view) {
            super(view);
            llContent = view.findViewById(R.id.ll_content);
            tvMemberName = view.findViewById(R.id.tv_member_name);
            tvMemberPhone = view.findViewById(R.id.tv_member_phone);
            tvMemberTime = view.findViewById(R.id.tv_member_time);
            tvDelete = view.findViewById(R.id.tv_delete);
        }

        /**
         * The content slides as far as the delete button is wide.
         */
        @Override
        public float getRevealWidth() {
            // Measured in pixels, and 0 until the row has been laid out.
            return tvDelete.getWidth();
        }

        @Override
        public View getContentView() {
            return llContent;
        }
    }

    public interface OnDeleteListener {

        void deleted(int position);
    }
}
