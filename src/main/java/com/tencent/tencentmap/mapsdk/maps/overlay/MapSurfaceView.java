/*
 * Shows the map on an external surface taken from the map options, pairing a MapHost engine with a
 * RenderThread. Lifecycle calls go to both; onResume also re-runs surface setup after a size
 * change and starts the render thread once. Touches go to the engine, and requestRender wakes the
 * render thread by notifying its monitor.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapSurfaceView
  extends View
  implements MapSurface
{
  private Context context;
  private MapHost mapEngine;
  private RenderThread renderThread;
  /**
   * Starts true so the first onResume runs surface setup even if no size change has been reported.
   */
  private boolean sizeChanged = true;
  /**
   * The external surface object handed to the render thread.
   */
  private Object surface;
  private int surfaceHeight;
  private int surfaceWidth;
  private boolean threadStarted = false;
  private TencentMapOptions options;
  
  public MapSurfaceView(Context paramContext, TencentMapOptions paramTencentMapOptions)
  {
    super(paramContext);
    // Without options, a context or an external surface, mapEngine stays null and most methods
    // here skip their engine calls.
    if ((paramTencentMapOptions != null) && (paramContext != null))
    {
      Object localObject = paramTencentMapOptions.getExtSurface();
      if (localObject == null) {
        return;
      }
      this.context = paramContext.getApplicationContext();
      this.surface = localObject;
      this.surfaceWidth = paramTencentMapOptions.getExtSurfaceWidth();
      this.surfaceHeight = paramTencentMapOptions.getExtSurfaceHeight();
      // A non-positive width or height zeroes both, so the engine never gets half a size.
      if ((this.surfaceHeight <= 0) || (this.surfaceWidth <= 0))
      {
        this.surfaceWidth = 0;
        this.surfaceHeight = 0;
      }
      this.options = paramTencentMapOptions;
      this.mapEngine = new MapHost(this, this.context, this.options);
    }
  }
  
  @Override
  public void onDestroy()
  {
    if (this.mapEngine != null) {
      this.mapEngine.onDestroy();
    }
    if (this.renderThread != null) {
      this.renderThread.destroyRender();
    }
  }
  
  @Override
  public void onPause()
  {
    if (this.mapEngine != null) {
      this.mapEngine.onPause();
    }
    if (this.renderThread != null) {
      this.renderThread.pauseRender();
    }
  }
  
  @Override
  public void onResume()
  {
    if (this.mapEngine != null) {
      this.mapEngine.onResume();
    }
    if (this.renderThread != null) {
      this.renderThread.resumeRender();
    }
    // Surface setup runs before startRenderThread, so on the first resume the engine is configured
    // before the thread starts.
    reinitMap();
    startRenderThread();
  }
  
  @Override
  public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (this.mapEngine == null) {
      return;
    }
    this.surfaceWidth = paramInt1;
    this.surfaceHeight = paramInt2;
    // Records the size and sets sizeChanged so the next onResume repeats surface creation with
    // these dimensions.
    this.mapEngine.onSurfaceChanged(null, paramInt1, paramInt2);
    this.mapEngine.setSize(paramInt1, paramInt2);
    this.mapEngine.onSurfaceReady();
    this.sizeChanged = true;
  }
  
  @Override
  public void onSurfaceChanged(Object paramObject, int paramInt1, int paramInt2)
  {
    if (this.mapEngine == null) {
      return;
    }
    // Surface changes are ignored until the render thread has been started and is alive.
    if ((this.renderThread == null) || (!this.renderThread.isAlive())) {
      return;
    }
    if (this.renderThread != null)
    {
      this.surface = paramObject;
      this.renderThread.setSurface(paramObject);
    }
    if (this.mapEngine != null)
    {
      this.mapEngine.onSurfaceCreated((GL10)null, (EGLConfig)null);
      this.mapEngine.onSurfaceChanged(null, paramInt1, paramInt2);
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.mapEngine != null) {
      return this.mapEngine.dispatchTouchEvent(paramMotionEvent);
    }
    return false;
  }
  
  private void reinitMap()
  {
    if ((this.mapEngine != null) && (this.sizeChanged))
    {
      this.mapEngine.onSurfaceCreated((GL10)null, (EGLConfig)null);
      this.mapEngine.onSurfaceChanged(null, this.surfaceWidth, this.surfaceHeight);
      this.mapEngine.setSize(this.surfaceWidth, this.surfaceHeight);
      this.sizeChanged = false;
    }
  }
  
  @Override
  public void requestRender()
  {
    RenderThread localRenderThread = this.renderThread;
    if (localRenderThread != null) {
      synchronized (localRenderThread)
      {
        // notify requires holding the thread object's monitor, hence the synchronized block; it
        // wakes one thread waiting on that object.
        this.renderThread.notify();
      }
    }
  }
  
  private void startRenderThread()
  {
    // The thread is created once and started at most once, since Thread.start throws
    // IllegalThreadStateException on a second call.
    if (this.renderThread == null) {
      this.renderThread = new RenderThread(this.surface, this.mapEngine);
    }
    if (!this.threadStarted)
    {
      this.renderThread.start();
      this.threadStarted = true;
    }
  }
  
  @Override
  public MapController getMapController()
  {
    // Null when construction found no external surface.
    return this.mapEngine;
  }
  
  @Override
  public void setZOrderMediaOverlay(boolean paramBoolean) {}
}
