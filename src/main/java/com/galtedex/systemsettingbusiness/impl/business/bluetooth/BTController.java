package com.galtedex.systemsettingbusiness.impl.business.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.bluetooth.IBTController;

import java.time.Duration;

/** 描述：  蓝牙开关、可见性与设备名称; 结果以IBTController的消息码发给handler
*    类名：  BTController 
*/
public class BTController implements IBTController {
	private static final String TAG = "BTController";
	private BluetoothAdapter mAdapter;
	private Handler mHandler;

	public BTController(Context context) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mAdapter == null) {
			Log.e(TAG, "the box has no bluetooth adapter");
		}
	}

	@Override
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void enable() {
		send(mAdapter != null && mAdapter.enable() ? ENABLE_SUCCESS : ENABLE_FAIL);
	}

	@Override
	public void disable() {
		send(mAdapter != null && mAdapter.disable() ? DISABLE_SUCCESS : DISABLE_FAIL);
	}

	@Override
	public boolean isEnable() {
		return mAdapter != null && mAdapter.isEnabled();
	}

	/** discoverable for during seconds, BLUETOOTH_DISCOVERABLE_FOREVER without end */
	@Override
	public void visiable(int during) {
		send(setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, during) ? VISIABLE_SUCCESS : VISIABLE_FAIL);
	}

	@Override
	public boolean isVisiable() {
		return mAdapter != null && mAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
	}

	@Override
	public void hide() {
		send(setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE, BLUETOOTH_DISCOVERABLE_FOREVER) ? HIDE_SUCCESS : HIDE_FAIL);
	}

	@Override
	public String getDeviceName() {
		return mAdapter == null ? null : mAdapter.getName();
	}

	@Override
	public void setDeviceName(String name) {
		if (mAdapter != null) {
			Log.d(TAG, "setName " + name + " : " + mAdapter.setName(name));
		}
	}

	/** the hidden setScanMode(mode, duration) before Android 10, setDiscoverableTimeout and setScanMode(mode) after */
	private boolean setScanMode(int mode, int during) {
		if (mAdapter == null) {
			return false;
		}
		Object result;
		try {
			BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
			result = Reflection.applyMethod(mAdapter, "setScanMode", new Class<?>[] {int.class, int.class},
					new Object[] {mode, during});
		} catch (NoSuchMethodException e) {
			Reflection.applyMethod(mAdapter, "setDiscoverableTimeout", new Class<?>[] {Duration.class},
					new Object[] {Duration.ofSeconds(during)});
			result = Reflection.applyMethod(mAdapter, "setScanMode", new Class<?>[] {int.class}, new Object[] {mode});
		}
		Log.d(TAG, "setScanMode " + mode + ", " + during + "s : " + result);
		return Boolean.TRUE.equals(result) || Integer.valueOf(0).equals(result);
	}

	private void send(int what) {
		Log.d(TAG, "message " + what);
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}
}
