/*
 * Keeps a circle's center, radius, colors, stroke, z-index, level and visibility, and mirrors them
 * into a circle element in the map engine. The setters and applyOptions only change fields and
 * raise the dirty flag. draw calls update, which on its first run adds the circle through the map
 * and stores the returned id, and on later runs pushes a new CircleInfo only while dirty. onTap
 * and getBounds do their own Mercator math from the center and a radius widened for latitude.
 * remove deletes the engine element and resets the id, so the next update adds the circle again.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapElement;
import com.tencent.map.lib.mapstructure.CircleInfo;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import javax.microedition.khronos.opengles.GL10;

/**
 * The Class CircleOverlay.
 */
public class CircleOverlay extends MapOverlay implements MapElement
{

	/** The info. */
	private CircleInfo info;

	/** The center. */
	private GeoPoint center;

	/** The raw radius. */
	private double radius;

	/** The pixel radius. */
	private float pixelRadius;

	/** The map host. */
	private MapHost mapHost = null;

	/** The element id. */
	private int elementId;

	/**
	 * Instantiates a new circle overlay.
	 * 
	 * @param host
	 *            the host
	 */
	public CircleOverlay(MapHost host)
	{
		info = new CircleInfo();
		// Default center in E6 units (degrees times one million), replaced by applyOptions or
		// setCenter.
		center = new GeoPoint(39909230, 116397428);
		radius = 0;
		pixelRadius = 1000;
		// -1 means no engine element yet; update adds one and stores its id, and remove sets -1
		// back.
		elementId = -1;
		mapHost = host;
	}

	/** The options. */
	private CircleOptions options;

	/**
	 * Apply options.
	 * 
	 * @param options
	 *            the options
	 */
	public void applyOptions(final CircleOptions options)
	{
		if (options == null)
		{
			return;
		}
		// options must be stored before setRadius runs, because setRadius ignores the radius
		// unless options with a center are present.
		this.options = options;
		LatLng latLng = options.getCenter();
		if (latLng != null)
		{
			setCenter(CoordinateUtil.toGeoPoint(latLng));
		}
		setRadius(options.getRadius());
		setStrokeWidth(options.getStrokeWidth());
		setStrokeColor(options.getStrokeColor());
		setFillColor(options.getFillColor());
		setZIndex((float) options.getZIndex());
		setVisible(options.isVisible());
		setLevel(options.getLevel());
		this.options = options;
		dirty = true;
	}

	/**
	 * Sets the center.
	 * 
	 * @param geo
	 *            the new center
	 */
	public void setCenter(GeoPoint geo)
	{
		if (geo == null)
		{
			return;
		}
		// An existing GeoPoint is updated in place rather than replaced, so the caller's object is
		// never kept by reference.
		if (center == null)
		{
			center = new GeoPoint(geo.getLatitudeE6(), geo.getLongitudeE6());
		} else
		{
			center.setLatitudeE6(geo.getLatitudeE6());
			center.setLongitudeE6(geo.getLongitudeE6());
		}
		dirty = true;
	}

	/**
	 * Sets the radius.
	 * 
	 * @param radius
	 *            the new radius
	 */
	public void setRadius(double radius)
	{
		// Negative radii are ignored, and zero becomes a tiny positive value.
		if (radius < 0) {
			return;
		}
		if (radius == 0.0) {
			radius = 1.0E-10;
		}
		// Without options, or without a center in the options, the call returns before storing
		// anything, so setRadius does nothing before applyOptions.
		if(options == null || options.getCenter() == null)
			return;
		this.radius = radius;
		// pixelRadius uses the latitude of the options center, not the center field, so a later
		// setCenter does not change it.
		pixelRadius = (float) CoordinateUtil.convertRadius(radius, options.getCenter().latitude);
		dirty = true;
	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#draw(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void draw(GL10 gl)
	{
		// The map engine does the actual drawing; this only syncs state, and does nothing until a
		// host with a map is available.
		if(mapHost== null || mapHost.getMap() == null)
			return;
		update();
	}

	/* (non-Javadoc)
	 * @see com.tencent.map.lib.element.MapElement#onDraw(com.tencent.tencentmap.mapsdk.maps.overlay.MapScene, com.tencent.tencentmap.mapsdk.maps.overlay.Projection)
	 */
	@Override
	public void onDraw(MapScene scene, Projection projection){
	        
	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#onTap(float, float)
	 */
	@Override
	public boolean onTap(final float x, final float y)
	{
		if(center == null || mapHost== null || mapHost.getMap() == null){
			return false;
		}
		
		//convert pixel to geo coord
		GeoPoint touch = mapHost.getMap().getProjection().fromScreenLocation(new DoublePoint(x, y));

		// Both points are taken to Mercator units, and the distance is measured against the radius
		// widened for the center's latitude, as in getBounds.
		com.tencent.map.lib.basemap.data.MercatorPoint touchPoint = toMercator(new LatLng(
				touch.getLatitudeE6() / 1E6, touch.getLongitudeE6() / 1E6));
		com.tencent.map.lib.basemap.data.MercatorPoint circlePoint = toMercator(new LatLng(
				center.getLatitudeE6() / 1E6, center.getLongitudeE6() / 1E6));
		double xoffset = touchPoint.getX() - circlePoint.getX();
		double yoffset = touchPoint.getY() - circlePoint.getY();
		double distance = Math.hypot(xoffset, yoffset);

		// Example: at latitude 60° the cosine is 0.5, so a radius of 100 accepts taps up to 200
		// Mercator units from the center.
		if (distance <= scaleByLatitude(radius, center.getLatitudeE6() / 1E6))
			return true;
		else
			return false;

	}

	@Override
	public boolean hitTest(final Projection project, final float x, final float y)
	{
		// Reports no hit for any point.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#release()
	 */
	@Override
	public void release()
	{

	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#isVisible()
	 */
	@Override
	public boolean isVisible()
	{
		return visible;
	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean b)
	{
		visible = b;
		dirty = true;
	}

	/**
	 * Update circle.
	 */
	@Override
	public void update()
	{
		// An element that is already added and unchanged needs no work.
		if ((elementId > 0) && (!dirty))
		{
			return;
		}

		if(mapHost == null || mapHost.getMap() == null)
		{
			return;
		}

		// info is reused between calls and these fields are rewritten each time; centerX takes
		// longitude and centerY latitude, both in E6, and radius gets the raw radius, not
		// pixelRadius.
		info.zIndex = (int) zIndex;
		info.borderColor = strokeColor;
		info.borderWidth = (int) strokeWidth;
		info.fillColor = fillColor;
		info.radius = (float) radius;
		info.centerX = center.getLongitudeE6();
		info.centerY = center.getLatitudeE6();
		info.isVisible = visible;
		info.level = level;

		// The first sync adds the circle and keeps its id; later syncs update it by that id.
		if (elementId == -1)
		{
			elementId = mapHost.getMap().addCircle(info);
		} else if (dirty)
		{
			mapHost.getMap().updateCircle(elementId, info);
		}
		dirty = false;
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#remove()
	 */
	@Override
	public void remove() {
		// Only an added element is removed; resetting the id lets a later update add the circle
		// again.
		if ((elementId != -1) && mapHost != null && mapHost.getMap() != null) {
			mapHost.getMap().removeElement(elementId);
			elementId = -1;
		}
	}

	/**
	 * Scale by latitude.
	 * 
	 * @param meters
	 *            the meters
	 * @param latitude
	 *            the latitude
	 * @return the double
	 */
	private double scaleByLatitude(final double meters, final double latitude)
	{
		// Divides by cos(latitude): the value is unchanged at the equator, doubled at 60°, and
		// grows without bound toward ±90°.
		double radian = latitude * Math.PI / 180;
		double scale = meters / Math.cos(radian);
		return scale;
	}

	/* (non-Javadoc)
	 * @see com.tencent.map.lib.element.MapElement#getBounds(com.tencent.tencentmap.mapsdk.maps.overlay.Projection)
	 */
	@Override
	public Rect getBounds(final Projection project)
	{
		// Builds a square in Mercator units around the center with a half side equal to the
		// widened radius; top-left takes the larger y, which is north.
		double circleRadius = scaleByLatitude(radius,
				center.getLatitudeE6() / 1E6);
		com.tencent.map.lib.basemap.data.MercatorPoint circlePoint = toMercator(new LatLng(
				center.getLatitudeE6() / 1E6, center.getLongitudeE6() / 1E6));

		com.tencent.map.lib.basemap.data.MercatorPoint topLeft = new com.tencent.map.lib.basemap.data.MercatorPoint(
				circlePoint.getX() - circleRadius, circlePoint.getY()
						+ circleRadius);
		com.tencent.map.lib.basemap.data.MercatorPoint bottomRight = new com.tencent.map.lib.basemap.data.MercatorPoint(
				circlePoint.getX() + circleRadius, circlePoint.getY()
						- circleRadius);

		LatLng topLeftLatLng = fromMercator(topLeft);
		LatLng bottomRightLatLng = fromMercator(bottomRight);

		// Values are degrees times 1E6, truncated to int; top holds the northern latitude, so top
		// is greater than bottom, unlike screen rectangles.
		Rect mapRect = new Rect();
		mapRect.left = (int) (topLeftLatLng.longitude * 1E6);
		mapRect.top = (int) (topLeftLatLng.latitude * 1E6);
		mapRect.right = (int) (bottomRightLatLng.longitude * 1E6);
		mapRect.bottom = (int) (bottomRightLatLng.latitude * 1E6);
		return mapRect;
	}

	/**
	 * To mercator.
	 * 
	 * @param latLng
	 *            the lat lng
	 * @return the mercator point
	 */
	private com.tencent.map.lib.basemap.data.MercatorPoint toMercator(final LatLng latLng)
	{
		// Null input yields null.
		if (latLng == null)
		{
			return null;
		}

		double MCATORLAT_CONST_A = 2.003750834E7;
		double MCATORLAT_CONST_B = 180.0;

		double lat = latLng.latitude;
		double lon = latLng.longitude;

		// x is linear in longitude; y is ln(tan((lat+90)·π/360)) taken as degrees and scaled by
		// the same factor. Example: longitude 90 gives x = 2.003750834E7 / 2, and latitude 0 gives
		// tan(π/4) = 1, so y = 0.
		double mercat_x = lon * MCATORLAT_CONST_A / MCATORLAT_CONST_B;
		double mercat_y = Math.log(Math.tan((lat + 90.0) * Math.PI / 360.0))
				/ (Math.PI / 180.0) * MCATORLAT_CONST_A / MCATORLAT_CONST_B;

		com.tencent.map.lib.basemap.data.MercatorPoint result = new com.tencent.map.lib.basemap.data.MercatorPoint(mercat_x, mercat_y);

		return result;
	}

	/**
	 * From mercator.
	 * 
	 * @param mercator
	 *            the mercator
	 * @return the lat lng
	 */
	private LatLng fromMercator(final com.tencent.map.lib.basemap.data.MercatorPoint mercator)
	{
		// Inverse of toMercator: longitude undoes the linear scale, and latitude is 2·atan(exp(y
		// in radians)) − π/2 converted to degrees, so y = 0 gives latitude 0. Both results pass
		// through float.
		double x = mercator.getX();
		double y = mercator.getY();
		float longitude = (float) (x * 180.0 / 2.003750834E7);
		float latitude = (float) ((Math.atan(Math.exp((float) (y * 180.0 / 2.003750834E7) * 3.141592653589793 / 180.0)) * 2.0 - 3.141592653589793 / 2.0) * 57.29577951308232);

		return new LatLng(latitude, longitude);
	}

}
