/*
 * Drives one timed camera transition that can combine screen translation, zoom (absolute level or
 * delta), movement of the center to a target coordinate, rotation and skew. Setters record targets
 * and raise a flag for each property. The first call to step reads the start values from the
 * CameraHost. Each step turns elapsed uptime over duration into progress, applies the interpolator
 * and writes results that the caller reads through the getters. When progress reaches 1, step
 * returns true and posts the finish notification through the host, and cancel posts the cancel
 * notification the same way.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class CameraAnimation
  extends TimedAnimation
{
  /**
   * Posted through host.post rather than run inline, so onCancel runs wherever the host executes
   * posted runnables.
   */
  private final Runnable cancelRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      if (CameraAnimation.this.callback == null) {
        return;
      }
      CameraAnimation.this.callback.onCancel();
    }
  };
  private TencentMap.CancelableCallback callback = null;
  /**
   * After each step with translation, holds the change in X since the previous frame, not the
   * accumulated offset; currentY works the same way.
   */
  private int currentX = 0;
  /**
   * Interpolated map scale, where zoom level z maps to 1 / 2^(20 - z); e.g. zoom 18 gives 0.25.
   */
  private double currentScale = 0.0D;
  private int currentY = 0;
  protected long duration = 500L;
  /**
   * Set by cancel so the next step jumps straight to progress 1; step also resets and re-derives
   * it on every frame.
   */
  private boolean finished = false;
  private final Runnable finishRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      if (CameraAnimation.this.callback == null) {
        return;
      }
      CameraAnimation.this.callback.onFinish();
    }
  };
  private float zoomDelta = 0.0F;
  private boolean hasPivot = false;
  private boolean hasRotate = false;
  private boolean hasSkew = false;
  private boolean hasTranslate = false;
  private boolean hasZoom = false;
  private boolean hasZoomDelta = false;
  private CameraHost host = null;
  private Interpolator interpolator = new LinearInterpolator();
  private int lastX = 0;
  private int lastY = 0;
  private float zoomLevel = 0.0F;
  private int pivotX = 0;
  private int pivotY = 0;
  /**
   * True when the zoom target already equals the current zoom within 0.001, so zoom alone does not
   * keep the animation marked unfinished.
   */
  private boolean reachedTarget = false;
  private boolean started = false;
  protected long startTime = 0L;
  private boolean useAltPoint = false;
  private int translateX = 0;
  private int translateY = 0;
  private boolean hasMoveTarget = false;
  /**
   * step subtracts startLat from targetX and startLon from targetY, so these hold a target
   * latitude and longitude in E6 units.
   */
  int targetX = 0;
  int targetY = 0;
  int startLat = 0;
  int startLon = 0;
  int deltaLat = 0;
  int deltaLon = 0;
  int resultLat = 0;
  int resultLon = 0;
  private boolean hasScale = false;
  private double targetScale = 0.0D;
  private double startScale = 0.0D;
  private double scaleOffset = 0.0D;
  private double unitScale = 1.0D;
  float targetRotation = 0.0F;
  float startRotation = 0.0F;
  float deltaRotation = 0.0F;
  float resultRotation = 0.0F;
  float targetSkew = 0.0F;
  float startSkew = 0.0F;
  float deltaSkew = 0.0F;
  float resultSkew = 0.0F;
  
  public CameraAnimation(int paramInt)
  {
    super(paramInt, null);
  }
  
  /**
   * Maps any angle into [0, 360); e.g. -90 becomes 270 and 725 becomes 5.
   */
  private float normalizeAngle(float paramFloat)
  {
    return (paramFloat % 360.0F + 360.0F) % 360.0F;
  }
  
  // normalises to [0, 360) and caps the result at 45 degrees
  private float clampSkew(float paramFloat)
  {
    // e.g. 400 becomes 40 and stays; 60 is capped to 45.
    float f = (paramFloat % 360.0F + 360.0F) % 360.0F;
    return f > 45.0F ? 45.0F : f;
  }
  
  protected long currentTime()
  {
    // Uptime does not count deep sleep and is not affected by changes to the wall clock.
    return SystemClock.uptimeMillis();
  }
  
  public boolean hasMoveTarget()
  {
    return this.hasMoveTarget;
  }
  
  public boolean hasPivot()
  {
    return this.hasPivot;
  }
  
  public boolean hasRotate()
  {
    return this.hasRotate;
  }
  
  public boolean hasSkew()
  {
    return this.hasSkew;
  }
  
  public boolean isTranslating()
  {
    return this.hasTranslate;
  }
  
  public boolean isUseAltPoint()
  {
    return this.useAltPoint;
  }
  
  public boolean isZooming()
  {
    return (this.hasZoomDelta) || (this.hasZoom) || (this.hasScale);
  }
  
  public void setUseAltPoint(boolean paramBoolean)
  {
    this.useAltPoint = paramBoolean;
  }
  
  @Override
  public void cancel()
  {
    super.cancel();
    // Forcing finished makes the next step use progress 1, so the results snap to their targets.
    this.finished = true;
    if (this.callback == null) {
      return;
    }
    if (this.host == null) {
      return;
    }
    // Notification happens only when both a callback and a host exist; without a host, onCancel is
    // never delivered.
    this.host.post(this.cancelRunnable);
  }
  
  public float getCurrentScale()
  {
    return (float)this.currentScale;
  }
  
  public int getCurrentX()
  {
    return this.currentX;
  }
  
  public int getCurrentY()
  {
    return this.currentY;
  }
  
  public int getPivotX()
  {
    return this.pivotX;
  }
  
  public int getPivotY()
  {
    return this.pivotY;
  }
  
  public int getResultLat()
  {
    return this.resultLat;
  }
  
  public int getResultLon()
  {
    return this.resultLon;
  }
  
  public float getResultRotation()
  {
    return this.resultRotation;
  }
  
  public float getResultSkew()
  {
    return this.resultSkew;
  }
  
  public void setCallback(TencentMap.CancelableCallback paramCancelableCallback)
  {
    this.callback = paramCancelableCallback;
  }
  
  public void setDuration(long paramLong)
  {
    this.duration = paramLong;
  }
  
  public void setHost(CameraHost paramCameraHost)
  {
    this.host = paramCameraHost;
  }
  
  public void setMoveTarget(int paramInt1, int paramInt2)
  {
    this.targetX = paramInt1;
    this.targetY = paramInt2;
    this.hasMoveTarget = true;
  }
  
  public void setPivot(int paramInt1, int paramInt2)
  {
    this.pivotX = paramInt1;
    this.pivotY = paramInt2;
    this.hasPivot = true;
  }
  
  public void setRotation(float paramFloat)
  {
    // e.g. setRotation(-90) stores 270.
    this.targetRotation = normalizeAngle(paramFloat);
    this.hasRotate = true;
  }
  
  public void setSkew(float paramFloat)
  {
    this.targetSkew = clampSkew(paramFloat);
    this.hasSkew = true;
  }
  
  public void setTranslation(int paramInt1, int paramInt2)
  {
    // A zero translation clears the flag instead of being recorded, so an earlier non-zero
    // translation is no longer applied.
    if ((paramInt1 == 0) && (paramInt2 == 0)) {
      this.hasTranslate = false;
      return;
    }
    this.translateX = paramInt1;
    this.translateY = paramInt2;
    this.hasTranslate = true;
  }
  
  public void setZoomDelta(float paramFloat)
  {
    // A zero delta is ignored, leaving any earlier delta and its flag untouched.
    if (paramFloat == 0.0F) {
      return;
    }
    this.zoomDelta = paramFloat;
    this.hasZoomDelta = true;
  }
  
  public void setZoomLevel(float paramFloat)
  {
    // Non-positive levels are ignored.
    if (paramFloat <= 0.0F) {
      return;
    }
    this.zoomLevel = paramFloat;
    this.hasZoom = true;
  }
  
  @Override
  protected boolean step()
  {
    // first frame: capture the start values of every animated property
    if (!this.started)
    {
      this.started = true;
      if (this.hasTranslate)
      {
        // lastX and lastY start at zero so the first frame's increment equals the full
        // interpolated offset.
        this.lastX = 0;
        this.lastY = 0;
      }
      if ((this.hasZoom) || (this.hasZoomDelta) || (this.hasScale)) {
        // Start scale comes from the host's current zoom; e.g. zoom 16 gives 1/2^4 = 0.0625.
        this.startScale = (1.0D / Math.pow(2.0D, 20.0F - this.host.getZoom()));
      }
      if (this.hasZoom)
      {
        // The zoom ceiling is 20, or 22 when the host supports high zoom, and is further limited
        // by host.getMaxZoom; e.g. a requested 21 on a host without high zoom becomes 20.
        int i = 20;
        if (this.host.supportsHighZoom()) {
          i = 22;
        }
        int j = i;
        if (this.host != null) {
          j = Math.min(this.host.getMaxZoom(), i);
        }
        if (this.zoomLevel >= j) {
          this.zoomLevel = j;
        }
        if ((this.host != null) && (Math.abs(this.zoomLevel - this.host.getZoom()) < 0.001D)) {
          this.reachedTarget = true;
        }
        // e.g. a clamped level of 18 gives 1/2^2 = 0.25.
        this.targetScale = (1.0D / Math.pow(2.0D, 20 - this.zoomLevel));
      }
      else if (this.hasZoomDelta)
      {
        if (Math.abs(this.zoomDelta) < 0.001D) {
          this.reachedTarget = true;
        }
        // The delta is added to the current zoom; e.g. zoom 15 with delta +2 gives 1/2^3 = 0.125.
        this.targetScale = (1.0D / Math.pow(2.0D, 20.0F - (this.host.getZoom() + this.zoomDelta)));
      }
      if ((this.hasMoveTarget) && (this.host != null))
      {
        GeoPoint localGeoPoint;
        // With useAltPoint the focus point replaces the center as the start; if the chosen point
        // is null, start and delta keep their previous values (zero on a fresh instance).
        if (this.useAltPoint) {
          localGeoPoint = this.host.getFocusPoint();
        } else {
          localGeoPoint = this.host.getCenter();
        }
        if (localGeoPoint != null)
        {
          this.startLat = localGeoPoint.getLatitudeE6();
          this.startLon = localGeoPoint.getLongitudeE6();
          this.deltaLat = (this.targetX - this.startLat);
          this.deltaLon = (this.targetY - this.startLon);
        }
      }
      if (this.hasRotate)
      {
        if (this.host != null) {
          this.startRotation = this.host.getRotation();
        }
        // e.g. start 350 and target 10 give -340, which the adjustment below turns into +20.
        this.deltaRotation = (this.targetRotation - this.startRotation);
        // rotate along the shorter direction
        if (this.deltaRotation > 180.0F) {
          this.deltaRotation -= 360.0F;
        } else if (this.deltaRotation < -180.0F) {
          this.deltaRotation += 360.0F;
        }
      }
      if ((this.hasSkew) && (this.host != null))
      {
        this.startSkew = this.host.getSkew();
        // Skew delta is used as is, with no wrap-around as rotation has.
        this.deltaSkew = (this.targetSkew - this.startSkew);
      }
      // The start time is taken after the host values are read, so the first frame's progress is
      // near 0.
      this.startTime = currentTime();
    }
    float f;
    if (!this.finished)
    {
      // e.g. 250 ms elapsed of a 500 ms duration gives 0.5; anything past the duration is clamped
      // to 1.
      f = (float)(currentTime() - this.startTime) / (float)this.duration;
      if (f > 1.0F) {
        f = 1.0F;
      }
    }
    else
    {
      f = 1.0F;
    }
    // With the default LinearInterpolator the eased value equals the raw progress.
    float f1 = this.interpolator.getInterpolation(f);
    // Reset to true on each frame, and any property with a meaningful remaining change sets it
    // back to false. If none does, e.g. only a 0.5 degree rotation, the next step takes progress 1
    // and ends the animation.
    this.finished = true;
    if (this.hasTranslate)
    {
      // e.g. translateX 100 at eased values 0.3 and then 0.5 gives currentX 30 and then 20, the
      // movement since the previous frame.
      this.currentX = ((int)(this.translateX * f1));
      this.currentY = ((int)(this.translateY * f1));
      int i = this.currentX;
      int j = this.currentY;
      int m = i - this.lastX;
      int n = j - this.lastY;
      this.lastX = i;
      this.lastY = j;
      this.currentX = m;
      this.currentY = n;
      if ((Math.abs(this.translateX) > 0) || (Math.abs(this.translateY) > 0)) {
        this.finished = false;
      }
    }
    if ((this.hasZoom) || (this.hasZoomDelta) || (this.hasScale))
    {
      // Linear blend in scale space; e.g. from 0.25 to 0.5 at eased 0.5 gives 0.375.
      this.currentScale = (this.startScale + (this.targetScale - this.startScale) * f1);
      if (!this.reachedTarget) {
        this.finished = false;
      }
    }
    if (this.hasMoveTarget)
    {
      int i = this.deltaLat;
      int j = this.deltaLon;
      // e.g. start latitude 39900000 with delta 100000 at eased 0.5 gives 39950000.
      this.resultLat = (this.startLat + (int)(i * f1));
      this.resultLon = (this.startLon + (int)(j * f1));
      // Deltas of at most 1 in both axes do not keep the animation marked unfinished.
      if ((Math.abs(i) > 1) || (Math.abs(j) > 1)) {
        this.finished = false;
      }
    }
    if (this.hasRotate)
    {
      // The result can leave [0, 360); e.g. start 350 plus a delta of 20 ends at 370.
      this.resultRotation = (this.startRotation + this.deltaRotation * f1);
      if (Math.abs(this.deltaRotation) > 1.0F) {
        this.finished = false;
      }
    }
    if (this.hasSkew)
    {
      this.resultSkew = (this.startSkew + f1 * this.deltaSkew);
      if (Math.abs(this.deltaSkew) > 1.0F) {
        this.finished = false;
      }
    }
    // Completion depends on time progress alone: at progress 1 step returns true whatever the
    // finished flag says.
    if (f >= 1.0F)
    {
      if ((this.callback != null) && (this.host != null)) {
        this.host.post(this.finishRunnable);
      }
      return true;
    }
    return false;
  }
  
  /**
   * Supplies the live camera state that step reads on its first call, and the post method that
   * delivers finish and cancel notifications.
   */
  public static abstract interface CameraHost
  {
    public abstract GeoPoint getCenter();
    
    public abstract GeoPoint getFocusPoint();
    
    public abstract int getMaxZoom();
    
    public abstract float getRotation();
    
    public abstract float getSkew();
    
    public abstract float getZoom();
    
    public abstract void post(Runnable paramRunnable);
    
    public abstract boolean supportsHighZoom();
  }
}
