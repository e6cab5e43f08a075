/*
 * Handles camera messages: code 0 marks the camera as moving and reports a change, and code 1
 * marks it stable, finishes the change when no finger is down, notifies the listener and refreshes
 * the map. Both codes are ignored while an animator is set, but every message still updates the
 * camera controller and listener with the current center and zoom.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.os.Handler;
import android.os.Message;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public class MapHandler
  extends Handler
{
  private final MapHost map;
  
  public MapHandler(MapHost paramMapHost)
  {
    this.map = paramMapHost;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (this.map == null) {
      return;
    }
    // A null camera position drops the message entirely, including the controller and listener
    // updates.
    CameraPosition localCameraPosition = this.map.getCameraPosition();
    if (localCameraPosition == null) {
      return;
    }
    if (this.map.animator == null)
    {
      if (paramMessage.what == 0)
      {
        this.map.stable = false;
        this.map.cameraChanging = true;
        this.map.onCameraChange(localCameraPosition);
      }
      else if (paramMessage.what == 1)
      {
        this.map.stable = true;
        // stable was just set, so only touchCount decides; with a finger still down,
        // GestureDispatcher.onUp finishes the change when that finger lifts.
        if ((this.map.stable) && (this.map.touchCount == 0))
        {
          this.map.cameraChanging = false;
          this.map.onCameraChangeFinished(localCameraPosition);
        }
        if ((this.map.listener != null) && (this.map.ready)) {
          this.map.listener.onMapStable();
        }
        this.map.getMapController().refresh();
      }
    }
    if (this.map.getCameraController() != null) {
      this.map.getCameraController().onCameraUpdated();
    }
    if (this.map.getCameraListener() != null) {
      this.map.getCameraListener().onCameraUpdate(this.map.getCameraCenter(), this.map.getMapController().getZoom());
    }
  }
}
