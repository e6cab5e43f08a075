/*
 * Stand-in for the Tencent raster map SDK's MapView (com.tencent.tencentmap.mapsdk.map), which is
 * not served: a plain view with no tiles. It places its TencentMap's markers on a Web Mercator
 * plane around the camera target, draws them as dots, shows the open info window above its
 * marker, and turns a tap into a marker or map click and a drag into a camera move.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

public class MapView extends ViewGroup {

    /** Pixels across the whole world at zoom 0. */
    private static final int TILE_SIZE = 256;
    private static final float MARKER_SIZE_DP = 20;

    private final TencentMap map = new TencentMap(this);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markerSize;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        markerSize = MARKER_SIZE_DP * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fill.setColor(Color.rgb(30, 136, 229));
        outline.setColor(Color.WHITE);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(markerSize / 10);
    }

    public TencentMap getMap() {
        return map;
    }

    // The lifecycle calls have nothing to start, stop or save: there is no engine, tile cache
    // or sensor behind this view.

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** Puts the open info window centred above its marker's dot. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View window = map.infoWindow;
        if (window == null) {
            return;
        }
        Marker marker = map.infoWindowMarker;
        PointF p = toScreen(marker.getPosition());
        int bottom = Math.round(p.y - marker.getAnchorV() * markerSize);
        int left = Math.round(p.x - window.getMeasuredWidth() / 2f);
        window.layout(left, bottom - window.getMeasuredHeight(), left + window.getMeasuredWidth(), bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = markerSize / 2;
        for (Marker marker : map.markers) {
            PointF c = dotCentre(marker);
            canvas.drawCircle(c.x, c.y, radius, fill);
            canvas.drawCircle(c.x, c.y, radius, outline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The map follows the finger: the new centre is the point that lay under
                    // the middle of the view, shifted against the move.
                    map.target = toLatLng(getWidth() / 2f + lastX - x, getHeight() / 2f + lastY - y);
                    lastX = x;
                    lastY = y;
                    map.cameraMoved(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraSettled();
                } else {
                    Marker marker = markerAt(x, y);
                    if (marker != null) {
                        map.click(marker);
                    } else {
                        map.click(toLatLng(x, y));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The top-most marker whose dot holds the point, or null. */
    private Marker markerAt(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            PointF c = dotCentre(marker);
            if (Math.hypot(x - c.x, y - c.y) <= markerSize / 2) {
                return marker;
            }
        }
        return null;
    }

    /** The dot is a square icon of markerSize whose anchor point sits on the position. */
    private PointF dotCentre(Marker marker) {
        PointF p = toScreen(marker.getPosition());
        return new PointF(p.x + (0.5f - marker.getAnchorU()) * markerSize,
                p.y + (0.5f - marker.getAnchorV()) * markerSize);
    }

    private PointF toScreen(LatLng latLng) {
        double x = worldX(latLng.getLongitude()) - worldX(map.target.getLongitude()) + getWidth() / 2.0;
        double y = worldY(latLng.getLatitude()) - worldY(map.target.getLatitude()) + getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    private LatLng toLatLng(float x, float y) {
        double size = worldSize();
        double wx = worldX(map.target.getLongitude()) + x - getWidth() / 2.0;
        double wy = worldY(map.target.getLatitude()) + y - getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, wx / size * 360 - 180);
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, map.zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }
}
