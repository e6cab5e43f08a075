/*
 * Forwards each redraw from the engine as an empty message with code 1 to the map's handler;
 * MapHandler treats code 1 as the camera settling.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class EngineRedrawListener
  implements RedrawListener
{
  private MapHost map;
  
  public EngineRedrawListener(MapHost paramMapHost)
  {
    this.map = paramMapHost;
  }
  
  @Override
  public void onRedraw()
  {
    if (this.map == null) {
      return;
    }
    if (this.map.handler == null) {
      return;
    }
    this.map.handler.sendEmptyMessage(1);
  }
}
