package com.galtedex.systemsettingbusiness.impl.business.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galtedex.systemsettingbusiness.interf.business.bluetooth.IBTScaner;

import java.util.ArrayList;
import java.util.List;

/** 描述：  蓝牙扫描; 找到的设备以FOUND、扫描结束以SCAN_FINISHED发给handler
*    类名：  BTScaner 
*/
public class BTScaner implements IBTScaner {
	private static final String TAG = "BTScaner";
	private Context mContext;
	private BluetoothAdapter mAdapter;
	private Handler mHandler;
	private final Handler mTimer = new Handler(Looper.getMainLooper());
	private final List<BluetoothDevice> mFound = new ArrayList<BluetoothDevice>();
	private boolean mScanning = false;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.d(TAG, "found " + dev);
				if (dev != null && !mFound.contains(dev)) {
					mFound.add(dev);
				}
				send(FOUND, dev);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
				// a discovery lasts about 12 seconds: go on until the time is up or stopScan
				if (!mScanning || !mAdapter.startDiscovery()) {
					stopScan();
				}
			}
		}
	};

	private final Runnable mStop = new Runnable() {
		@Override
		public void run() {
			stopScan();
		}
	};

	public BTScaner(Context context) {
		mContext = context;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public boolean isDiscovering() {
		return mAdapter != null && mAdapter.isDiscovering();
	}

	/** scans for during seconds, BLUETOOTH_SCAN_FOREVER until stopScan */
	@Override
	public void startScan(int during) {
		if (mAdapter == null) {
			send(SCAN_FINISHED, null);
			return;
		}
		if (!mScanning) {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			mContext.registerReceiver(mReceiver, filter);
		}
		mFound.clear();
		mTimer.removeCallbacks(mStop);
		if (mAdapter.isDiscovering()) {
			mAdapter.cancelDiscovery();
		}
		mScanning = true;
		boolean started = mAdapter.startDiscovery();
		Log.d(TAG, "startDiscovery " + started + " for " + during + "s");
		if (!started) {
			stopScan();
		} else if (during != BLUETOOTH_SCAN_FOREVER) {
			mTimer.postDelayed(mStop, during * 1000L);
		}
	}

	@Override
	public void stopScan() {
		mTimer.removeCallbacks(mStop);
		if (mScanning) {
			mScanning = false;
			mContext.unregisterReceiver(mReceiver);
			mAdapter.cancelDiscovery();
			send(SCAN_FINISHED, null);
		}
	}

	@Override
	public List<String> getBondedDevices() {
		List<String> names = new ArrayList<String>();
		if (mAdapter != null) {
			for (BluetoothDevice dev : mAdapter.getBondedDevices()) {
				names.add(dev.getName());
			}
		}
		return names;
	}

	/** a bonded device or one found by the last scan */
	@Override
	public BluetoothDevice getDevByName(String name) {
		List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>(mFound);
		if (mAdapter != null) {
			devices.addAll(0, mAdapter.getBondedDevices());
		}
		for (BluetoothDevice dev : devices) {
			if (name != null && name.equals(dev.getName())) {
				return dev;
			}
		}
		return null;
	}

	@Override
	public BluetoothDevice getDevByMac(String mac) {
		if (mAdapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
			return null;
		}
		return mAdapter.getRemoteDevice(mac);
	}

	private void send(int what, BluetoothDevice dev) {
		if (mHandler != null) {
			mHandler.obtainMessage(what, dev).sendToTarget();
		}
	}
}
