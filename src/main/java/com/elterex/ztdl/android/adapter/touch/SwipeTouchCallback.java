/*
 * Swipe callback that moves only a holder's content view and stops leftward movement at the
 * holder's reveal width.
 */
package com.elterex.ztdl.android.adapter.touch;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public class SwipeTouchCallback extends SwipeItemTouchHelper.Callback {

    private String title;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 不可拖动，仅可滑动
        return makeMovementFlags(0, 16);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Holders that are not SwipeItemHolder do not move at all, because super is not called
        // here.
        if (viewHolder instanceof SwipeItemHolder) {
            final SwipeItemHolder itemHolder = (SwipeItemHolder) viewHolder;
            float translateX = dX;
            // 内容视图最多左移到露出操作区的宽度
            float revealPoint = -itemHolder.getRevealWidth();
            // Only leftward offsets past the reveal point are clamped. Example: with a reveal
            // width of 120, dX -200 becomes -120, while dX 50 passes through unchanged.
            if (dX < revealPoint) {
                translateX = revealPoint;
            }
            itemHolder.getContentView().setTranslationX(translateX);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means a move is never accepted, so items are never reordered.
        return false;
    }
}
