/*
 * Serves a Cordova plugin that reports device facts to JavaScript and forwards phone-call state
 * changes to the web view. initialize caches the Android ID in the static uuid and registers a
 * broadcast receiver for phone-state changes, which onDestroy unregisters. execute answers the
 * getDeviceInfo action by calling the getter methods in turn and returning their values as one
 * JSON object. The getters read android.os.Build, the default time zone, display metrics,
 * file-system statistics and text files under /proc. The static platform, uuid and mkitVersion
 * fields are shared by every instance of the class.
 */
package org.apache.cordova;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.TimeZone;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.LOG;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Device extends CordovaPlugin {
    public static final String TAG = "Device";

    /**
     * Static, so the value set by the static block is seen by every instance.
     */
    public static String platform;                 // mkit
    /**
     * Static and written by initialize, so the most recent initialize call sets the value every
     * instance reports.
     */
    public static String uuid;                     // mkit
    public static String mkitVersion;
    
    /**
     * Kept so onDestroy can unregister the same receiver that initTelephonyReceiver registered.
     */
    BroadcastReceiver telephonyReceiver = null;

    static {
    	mkitVersion = "1.0.1";
    	platform = "Android";
    }
    
    public Device() {
    }

    /**
     * Sets the context of the Command. This can then be used to do things like
     * get file paths associated with the Activity.
     * 
     * @param cordova The context of the main Activity.
     * @param webView The CordovaWebView Cordova is running in.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Both calls read this.cordova, so they must run after super.initialize has stored it. The
        // ID is read once here and reused by every getDeviceInfo call.
        this.uuid = this.getUuid();
        this.initTelephonyReceiver();
    }

    /**
     * Executes the request.
     * 
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return                True if the action was valid, or false if not.
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
    	// Stays false for any action other than getDeviceInfo, though that case still sends an
    	// empty success to JavaScript.
    	boolean ret = false;
    	LOG.i(TAG, " mk.device execute enter ");
    	
    	if ( action.equals("getDeviceInfo")) 
    	{
    		LOG.i(TAG, "getDeviceInfo");
    		JSONObject r = new JSONObject();
    		// Every value except uuid and mkitVersion is read fresh on each call. The /proc-based
    		// getters can return null, and org.json's put removes a key whose value is null, so
    		// those keys may be absent from the result.
    		r.put("name", this.getModel());
    		r.put("platform", this.getPlatform());
    		r.put("uuid", this.uuid);
    		
    		r.put("osVersion", this.getOSVersion());
    		
    		r.put("currentTimeMillis", this.getCurrentTimeMillis());
    		r.put("timeZone", this.getTimeZoneID());
    		r.put("resolution", this.getResolution());
    		r.put("flashSize", this.getFlashSize());
    		
    		r.put("cpuVersion", this.getCpuVesion());
    		r.put("hardwareVersion", this.getHardwareVersion());
    		r.put("coreVersion", this.getCoreVersion());
    		
    		r.put("ramSize", this.getRamSize());
    		r.put("ramRemainSize", this.getRamRemainSize());
    		
    		
    		r.put("mkitVersion", this.mkitVersion);
    		// Same value as "name"; both come from getModel.
    		r.put("model", this.getModel());
    		
    		
    		
            callbackContext.success(r);
            ret = true;
    	}
    	else
    	{
    		callbackContext.success();
    	}
    	
    	
    	return ret;
    }

    //--------------------------------------------------------------------------
    // LOCAL METHODS
    //--------------------------------------------------------------------------

    @Override
    public void onDestroy()
    {
    	// Unregisters the receiver on the same context it was registered with in
    	// initTelephonyReceiver.
    	this.cordova.getContext().unregisterReceiver(telephonyReceiver);
    }

    private void initTelephonyReceiver() {
	    IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    	
	    // Maps the phone state in the broadcast to the strings "ringing", "offhook" or "idle" and
	    // posts each one to the web view under the "telephone" id.
	    this.telephonyReceiver = new BroadcastReceiver() {
	    	
		      @Override
		      public void onReceive(Context context, Intent intent) {
			    	// Broadcasts without an action match or without EXTRA_STATE are dropped before
			    	// the state string is read.
			    	if (intent == null)
			        	return;
			    	
			    	if( !intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED) )
			    	   	return;
			    	
			    	if( !intent.hasExtra(TelephonyManager.EXTRA_STATE))
			    		return ;
			    	
			    	String extraData = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			    	if( extraData.equals(TelephonyManager.EXTRA_STATE_RINGING))
			    	{
			    		LOG.i(TAG, "Telephone RINGING");
			    		webView.postMessage("telephone", "ringing");
			    	}
			    	else if ( extraData.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
			    	{
			    		LOG.i(TAG, "Telephone OFFHOOK");
			    		webView.postMessage("telephone", "offhook");
			    	}
			    	else if( extraData.equals(TelephonyManager.EXTRA_STATE_IDLE))
			    	{
			    		LOG.i(TAG, "Telephone IDLE");
			    		webView.postMessage("telephone", "idle");
			    	}
			    	
		      }
		    };
		    
		this.cordova.getContext().registerReceiver(this.telephonyReceiver, intentFilter);
    }

    /**
     * Get the OS name.
     * 
     * @return
     */
    public String getPlatform() {
    	return this.platform;
    }

    /**
     * Get the device ID.
     * 
     * @return
     */
    public String getUuid() {

    	// Needs this.cordova to be set, so it only works after super.initialize.
    	String uuid = Settings.Secure.getString(this.cordova.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    	return uuid;
    }
    
    /**
     * Get the MKit Version
     * 
     * @return The MKit version
     */
    public String getMKitVersion() {
        return this.mkitVersion;
    }

    /**
     * Get the os version.
     * 
     * @return
     */
    public String getOSVersion() {
    	String osversion = android.os.Build.VERSION.RELEASE;
        return osversion;
    }

    /**
     * Get the sdk version.
     * 
     * @return
     */
    public String getSDKVersion() {
    	String sdkversion = android.os.Build.VERSION.SDK;
    	return sdkversion;
    }

    /**
     * Get the device's Model Name.
     * 
     * @return
     */
    public String getModel() {
    	String model = android.os.Build.MODEL;
        return model;
    }
    
    public String getProductName()
    {
    	String productname = android.os.Build.PRODUCT;
    	return productname;
    }
    
    public String getTimeZoneID()
    {
    	TimeZone tz = TimeZone.getDefault();
    	int zoneRamOff = tz.getRawOffset();
    	LOG.i(TAG,"mk.device getTimeZoneID tz=" + tz);
    	// The raw offset is in milliseconds and excludes daylight saving, and integer division
    	// drops any fraction of an hour. For example, 28800000 / 3600 / 1000 = 8 gives "GM+ 8",
    	// and a 5.5-hour offset of 19800000 gives "GM+ 5".
    	if(zoneRamOff > 0 )
    	{
    		return "GM+ " + zoneRamOff/3600/1000 ;
    	}
    	else if( 0 == zoneRamOff)
    	{
    		return "GM ";
    	}
    	
		// Negative offsets are made positive before dividing, so -18000000 gives "GM- 5".
		return "GM- " + Math.abs(zoneRamOff)/3600/1000;
    }
    
    public String getCurrentTimeMillis()
    {
    	long currentTime = System.currentTimeMillis();
    	return new StringBuilder(String.valueOf(currentTime))
        .toString();
    }
    
    public String getResolution()
    {
    	LOG.i(TAG,"mk.device getResolution");
    	DisplayMetrics dm = new DisplayMetrics();
    	// Uses the activity's window manager, so the activity must be available. The result has
    	// the form width*height, such as "1080*1920".
    	this.cordova.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    	LOG.i(TAG,"mk.device getResolution " + dm.widthPixels + "*" + dm.heightPixels);
    	return dm.widthPixels + "*" + dm.heightPixels;
    }
    
    public String getFlashSize() {

    	LOG.i(TAG,"mk.device getFlashSize");
		File file1 = Environment.getRootDirectory(); 
		StatFs stat = new StatFs(file1.getPath()); 
		// The block size and count are held as longs so their product is computed in long
		// arithmetic. For example, 4096 * 262144 / 1024 = 1048576, which is returned as
		// "1048576Kb" for the partition holding the root directory.
		long blockSize = stat.getBlockSize(); 
		long blockCount = stat.getBlockCount(); 
		LOG.i(TAG,"mk.device getFlashSize" + (blockSize * blockCount / 1024) + "Kb");
		return new StringBuilder(String.valueOf(blockSize * blockCount / 1024))
        .append("Kb").toString(); 
    }
    
    public String getCpuVesion()
    {
    	 String path = "/proc/cpuinfo";
         String line="";
         String[] fields;
         FileReader fr = null;
         BufferedReader localBufferedReader = null; 
         try {
        	 
        	 fr = new FileReader(path);
        	 localBufferedReader = new BufferedReader(fr);
             // The first line is discarded, so the value comes from the second line of
             // /proc/cpuinfo.
             line = localBufferedReader.readLine();
             line = localBufferedReader.readLine();
             LOG.i(TAG,"mk.device getCpuVesion text=" + line);
             // The split is on a colon followed by whitespace, with at most two parts. For
             // example, "key\t: value x" gives "value x". A line without that separator, or no
             // line at all, leaves line null.
             fields = (line == null) ? new String[0] : line.split(":\\s+", 2);
             line = (fields.length > 1) ? fields[1] : null;
           
         } catch (FileNotFoundException e) { 
        	 
        	 LOG.i(TAG,"mk.device getCpuVesion /proc/cpuinfo not found");
             e.printStackTrace(); 
             // The finally block still closes the readers before this null is returned.
             return null;
         } catch (IOException e) { 
             e.printStackTrace(); 
             return null;
         }finally{
        	 // Close failures are only printed and never change the returned value.
        	 if(fr!=null){
        		 try{
        			 LOG.i(TAG,"mk.device getCpuVesion close fr /proc/cpuinfo ");
        			 fr.close();
        		 }
        		 catch(IOException io)
        		 {
        			 io.printStackTrace();
        		 }
        	 }
        	 
        	 if(localBufferedReader != null){
        		 try{
        			 LOG.i(TAG,"mk.device getCpuVesion  close br /proc/cpuinfo   ");
        			 localBufferedReader.close();
        		 }
        		 catch(IOException io)
        		 {
        			 io.printStackTrace();
        		 }
        	 }
         }
         
        return line;
    }
    
    public String getHardwareVersion()
    {
    	return android.os.Build.HARDWARE;
    }
    
    public String getCoreVersion()
    {
    	String path = "/proc/version";
        FileReader localFileReader = null ;
    	BufferedReader localBufferedReader = null; 
    	String result = null;
        try
        {

        	
          localFileReader = new FileReader(path);
          localBufferedReader = new BufferedReader(localFileReader, 8192);
          // The value is the third whitespace-separated token of the first line. For example,
          // "Linux version 3.4.0 ..." yields "3.4.0".
          String version = localBufferedReader.readLine().split("\\s+")[2];
          localBufferedReader.close();
          LOG.i(TAG,"mk.device getCoreVersion version=" + version);
          result = version;
          
        }
        catch(FileNotFoundException io)
        {
        	 LOG.i(TAG,"mk.device getCoreVersion /proc/version not found");
        	 io.printStackTrace();
        }catch (IOException localIOException)
        {
        	// On an I/O failure result stays null, so null is returned.
        	LOG.i(TAG,"mk.device getCoreVersion failed");  
        }
        finally
        {
        	// The buffered reader may already have been closed in the try block; any exception
        	// from closing it again is only printed.
        	if( localFileReader != null)
        	{
        		try{
        			LOG.i(TAG,"mk.device getCoreVersion close localFileReader /proc/version  ");
        			localFileReader.close();
        		}
        		catch(IOException io)
        		{
        			io.printStackTrace();
        		}
        	}
        	if(localBufferedReader != null)
        	{
        		try{
        			LOG.i(TAG,"mk.device getCoreVersion close localBufferedReader /proc/version  ");
        			localBufferedReader.close();
        		}
        		catch(IOException io)
        		{
        			io.printStackTrace();
        		}
        	}
        	
        }
        return result;

    }
    
    public String getRamSize() {  
        String path = "/proc/meminfo";// 系统内存信息文件
        String line;  
        FileReader fr = null ;
		BufferedReader localBufferedReader = null; 
        try  
        {  
        	fr = new FileReader(path);
			localBufferedReader = new BufferedReader(fr, 8192);
			// The value is taken from the first line of /proc/meminfo.
			line = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
			LOG.i(TAG,"mk.device getRamSize str2=" + line);
			// For example, "MemTotal:  2048000 kB" splits into "MemTotal:", "2048000" and "kB", so
			// the value becomes "2048000Kb".
			line = line.split("\\s+")[1];// second field is the MemTotal value
			line=new StringBuilder(String.valueOf(line)).append("Kb").toString();
        } catch (FileNotFoundException e)
        {
        	LOG.i(TAG,"mk.device getRamSize /proc/meminfo not found");
        	e.printStackTrace();
        	// Both catch branches return null after the finally block has closed the readers.
        	return null;
        } catch (IOException e)  
        { 
        	LOG.i(TAG,"mk.device getRamSize failed");  
            return null;
        }
        finally
        {
        	if(fr != null)
        	{
        		try{
        			LOG.i(TAG,"mk.device getRamSize close fr /proc/meminfo  ");
        			fr.close();
        		}
        		catch(IOException io)
        		{
        			io.printStackTrace();
        		}
        	}
        	if( localBufferedReader != null)
        	{
        		try{
        			LOG.i(TAG,"mk.device getRamSize close localBufferedReader /proc/meminfo ");
        			localBufferedReader.close();
        		}
        		catch(IOException io)
        		{
        			io.printStackTrace();
        		}
        	}
        }
        return line; 
		
    }  
    
    public String getRamRemainSize()
    {
    	String path = "/proc/meminfo";
        String line;
        
        FileReader localFileReader  = null ;
    	BufferedReader localBufferedReader = null; 
    	String result = null;
        try
        {
          localFileReader = new FileReader(path);
          localBufferedReader = new BufferedReader(localFileReader, 8192);
          // Skips the first line, so the value comes from the second line of /proc/meminfo, taking
          // its second whitespace-separated field with "Kb" appended.
          localBufferedReader.readLine();
          line = localBufferedReader.readLine();
          line = line.split("\\s+")[1];
          LOG.i(TAG,"mk.device getRamRemainSize str2=" + line); 
          line = new StringBuilder(String.valueOf(line)).append("Kb").toString();
          result = line;
         
        }
        catch(FileNotFoundException io)
        {
        	 LOG.i(TAG,"mk.device getRamRemainSize /proc/meminfo not found");
        	 io.printStackTrace();
        }catch (IOException localIOException)
        {
        	LOG.i(TAG,"mk.device getRamRemainSize failed");  
        }
        finally
        {
        	if( localFileReader != null)
        	{
        		try{
        			LOG.i(TAG,"mk.device getRamRemainSize close fr /proc/meminfo ");
        			localFileReader.close();
        		}
        		catch(IOException io)
        		{
        			io.printStackTrace();
        		}
        	}
        	if(localBufferedReader != null)
        	{
        		try{
        			LOG.i(TAG,"mk.device getRamRemainSize close localBufferedReader /proc/meminfo ");
        			localBufferedReader.close();
        		}
        		catch(IOException io)
        		{
        			io.printStackTrace();
        		}
        	}
        	
        }
        // Stays null if the file is missing or reading fails.
        return result;
    }
}
