/*
 * Sorts a file path or URL into one of five integer categories by its extension. A static map from
 * lowercase dotted suffix to category is filled once when the class loads. getFileType looks up
 * the string's last suffix in that map and falls back to UNKNOW_TYPE when nothing matches.
 */
package com.nostra13.galtedex.imageloader;

import android.util.Log;

import java.util.HashMap;

public class FileTypeFilterUtils {
	
	/**
	 * Returned for null, empty, dotless or unmapped input. The other constants are the values
	 * stored in the map.
	 */
	public static final int UNKNOW_TYPE = 0;
	
	public static final int IMAGE_TYPE = 1;
	
	public static final int MUSIC_TYPE = 2;
	
	public static final int MOVIE_TYPE = 3;
	
	public static final int APP_PACKAGE_TYPE = 4;
	
	/**
	 * Keys keep the leading dot and are all lowercase, matching the lookup key that getFileType
	 * builds.
	 */
	private static HashMap<String,Integer> fileTypeMap = new HashMap<String,Integer>();
	
	static{
		//MUSIC_TYPE
		fileTypeMap.put(".mp3", MUSIC_TYPE);
		fileTypeMap.put(".wma", MUSIC_TYPE);
		fileTypeMap.put(".wav", MUSIC_TYPE);
		fileTypeMap.put(".midi", MUSIC_TYPE);
		fileTypeMap.put(".mid", MUSIC_TYPE);
		fileTypeMap.put(".amr", MUSIC_TYPE);
		fileTypeMap.put(".ra", MUSIC_TYPE);
		fileTypeMap.put(".ogg", MUSIC_TYPE);
		fileTypeMap.put(".aac", MUSIC_TYPE);
		fileTypeMap.put(".ac3", MUSIC_TYPE);
		fileTypeMap.put(".m4a", MUSIC_TYPE);
		fileTypeMap.put(".ape", MUSIC_TYPE);
		fileTypeMap.put(".flac", MUSIC_TYPE);
		fileTypeMap.put(".mka", MUSIC_TYPE);
		fileTypeMap.put(".rm", MUSIC_TYPE);
		
		
		//MOVIE_TYPE
		fileTypeMap.put(".flv", MOVIE_TYPE);
		fileTypeMap.put(".divx", MOVIE_TYPE);
		fileTypeMap.put(".h264", MOVIE_TYPE);
		fileTypeMap.put(".ts", MOVIE_TYPE);
		fileTypeMap.put(".mkv", MOVIE_TYPE);
		fileTypeMap.put(".mp4", MOVIE_TYPE);
		fileTypeMap.put(".3gp", MOVIE_TYPE);
		fileTypeMap.put(".wmv", MOVIE_TYPE);
		fileTypeMap.put(".mpg", MOVIE_TYPE);
		fileTypeMap.put(".mpeg", MOVIE_TYPE);
		fileTypeMap.put(".avi", MOVIE_TYPE);
		fileTypeMap.put(".rmvb", MOVIE_TYPE);
		fileTypeMap.put(".mov", MOVIE_TYPE);
		fileTypeMap.put(".dat", MOVIE_TYPE);
		fileTypeMap.put(".vob", MOVIE_TYPE);
		fileTypeMap.put(".mts", MOVIE_TYPE);
		fileTypeMap.put(".m2ts", MOVIE_TYPE);
		fileTypeMap.put(".ifo", MOVIE_TYPE);
		fileTypeMap.put(".m3u8", MOVIE_TYPE);
		// Overwrites the earlier MUSIC_TYPE entry for ".rm", so ".rm" resolves to MOVIE_TYPE.
		fileTypeMap.put(".rm", MOVIE_TYPE);
		fileTypeMap.put(".asf", MOVIE_TYPE);
		fileTypeMap.put(".m2t", MOVIE_TYPE);
		fileTypeMap.put(".m4v", MOVIE_TYPE);
		fileTypeMap.put(".f4v", MOVIE_TYPE);
		fileTypeMap.put(".3g2", MOVIE_TYPE);
		fileTypeMap.put(".m1v", MOVIE_TYPE);
		fileTypeMap.put(".m2v", MOVIE_TYPE);
		fileTypeMap.put(".tp", MOVIE_TYPE);
		fileTypeMap.put(".trp", MOVIE_TYPE);
		fileTypeMap.put(".m2p", MOVIE_TYPE);
		
		

		//PHOTO_TYPE
		fileTypeMap.put(".png", IMAGE_TYPE);
		fileTypeMap.put(".bmp", IMAGE_TYPE);
		fileTypeMap.put(".gif", IMAGE_TYPE);
		fileTypeMap.put(".jpg", IMAGE_TYPE);
		fileTypeMap.put(".jpeg", IMAGE_TYPE);
		fileTypeMap.put(".tiff", IMAGE_TYPE);
		fileTypeMap.put(".apng", IMAGE_TYPE); //支持apng格式
		fileTypeMap.put(".tif", IMAGE_TYPE); //支持tif格式
		
		//APP PACKAGE TYPE
		fileTypeMap.put(".apk", APP_PACKAGE_TYPE);
		fileTypeMap.put(".adpk", APP_PACKAGE_TYPE);
	}
	
	public static int getFileType(String url){
		int type = UNKNOW_TYPE;
		if(url == null ||url.length() < 1)
			return type;
		// This is the last dot anywhere in the string, so a dot inside the query, as in
		// "a.jpg?v=1.2", yields ".2" and UNKNOW_TYPE.
		int splitIndex = url.lastIndexOf('.');
		if(splitIndex == -1) 
			return type;
		String suffix = url.substring(splitIndex);
		suffix = suffix.toLowerCase();
		int queryIndex = suffix.indexOf('?');
		if(queryIndex != -1){
			suffix = suffix.substring(0,queryIndex);
		}
		Log.e("FileTypeFilter","urltemp:"+suffix);
		// Checking for null first keeps a missing entry from being unboxed into an int.
		if(fileTypeMap.get(suffix) != null){
			type = fileTypeMap.get(suffix);
		}
		return type;
	}
}
