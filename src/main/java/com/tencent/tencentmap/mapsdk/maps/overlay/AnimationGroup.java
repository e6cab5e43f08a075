/*
 * Combines several marker animators so they run as one. Children are kept in a list, initialised
 * with the same start and end points, given the same update listener and advanced together on
 * every update. The group initialises successfully only when the base class succeeds, the list is
 * non-empty and each non-null child accepts the points. The share flag, fixed at construction,
 * decides whether children get the group's interpolator or their own.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup extends MarkerAnimator
{
  /**
   * Child animators in insertion order; the constructor creates the list empty.
   */
  protected List<MarkerAnimator> animations = null;
  /**
   * When true, update passes the caller's interpolator to every child; when false, each child uses
   * the result of its own getInterpolator.
   */
  protected boolean shareInterpolator = true;
  
  public AnimationGroup(boolean paramBoolean)
  {
    this.shareInterpolator = paramBoolean;
    if (this.animations == null) {
      this.animations = new ArrayList();
    }
  }
  
  public void addAnimation(MarkerAnimator paramMarkerAnimator)
  {
    if (paramMarkerAnimator == null) {
      return;
    }
    this.animations.add(paramMarkerAnimator);
  }
  
  public void clearAnimations()
  {
    List localList = this.animations;
    if (localList == null) {
      return;
    }
    localList.clear();
  }
  
  @Override
  public boolean initPoints(GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2)
  {
    // The group's own base state must initialise first; a false result here returns before any
    // child is touched.
    boolean bool = super.initPoints(paramGeoPoint1, paramGeoPoint2);
    if (!bool) {
      return false;
    }
    List localList = this.animations;
    if (localList == null) {
      return false;
    }
    int n = localList.size();
    // An empty group reports failure rather than success.
    if (n == 0) {
      return false;
    }
    int i = 0;
    while (i < n)
    {
      MarkerAnimator localMarkerAnimator = (MarkerAnimator)this.animations.get(i);
      // Null children are skipped and leave the running result unchanged; e.g. children [ok, null,
      // ok] yield true.
      if (localMarkerAnimator != null)
      {
        int m = 1;
        if (!bool) {
          m = 0;
        }
        // once one child fails, the remaining children are not initialised
        if (m != 0)
        {
          bool = localMarkerAnimator.initPoints(paramGeoPoint1, paramGeoPoint2);
        }
        else
        {
          bool = false;
        }
      }
      i += 1;
    }
    return bool;
  }
  
  @Override
  public void setUpdateListener(MarkerAnimator.TransformCallback paramTransformCallback)
  {
    super.setUpdateListener(paramTransformCallback);
    List localList = this.animations;
    if (localList == null) {
      return;
    }
    int n = localList.size();
    if (n == 0) {
      return;
    }
    int i = 0;
    while (i < n)
    {
      MarkerAnimator localMarkerAnimator = (MarkerAnimator)this.animations.get(i);
      if (localMarkerAnimator != null) {
        // Every child gets the same callback object, so all children report through the listener
        // given to the group.
        localMarkerAnimator.setUpdateListener(paramTransformCallback);
      }
      i += 1;
    }
  }
  
  @Override
  protected void update(float paramFloat, Interpolator paramInterpolator)
  {
    List localList = this.animations;
    if (localList == null) {
      return;
    }
    int n = localList.size();
    if (n == 0) {
      return;
    }
    int i = 0;
    while (i < n)
    {
      // Every child receives the same raw progress value; only the choice of interpolator differs.
      Object localObject = (MarkerAnimator)this.animations.get(i);
      if (localObject != null) {
        if (this.shareInterpolator) {
          ((MarkerAnimator)localObject).update(paramFloat, paramInterpolator);
        } else {
          ((MarkerAnimator)localObject).update(paramFloat, ((MarkerAnimator)localObject).getInterpolator());
        }
      }
      i += 1;
    }
  }
}
