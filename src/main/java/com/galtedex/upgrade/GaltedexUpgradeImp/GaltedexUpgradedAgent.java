package com.galtedex.upgrade.GaltedexUpgradeImp;

import android.content.Context;

import com.galtedex.upgrade.GaltedexUpgradeInterf.IGaltedexUpgradeListener;
import com.galtedex.upgrade.utils.Constants;
import com.galtedex.upgrade.utils.Tools;

/**
 * The agent of the upgrade process that can be handled in the class.
 * <p>1.set the server address.</p>
 * <p>2.set the upgrade process call back listener (it is optional).</p>
 * <p>3.call the setUpgrade(Context) method that can check the upgrade info in the server.</p>
 */
public class GaltedexUpgradedAgent{
	
	/**
	 * Shared by the service, the download thread and the install receiver. The service reads it to
	 * decide whether a new check may start.
	 */
	public static int state = Constants.FREE_STATE;/** The current state of the upgrade process*/
	
	/**
	 * Start the upgrade process ( by starting the upgrade service).
	 * @param context The application context.
	 */
	public static void setUpgrade(Context context){
		if(context != null){
			// A null context is ignored without any report. Only the application context is passed
			// on.
			Tools.startUpgradeService(context.getApplicationContext());
		}
	}
	
	/**
	 * Set the upgrade call back listener.
	 * @param listener The upgrade call back listener.
	 */
	public static void setUpgradeListener(IGaltedexUpgradeListener listener){
		// This replaces the built-in listener that shows the hint dialogs, so after this call the
		// caller decides what to show.
		GaltedexUpgradedOperation.getInstance().setIGaltedexUpgradeListener(listener);
	}

	
	/**
	 * Set the server address.
	 * @param serverPath The address of upgrade process for server back..
	 */
	public void setServerAddress(String serverPath){
			GaltedexUpgradeConfig.setServerPath(serverPath);
	}
	
}
