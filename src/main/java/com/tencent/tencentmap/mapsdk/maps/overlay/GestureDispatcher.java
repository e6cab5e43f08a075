/*
 * Relays touch gestures to the map. Each handled gesture is ignored until the map is ready, then
 * goes to the map's own handling and to its listener, whose return value becomes the result.
 * onDown and onUp keep a count of fingers on the map, and onUp uses it to end a camera change once
 * the last finger lifts. Pinch, rotate, two-finger, zoom and touch begin/end events are not
 * handled here and return false.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.PointF;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public class GestureDispatcher
  implements GestureListener
{
  private MapHost map;
  
  public GestureDispatcher(MapHost paramMapHost)
  {
    this.map = paramMapHost;
  }
  
  @Override
  public boolean onBeginTouch()
  {
    return false;
  }
  
  @Override
  public boolean onDoubleTap(float paramFloat1, float paramFloat2)
  {
    if (this.map == null) {
      return false;
    }
    if (this.map.ready == false) {
      return false;
    }
    if ((this.map.listener != null) && (this.map.ready)) {
      return this.map.listener.onDoubleTap(paramFloat1, paramFloat2);
    }
    return false;
  }
  
  @Override
  public boolean onDown(float paramFloat1, float paramFloat2)
  {
    if (this.map == null) {
      return false;
    }
    if (this.map.ready == false) {
      return false;
    }
    // Incremented before the listener runs, so the listener sees the new finger already counted;
    // onUp makes the matching decrement.
    this.map.touchCount++;
    if (this.map.listener != null) {
      return this.map.listener.onDown(paramFloat1, paramFloat2);
    }
    return false;
  }
  
  @Override
  public boolean onEndTouch()
  {
    return false;
  }
  
  @Override
  public boolean onFingerMove(float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  @Override
  public boolean onFling(float paramFloat1, float paramFloat2)
  {
    if (this.map == null) {
      return false;
    }
    if (this.map.ready == false) {
      return false;
    }
    if (this.map.listener != null) {
      return this.map.listener.onFling(paramFloat1, paramFloat2);
    }
    return false;
  }
  
  @Override
  public boolean onLongPress(float paramFloat1, float paramFloat2)
  {
    if (this.map == null) {
      return false;
    }
    if (this.map.ready == false) {
      return false;
    }
    // The map's own long-press handling runs whether or not a listener is set.
    this.map.handleLongPress(paramFloat1, paramFloat2);
    if (this.map.listener != null) {
      return this.map.listener.onLongPress(paramFloat1, paramFloat2);
    }
    return false;
  }
  
  @Override
  public boolean onPinchStart()
  {
    return false;
  }
  
  @Override
  public boolean onPinchZoom(float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  @Override
  public void onReset() {}
  
  @Override
  public boolean onRotateGesture(float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  @Override
  public boolean onScroll(float paramFloat1, float paramFloat2)
  {
    if (this.map == null) {
      return false;
    }
    if (this.map.ready == false) {
      return false;
    }
    if (this.map.listener != null) {
      return this.map.listener.onScroll(paramFloat1, paramFloat2);
    }
    return false;
  }
  
  @Override
  public boolean onSingleTap(float paramFloat1, float paramFloat2)
  {
    if (this.map == null) {
      return false;
    }
    if (this.map.ready == false) {
      return false;
    }
    // The map's plain single-tap handling runs only when no overlay claimed the tap; the listener
    // is told in both cases.
    if (!this.map.checkOverlayTap(paramFloat1, paramFloat2)) {
      this.map.handleSingleTap(paramFloat1, paramFloat2);
    }
    if ((this.map.listener != null) && (this.map.ready)) {
      return this.map.listener.onSingleTap(paramFloat1, paramFloat2);
    }
    return false;
  }
  
  @Override
  public boolean onTwoFingerGesture(PointF paramPointF1, PointF paramPointF2, double paramDouble1, double paramDouble2)
  {
    return false;
  }
  
  @Override
  public boolean onTwoFingerRotate(PointF paramPointF1, PointF paramPointF2, float paramFloat)
  {
    return false;
  }
  
  @Override
  public boolean onTwoFingerScroll(float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  @Override
  public boolean onUp(float paramFloat1, float paramFloat2)
  {
    if (this.map == null) {
      return false;
    }
    if (this.map.ready == false) {
      return false;
    }
    MapHost localMapHost = this.map;
    int i;
    // The count never drops below zero, so an onUp without a matching onDown leaves it at zero.
    if (localMapHost.touchCount > 0)
    {
      i = this.map.touchCount - 1;
      this.map.touchCount = i;
    }
    else
    {
      i = 0;
    }
    localMapHost.touchCount = i;
    // the last finger lifted after a camera move ends the camera change
    if ((this.map.cameraChanging) && (this.map.stable) && (this.map.touchCount == 0))
    {
      // Works with MapHandler: if the stable message arrived while a finger was still down, this
      // is where the change is finished.
      CameraPosition localCameraPosition = this.map.getCameraPosition();
      // If the camera position cannot be read, the listener's onUp is skipped as well.
      if (localCameraPosition == null) {
        return false;
      }
      this.map.onCameraChangeFinished(localCameraPosition);
    }
    if (this.map.listener != null) {
      return this.map.listener.onUp(paramFloat1, paramFloat2);
    }
    return false;
  }
  
  @Override
  public boolean onZoom(float paramFloat)
  {
    return false;
  }
}
