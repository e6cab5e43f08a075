/*
 * Draws a logo bitmap over the map, either in one of six fixed slots around the map view's edges
 * or at caller-given bottom and right margins. setBitmap scales the incoming bitmap by display
 * density and makes the view visible. setScale, setPosition and setMargins only store state, and
 * onDraw reads it on each draw to recompute the logo's coordinates from the map view's current
 * size. release recycles the stored bitmap.
 */
package com.tencent.mapsdk.rastercore.g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tencent.mapsdk.rastercore.d.MapContext;
import com.tencent.mapsdk.rastercore.f.BitmapScaler;
import com.tencent.mapsdk.rastercore.tile.MapTile;

public final class LogoView extends View {

    private MapContext mapContext;

    private Paint paint = new Paint();

    private Bitmap logoBitmap;

    /**
     * Placement mode read by onDraw: 0 bottom-left, 1 custom bottom/right margins, 2 top-right, 3
     * top-left, 4 bottom-centre, any other value top-centre.
     */
    private int position;

    /**
     * Default inset in pixels, three times the display density (6 at density 2.0); also the
     * fallback when a custom margin is negative or too large for the view.
     */
    private final int margin;

    private int logoX;

    private int logoY;

    private int bottomMargin;

    private int rightMargin;

    private float scale;

    private float density;

    public LogoView(MapContext mapContext) {
        super(MapContext.getContext());
        this.position = 0;
        this.logoX = 10;
        this.logoY = 10;
        this.bottomMargin = 0;
        this.rightMargin = 0;
        // Float.MIN_VALUE means no scale has been set, so onDraw uses the stored bitmap as is;
        // setScale's clamping means this value can never be set again afterwards.
        this.scale = Float.MIN_VALUE;
        this.density = 1.0f;
        this.mapContext = mapContext;
        this.density = getResources().getDisplayMetrics().density;
        mapContext.getMapConfig().getScaleFactor();
        this.paint.setAntiAlias(true);
        this.paint.setColor(-16777216);
        this.paint.setStyle(Paint.Style.STROKE);
        int defaultMargin = (int) (this.density * 3.0f);
        this.margin = defaultMargin;
        this.bottomMargin = defaultMargin;
        this.rightMargin = defaultMargin;
    }

    /**
     * Recycles the bitmap but leaves the field pointing at it.
     */
    public final void release() {
        Bitmap bitmap = this.logoBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public final void setScale(float scale) {
        // Clamps to the range 0.7 to 1.3, so 2.0 is stored as 1.3.
        if (scale < 0.7f) {
            scale = 0.7f;
        }
        if (scale > 1.3f) {
            scale = 1.3f;
        }
        this.scale = scale;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Scales by density / 3, which is 1.0 at density 3.0; a null result leaves the
            // previous logo and the current visibility unchanged.
            Bitmap scaled = BitmapScaler.scale(bitmap, this.density / 3.0f);
            if (scaled == null) {
                return;
            }
            this.logoBitmap = scaled;
            setVisibility(0);
            invalidate();
            return;
        }
        // A null bitmap still makes the view visible and keeps any earlier logo.
        setVisibility(0);
    }

    public final void setMargins(int[] margins) {
        // Always switches to custom placement, even when the array is null or shorter than two and
        // the stored margins are kept.
        this.position = 1;
        if (margins != null && margins.length >= 2) {
            // Index 0 is the bottom margin and index 1 the right; a negative entry falls back to
            // the default inset.
            this.bottomMargin = margins[0] < 0 ? this.margin : margins[0];
            this.rightMargin = margins[1] < 0 ? this.margin : margins[1];
            invalidate();
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Bitmap bitmap = this.logoBitmap;
        float currentScale = this.scale;
        // The user scale is applied to a scaled copy on every draw, and the stored bitmap is not
        // replaced.
        if (currentScale != Float.MIN_VALUE) {
            bitmap = BitmapScaler.scale(bitmap, currentScale);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pos = this.position;
        int viewWidth = this.mapContext.getMapView().getWidth();
        int viewHeight = this.mapContext.getMapView().getHeight();
        switch (pos) {
            case 0:
                this.logoX = 10;
                this.logoY = viewHeight - (height + this.margin);
                break;
            case 1:
                int right = this.rightMargin;
                // An oversized right margin falls back to the default inset: with view 1080, logo
                // 200 and margin 900, x becomes 1080 - 200 - inset instead of -20.
                this.logoX = right + width > viewWidth ? viewWidth - width - this.margin : viewWidth - width - right;
                int bottom = this.bottomMargin;
                if (bottom + height > viewHeight) {
                    bottom = this.margin;
                }
                this.logoY = viewHeight - height - bottom;
                break;
            case 2:
                this.logoX = viewWidth - (width + this.margin);
                this.logoY = this.margin;
                break;
            case 3:
                int corner = this.margin;
                this.logoX = corner;
                this.logoY = corner;
                break;
            case 4:
                this.logoX = (viewWidth - width - this.margin) / 2;
                this.logoY = viewHeight - (height + this.margin);
                break;
            default:
                this.logoX = (viewWidth - width - this.margin) / 2;
                this.logoY = this.margin;
                break;
        }
        // The final y is lifted by 2 pixels for the WORLD source and by 8 otherwise, and x is
        // shifted left by 5 at draw time, so the stored logoX is not the drawn position.
        this.logoY = this.mapContext.getMapConfig().getMapSource() == MapTile.MapSource.WORLD ? this.logoY - 2 : this.logoY - 8;
        canvas.drawBitmap(bitmap, this.logoX - 5, this.logoY, this.paint);
    }
}
