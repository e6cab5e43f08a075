/*
 * Forwards indoor building events to the map first and then to the indoor listener, if one is set.
 * Each method returns false only when no map is attached, and true otherwise, whether or not a
 * listener exists.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;

public class IndoorStateDispatcher
  implements TencentMap.OnIndoorStateChangeListener
{
  private MapHost map;
  
  public IndoorStateDispatcher(MapHost paramMapHost)
  {
    this.map = paramMapHost;
  }
  
  @Override
  public boolean onIndoorBuildingDeactivated()
  {
    if (this.map == null) {
      return false;
    }
    this.map.onIndoorBuildingDeactivated();
    if (this.map.indoorListener != null) {
      this.map.indoorListener.onIndoorBuildingDeactivated();
    }
    return true;
  }
  
  @Override
  public boolean onIndoorBuildingFocused()
  {
    if (this.map == null) {
      return false;
    }
    this.map.onIndoorBuildingFocused();
    if (this.map.indoorListener != null) {
      this.map.indoorListener.onIndoorBuildingFocused();
    }
    return true;
  }
  
  @Override
  public boolean onIndoorLevelActivated(IndoorBuilding paramIndoorBuilding)
  {
    if (this.map == null) {
      return false;
    }
    this.map.onIndoorLevelActivated(paramIndoorBuilding);
    if (this.map.indoorListener != null) {
      this.map.indoorListener.onIndoorLevelActivated(paramIndoorBuilding);
    }
    return true;
  }
}
