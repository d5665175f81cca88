/*
 * Copies directory trees, either from the app's bundled assets or from another filesystem path,
 * and empties directories, turning I/O failures into a printed stack trace or a false result
 * instead of a thrown exception.
 */
package com.galtedex.toolbox;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class FileTools {

	public static void copyAssetsDir(Context context, String assets, String saveTo) {
		try {
			File saveToDir = new File(saveTo);
			if (!saveToDir.exists()) {
				saveToDir.mkdirs();
			}
			String[] fileNames = context.getAssets().list(assets);
			for (String fileName : fileNames) {
				String assetsFileName = assets + File.separator + fileName;
				try {
					// An asset directory cannot be opened as a stream, so the catch below treats
					// that entry as a subfolder and recurses with both the asset path and the
					// target path extended by the entry name.
					InputStream inputStream = context.getAssets().open(assetsFileName);
					FileUtils.copyInputStreamToFile(inputStream, new File(saveTo, fileName));
				} catch (Exception e) {
					// not a file, so treat it as a sub directory
					copyAssetsDir(context, assetsFileName, new File(saveTo, fileName).toString());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean copySystemDir(String sourceDir, String saveToDir) {
		return copySystemDir(new File(sourceDir), new File(saveToDir));
	}

	/**
	 * java系统集成功能复制目录
	 * 
	 * @param sourceDir
	 * @param saveToDir
	 */
	public static boolean copySystemDir(File sourceDir, File saveToDir) {
		try {
			FileUtils.copyDirectory(sourceDir, saveToDir);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean cleanDirectory(File dir) {
		try {
			// Only IOException becomes false; other runtime exceptions still reach the caller.
			FileUtils.cleanDirectory(dir);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
