// Stand-in for the box firmware's ethernet service interface (android.net.ethernet.IEthernetManager): what the "ethernet" system service answers, and its Stub.
package android.net.ethernet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IEthernetManager extends IInterface {
	String[] getDeviceNameList();

	EthernetDevInfo getSavedEthConfig();

	void updateEthDevInfo(EthernetDevInfo info);

	void setEthEnabled(boolean enable);

	boolean isEthConfigured();

	boolean isNetworkConnected();

	abstract class Stub extends Binder implements IEthernetManager {
		private static final String DESCRIPTOR = "android.net.ethernet.IEthernetManager";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IEthernetManager asInterface(IBinder binder) {
			return (IEthernetManager) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
