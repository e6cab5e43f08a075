package com.elterex.ztdl.android.adapter.touch;

import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-reveal helper after the support library's ItemTouchHelper: a horizontal drag on a row
 * moves it by the drag distance (drawn by the Callback), and on release the row either stays open
 * (past half its reveal width, or half its width if it is no SwipeItemHolder) or closes. One row is
 * open at a time; a touch on another row, or the row leaving the list, closes it. Rows are not
 * moved by drag: only swiping is handled.
 */
public class SwipeItemTouchHelper extends RecyclerView.ItemDecoration
        implements RecyclerView.OnItemTouchListener, RecyclerView.OnChildAttachStateChangeListener {

    private final Callback callback;
    private RecyclerView recyclerView;
    private int touchSlop;

    /** The row under the last ACTION_DOWN. */
    private RecyclerView.ViewHolder pressed;
    /** The row being swiped or left open, and its offset. */
    private RecyclerView.ViewHolder selected;
    private float dX;
    private boolean swiping;
    private float startX, startY, startDx;
    /** Rows to draw back at offset 0 and clear on the next draw. */
    private final List<RecyclerView.ViewHolder> closing = new ArrayList<>();

    public SwipeItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                startY = e.getY();
                swiping = false;
                View child = rv.findChildViewUnder(startX, startY);
                pressed = child == null ? null : rv.getChildViewHolder(child);
                // A touch outside the open row closes it; on the open row it may reach its actions.
                if (selected != null && pressed != selected) {
                    close();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && pressed != null && rv.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    float dx = e.getX() - startX;
                    float dy = e.getY() - startY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                            && (pressed == selected || (swipeDirs(pressed) & (dx < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT)) != 0)) {
                        startDx = pressed == selected ? dX : 0;
                        selected = pressed;
                        swiping = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = null;
                break;
        }
        return swiping;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (selected == null) {
            return;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // The offset stays on the sides the swipe flags allow, e.g. a left-only row never
            // moves right of its closed place.
            int dirs = swipeDirs(selected);
            dX = startDx + e.getX() - startX;
            if ((dirs & ItemTouchHelper.LEFT) == 0) dX = Math.max(dX, 0);
            if ((dirs & ItemTouchHelper.RIGHT) == 0) dX = Math.min(dX, 0);
            rv.invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            pressed = null;
            // A SwipeItemHolder opens as far as its actions are wide, any other row by its width.
            float openWidth = selected instanceof SwipeItemHolder
                    ? ((SwipeItemHolder) selected).getRevealWidth() : selected.itemView.getWidth();
            if (Math.abs(dX) >= openWidth / 2) {
                boolean wasOpen = startDx != 0;
                dX = Math.signum(dX) * openWidth;
                rv.invalidate();
                if (!wasOpen) {
                    callback.onSwiped(selected, dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
                }
            } else {
                close();
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /**
     * An open row that leaves the list (removed or recycled) is closed, so its holder is reused
     * with its content in place.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (selected != null && selected.itemView == view) {
            swiping = false;
            close();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (RecyclerView.ViewHolder holder : closing) {
            callback.onChildDraw(c, parent, holder, 0, 0, ItemTouchHelper.ACTION_STATE_SWIPE, false);
            callback.clearView(parent, holder);
        }
        closing.clear();
        if (selected != null) {
            callback.onChildDraw(c, parent, selected, dX, 0, ItemTouchHelper.ACTION_STATE_SWIPE, swiping);
        }
    }

    private void close() {
        closing.add(selected);
        selected = null;
        dX = 0;
        recyclerView.invalidate();
    }

    /**
     * The holder's swipe directions as LEFT/RIGHT, with START/END resolved by layout direction.
     */
    private int swipeDirs(RecyclerView.ViewHolder holder) {
        int dirs = (callback.getMovementFlags(recyclerView, holder) >> 8) & 0xFF;
        boolean rtl = ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
        if ((dirs & ItemTouchHelper.START) != 0) dirs |= rtl ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT;
        if ((dirs & ItemTouchHelper.END) != 0) dirs |= rtl ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
        return dirs;
    }

    /**
     * What a list allows and how its rows are drawn while swiped, as in ItemTouchHelper.Callback.
     * Directions are ItemTouchHelper's (LEFT 4, RIGHT 8, START 16, END 32).
     */
    public abstract static class Callback {

        private static final ItemTouchUIUtil UI_UTIL = Build.VERSION.SDK_INT >= 21
                ? new ElevationCallbacks.ElevationTouchUi() : new ElevationCallbacks.DefaultTouchUi();

        /**
         * Packs drag and swipe directions as ItemTouchHelper.Callback does: idle state in bits 0-7,
         * swipe in bits 8-15, drag in bits 16-23.
         */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (swipeFlags | dragFlags) | (swipeFlags << 8) | (dragFlags << 16);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * Part of the ItemTouchHelper contract; this helper starts no drags, so it never asks.
         */
        public abstract boolean isLongPressDragEnabled();

        /**
         * Part of the ItemTouchHelper contract; this helper starts no drags, so it never asks.
         */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        /**
         * A row was released past its threshold and stays open.
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /**
         * The callback's own title; the helper does not read it.
         */
        public abstract String getTitle();

        /**
         * Moves the whole row by dX, dY, lifted above its siblings while touched.
         */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            UI_UTIL.onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }

        /**
         * A row was closed: its position and elevation are put back.
         */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            UI_UTIL.clearView(viewHolder.itemView);
        }
    }
}
