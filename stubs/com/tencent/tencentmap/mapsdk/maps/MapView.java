/*
 * Stand-in for the Tencent vector map SDK's MapView (com.tencent.tencentmap.mapsdk.maps), which
 * loads a native engine that cannot load here: a plain view with no tiles that draws its
 * TencentMap's polylines on a Web Mercator plane around the camera target.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

public class MapView extends View {

    /** Pixels across the whole world at zoom 0. */
    private static final int TILE_SIZE = 256;

    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public TencentMap getMap() {
        return map;
    }

    /** The stand-in holds no engine resources, so there is nothing to release. */
    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double size = TILE_SIZE * Math.pow(2, map.zoom);
        double centreX = worldX(map.target.longitude, size);
        double centreY = worldY(map.target.latitude, size);
        for (PolylineOptions line : map.polylines) {
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                float x = (float) (worldX(point.longitude, size) - centreX + getWidth() / 2.0);
                float y = (float) (worldY(point.latitude, size) - centreY + getHeight() / 2.0);
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
