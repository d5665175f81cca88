/*
 * Downloads a URL with Volley and saves the body as a file under a root directory, reporting true
 * only when the bytes decode as an image and the file lands under its final name. setRootDir also
 * creates the directory, and it must be called before the response is parsed, since getFilePath
 * builds the target from it. Every failure becomes a ParseError.
 */
package com.galtedex.download.control.request;

import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galtedex.download.tools.HashKeyTool;
import com.galtedex.download.tools.ILog;

import java.io.File;
import java.io.FileOutputStream;

public class ConfigImageRequest extends Request<Boolean> {
	private final Response.Listener<Boolean> mListener;
	private String mRootDir;
	private boolean mIsHashKeyForDisk = true;
	private final static String TAG = "ConfigImageRequest";

	public ConfigImageRequest(int method, String url, Response.Listener<Boolean> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}
	
	public ConfigImageRequest(String url, Response.Listener<Boolean> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, url, listener, errorListener);
	}
	
	public void setRootDir(String rootDir){
		mRootDir = rootDir;
		checkFile(mRootDir);
	}

	private void checkFile(String rootDir) {
		File file = new File(rootDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public void setIsHashKeyForDisk(boolean isHashKeyForDisk) {
		this.mIsHashKeyForDisk = isHashKeyForDisk;
	}
	
	private String getFilePath() {
		StringBuffer sb = new StringBuffer();
		sb.append(mRootDir);
		sb.append(File.separator);
		if (mIsHashKeyForDisk) {
			sb.append(HashKeyTool.hashKeyForDisk(getUrl()));
		} else {
			String url = getUrl();
			int start = url.lastIndexOf("/");
			url = url.substring(start + 1);
			sb.append(url);
		}
		return sb.toString();
	}

	@Override
	public Response<Boolean> parseNetworkResponse(NetworkResponse response) {
		String fileName = getFilePath();
		File saveFile = new File(fileName + ".bak");
		Response<Boolean> result = null;
		try {
			// check the data is image or not
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the header is decoded, so no bitmap is allocated; bytes that are not an image
			// leave the bounds non-positive.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
			int width = options.outWidth;
			int height = options.outHeight;
			if(width > 0 && height > 0) {
				// Writing under the ".bak" name first means the final name appears only after a
				// complete write and a successful rename.
				try (FileOutputStream fos = new FileOutputStream(saveFile)) {
					fos.write(response.data);
				}
				File newFile = new File(fileName);
				if (saveFile.renameTo(newFile)) {
					result = Response.success(true,HttpHeaderParser.parseCacheHeaders(response));
				} else {
					ILog.e(TAG, " rename failed; the fileName = " + fileName);
					result = Response.error(new ParseError(response));
				}
			} else {
				result = Response.error(new ParseError(response));
			}
		} catch (Exception e) {
			ILog.e(TAG, e.getMessage());
			result = Response.error(new ParseError(response));
		}
		return result;
	}

	@Override
	public void deliverResponse(Boolean response) {
		// Passes the request itself with the result, which is true here because failures go to the
		// error listener instead.
		mListener.onResponse(this, response);
	}

}
