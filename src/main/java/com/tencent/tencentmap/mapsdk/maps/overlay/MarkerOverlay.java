/*
 * Holds a marker's icon, position, scale, rotation, offset and click state, and wraps a
 * MarkerElement that draws it on the map scene. The constructor creates the element with a blank
 * MarkerInfo; applyOptions and setIcon then give it a rebuilt MarkerInfo and the icon bitmap. draw
 * advances any MarkerAnimator, whose transform callbacks write scale, position and offset into the
 * element, then renders the element with the host map's scene and projection. Animation start and
 * end are reported through the host handler, and onTap hit-tests the element and records the touch
 * point relative to its screen bounds.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * The Class MarkerOverlay.
 */
public class MarkerOverlay extends MapOverlay
{

	/** 旋转角 */
	protected float rotation;

	/**
	 * Set by the animator's onRotate together with the rotation axis; the axis defaults to (0, 0,
	 * -1).
	 */
	protected boolean rotationSet = false;
	protected float axisX = 0;
	protected float axisY = 0;
	protected float axisZ = -1;

	/** The bitmap width. */
	public int bitmapWidth;

	/** The bitmap height. */
	public int bitmapHeight;

	protected Bitmap icon = null;
	boolean textureDirty = false;
	/**
	 * Monitor for loadBitmap and markDirty, guarding textureKey, the bitmap size and textureDirty.
	 */
	protected byte[] lockObject = new byte[0];
	/**
	 * Key under which the current icon was passed to the element; idCounter makes it differ on
	 * each load.
	 */
	protected String textureKey = null;
	String tag = null;
	private boolean infoWindowDirty = false;
	protected com.tencent.map.lib.element.MarkerElement element = null;

	public void setShowInfoWindow(boolean showInfoWindow)
	{
		this.showInfoWindow = showInfoWindow;
	}

	protected GeoPoint position = null;
	protected GeoPoint startPosition = null;
	protected GeoPoint endPosition = null;

	/**
	 * scale
	 */
	protected float scale = 1.0f;

	/** The offset x. */
	protected float offsetX = 1.0f;

	/** The offset y. */
	protected float offsetY = 1.0f;

	/** The selected. */
	public boolean selected = false;

	/** The draggable. */
	public boolean draggable = false;

	/** The clickable. */
	public boolean clickable = true;

	/** The host. */
	protected MapHost host = null;

	/** The marker. */
	public Marker marker = null;

	/** The options. */
	public MarkerOptions options = null;

	/** The animation listener. */
	protected AnimationListener animationListener = null;

	/** The animator. */
	protected MarkerAnimator animator = null;

	/** The pixel x,y */
	protected int pixelX = 0;
	protected int pixelY = 0;

	/**
	 * Anchor as a fraction of the bitmap size, centred by default; createElement shifts it by the
	 * info window offset.
	 */
	protected float anchorX = 0.5f;
	protected float anchorY = 0.5f;

	/**
	 * Copied into each MarkerInfo that createElement builds; setPixelPosition turns it on.
	 */
	protected boolean showInfoWindow = false;

	/** The touch x. */
	public int touchX = 0;

	/** The touch y. */
	public int touchY = 0;

	/**
	 * Shared by all markers, so each loadBitmap call adds a different number to the bitmap hash.
	 */
	private static AtomicInteger idCounter = new AtomicInteger(0);

	/**
	 * Instantiates a new marker overlay.
	 * 
	 * @param hostView
	 *            the host view
	 */
	public MarkerOverlay(MapHost hostView)
	{
		super();
		this.host = hostView;
		// The element is built here, so it exists before any options are applied.
		initElement();

	}

	/**
	 * Apply options.
	 * 
	 * @param options
	 *            the options
	 */
	public void applyOptions(final MarkerOptions options)
	{
		if (options == null)
		{
			return;
		}
		// The options are stored so that draw's ensureElement can use them; the element's info is
		// rebuilt from them last.
		this.options = options;
		setVisible(options.isVisible());
		setRotation(options.getRotation());
		setScale(options.getAlpha());
		setLevel(options.getLevel());
		updateElement(options);
	}

	public void setPixelPosition(final int x, final int y)
	{
		pixelX = x;
		pixelY = y;
		if (element != null)
		{
			setShowInfoWindow(true);

			// Pixel y goes into the latitude slot and pixel x into the longitude slot. The info
			// window flag reaches the element only when createElement next builds a MarkerInfo.
			GeoPoint mercatorPoint = new GeoPoint(pixelY, pixelX);
			element.setPosition(mercatorPoint);
		}

	}

	public void setRotation(float rotation)
	{
		this.rotation = rotation;
	}

	protected void loadBitmap(Bitmap resourceBmp)
	{
		synchronized (lockObject)
		{
			// Example: hash 1000 with the counter at 5 gives key "1005" and moves the counter to
			// 6, so reloading the same bitmap yields a new key.
			textureKey = "" + (resourceBmp.hashCode() + idCounter.getAndIncrement());

			if (element != null)
			{
				element.setIcon(textureKey, new Bitmap[]
				{ resourceBmp });
			}
			// The size feeds the anchor shift in createElement; the caller must pass a non-null
			// bitmap, as setIcon checks.
			bitmapWidth = resourceBmp.getWidth();
			bitmapHeight = resourceBmp.getHeight();
		}

	}

	/**
	 * Sets the icon.
	 * 
	 * @param currentIcon
	 *            the new icon
	 */
	public void setIcon(final Bitmap currentIcon)
	{
		if (currentIcon == null)
		{
			return;
		}

		loadBitmap(currentIcon);
		markDirty();

	}

	/**
	 * Mark dirty.
	 */
	public void markDirty()
	{
		synchronized (lockObject)
		{
			// textureDirty is raised only while icon holds a live, unrecycled bitmap.
			if (icon == null || icon.isRecycled())
			{
				return;
			}
			textureDirty = true;
		}
	}

	public void markInfoWindowDirty()
	{
		if (startPosition != null)
		{
			infoWindowDirty = true;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#draw(javax.microedition
	 * .khronos.opengles.GL10)
	 */
	@Override
	public void draw(GL10 gl)
	{
		// Hidden markers skip animation steps as well as drawing.
		if (!isVisible())
		{
			return;
		}
		// Creates the element from the stored options only if none exists yet. host and its map
		// are used unchecked here, so draw needs a host that remove has not cleared.
		ensureElement(options);
		drawAnimated(gl);
		MapScene scene = host.getMap().getScene();
		
        if (scene != null && element != null)
        {
                element.onDraw(scene, host.getMap().getProjection());
        }
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#onTap(float,
	 * float)
	 */
	@Override
	public boolean onTap(final float x, final float y)
	{
		if ((!clickable) || element == null)
		{
			return false;
		}

		boolean isClicked = false;

		if (element != null)
		{
			isClicked = element.hitTest(host.getMap().getProjection(), x, y);
			Rect rect = element.getScreenBounds(host.getMap().getProjection());
			if (isClicked && (rect != null))
			{
				// The touch point is relative to the element's top-left on screen: a tap at (150,
				// 220) with bounds left 100 and top 200 gives (50, 20). A miss or missing bounds
				// gives (-1, -1).
				touchX = (int) x - rect.left;
				touchY = (int) y - rect.top;
			} else
			{
				touchX = -1;
				touchY = -1;
			}
		}
		return isClicked;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#isVisible()
	 */
	@Override
	public boolean isVisible()
	{
		return visible;// 可见
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#setVisible(boolean
	 * )
	 */
	@Override
	public void setVisible(final boolean b)
	{
		visible = b;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#remove()
	 */
	@Override
	public void remove()
	{
		// Only host and position are cleared; the element is left in place.
		host = null;
		position = null;
	}

	/**
	 * Sets the animator.
	 * 
	 * @param animator
	 *            the new animator
	 */
	public void setAnimator(MarkerAnimator animator)
	{
		this.animator = animator;
		if (this.animator != null)
		{
			// The animator reports start and end through animatorListener and changes on each
			// frame through animatorUpdater.
			this.animator.setAnimatorCallback(animatorListener);
			this.animator.setTransformCallback(animatorUpdater);
		}
	}

	/**
	 * Checks if is animating.
	 * 
	 * @return true, if is animating
	 */
	public boolean isAnimating()
	{
		if (null == this.animator)
		{
			return false;
		}
		return this.animator.isAnimating(this.position, endPosition);
	}

	/** The start runnable. */
	private Runnable startRunnable = new Runnable()
	{
		public void run()
		{
			// Run through host.handler.post by onStart rather than directly from the animator.
			if (animationListener != null)
			{
				animationListener.onAnimationStart();
			}
		}
	};

	/** The end runnable. */
	private Runnable endRunnable = new Runnable()
	{
		public void run()
		{
			// Rotation resets to 0 before the listener hears of the end.
			rotation = 0;
			if (animationListener != null)
			{
				animationListener.onAnimationEnd();
			}
		}
	};

	/**
	 * On animation finished.
	 */
	protected void onAnimationFinished()
	{

	}

	/** The animator listener. */
	private MarkerAnimator.AnimatorCallback animatorListener = new MarkerAnimator.AnimatorCallback()
	{

		@Override
		public void onEnd()
		{
			// The subclass hook runs at once, while the listener notice is deferred through the
			// handler.
			onAnimationFinished();
			host.handler.post(endRunnable);
		}

		@Override
		public void onStart()
		{
			host.handler.post(startRunnable);
		}
	};

	/** The animator updater. */
	private MarkerAnimator.TransformCallback animatorUpdater = new MarkerAnimator.TransformCallback()
	{

		@Override
		public void onRotate(float degree, float x, float y, float z)
		{
			// Normalises to [0, 360): -90 becomes -90, then 270, then 270; 450 becomes 90, then
			// 450, then 90.
			rotation = degree;
			rotation %= 360;
			rotation += 360;
			rotation %= 360;
			axisX = x;
			axisY = y;
			axisZ = z;
			rotationSet = true;
			if (element != null)
			{
			}
		}

		@Override
		public void onScale(float euler)
		{
			scale = euler;
			if (element != null)
			{
				element.setScale(scale);
			}
		}

		@Override
		public void onMove(int latitudeE6, int longitudeE6)
		{

			// Moves are dropped while position is null; otherwise the same GeoPoint is changed in
			// place and handed to the element.
			if (position != null)
			{
				position.setLatitudeE6(latitudeE6);
				position.setLongitudeE6(longitudeE6);
				if (element != null)
				{
					element.setPosition(position);
				}
			}
		}

		@Override
		public void onOffset(float xOffset, float yOffset)
		{
			offsetX = xOffset;
			offsetY = yOffset;
			if (element != null)
			{
				element.setOffset(offsetX, offsetY);
			}
		}

		@Override
		public void onAlpha(float alpha)
		{
		}
	};

	/**
	 * Draw animated.
	 * 
	 * @param gl
	 *            the gl
	 * @return true, if successful
	 */
	protected boolean drawAnimated(GL10 gl)
	{

		// Returns false only when there is no animator.
		if (animator == null)
		{
			return false;
		}
		// step advances the animation; while it is still running, another frame is requested so
		// that the next draw continues it.
		animator.step();
		if (animator.isRunning())
		{
			host.getMap().requestRender();
		}
		return true;
	}

	/**
	 * Sets the scale.
	 * 
	 * @param scale
	 *            the new scale
	 */
	public void setScale(final float scale)
	{
		// Only stores the value; the element receives scale through the animator's onScale.
		this.scale = scale;

	}
	private void initElement()
	{
		com.tencent.map.lib.element.MarkerInfo info = new com.tencent.map.lib.element.MarkerInfo();
		// Field initialisers run before the constructor body, so at construction element is null
		// here and a fresh element is created.
		if (element == null)
		{
			element = new com.tencent.map.lib.element.MarkerElement(info);
		} else
		{
			element.setInfo(info);
		}

	}

	private void ensureElement(MarkerOptions markerOptions)
	{
		// Does nothing without options or when an element already exists.
		if (markerOptions == null || element != null)
		{
			return;
		}

		com.tencent.map.lib.element.MarkerInfo info = createElement(markerOptions);
		if (info == null)
		{
			return;
		}
		element = new com.tencent.map.lib.element.MarkerElement(info);
	}

	private void updateElement(final MarkerOptions options)
	{
		if (options == null)
		{
			return;
		}

		com.tencent.map.lib.element.MarkerInfo info = createElement(options);
		if (info == null)
		{
			return;
		}

		// An existing element is reused by swapping in the new info.
		if(element == null)
		{
			element = new com.tencent.map.lib.element.MarkerElement(info);
		}
		else
		{
			element.setInfo(info);
		}
	}

	
	private com.tencent.map.lib.element.MarkerInfo createElement(final MarkerOptions options)
	{
		if (options == null)
		{
			return null;
		}

		// Info window offsets in pixels, used to shift the anchor and also passed on unchanged.
		int offsetX = options.getInfoWindowOffsetX();
		int offsetY = options.getInfowindowOffsetY();

		// The anchor is shifted by the offset as a fraction of the bitmap size; width 100 and
		// offset 20 move 0.5 to 0.3. Before a bitmap is loaded the size is 0 and the anchor is
		// left unshifted.
		float anchorX = bitmapWidth > 0 ? this.anchorX - (float) offsetX * 1.0f
				/ bitmapWidth : this.anchorX;
		float anchorY = bitmapHeight > 0 ? this.anchorY - (float) offsetY * 1.0f
				/ bitmapHeight : this.anchorY;

		// flat is always false and visible always true; hiding is handled by draw returning early
		// for invisible markers.
		com.tencent.map.lib.element.MarkerInfo info = new com.tencent.map.lib.element.MarkerInfo()
				.alpha(options.getAlpha())
				.anchor(anchorX, anchorY)
				.infoWindowOffset(options.getInfoWindowOffsetX(), options.getInfowindowOffsetY()).flat(false)
				.zIndex((int) options.getZIndex()).level(options.getLevel()).showInfoWindow(showInfoWindow).visible(true);
		return info;
	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#release()
	 */
	@Override
	public void release() {
	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.MapOverlay#update()
	 */
	@Override
	public void update() {
	}

}
