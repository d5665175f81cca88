package com.galtedex.systemsettingbusiness.impl.business.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.bluetooth.IBTConnecter;

/** 描述：  蓝牙配对与连接: 音频设备走A2DP, 其余(遥控器、键盘)走HID; 配对状态(BluetoothDevice.BOND_*)以what、设备以obj发给handler
*    类名：  BTConnecter 
*/
public class BTConnecter implements IBTConnecter {
	private static final String TAG = "BTConnecter";
	/** BluetoothProfile.INPUT_DEVICE, hidden */
	private static final int PROFILE_INPUT_DEVICE = 4;
	private Context mContext;
	private BluetoothAdapter mAdapter;
	private Handler mHandler;
	private BluetoothDevice mDevice;
	private BluetoothProfile mProfile;
	private int mProfileType;

	private final BroadcastReceiver mBondReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
			Log.d(TAG, "bond state of " + dev + " : " + state);
			if (mHandler != null) {
				mHandler.obtainMessage(state, dev).sendToTarget();
			}
		}
	};

	public BTConnecter(Context context) {
		mContext = context;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mContext.registerReceiver(mBondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
	}

	@Override
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void bond(BluetoothDevice dev) {
		Log.d(TAG, "createBond " + dev + " : " + dev.createBond());
	}

	@Override
	public void disbond(BluetoothDevice dev) {
		Log.d(TAG, "removeBond " + dev + " : " + Reflection.applyMethod(dev, "removeBond"));
	}

	@Override
	public void connect(final BluetoothDevice dev) {
		disconnect();
		BluetoothClass cls = dev.getBluetoothClass();
		final int profile = cls != null && cls.getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO
				? BluetoothProfile.A2DP : PROFILE_INPUT_DEVICE;
		mDevice = dev;
		boolean asked = mAdapter != null && mAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
			@Override
			public void onServiceConnected(int type, BluetoothProfile proxy) {
				if (dev != mDevice || mProfile != null) { // connect or disconnect came again before this answer
					mAdapter.closeProfileProxy(type, proxy);
					return;
				}
				mProfile = proxy;
				mProfileType = type;
				Log.d(TAG, "connect " + dev + " : " + Reflection.applyMethod(proxy, "connect",
						new Class<?>[] {BluetoothDevice.class}, new Object[] {dev}));
			}

			@Override
			public void onServiceDisconnected(int type) {
				mProfile = null;
			}
		}, profile);
		Log.d(TAG, "profile " + profile + " proxy asked : " + asked);
	}

	@Override
	public void disconnect() {
		if (mProfile != null && mDevice != null) {
			Log.d(TAG, "disconnect " + mDevice + " : " + Reflection.applyMethod(mProfile, "disconnect",
					new Class<?>[] {BluetoothDevice.class}, new Object[] {mDevice}));
			mAdapter.closeProfileProxy(mProfileType, mProfile);
		}
		mProfile = null;
		mDevice = null;
	}

	@Override
	public int getConnectionState(BluetoothDevice dev) {
		if (mProfile != null) {
			return mProfile.getConnectionState(dev);
		}
		return BluetoothProfile.STATE_DISCONNECTED;
	}
}
