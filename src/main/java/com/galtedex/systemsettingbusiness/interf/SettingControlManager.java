/*
 * Static access point from the UI to each settings business object, with one static field and one
 * getter per interface. Each getter stores its result on the first call that finds the field null
 * and returns that same object afterwards, so all callers share one instance. Getters that take a
 * Context use only the Context from the call that creates the object. initSettingManager builds
 * the SettingControlManagerImp once and passes it a Context on every call. No getter reads
 * mSettingControlManagerImp, so nothing shown here requires initSettingManager to run before a
 * getter.
 */
package com.galtedex.systemsettingbusiness.interf;

import android.content.Context;

import com.galtedex.systemsettingbusiness.impl.SettingControlManagerImp;
import com.galtedex.systemsettingbusiness.impl.business.CableNetworkBusiness;
import com.galtedex.systemsettingbusiness.impl.business.CleanBusiness;
import com.galtedex.systemsettingbusiness.impl.business.DreamServiceBusiness;
import com.galtedex.systemsettingbusiness.impl.business.InfoSetBusiness;
import com.galtedex.systemsettingbusiness.impl.business.MiracastBusiness;
import com.galtedex.systemsettingbusiness.impl.business.PowerManagerBusiness;
import com.galtedex.systemsettingbusiness.impl.business.ProresolutionSetBusiness;
import com.galtedex.systemsettingbusiness.impl.business.ScanResultBusiness;
import com.galtedex.systemsettingbusiness.impl.business.SkinBusiness;
import com.galtedex.systemsettingbusiness.impl.business.SpeedTestBusiness;
import com.galtedex.systemsettingbusiness.impl.business.SysSettingCollectionImp;
import com.galtedex.systemsettingbusiness.impl.business.WifiApBusiness;
import com.galtedex.systemsettingbusiness.impl.business.WifiConfigurationBusiness;
import com.galtedex.systemsettingbusiness.impl.business.WifiP2pWfdInfoBusiness;
import com.galtedex.systemsettingbusiness.impl.business.ZoomSettingBusiness;
import com.galtedex.systemsettingbusiness.impl.business.bluetooth.BTConnecter;
import com.galtedex.systemsettingbusiness.impl.business.bluetooth.BTController;
import com.galtedex.systemsettingbusiness.impl.business.bluetooth.BTScaner;
import com.galtedex.systemsettingbusiness.interf.business.ICableNetworkBusiness;
import com.galtedex.systemsettingbusiness.interf.business.ICleanBusisness;
import com.galtedex.systemsettingbusiness.interf.business.IDreamServiceBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IInfoSetBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IMiracastBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IPowerManagerBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IProresolutionSetBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IScanResultBusiness;
import com.galtedex.systemsettingbusiness.interf.business.ISkinBusiness;
import com.galtedex.systemsettingbusiness.interf.business.ISpeedTestBusiness;
import com.galtedex.systemsettingbusiness.interf.business.ISysSettingCollection;
import com.galtedex.systemsettingbusiness.interf.business.IWifiApBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IWifiConfigurationBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IWifiP2pWfdInfoBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IZoomSettingBusiness;
import com.galtedex.systemsettingbusiness.interf.business.bluetooth.IBTConnecter;
import com.galtedex.systemsettingbusiness.interf.business.bluetooth.IBTController;
import com.galtedex.systemsettingbusiness.interf.business.bluetooth.IBTScaner;

/** 描述：  UI与业务交互
*    类名：  SettingControlManager 
*/
public class SettingControlManager{
	/**
	 * Created only inside initSettingManager and never read by any getter in this class.
	 */
	private static SettingControlManagerImp mSettingControlManagerImp = null;
	/**
	 * Each field below caches one business object: null means its getter has not yet produced one.
	 * No method in this class sets a field back to null, so an object lives as long as the class.
	 */
	private static IInfoSetBusiness mInfoSet = null;
	private static ICableNetworkBusiness mCableNetwork = null;
	private static IProresolutionSetBusiness mIProresolutionSetBusiness = null;
	private static ICleanBusisness mCleanBusiness = null;
	private static IWifiApBusiness mWifiApBusiness = null;
	private static ISpeedTestBusiness mISpeedTestBusiness = null;
	private static IZoomSettingBusiness mIZoomSettingBusiness = null;
	private static IWifiP2pWfdInfoBusiness mIWifiP2pWfdInfoBusiness = null;
	private static IMiracastBusiness mIMiracastBusiness = null;
	private static IWifiConfigurationBusiness mIWifiConfigurationBusiness = null;
	private static IScanResultBusiness mIScanResultBusiness = null;
	/**
	 * The three Bluetooth fields are filled with new objects built from a Context, not taken from
	 * factory methods as most of the others are.
	 */
	private static IBTController mBTController = null;
	private static IBTConnecter mBTConnecter = null;
	private static IBTScaner mBTScaner = null;
	private static IDreamServiceBusiness mIDreamServiceBusiness = null;
	private static IPowerManagerBusiness mIPowerManagerBusiness = null;
	private static ISysSettingCollection mSysSettingCollection = null;
	private static ISkinBusiness mSkinBusiness = null;
	/**
	 * 描述：初始化SettingManager. <br>
	 * @param context
	 */
	public synchronized static void initSettingManager( Context context){
		// The check keeps one Imp across calls, so a second initSettingManager call reuses the
		// existing object instead of replacing it.
		if(mSettingControlManagerImp == null){
			mSettingControlManagerImp = new SettingControlManagerImp();
		}
		// This runs on every call, even when the Imp already existed, so each call hands its
		// Context to the same instance.
		mSettingControlManagerImp.initInstance(context);
		return;
	}

	/**
	 * 描述： InfoSetBusiness  获取实例.<br>
	 * @return
	 */
	public static IInfoSetBusiness getInfoSetInstance(){
		// The factory is asked only while the field is null; if getInfoSet returned null, the next
		// call asks again instead of caching the null.
		if(mInfoSet == null){
			mInfoSet = InfoSetBusiness.getInfoSet();
		}
		return mInfoSet;
	}
	/**
	 * 描述： CableNetworkBusiness  获取实例.<br>
	 * @return
	 */
	public static ICableNetworkBusiness getCableNetworkInstance(){
		// Same lazy pattern: after the first non-null result, CableNetworkBusiness.getCableNetwork
		// is never called again from here.
		if(mCableNetwork == null){
			mCableNetwork = CableNetworkBusiness.getCableNetwork();
		}
		return mCableNetwork;
	}
	
	/**
	 * 描述： IProresolutionSetBusiness  获取实例.<br>
	 * @return
	 */
	public static IProresolutionSetBusiness getProresolutionSetInstance(){
		// Lazy creation through ProresolutionSetBusiness.getProresolutionSet, cached for every
		// later caller.
		if(mIProresolutionSetBusiness == null){
			mIProresolutionSetBusiness = ProresolutionSetBusiness.getProresolutionSet();
		}
		return mIProresolutionSetBusiness;
	}
	
	/**
	 * 获取CleanBusiness实例
	 * @return
	 */
	public static ICleanBusisness getCleanInstance(Context context){
		// The context reaches the factory only on the creating call; later calls ignore their
		// argument, so a Context passed after the first non-null result has no effect.
		if(mCleanBusiness==null){
			mCleanBusiness =CleanBusiness.getCleanBusiness(context);
		}
		return mCleanBusiness;
	}
	
	
	/**
	 * 描述：  WifiApBusiness 获取实例. <br>
	 * @return
	 */
	public static IWifiApBusiness getWifiApBusinessInstance(){
		// Cached after the first non-null result from WifiApBusiness.getwifiApBusiness.
		if(mWifiApBusiness == null){
			mWifiApBusiness = WifiApBusiness.getwifiApBusiness();
		}
		return mWifiApBusiness;
	}
	/**
	 * 描述： ISpeedTestBusiness 返回实例  .<br>
	 * @return
	 */
	public static ISpeedTestBusiness getSpeedTestSetInstance(){
		// Cached after the first non-null result; later calls skip SpeedTestBusiness entirely.
		if(mISpeedTestBusiness == null){
			mISpeedTestBusiness = SpeedTestBusiness.getSpeedTestSet();
		}
		return mISpeedTestBusiness;
	}
	
	/**
	 * 描述： IMiracastBusiness 返回实例  .<br>
	 * @return
	 */
	public static IMiracastBusiness getIMiracastBusiness(){
		// Cached the same way, so every caller works with one MiracastBusiness object.
		if(mIMiracastBusiness == null){
			mIMiracastBusiness = MiracastBusiness.getMiracastBusiness();
		}
		return mIMiracastBusiness;
	}
	
	/**
	 * 描述：    IWifiP2pWfdInfoBusiness  创建实例  .<br>
	 * @return
	 */
	public static IWifiP2pWfdInfoBusiness getIWifiP2pWfdInfoBusiness(){
		// Returns the shared WifiP2pWfdInfoBusiness object, fetched on first use.
		if(mIWifiP2pWfdInfoBusiness == null){
			mIWifiP2pWfdInfoBusiness = WifiP2pWfdInfoBusiness.getWifiP2pWfdInfoBusiness();
		}
		return mIWifiP2pWfdInfoBusiness;
	}
	
	/**
	 * 描述： IZoomSettingBusiness 返回实例  .<br>
	 * @return
	 */
	public static IZoomSettingBusiness getZoomSettingSetInstance(){
		// Lazy, cached access to the zoom business object.
		if(mIZoomSettingBusiness == null){
			mIZoomSettingBusiness = ZoomSettingBusiness.getZoomSettingSet();
		}
		return mIZoomSettingBusiness;
	}
	
	/**
	 * 描述：  IWifiConfigurationBusiness 创建实例  .<br>
	 * @return
	 */
	public static IWifiConfigurationBusiness getWifiConfigurationBusiness(){
		// Fetched through WifiConfigurationBusiness.getInstance on first use, then reused.
		if(mIWifiConfigurationBusiness == null){
			mIWifiConfigurationBusiness = WifiConfigurationBusiness.getInstance();
		}
		return mIWifiConfigurationBusiness;
	}
	
	/**
	 * 描述： IScanResultBusiness 返回实例  .<br>
	 * @return
	 */
	public static IScanResultBusiness getScanResultBusiness(){
		// Fetched through ScanResultBusiness.getInstace on first use, then reused.
		if(mIScanResultBusiness == null){
			mIScanResultBusiness = ScanResultBusiness.getInstace();
		}
		return mIScanResultBusiness;
	}
	
	/**
	 * 描述：  IBTController  返回实例  .<br>
	 * @param context
	 * @return
	 */
	public static IBTController getBtController(Context context){
		// The constructor runs only once, so the controller keeps the Context from the first call.
		// Passing an Activity here keeps that Activity referenced through this static field.
		if(mBTController == null){
			mBTController = new BTController(context);
		}
		return mBTController;
	}
	
	/**
	 * Builds the Bluetooth connecter on the first call with that call's Context, then returns the
	 * same object for any later Context.
	 */
	public static IBTConnecter getBtConnecter(Context context){
		if (mBTConnecter == null) {
			mBTConnecter = new BTConnecter(context);
		}
		return mBTConnecter;
	}
	
	/**
	 * Builds the Bluetooth scanner on the first call with that call's Context, then returns the
	 * same object for any later Context.
	 */
	public static IBTScaner getBtScaner(Context context){
		if (mBTScaner == null) {
			mBTScaner = new BTScaner(context);
		}
		return mBTScaner;
	}
	
	/**
	 * 描述： IDreamServiceBusiness 实例化 返回实例  .<br>
	 * @return
	 */
	public static IDreamServiceBusiness getDreamServiceInstance(){
		// Lazy, cached access to the screen saver business object.
		if(mIDreamServiceBusiness == null){
			mIDreamServiceBusiness = DreamServiceBusiness.getDreamService();
		}
		return mIDreamServiceBusiness;
	}
	
	/**
	 * 描述： IPowerManagerBusiness 实例化 返回实例  .<br>
	 * @return
	 */
	public static IPowerManagerBusiness getPowerManagerInstance(Context context){
		// The Context matters only on the creating call; later callers get the object made with
		// the first one.
		if(mIPowerManagerBusiness == null){
			mIPowerManagerBusiness = PowerManagerBusiness.getPowerManager(context);
		}
		return mIPowerManagerBusiness;
	}
	
	/**
	 * 描述：  ISysSettingCollection  根据配置文件判断某些功能是否启动   .<br>
	 * @param context
	 * @return
	 */
	public static ISysSettingCollection getSysSettingCollection(Context context){
		// The first Context decides which instance is cached; for example, calling with context A
		// and then context B returns the object built from A both times.
		if(mSysSettingCollection == null){
			mSysSettingCollection = SysSettingCollectionImp.getSysSettingCollectionInstance(context);
		}
		return mSysSettingCollection;
	}
	
	/**
	 * 描述：  ISkinBusiness 返回实例  .<br>
	 * @param context
	 * @return
	 */
	public static ISkinBusiness getSkinInstance(Context context){
		// Same first-Context rule as the other Context getters; the skin object is shared by all
		// callers.
		if(mSkinBusiness == null){
			mSkinBusiness = SkinBusiness.getSkinInstance(context);
		}
		return mSkinBusiness;
	}
}
