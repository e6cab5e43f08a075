package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * The Class BitmapUtil.
 */

public class BitmapUtil
{
	private static final String className = Bitmap.class.getCanonicalName();
	protected static Paint paint = new Paint();

	static
	{
		paint.setAntiAlias(true);
	}

	/**
	 * 将View转成bitmap。对于仅包含矢量图和文字的View可以正常转换；对于包含网络loading得图片的view会很快导出一张生成Bitmap，
	 * 此bitmap的图片状态只会是转换瞬间的状态，并非View的所有状态，因此对于同一个View的复杂加载逻辑，暂时不建议用这个方法转成图片 。
	 * 
	 * @param view
	 * @return Bitmap
	 */
	public static Bitmap viewToBitmap(final View view)
	{
		Bitmap bitmap = null;

		try
		{
			if (view != null)
			{
				// Locking on the view keeps two callers from measuring and laying out the same
				// view at once.
				synchronized(view)
				{
					// An UNSPECIFIED spec of 0 lets the view take its natural size, whatever its
					// parent gives it.
					int spec = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					view.measure(spec, spec);
					view.layout(0, 0, view.getMeasuredWidth(),
							view.getMeasuredHeight());
					view.setDrawingCacheEnabled(true);
					view.buildDrawingCache();
					Bitmap cacheBitmap = view.getDrawingCache();
					// The drawing cache is destroyed on the next line, so its contents are copied
					// first.
					bitmap = copyBitmap(cacheBitmap);
					view.destroyDrawingCache();
				}
			}
		}
		catch(Throwable e)
		{
			// Any failure, including running out of memory, is logged and the method returns null.
			Log.e("tencentmap", "BitmapUtil.convertToBitmap errorDetail:" + Log.getStackTraceString(e));
		}

		return bitmap;

	}

	/**
	 * Copy bitmap.
	 * 
	 * @param src
	 *            the src
	 * @return the bitmap
	 */
	public static Bitmap copyBitmap(Bitmap src)
	{
		if (src == null || src.isRecycled())
		{
			return null;
		}
		return resizeBitmap(src, src.getWidth(), src.getHeight());
	}

	/**
	 * Draws the bitmap unscaled at the top left of a new bitmap of the given size.
	 * 
	 * @param src
	 *            the src
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 * @return the bitmap
	 */
	public static Bitmap resizeBitmap(Bitmap src, int width, int height)
	{
		if (src == null || src.isRecycled() || width < 1 || height < 1)
		{
			return null;
		}

		// Pixels are drawn at the source's size without scaling, so a smaller target crops and a
		// larger one leaves transparent margins.
		Bitmap tmp = allocateBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		if(tmp == null)
		{
			return null;
		}
		tmp.setDensity(src.getDensity());

		Canvas canvas = new Canvas(tmp);
		tmp.eraseColor(Color.TRANSPARENT);

		canvas.drawBitmap(src, 0.0F, 0.0F, paint);

		return tmp;

	}

	/**
	 * 将bitmap按指定宽高（最大2048）绘制到新的bitmap上
	 * 
	 * @param bitmap
	 * @param mContext
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap renderBitmap(Bitmap bitmap, Context mContext, int width, int height)
	{
		if (bitmap == null || bitmap.isRecycled() || width < 1 || height < 1)
		{
			return null;
		}

		// Both sides are capped at 2048, so a 3000 by 1000 request gives a 2048 by 1000 bitmap
		// with the source stretched to fit it.
		if (width > 2048) {
			width = 2048;
		}

		if (height > 2048) {
			height = 2048;
		}

		Bitmap tmp = allocateBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (tmp == null)
		{
			return null;
		}
		tmp.eraseColor(Color.TRANSPARENT);

		Canvas newCanvas = new Canvas(tmp);
		Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
		// The drawable is stretched to the whole target, so the source's aspect ratio is not kept.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(newCanvas);
		return tmp;
	}

	/**
	 * To drawable.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @return the drawable
	 */
	public static Drawable toDrawable(Bitmap bitmap)
	{
		return new BitmapDrawable(bitmap);
	}

	private static Bitmap allocateBitmap(int width, int height, Bitmap.Config config)
	{
		Bitmap newBitmap = null;
		try
		{
			newBitmap = Bitmap.createBitmap(width, height, config);
		}
		catch (OutOfMemoryError e)
		{
			// The first OutOfMemoryError is caught and the allocation tried once more; a second
			// failure returns null.
			try
			{
				newBitmap = Bitmap.createBitmap(width, height, config);
			}
			catch (OutOfMemoryError e1)
			{
				return null;
			}
		}

		return newBitmap;
	}

	/**
	 * Scale the bitmap by the number of times.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param number
	 *            the number of times
	 * @return the changed bitmap
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float number)
	{
		if (bitmap == null)
		{
			return bitmap;
		}
		// A factor of exactly 1 returns the same instance, not a copy, so callers must not recycle
		// it as if it were new.
		if (number == 1F)
		{
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(number, number);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Transform a bitmap to a byte array.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param format
	 *            bitmap format
	 * @return the byte[]
	 */
	public static byte[] toBytes(Bitmap bitmap, Bitmap.CompressFormat format)
	{
		if (bitmap == null || bitmap.isRecycled())
		{
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The quality of 100 is ignored by lossless formats such as PNG.
		bitmap.compress(format, 100, baos);
		return baos.toByteArray();
	}

}
