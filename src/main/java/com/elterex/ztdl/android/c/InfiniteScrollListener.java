/*
 * Calls onLoadMore when scrolling stops with the last adapter item fully visible, but only if the
 * latest scroll step moved down. onScrolled records the direction from dy on every step, and
 * onScrollStateChanged checks the position once the list settles idle. Subclasses supply
 * onLoadMore.
 */
package com.elterex.ztdl.android.c;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    private boolean isScrollingDown = false;

    private int previousTotal;

    private int firstVisibleItem;

    private int visibleItemCount;

    private int pageOffset = 0;

    private boolean hasMore = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Logger.t("MyRecycleScrollListener").i("onScrollStateChanged newState = " + newState);

        // The cast needs a LinearLayoutManager or one of its subclasses; any other layout manager
        // throws a ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // With 20 items, this passes only when position 19 is fully visible. With an empty
            // adapter both sides are -1 (NO_POSITION), so the check passes and isScrollingDown
            // alone decides.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                if (isScrollingDown){
                    onLoadMore();
                }
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only dy is read, so horizontal scrolling sets this flag to false and never triggers a
        // load.
        isScrollingDown = dy > 0;
    }

    /**
     * This can run again each time the list settles at the end after a downward scroll, even
     * before earlier results arrive, so implementations need their own guard against duplicate
     * loads.
     */
    public abstract void onLoadMore();

    /**
     * Puts the counters back to their starting values and leaves isScrollingDown as it was.
     */
    public void reset(){
        previousTotal = 0;
        pageOffset = 0;
        visibleItemCount = 0;
        firstVisibleItem = 0;
        hasMore = true;
    }

}
