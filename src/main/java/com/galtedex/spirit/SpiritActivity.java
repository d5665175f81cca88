package com.galtedex.spirit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.galtedex.download.tools.ILog;
import com.zalmevia.cibn.R;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cn.trinea.android.common.util.ShellUtils;
import org.apache.http.conn.util.InetAddressUtils;

/**
 * Launches or installs the app named in the "spirit.PARAM" extra. If installed and current, it
 * starts it. If missing or older than the check model's vCode, it hands a download to
 * SpiritDownloadService. If it cannot start it, it falls back to the market shell commands.
 */
public class SpiritActivity extends Activity {
	private static final String TAG = "SpiritActivity";
	
	private static final String PARAMS = "spirit.PARAM"; 
	
	private static final String SERVICE_NAME = "com.galtedex.spirit.SpiritDownloadService";
	private static final String ACTION_DOWNLOAD_SERVICE = "ui.download.service.action";
	private final String FILE_NAMES  = "DownloadPackgName";  
	
	static final String RECEIVER_ACTION = "com.galtedex.spirit.DownloadReceiver";
	
	private static final String ERR_ACTIVITY = "Activity not started"; 
	private static final String ERR_SERVICE  = "no service started";
	
	Context mContext;

	SpiritModel mSpiritModel;
	ApkDownloadManager mApkDownloadManager;
	
	String values = null;
	String pkgName = null;
	
	CheckModel mCheckModel = null;
	String apkPath = null;
	String httpUrl = null;
	
	/**
	 * Not read anywhere in this class.
	 */
	boolean flag = true;
	
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spirit_main);
		mContext = this;
		
		 handleIntent(getIntent());

	}
	
    private void handleIntent (Intent intent) {
       
		if(intent != null) {
	    	values = intent.getStringExtra(PARAMS);
	    	
	    	Log.i(TAG, "values:"+values);
	    	
		   	mSpiritModel = Utils.parseSpiritModel(values);
	    	
	    	if(mSpiritModel == null) {
	    		Log.i(TAG, "SpiritModel is null");
			}else {	
		    	pkgName = mSpiritModel.getPkgName();	
		    	
		    	// A null pkgName also enters here; openNewApp then sends it to open().
		    	if(!"".equals(pkgName)) {
		    		// While a download service runs, the same package only shows the current
		    		// state. A different package starts another download request.
		    		if(SpiritActivity.isServiceRunning(mContext,SERVICE_NAME)) {
		    			Log.i(TAG, "the service is running");
		    			
		    	        final SharedPreferences mSharedPreferences = mContext.getSharedPreferences(FILE_NAMES, Context.MODE_PRIVATE);
		    	       
		    	        // "pckgName" is the package the running download was started for; "" when
		    	        // none is saved.
		    	        String pckgName = mSharedPreferences.getString("pckgName", "");
		    	        
		    	        Log.i(TAG, " has save pckgName----->"+pckgName);
		    	        
		    	        if(pkgName.equals(pckgName)) {
		    	        	Log.i(TAG, "showStateDialog----->");
		    	          	ApkDownloadManager.getInstance().showStateDialog();
		    	          	finish();
		    	        }else {
		    	        	Log.i(TAG, "openNewApp()----->");
		    	         	openNewApp();
		    	        }
		    		} else {    
		    			Log.i(TAG, "the service is not running");   			
		    			openNewApp();
		    		}
		    	} else {
		    		open();
		    	}
		    } 
		}
    }

	/**
	 * Chooses between a fresh install (versionCode < 0), an update (installed code below vCode),
	 * and a plain launch. Both download paths need at least one url, and without one they fall
	 * back to open().
	 */
	public void openNewApp () {
		if(mSpiritModel.getCheck() == null || pkgName == null) {
			open();
		} else {
			mCheckModel = mSpiritModel.getCheck();
			
			int vCode = mCheckModel.getvCode();

			// -1 when the package is not installed or the name is null or empty.
			int versionCode = getVersionCode(pkgName);
			
			if (versionCode < 0 && mCheckModel.getUrls().length != 0) {
				Log.i(TAG, "----->the app hasn't install!");
				
				String macAddress = getLocalMacAddressFromIp(mContext);
				
				httpUrl = getHttpUrl (macAddress);
				
				Log.i(TAG, "httpUrl===>"+ httpUrl);
				
				apkPath = Environment.getExternalStorageDirectory().getPath();
				
				apkPath = apkPath + File.separator + "Download";
				
				File file = new File (apkPath);
				
				if(!file.exists()) {
					file.mkdir();
				}
				
				if (httpUrl != null) {
					
					ApkDownloadModel bean = new ApkDownloadModel();
	    			bean.setmDownloadUrl(httpUrl);
	    			bean.setmApkName(pkgName);
	    			bean.setmFilePath(apkPath + File.separator+ pkgName);
	    			// false makes the service show the download dialog straight away, with no
	    			// update message.
	    			bean.setDownload(false);
	    			bean.setmSpiritModel(mSpiritModel);
	    			
	    			Intent mIntent = new Intent();
	    			mIntent.setAction(ACTION_DOWNLOAD_SERVICE);
	    			
	    			Bundle mBundle = new Bundle();
	    			mBundle.putSerializable("apkDownloadModel", bean);
	    			mIntent.putExtras(mBundle);
	    			
	    			startService(mIntent);
	    			
	    			finish();
    			} else {
					open();
				}
			} else if (versionCode > 0 && vCode > versionCode && mCheckModel.getUrls().length != 0) {  
				Log.i (TAG, "----->the app version has to update!");
				
				 String msg = mCheckModel.getvMsg();
				 
				 if (msg == null || "".equals(msg)) {
					 msg = getResources().getString(R.string.show_msg);
				 }
				
				String macAddress = getLocalMacAddressFromIp(mContext);
				
				httpUrl = getHttpUrl (macAddress);
				
				Log.i(TAG, "httpUrl===>"+ httpUrl);
				
				if(httpUrl != null) {
					apkPath = Environment.getExternalStorageDirectory().getPath();
				
					apkPath = apkPath + File.separator + "Download";
					
					File file = new File (apkPath);
					
					if(!file.exists()) {
						file.mkdir();
					}
			
					ApkDownloadModel bean = new ApkDownloadModel();
	    			bean.setmDownloadUrl(httpUrl);
	    			bean.setmApkName(pkgName);
	    			bean.setmFilePath(apkPath + File.separator+pkgName);
	    			bean.setmMsg(msg);
	    			// true makes the service show the hint dialog with msg before downloading.
	    			bean.setDownload(true);
	    			bean.setmSpiritModel(mSpiritModel);
	    			
	    			Intent mIntent = new Intent();
	    			mIntent.setAction(ACTION_DOWNLOAD_SERVICE);
	    			
	    			Bundle mBundle = new Bundle();
	    			mBundle.putSerializable("apkDownloadModel", bean);
	    			mIntent.putExtras(mBundle);
	    			
	    			startService(mIntent);
	    			
	    			finish();
				} else {
					open();
				}
				
			} else {
				Log.i(TAG, "open the app directly==>");
				open();
			}
		}

	}
	    
	 /**
	  * Starts the package's launcher activity; on failure it runs the market commands in order
	  * until one counts as handled.
	  */
	 public void open () {
	    		
		 PackageManager mPackageManager = mContext.getPackageManager();
									
		 Intent mIntent = new Intent();

		 try {
			 // For a package with no launcher activity this returns null, and starting it throws
			 // into the catch below.
			 mIntent = mPackageManager.getLaunchIntentForPackage(pkgName);
			 mContext.startActivity(mIntent);
			 finish();
		} catch (Exception e) {
			// The app could not be launched directly; fall back to the market commands
			if (mSpiritModel.getMarket() != null) {
				// Set true only when a "start" command is judged to have opened an activity.
				boolean flags = false;

				for (int i = 0; i < mSpiritModel.getMarket().size(); i++) {
					
					String cmd = mSpiritModel.getMarket().get(i).getCmd();
					
					Log.i(TAG, cmd);
					
					if (cmd != null && cmd != "") {

						ShellUtils.CommandResult mCommandResult = ShellUtils.execCommand(cmd, false);
				
						String errMsg = mCommandResult.errorMsg;
						
						String succMsg = mCommandResult.successMsg;
						
						if (succMsg != null && !("".equals(succMsg))) {
														
							if (errMsg != null && !("".equals(errMsg))) {
								
								// Commands look like "am start ...", so the second token picks the
								// kind of command.
								String arrStr[] = cmd.split("\\s+");
				        		
				        		String keyCmd = arrStr[1];
								
								if("start".equals(keyCmd)) {
									
					        		// Output on both streams still counts as a start unless the
					        		// error text says the activity did not start.
					        		if (! errMsg.contains (ERR_ACTIVITY)) {
					        			
					        		  Log.i(TAG, "Activity has started");
									  flags = true;
									  break;
									  
					        		} else {
					        			Log.i(TAG, ERR_ACTIVITY);
					        		}
								  
					        	}else if ("startservice".equals(keyCmd)){
					        		flags = false;
									
									if(! errMsg.contains(ERR_SERVICE)){
										 Log.i(TAG, "service has started");
										 break;
										 
									}else{
										Log.i(TAG, ERR_SERVICE);
									}
							  }else if("broadcast".equals(keyCmd)) {
								  
								  Log.i(TAG, "am broadcast");
								  flags =  false;
								  break;
							  } 

							} else {
								Log.i(TAG, "the cmd  has excuted successfully !");
								
								String arrStr[] = cmd.split("\\s+");
								
								if (arrStr.length >= 2) {
									String keyCmd = arrStr[1];
									
									if("start".equals(keyCmd)) {
										flags = true;
									}
									break;
								}
							}
						} 
					}
					
				  }
				
				// The activity is finished here only when no start command succeeded. A null
				// market list leaves it open.
				if(!flags) {
					finish();
				 }	
			}
		}
	  }
	    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Log.i (TAG, "SpiritActivity----->onNewIntent");
		
		// Replaces the stored intent so getIntent() returns the new one.
		setIntent(intent);
		
		handleIntent (getIntent());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i (TAG, "SpiritActivity----->onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i (TAG, "SpiritActivity----->onPause");
		SpiritActivity.this.onDestroy();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i (TAG, "SpiritActivity----->onDestroy");
		
	}
	
	/**
	 * Matches both the class name and this app's package, so a same-named service from another app
	 * does not count.
	 */
	public static boolean isServiceRunning(Context mContext,String className) {
		boolean isRunning = false;
		Log.i(TAG, "SerivceName==>"+className);
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
    	// Looks at no more than 30 running services.
    	List<ActivityManager.RunningServiceInfo> serviceList =  activityManager.getRunningServices(0x1E);
    	
    	if (! (serviceList.size() > 0)) {
    		return false;
    	}
    	
    	for (int i = 0 ; i < serviceList.size(); i++) {		
    		ComponentName service = serviceList.get(i).service;
    		
    		if (service.getClassName().equals(className) && service.getPackageName().equals(mContext.getPackageName())) {   			
    			isRunning = true;
    			Log.i(TAG, "isRunning==>true");
    			break;
    		}
    	}	
    		
		return isRunning;
	}
	
	/**
	 * Returns -1 when the package is not installed or the name is null or empty.
	 */
	private int getVersionCode (String packageName) {
		int versionCode = -1;
		
		PackageManager pm = mContext.getPackageManager();
		
		try {
			if(packageName != null && ! ("".equals(packageName))) {
				PackageInfo pi = pm.getPackageInfo (packageName, 0);
				versionCode = pi.versionCode;
			} 
			
		} catch (PackageManager.NameNotFoundException e) {
			Log.e (TAG, "getVersionCode has wrong. NameNotFoundException : " + e.getMessage());
		}

		return versionCode;
	}

	 private String getHttpUrl (String macAddress) {
		 String url = null;
		 
		 // Stays 0 when no MAC is known, so every such device picks the same index.
		 long seed = 0;
		 
		 if (mCheckModel != null) {
		 
		 	if (mCheckModel.getUrls() != null && mCheckModel.getUrls().length != 0) {
		 	
		 		int urlLength = mCheckModel.getUrls().length;
		 		
		 		Log.i(TAG, "urlLength==>"+urlLength);
		 		
		 		if (macAddress != null) {
		         	
		 			seed = macToLong(macAddress);
		 		}
		 		
		 		// Seeded with the MAC so the same device always picks the same url
		 		Random mRandom = new Random (seed);
		 		
		 		// Index in [0, urlLength).
		 		int urlIndex = mRandom.nextInt (urlLength);
		 		
		 		Log.i(TAG, "urlIndex==>"+urlIndex);
		 		
		 		url = mCheckModel.getUrls()[urlIndex];
		 		
		 	}
		 }
		return url;
	}
	
	 /**
	  * Returns "" when the interface or hardware address cannot be read.
	  */
	 public static String getLocalMacAddressFromIp(Context context) {
		 String mac_s= "";
		 try {
		   NetworkInterface ne=NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
		   byte[] mac=ne.getHardwareAddress();
		   mac_s= byte2hex(mac);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return mac_s;
	 }
	    
	 /**
	  * Returns the first non-loopback IPv4 address found, or null if none exists or enumeration
	  * fails.
	  */
	 public static String getLocalIpAddress() {
		 try {
			 List<NetworkInterface> nilist = Collections.list (NetworkInterface.getNetworkInterfaces());
	            
			 for (NetworkInterface ni: nilist) {
				 List<InetAddress> ialist = Collections.list (ni.getInetAddresses());
	                   
				 for (InetAddress address: ialist) {
				 
					 if (! address.isLoopbackAddress()) {
							String ipv4 = address.getHostAddress();
							
							if (InetAddressUtils.isIPv4Address (ipv4)) {
							 
								Log.i(TAG, "ipv4==>"+ipv4);
							 
								return ipv4;
								
							}
						}
				  }
			 }
		
      } catch (SocketException e) {
    	  ILog.e (TAG, e.getMessage());
      }
         
     return null;
      
  }

	   /**
	    * Two lowercase hex digits per byte, each followed by ":". For example {0x0A, 0x1B} gives
	    * "0a:1b:".
	    */
	   public static String byte2hex (byte[] b) {
        StringBuffer hs = new StringBuffer(b.length);    
        int len = b.length;
        
        for (int n = 0; n < len; n++) {
            String stmp = Integer.toHexString(b[n] & 0xFF); 
                
            if(stmp.length() == 1) {
            	hs = hs.append("0").append(stmp);
            } else {
            	hs = hs.append(stmp);
            }
            
            hs.append(":");
        }
        
       return String.valueOf(hs); 
  }
	  
	  /**
	   * Reads the MAC as one hex number after removing either "-" or ":" separators, but not both.
	   * For example "0a:1b:" becomes "0a1b" = 2587. A non-hex character throws
	   * NumberFormatException, and "" or null gives 0.
	   */
	  private long macToLong (String macAddress) {
		  long result = 0;
		  
		  if (macAddress == null || "".equals(macAddress)) {
			return result;  
		  }
		  
		  if(macAddress.contains("-")) {
			  macAddress = macAddress.replace("-", "");
		  } else if (macAddress.contains(":")) {
			macAddress = macAddress.replace(":", "");  
		  }
		  
		  for (int i = 0; i < macAddress.length(); i++) {
			int x = (macAddress.length() - i) - 1;
			
			int chInt = Integer.parseInt(String.valueOf(macAddress.charAt(i)), 16);
			
			// A 12-digit MAC is at most 2^48, which a double holds exactly.
			result = (long) (result + (chInt * Math.pow(16, x)));
			
		  }
		 
		return result;
	}
	public void gotoHome() {
		finish();
	}
}
