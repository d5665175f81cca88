package com.galtedex.spirit;

public final class SpriteCommon {
	
     public static final String PARAMS = "spirit.PARAM"; 
	
	 public static final String SERVICE_NAME = "com.galtedex.spirit.SpiritDownloadService";
	 public static final String ACTION_DOWNLOAD_SERVICE = "ui.download.service.action";
	 public static final String FILE_NAMES  = "DownloadPackgName";  
	
	 /**
	  * Unlike the other values here, this string differs from the RECEIVER_ACTION declared in
	  * SpiritActivity and SpiritDownloadService.
	  */
	 public static final String RECEIVER_ACTION = "com.androidx.ui.spirit";
	
	public static final String ERR_ACTIVITY = "Activity not started"; 
	public static final String ERR_SERVICE  = "no service started";
	
}
