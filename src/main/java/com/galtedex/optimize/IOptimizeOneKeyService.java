package com.galtedex.optimize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * the optimizer's interface, as aidl generates it from IOptimizeOneKeyService.aidl
 */
public interface IOptimizeOneKeyService extends IInterface {

	String getAppDataFileSize() throws RemoteException;

	void clearAppCacheFiles(String packageName) throws RemoteException;

	public static abstract class Stub extends Binder implements IOptimizeOneKeyService {
		private static final String DESCRIPTOR = "com.galtedex.optimize.IOptimizeOneKeyService";
		static final int TRANSACTION_getAppDataFileSize = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_clearAppCacheFiles = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IOptimizeOneKeyService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IOptimizeOneKeyService) {
				return (IOptimizeOneKeyService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getAppDataFileSize: {
				data.enforceInterface(DESCRIPTOR);
				String result = getAppDataFileSize();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_clearAppCacheFiles:
				data.enforceInterface(DESCRIPTOR);
				clearAppCacheFiles(data.readString());
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IOptimizeOneKeyService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public String getAppDataFileSize() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAppDataFileSize, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void clearAppCacheFiles(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(packageName);
					mRemote.transact(TRANSACTION_clearAppCacheFiles, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
