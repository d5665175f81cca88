package com.galtedex.upgrade.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.galtedex.upgrade.GaltedexUpgradeImp.UpgradePackage;
import com.galtedex.upgrade.GaltedexUpgradeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class Tools {
	private static final String TAG = "Tools";
	private static final Pattern HTML_TAG = Pattern.compile("</?[a-zA-Z][^>]*>");

	public static void startUpgradeService(Context context) {
		context.startService(new Intent(context, GaltedexUpgradeService.class));
	}

	/** Hands the downloaded upgrade apk to the system package installer. */
	public static void InstallDownloadApk(Context context) {
		File apkFile = new File(getDownloadApkPath(), UpgradePackage.apkName);
		if (context == null || !apkFile.exists()) {
			Log.e(TAG, "no apk to install: " + apkFile);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "no installer for " + apkFile + ": " + e.getMessage());
		}
	}

	public static String getDownloadApkName(String packageName) {
		return packageName + ".apk";
	}

	/** The folder the upgrade apk is downloaded to (readable by the package installer). */
	public static String getDownloadApkPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	/** @return the lower-case hex MD5 of the file, or null if it cannot be read */
	public static String getFileMD5(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				digest.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (IOException e) {
			Log.e(TAG, "getFileMD5: " + e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "getFileMD5: " + e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static boolean isHtmlText(String text) {
		return text != null && HTML_TAG.matcher(text).find();
	}
}
