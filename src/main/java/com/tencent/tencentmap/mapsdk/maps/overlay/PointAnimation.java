/*
 * Interpolates a point between two float coordinates and reports it to the callback; the
 * constructor takes start X, end X, start Y, end Y in that order.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

public class PointAnimation
  extends MarkerAnimator
{
  private float endX = 0.0F;
  private float endY = 0.0F;
  private float startX = 0.0F;
  private float startY = 0.0F;
  
  public PointAnimation(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    this.startX = paramFloat1;
    this.endX = paramFloat2;
    this.startY = paramFloat3;
    this.endY = paramFloat4;
  }
  
  @Override
  protected void update(float paramFloat, Interpolator paramInterpolator)
  {
    // Negative progress is ignored; e.g. from (0,0) to (100,50) at eased 0.4 reports (40,20).
    if (paramFloat < 0.0F) {
      return;
    }
    float f1 = this.endX;
    float f2 = this.startX;
    float f3 = this.endY - this.startY;
    float f4 = paramInterpolator.getInterpolation(paramFloat);
    float x = this.startX + (f1 - f2) * f4;
    float y = this.startY + f3 * f4;
    if (this.callback == null) {
      return;
    }
    this.callback.onPointUpdate(x, y);
  }
}
