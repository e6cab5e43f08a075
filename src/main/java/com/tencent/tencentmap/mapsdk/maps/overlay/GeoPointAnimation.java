/*
 * Animates a marker between two coordinates in integer E6 units and reports each interpolated
 * position to the callback. The end point is either fixed at construction or taken from
 * initPoints, while the start always comes from initPoints.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class GeoPointAnimation
  extends MarkerAnimator
{
  private GeoPoint endPoint = null;
  private boolean endFixed = false;
  private GeoPoint startPoint = null;
  
  public GeoPointAnimation(GeoPoint paramGeoPoint)
  {
    if (paramGeoPoint == null) {
      return;
    }
    // Copied into a new GeoPoint, and endFixed makes initPoints ignore its end argument from then
    // on.
    this.endPoint = new GeoPoint(paramGeoPoint.getLatitudeE6(), paramGeoPoint.getLongitudeE6());
    this.endFixed = true;
  }
  
  @Override
  public boolean initPoints(GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2)
  {
    // Base initialisation receives nulls, so the points reach only this subclass.
    if (!super.initPoints(null, null)) {
      return false;
    }
    if (paramGeoPoint1 != null) {
      this.startPoint = new GeoPoint(paramGeoPoint1.getLatitudeE6(), paramGeoPoint1.getLongitudeE6());
    }
    if ((!this.endFixed) && (paramGeoPoint2 != null)) {
      this.endPoint = new GeoPoint(paramGeoPoint2.getLatitudeE6(), paramGeoPoint2.getLongitudeE6());
    }
    return true;
  }
  
  @Override
  protected void update(float paramFloat, Interpolator paramInterpolator)
  {
    // Until initPoints supplies a start, updates do nothing.
    if ((this.endPoint == null) || (this.startPoint == null)) {
      return;
    }
    // e.g. start 100000 and end 300000 at eased 0.25 report 150000.
    int i = this.endPoint.getLatitudeE6() - this.startPoint.getLatitudeE6();
    int j = this.endPoint.getLongitudeE6() - this.startPoint.getLongitudeE6();
    paramFloat = paramInterpolator.getInterpolation(paramFloat);
    int m = (int)(i * paramFloat);
    int k = (int)(j * paramFloat);
    i = this.startPoint.getLatitudeE6();
    j = this.startPoint.getLongitudeE6();
    if (this.callback == null) {
      return;
    }
    this.callback.onGeoPointUpdate(i + m, j + k);
  }
}
