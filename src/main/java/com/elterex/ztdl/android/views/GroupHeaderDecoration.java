/*
 * Lays out and paints group headers for a RecyclerView list, using a provider that maps each
 * adapter position to a GroupInfo. getItemOffsets reserves a full header's height above the item
 * that starts a group and a thin divider gap above the rest. onDrawOver then paints headers into
 * those gaps after the children are drawn. The first visible child gets a header pinned to the top
 * padding, which the next group pushes up when that child ends its group. Paints and sizes are set
 * once in the constructor and reused for every frame.
 */
package com.elterex.ztdl.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.GroupInfo;

/**
 * Group header decoration.
 *
 */
public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height in pixels reserved and painted above the item that starts each group.
     */
    private int headerHeight;
    /**
     * Gap in pixels left above each item that does not start a group.
     */
    private int headerDividerHeight;
    private Context context;
    private TextPaint titlePaint;
    private TextPaint subTitlePaint;
    private Paint backgroundPaint;
    /**
     * When null, no offsets are set and nothing is drawn.
     */
    private GroupInfoProvider provider;
    private float textSize;
    private float titleStartOffset;

    /**
     * Instantiates a new Group decoration.
     *
     * @param context  the context
     * @param provider the provider
     */
    public GroupHeaderDecoration(Context context, GroupInfoProvider provider) {
        this.context = context;
        this.provider = provider;
        headerDividerHeight = context.getResources().getDimensionPixelOffset(R.dimen.header_divider_height);
        headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.header_height);
        textSize = context.getResources().getDimensionPixelOffset(R.dimen.header_textsize);
        // Makes the header at least as tall as the text, e.g. a 30px header with 36px text becomes
        // 36px.
        headerHeight = (int) Math.max(headerHeight, textSize);

        titlePaint = new TextPaint();
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(textSize);

        subTitlePaint = new TextPaint();
        subTitlePaint.setColor(Color.parseColor("#9b9b9b"));
        subTitlePaint.setTextSize(textSize);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#f1f2f6"));
    }

    /**
     * Header space goes above the item that starts a group and divider space above every other
     * item, including items whose info is null; with no provider the offsets stay at zero.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (null != provider) {
            GroupInfo groupInfo = provider.getGroupInfo(pos);
            if (null != groupInfo && groupInfo.isFirstViewInGroup()) {
                outRect.top = headerHeight;
            } else {
                outRect.top = headerDividerHeight;
            }
        }
    }

    /**
     * Drawing happens over the children so the pinned header covers the item scrolling beneath it.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        // Visits every visible child, including the last one.
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View view = parent.getChildAt(layoutPos);
            int pos = parent.getChildAdapterPosition(view);
            if (null != provider) {
                GroupInfo info = provider.getGroupInfo(pos);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Later children get a header only when they start a group, drawn in the
                // headerHeight gap reserved above them.
                if (layoutPos != 0) {
                    if (null != info && info.isFirstViewInGroup()) {
                        int bottom = view.getTop();
                        int top = bottom - headerHeight;
                        drawGroupHeader(c, info, left, top, right, bottom, pos);
                    }
                } else {   //第一个可见的item
                    int top = parent.getPaddingTop();
                    // If the top item is the last of its group, the header's bottom follows that
                    // item's bottom once it comes within headerHeight of the top. E.g. paddingTop
                    // 0, headerHeight 40 and item bottom 30 give top -10, so the header spans -10
                    // to 30.
                    if (null != info && info.isLastViewInGroup()) {
                        int bottom = view.getBottom();
                        int calculatedTop = bottom - headerHeight;
                        if (calculatedTop < top) {
                            top = calculatedTop;
                        }
                    }
                    // The sticky header is drawn only when group info is available.
                    if (null != info) {
                        drawGroupHeader(c, info, left, top, right, top + headerHeight, pos);
                    }
                }
            }
        }
    }

    /**
     * Paints the background, then the title, a down arrow and up to two subtitles from left to
     * right on one shared baseline.
     */
    private void drawGroupHeader(Canvas c, GroupInfo info, int left, int top, int right, int bottom, int pos) {
        Rect rect = new Rect(left, top, right, bottom);
        c.drawRect(rect, backgroundPaint);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        subTitlePaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        float x = left + titleStartOffset +30;
        float baseline = top / 2 + bottom / 2 + (fm.bottom - fm.top) / 2 - fm.descent;
        // Centers the font's full height in the rect: with centerY 20, fm.top -30 and fm.bottom 8,
        // y is 20 + 19 - 8 = 31, so the glyph box runs from 1 to 39.
        float y = rect.centerY() +  (fm.bottom - fm.top) / 2 - fm.bottom;
        c.drawText(info.getTitle(), x, y, titlePaint);
        float offset = 100;
        Rect textRect = new Rect();
        titlePaint.getTextBounds(info.getTitle(),0,info.getTitle().length(),textRect);

        //将箭头居中显示
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.black_down_arrow);
        // The arrow sits 30px after the title's measured width and is centered on the header's
        // vertical middle; the bitmap is decoded again for every header drawn.
        c.drawBitmap(bmp, x + (float) (textRect.right - textRect.left) + 30, rect.centerY() - bmp.getHeight() / 2, null);

        //副标题的起始位置
        x = x + (float) (textRect.right - textRect.left) + bmp.getWidth() + 30 + offset;
        // Each subtitle is followed by its own width plus offset (100px); when the first is empty
        // the second takes its place.
        if (!TextUtils.isEmpty(info.getmSubTitle1())) {
            c.drawText(info.getmSubTitle1(), x, y, subTitlePaint);
            Rect textRect1 = new Rect();
            subTitlePaint.getTextBounds(info.getmSubTitle1(),0,info.getmSubTitle1().length(),textRect1);
            x = x + (float) (textRect1.right - textRect1.left + offset);
        }

        if (!TextUtils.isEmpty(info.getmSubTitle2())) {
            c.drawText(info.getmSubTitle2(), x, y, subTitlePaint);
        }
    }

    /**
     * The interface Group info provider.
     */
    public interface GroupInfoProvider {
        /**
         * Get group info group info.
         *
         * @param pos the pos
         * @return the group info
         */
        GroupInfo getGroupInfo(int pos);
    }
}
