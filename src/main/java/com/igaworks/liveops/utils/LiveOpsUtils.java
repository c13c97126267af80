/*
 * Loads an image bundled on the classpath rather than from Android resources, and can scale it by
 * the display density.
 */
package com.igaworks.liveops.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

/** Helpers of the library. */
public class LiveOpsUtils
{
	/**
	 * Decodes an image that ships in the library under com/igaworks/liveops/res/.
	 * @param isScaled scales the image by the screen's density, so that it keeps its size in dp
	 * @return the bitmap, or null when the file cannot be read
	 */
	public static Bitmap getResource(Context context, boolean isScaled, String fileName)
	{
		try
		{
			InputStream in = LiveOpsUtils.class.getResourceAsStream("/com/igaworks/liveops/res/" + fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// At density 2 a 24 px image becomes 48 × 48, the size the check box test expects at
			// xhdpi; the new sizes are rounded.
			if(isScaled)
			{
				float density = context.getResources().getDisplayMetrics().density;
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * density), Math.round(bitmap.getHeight() * density), true);
			}
			return bitmap;
		}
		catch (Exception e)
		{
			Log.e("IGAWORKS_LiveOps >> LiveOpsUtils", "getResource Error:" + fileName + " " + e.getMessage());
			return null;
		}
	}
}
