/*
 * Draws a map scale bar whose pixel length and distance labels are recomputed on every draw from
 * the projection's meters-per-pixel and from the map view's zoom level and width. onDraw takes a
 * round distance from a per-zoom table and doubles or halves it until the bar fits the view. It
 * then builds the end and midpoint labels and draws a background stroke under two contrasting
 * halves. fadeIn and fadeOut run alpha animations that cancel each other, and setPosition chooses
 * left, centred or right alignment.
 */
package com.tencent.mapsdk.rastercore.g;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.mapsdk.rastercore.d.MapContext;

/**
 * 比例尺视图
 */
public final class ScaleBarView extends View {

    private MapContext mapContext;

    private Rect textBounds;

    private AlphaAnimation fadeInAnimation;

    private AlphaAnimation fadeOutAnimation;

    // Scale lengths in meters, indexed by zoom level
    private final int[] scaleDistances = {12000000, 6000000, 3000000, 1500000, 800000, 400000, 200000, 100000, 50000, 25000, 12000, 6000, 3000, 1500, 800, 400, 200, 100, 50, 25, 17, 8, 4};

    private Paint textPaint = null;

    private Paint linePaint = null;

    private Paint backgroundPaint = null;

    private Paint highlightPaint = null;

    private int position = 0;

    private String scaleText = "";

    private String halfScaleText = null;

    /**
     * Integer part of half the shown distance; when it is 0 the midpoint label is skipped and the
     * right half is drawn with the line paint instead of the highlight paint.
     */
    private int halfScaleValue = 0;

    private int barCenter = 0;

    private int barLeft = 10;

    private int barRight = 0;

    /**
     * Horizontal inset, also used as the gap between the bar and the labels above it.
     */
    private int margin = 10;

    // Width kept free beside the bar
    private double reservedWidth = 80.0d;

    private int barY = 0;

    private int viewWidth = 0;

    private int barLength = 0;

    public ScaleBarView(MapContext mapContext) {
        super(MapContext.getContext());
        this.mapContext = mapContext;
        Paint paint = new Paint();
        this.linePaint = paint;
        paint.setAntiAlias(true);
        this.linePaint.setColor(-16777216);
        // Strokes are 6, 10 and 7 times the scale factor, so the wider grey background shows as an
        // outline around the black and white halves drawn on top of it.
        this.linePaint.setStrokeWidth(mapContext.getMapConfig().getScaleFactor() * 6.0f);
        this.linePaint.setStyle(Paint.Style.STROKE);
        Paint paint2 = new Paint();
        this.backgroundPaint = paint2;
        paint2.setAntiAlias(true);
        this.backgroundPaint.setColor(Color.rgb(100, 100, 100));
        this.backgroundPaint.setStrokeWidth(mapContext.getMapConfig().getScaleFactor() * 10.0f);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        Paint paint3 = new Paint();
        this.highlightPaint = paint3;
        paint3.setAntiAlias(true);
        this.highlightPaint.setColor(Color.rgb(255, 255, 255));
        this.highlightPaint.setStrokeWidth(mapContext.getMapConfig().getScaleFactor() * 7.0f);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        Paint paint4 = new Paint();
        this.textPaint = paint4;
        paint4.setAntiAlias(true);
        this.textPaint.setColor(-16777216);
        this.textPaint.setTextSize(mapContext.getMapConfig().getScaleFactor() * 25.0f);
        this.textBounds = new Rect();
    }

    public final void release() {
        clearAnimation();
        this.linePaint = null;
        this.textPaint = null;
        this.textBounds = null;
        this.scaleText = null;
        this.backgroundPaint = null;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * Does nothing while the view is not shown; fill-after keeps the view fully transparent once
     * the 2 second fade ends.
     */
    public final void fadeOut() {
        if (!isShown()) {
            return;
        }
        clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeOutAnimation = alphaAnimation;
        alphaAnimation.setDuration(2000L);
        this.fadeOutAnimation.setFillAfter(true);
        startAnimation(this.fadeOutAnimation);
    }

    public final void fadeIn() {
        // Clearing first cancels a running fade-out so the two animations never overlap.
        clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.fadeInAnimation = alphaAnimation;
        alphaAnimation.setDuration(500L);
        this.fadeInAnimation.setFillAfter(true);
        startAnimation(this.fadeInAnimation);
    }

    @Override // android.view.View
    protected final void onDraw(Canvas canvas) {
        boolean hasScale;
        double metersPerPixel = this.mapContext.getProjection().getMetersPerPixel();
        int zoomLevel = this.mapContext.getMapView().getZoomState().getZoomLevel();
        int width = this.mapContext.getMapView().getWidth();
        this.viewWidth = width;
        // Views narrower than twice the margin plus the reserved width, 100 pixels with the
        // defaults, get no bar.
        if (width - (this.margin * 2.0d) - this.reservedWidth < 0.0d) {
            hasScale = false;
        } else {
            // The table has 23 entries, so the zoom level must be in 0 to 22.
            int distance = this.scaleDistances[zoomLevel];
            double barPixels = distance / metersPerPixel;
            int currentWidth = this.viewWidth;
            // Doubling raises the bar to at least a fifth of the view width: at width 1080, 12000
            // m at 100 m per pixel gives 120 px, which is below 216, so it becomes 240 px and
            // 24000 m.
            while (true) {
                double minPixels = currentWidth / 5.0d;
                if (barPixels >= minPixels) {
                    break;
                }
                barPixels *= 2.0d;
                distance *= 2;
            }
            // Halving then caps the bar at the width minus margins and reserved space (980 px for
            // a 1080 px view); the cap wins if the two bounds conflict.
            while (barPixels > this.viewWidth - (this.margin * 2.0d) - this.reservedWidth) {
                barPixels /= 2.0d;
                distance = (int) (distance / 2.0d);
            }
            this.barLength = (int) barPixels;
            String unit = "m";
            // Distances above 2000 m are shown in km using integer division, so 24000 becomes
            // 24km.
            if (distance > 2000) {
                distance /= 1000;
                unit = "km";
            }
            this.scaleText = "" + distance + unit;
            int halfDistance = distance / 2;
            // An odd distance gets a .5 suffix: 5 km gives a midpoint label of 2.5, while
            // halfScaleValue holds 2.
            this.halfScaleText = "" + halfDistance + (distance % 2 != 0 ? ".5" : "");
            this.halfScaleValue = halfDistance;
            hasScale = true;
        }
        if (!hasScale || this.scaleText.equals("") || this.barLength == 0) {
            return;
        }
        Paint paint = this.textPaint;
        String label = this.scaleText;
        paint.getTextBounds(label, 0, label.length(), this.textBounds);
        // The bar sits 8 pixels plus one line stroke above the view's bottom edge.
        int y = (int) ((getHeight() - 8) - this.linePaint.getStrokeWidth());
        this.barY = y;
        int currentWidth = this.mapContext.getMapView().getWidth();
        this.viewWidth = currentWidth;
        int pos = this.position;
        // Position 1 centres the bar, 2 aligns it to the right margin, and any other value aligns
        // it to the left margin.
        if (pos == 1) {
            this.barLeft = (currentWidth / 2) - (this.barLength / 2);
            this.barRight = (currentWidth / 2) + (this.barLength / 2);
        } else if (pos == 2) {
            this.barLeft = (currentWidth - this.margin) - this.barLength;
            this.barRight = currentWidth - this.margin;
        } else {
            this.barLeft = this.margin;
            this.barRight = this.barLength + this.margin;
        }
        int center = (this.barLeft + this.barRight) / 2;
        this.barCenter = center;
        // The full-length background is drawn first, so the left half, inset by 4 times the scale
        // factor, paints over it.
        canvas.drawLine(this.barLeft, this.barY, this.barRight, y, this.backgroundPaint);
        canvas.drawLine(this.barLeft + (this.mapContext.getMapConfig().getScaleFactor() * 4.0f), this.barY, this.barCenter, this.barY, this.linePaint);
        canvas.drawText("0", this.barLeft - (this.mapContext.getMapConfig().getScaleFactor() * 6.0f), this.barY - this.margin, this.textPaint);
        String endLabel = this.scaleText;
        // End and midpoint labels are shifted left by about 6 scaled pixels per character to
        // roughly right-align or centre them; the midpoint label uses a fixed 10 pixel lift rather
        // than the margin.
        canvas.drawText(endLabel, this.barRight - ((endLabel.length() * 6) * this.mapContext.getMapConfig().getScaleFactor()), this.barY - this.margin, this.textPaint);
        if (this.halfScaleValue == 0) {
            canvas.drawLine(this.barCenter, this.barY, this.barRight - (this.mapContext.getMapConfig().getScaleFactor() * 4.0f), this.barY, this.linePaint);
            return;
        }
        String halfLabel = this.halfScaleText;
        canvas.drawText(halfLabel, this.barCenter - ((halfLabel.length() * 6) * this.mapContext.getMapConfig().getScaleFactor()), this.barY - 10, this.textPaint);
        // With a midpoint label present, the right half uses the white highlight paint so that the
        // two halves alternate.
        canvas.drawLine(this.barCenter, this.barY, this.barRight - (this.mapContext.getMapConfig().getScaleFactor() * 4.0f), this.barY, this.highlightPaint);
    }

    public static void init() {
    }

    public static void destroy() {
    }
}
