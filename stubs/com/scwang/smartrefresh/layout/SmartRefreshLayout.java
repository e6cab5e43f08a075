/*
 * Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which is not served: a
 * FrameLayout around its content child. Pulling down while the content is at its top starts a
 * refresh, pulling up while it is at its end starts a load-more; each calls the app's listener
 * and lasts until the matching finish call.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;

public class SmartRefreshLayout extends FrameLayout implements j {

    private final int touchSlop;
    private d refreshListener;
    private b loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** setOnRefreshListener */
    public j a(d listener) {
        refreshListener = listener;
        return this;
    }

    /** setOnLoadMoreListener */
    public j a(b listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Ending a refresh also clears the no-more-data state, as v1's finishRefresh(int) does. */
    @Override
    public j b(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                noMoreData = false;
            }
        }, delayed);
        return this;
    }

    @Override
    public j c(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayed);
        return this;
    }

    @Override
    public j b() {
        loading = false;
        noMoreData = true;
        return this;
    }

    /**
     * Watches every gesture before the content gets it, since a scrolling content view stops its
     * parent from intercepting.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
                refreshing = true;
                refreshListener.a_(this);
            } else if (dy < -touchSlop && loadMoreListener != null && !noMoreData && !content.canScrollVertically(1)) {
                loading = true;
                loadMoreListener.a(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
