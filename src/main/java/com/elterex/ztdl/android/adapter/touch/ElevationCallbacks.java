/*
 * Supplies two ItemTouchUIUtil variants that decide how a moving item view is drawn.
 * DefaultTouchUi only applies the given offsets as translation and resets them to zero when
 * cleared. ElevationTouchUi also lifts the view: on the first active draw it raises the view above
 * its siblings and saves the old elevation in a view tag. clearView restores that value and
 * empties the tag, so onDraw must run before clearView, and the tag is the only state they share.
 */
package com.elterex.ztdl.android.adapter.touch;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

import com.elterex.ztdl.android.R;

/**
 * 定义的一些ItemTouchUIUtil实现类
 * 用于定义不同滑动状态下ItemView的样式显示
 */

class ElevationCallbacks {

    static class DefaultTouchUi implements ItemTouchUIUtil {

        @Override
        public void clearView(View view) {
            ViewCompat.setTranslationX(view, 0f);// 设置移动距离为0
            ViewCompat.setTranslationY(view, 0f);// 设置移动距离为0
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView,
                      View view, float v, float v1, int i,
                      boolean b) {
            // Offsets are applied as translation, not layout changes, so clearView only needs to
            // set them back to zero.
            ViewCompat.setTranslationX(view, v);// 设置X轴移动距离为v
            ViewCompat.setTranslationY(view, v1);// 设置Y轴移动距离为v1
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        @Override
        public void onSelected(View view) {
        }
    }

    static class ElevationTouchUi extends DefaultTouchUi {

        @Override
        public void onDraw(
                Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The tag check makes the lift happen once per gesture: later draws find the saved
            // value and skip this block, so the elevation does not keep growing.
            if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {// 此时view被选中
                Float originalElevation = ViewCompat.getElevation(view);
                // Example: siblings at elevations 2 and 4 give 1 + 4 = 5, which puts the moving
                // item above all of them.
                float newElevation = 1f + findMaxElevation(recyclerView, view);
                ViewCompat.setElevation(view, newElevation);// 设置z轴高度
                view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }
}
