package com.galtedex.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.galtedex.agent.entity.EventInfo;
import com.galtedex.agent.entity.HeartBeatInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AgentBroadcast 
{
	private static AgentBroadcast sSelf = null;
	
	private static final String ACTION_AGENT_GET = "com.galtedex.status.get";
	private static final String ACTION_AGENT_NOTIFY = "com.galtedex.status.notify";
	private static final String ACTION_AGENT_EVENT = "com.galtedex.event.notify";
	
	private static final String TAG = "***Agent***";
	
	// Context
	private Context mContext;
	// heart beat info
	private HeartBeatInfo mHeartBeatInfo;
	// the instance of the HeartBeatReceiver , trigger by the agent
	private HeartBeatReceiver mHeartBeatReceiver;
	
	private boolean mIsActivite = false;
	
	private List<ActivityWatcher> mActivityWatchers = Collections.synchronizedList(new ArrayList<ActivityWatcher>());
	
	public static AgentBroadcast getInstance(Context context)
	{
		if (null == sSelf)
		{
			synchronized (AgentBroadcast.class) 
			{
				if (null == sSelf)
				{
					sSelf = new AgentBroadcast(context);
				}
			}
		}
		return sSelf;
	}
	
	private AgentBroadcast(Context context)
	{
		mContext = context;
	}
	
	private void registerActivityWatcher(ActivityWatcher observer)
	{
		synchronized (AgentBroadcast.class) 
		{
			if(mActivityWatchers.contains(observer) == false)
			{				
				mActivityWatchers.add(observer);
			}
		}
	}
	
	private void unregisterActivityWatcher(ActivityWatcher observer)
	{
		synchronized (AgentBroadcast.class) 
		{			
			mActivityWatchers.remove(observer);
		}
	}
	
	/**
	 * call this function to set HeartBeatInfo.<br>
	 * @param info HeartBeatInfo
	 */
	public void setHeartBeatInfo(HeartBeatInfo info)
	{
		mHeartBeatInfo = info;
		Log.d(TAG, "--setHeartBeatInfo info.className= "+info.className);
	}
	
	/**
	 * send the setting HeartBeatInfo to the agent. <br>
	 */
	public void sendHeartBeatInfo()
	{
		if(mHeartBeatInfo != null)
		{
			Intent intent = new Intent();
			intent.setAction(ACTION_AGENT_NOTIFY);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			intent.putExtra("statustime", sdf.format(new Date()));
			intent.putExtra("statuscode", mHeartBeatInfo.statusCode);
			intent.putExtra("statusname", mHeartBeatInfo.statusName);
			intent.putExtra("playurl", mHeartBeatInfo.playUrl);
			intent.putExtra("netspeed", mHeartBeatInfo.netSpeed);
			intent.putExtra("classname", mHeartBeatInfo.className);
			intent.putExtra("apkname", mHeartBeatInfo.packageName);
			
			Log.d(TAG, "Send HeartBeatInfo to agent");
	        mContext.sendBroadcast(intent);
		}
	}
	
	/**
	 * send the error status to the agent. <br>
	 * @param info EventInfo
	 */
	public void sendEventInfo(EventInfo info)
	{
		Intent intent = new Intent();
		intent.setAction(ACTION_AGENT_EVENT);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		intent.putExtra("eventtime", sdf.format(new Date()));
		intent.putExtra("eventcode", info.eventCode);
		intent.putExtra("eventname", info.eventName);
		intent.putExtra("eventlast", info.eventLast);
		intent.putExtra("playurl", info.playUrl);
		intent.putExtra("netspeed", info.netSpeed);
		intent.putExtra("apkname", info.packageName);
		
		Log.d(TAG, "Send EventInfo to agent");
        mContext.sendBroadcast(intent);
	}
	/**
	 * call this function to register the receiver. <br>
	 */
	public void registerReceiver(ActivityWatcher observer)
	{
		registerActivityWatcher(observer);
		if (mHeartBeatReceiver == null)
		{			
			IntentFilter filter = new IntentFilter(ACTION_AGENT_GET);
			mHeartBeatReceiver = new HeartBeatReceiver();
			mContext.registerReceiver(mHeartBeatReceiver, filter);
			Log.d(TAG, "--registerReceiver The reg is "+((Context) observer).getPackageName());
		}
		
	}
	
	/**
	 * call this function to unregister the receiver. <br>
	 */
	public void unregisterReceiver(ActivityWatcher observer)
	{
		unregisterActivityWatcher(observer);
		synchronized (AgentBroadcast.class) 
		{			
			if(mHeartBeatReceiver != null && mActivityWatchers.isEmpty())
			{
				mContext.unregisterReceiver(mHeartBeatReceiver);
				mHeartBeatReceiver=null;
			}
		}	
	}
	
	/**
	 * tell the agent whether the application is in the foreground. <br>
	 * @param isActivity
	 */
	public synchronized void setAppActivity(boolean isActivity)
	{   
        mIsActivite = isActivity;   
        
        Intent intent = new Intent();   
        intent.setAction("com.galtedex.activity.live");   
        intent.putExtra("classname",mHeartBeatInfo == null ? null : mHeartBeatInfo.className);
        if(isActivity)
        	intent.putExtra("islive", "true");   
        else
        	intent.putExtra("islive", "false");   
        mContext.sendBroadcast(intent);   
        
	}
	
	/**
	 * a broadcast receiver which is used to obtain from the agent broadcast <br>
	 */
	private class HeartBeatReceiver extends BroadcastReceiver 
	{
		
		public HeartBeatReceiver()
		{
		}
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(ACTION_AGENT_GET) )
			{
				Log.i(TAG, "agentSDK onReceive " + ACTION_AGENT_GET); 
				if (mIsActivite)
				{
					Log.i(TAG, "send heart beat info!!!");
					sendHeartBeatInfo();
				}
				else 
				{
					Log.e(TAG, "The application is on pause!!!");
				}
			}
		}
	}


	public interface ActivityWatcher {
		
	}

	
}
