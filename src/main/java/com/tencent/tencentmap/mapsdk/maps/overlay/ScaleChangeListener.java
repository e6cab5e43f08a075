/*
 * Reacts only to scale-level change events by having the map recompute its scale and then refresh
 * the scale bar; all other event types are ignored.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class ScaleChangeListener
  implements MapEventListener
{
  private final MapHost map;
  
  public ScaleChangeListener(MapHost paramMapHost)
  {
    this.map = paramMapHost;
  }
  
  @Override
  public void onScaleChanged(MapEvent.Type paramType)
  {
    if (this.map == null) {
      return;
    }
    if (paramType == MapEvent.Type.SCALE_LEVEL_CHANGED)
    {
      this.map.updateScale();
      this.map.updateScaleBar();
    }
  }
}
