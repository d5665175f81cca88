/*
 * Builds android.net.wifi.ScanResult objects from raw fields through reflection, for two
 * constructor shapes. initScanResultBusiness creates a single instance holding the Context, and
 * getInstace returns it. If init has not run, getInstace logs an error and returns null. Both
 * factory methods catch every exception, print its stack trace and return null, so a platform
 * whose ScanResult lacks the looked-up constructor yields null instead of a crash.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.galtedex.systemsettingbusiness.interf.business.IScanResultBusiness;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ScanResultBusiness implements IScanResultBusiness
{
    private static final String TAG = "ScanResultBusiness";
    private static ScanResultBusiness mScanResultBusiness = null;
    private Context          mContext   = null;
    
    private ScanResultBusiness(Context context)
    {
        this.mContext = context;
    }
    
    /**
     * Unlike a lazy singleton, each call replaces the stored instance with one bound to the new
     * context.
     */
    public static void initScanResultBusiness(Context context)
    {
        mScanResultBusiness = new ScanResultBusiness(context);
    }
    
    public static ScanResultBusiness getInstace()
    {
        if (mScanResultBusiness == null)
        {
            Log.e(TAG,
                    "ScanResultBusiness is Null,Should call SettingContorlManager.initScanResultBusiness(context) first");
        }
        return mScanResultBusiness;
    }
    
    @Override
    public ScanResult getScanResult(String SSID, String BSSID, String caps, int level,
            int frequency, long timestamp)
    {
        Object scanResult = null;
        try
        {
            Class<?> wifiSsidClass = Class.forName("android.net.wifi.WifiSsid");
            Object wifiSsid = null;
            if (wifiSsidClass != null)
            {
                // The SSID string is wrapped into a WifiSsid through its static factory, which is
                // invoked with a null receiver because it is static.
                Method createFromAsciiEncoded = wifiSsidClass.getDeclaredMethod(
                        "createFromAsciiEncoded", String.class);
                wifiSsid = createFromAsciiEncoded.invoke(null, SSID);
            }
            Class<?> scanResultClass = Class.forName("android.net.wifi.ScanResult");
            // The constructor is matched by the runtime class of the WifiSsid object, followed by
            // BSSID, capabilities, level, frequency and timestamp.
            Constructor<?> constructor = scanResultClass.getConstructor(wifiSsid.getClass(), String.class,String.class, int.class, int.class,long.class);
            scanResult = constructor.newInstance(wifiSsid, BSSID, caps, level, frequency, timestamp);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return (ScanResult) scanResult;
    }
    
    @Override
    public ScanResult getScanResult(String SSID, String BSSID, String caps, int level,
            int frequency)
    {
        try
        {
            Class<?> scanResultClass = Class.forName("android.net.wifi.ScanResult");
            // This overload looks for the constructor that takes the SSID as a plain String and
            // has no timestamp parameter.
            Constructor<?> constructor = scanResultClass.getConstructor(String.class, String.class,
                    String.class, int.class, int.class);
            ScanResult sr = (ScanResult) constructor.newInstance(SSID, BSSID, caps, level,
                    frequency);
            if (sr != null)
            {                
                return sr;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
