/*
 * Reports an event to the agent by filling an EventInfo with the given code, name and eventLast
 * value plus the caller's package name, sending it through the AgentBroadcast instance obtained
 * for that context, then logging the event name.
 */
package com.galtedex.toolbox;

import android.content.Context;
import android.util.Log;

import com.galtedex.agent.AgentBroadcast;
import com.galtedex.agent.entity.EventInfo;

/**
 * Agent 事件上报工具
 */
public class AgentResponseAction {
	private static final String TAG = "AgentResponseAction";

	public static void reportExceptionToAgent(Context context, String eventCode, String eventname, int eventlast) {
		AgentBroadcast agent = AgentBroadcast.getInstance(context);
		EventInfo exceptionInfo = new EventInfo();
		exceptionInfo.eventCode = eventCode;
		exceptionInfo.eventName = eventname;
		exceptionInfo.eventLast = eventlast;
		exceptionInfo.packageName = context.getPackageName();
		agent.sendEventInfo(exceptionInfo);
		Log.d(TAG, "reportExceptionToAgent ----> " + eventname);
	}

}
