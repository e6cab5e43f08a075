/*
 * Draws a divider after every visible child of a RecyclerView: a horizontal line under each child
 * when orientation is 1, or a vertical line to its right when it is 0. The divider drawable comes
 * from the theme's listDivider attribute, and a paint fill is drawn over it when paint is set.
 * Each item's offset reserves dividerSize pixels at its bottom, whatever the orientation.
 */
package com.elterex.ztdl.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView通用分割线
 */

public class OrientationDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute read once in the constructor; index 0 of the TypedArray maps to it.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;                       //样式为系统的默认的
    private int orientation;                        // recyclerview的方向：1 纵向，0 横向
    private Paint paint;                            //画笔
    /**
     * Thickness in pixels of each divider and of the gap reserved below each item.
     */
    private int dividerSize = 2;                    //默认空白区域

    public OrientationDividerDecoration(Context context, int orientation){
        // Any value other than 0 or 1 is rejected before the drawable is read.
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        TypedArray ta = context.obtainStyledAttributes(ATTRS);
        divider = ta.getDrawable(0);
        // The TypedArray is recycled once the drawable is taken, as the framework requires.
        ta.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The later set replaces whatever super put in outRect; only the bottom gets dividerSize,
        // in both orientations.
        super.getItemOffsets(outRect, view, parent, state);
        //设置item周围的空白区域
        outRect.set(0,0,0,dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //判断方向
        if (orientation == 1) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    /**
     * 画横向分割线
     * @param c
     * @param parent
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin and spans the parent's width
            // inside its padding, e.g. bottom 100 and margin 8 give a 2px line from 108 to 110.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 画纵向分割线
     * @param c
     * @param parent
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the horizontal case: the line begins right of the child's right margin and
            // spans the parent's height inside its padding.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }

    }
}
