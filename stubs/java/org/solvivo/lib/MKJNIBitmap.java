// Stand-in for the MKit engine's bitmap bridge (org.solvivo.lib.MKJNIBitmap): bitmaps kept by id for the renderer to draw.
package org.solvivo.lib;

import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;

public class MKJNIBitmap {
	private static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private static int nextId;

	public static synchronized String putBitmap(Bitmap bitmap) {
		String id = "mkbitmap" + (++nextId);
		bitmaps.put(id, bitmap);
		return id;
	}

	public static synchronized Bitmap getBitmap(String id) {
		return bitmaps.get(id);
	}

	public static synchronized void removeBitmap(String id) {
		bitmaps.remove(id);
	}
}
