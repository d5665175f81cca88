package com.galtedex.download.model;

import android.content.ContentValues;

public class ItemInfo {
	public long id = -1;
	public long container = -1;
	public int screen = -1;
	public int cellX = -1;
	public int cellY = -1;
	public int spanX = 1;
	public int spanY = 1;

	public int getCellY() {
		return cellY;
	}

	public void onAddToDatabase(ContentValues values) {
		values.put("container", container);
		values.put("screen", screen);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
	}
}
