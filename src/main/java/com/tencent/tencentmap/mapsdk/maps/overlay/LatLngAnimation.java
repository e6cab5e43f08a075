/*
 * Reports only eased progress to the callback, not positions; the target coordinate is kept for
 * callers to read through getTarget.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class LatLngAnimation
  extends MarkerAnimator
{
  private LatLng target = null;
  
  public LatLngAnimation(LatLng paramLatLng)
  {
    this.target = paramLatLng;
  }
  
  public LatLng getTarget()
  {
    return this.target;
  }
  
  @Override
  protected void update(float paramFloat, Interpolator paramInterpolator)
  {
    paramFloat = paramInterpolator.getInterpolation(paramFloat);
    if (this.callback == null) {
      return;
    }
    this.callback.onProgressUpdate(paramFloat);
  }
}
