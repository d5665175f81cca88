package com.galtedex.logicnumber.stpservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * the TV channel service's interface, as aidl generates it from ILogicService.aidl
 */
public interface ILogicService extends IInterface {

	LogicInfo getCurrChannel() throws RemoteException;

	void setCurrChannel(String url) throws RemoteException;

	List<Ranking> getRanking(int count, int[] timeZone) throws RemoteException;

	public static abstract class Stub extends Binder implements ILogicService {
		private static final String DESCRIPTOR = "com.galtedex.logicnumber.stpservice.ILogicService";
		static final int TRANSACTION_getCurrChannel = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_setCurrChannel = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getRanking = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ILogicService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ILogicService) {
				return (ILogicService) iin;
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
			case TRANSACTION_getCurrChannel: {
				data.enforceInterface(DESCRIPTOR);
				LogicInfo result = getCurrChannel();
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setCurrChannel:
				data.enforceInterface(DESCRIPTOR);
				setCurrChannel(data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_getRanking: {
				data.enforceInterface(DESCRIPTOR);
				int count = data.readInt();
				int[] timeZone = data.createIntArray();
				List<Ranking> result = getRanking(count, timeZone);
				reply.writeNoException();
				reply.writeTypedList(result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ILogicService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public LogicInfo getCurrChannel() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getCurrChannel, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0 ? LogicInfo.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setCurrChannel(String url) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(url);
					mRemote.transact(TRANSACTION_setCurrChannel, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public List<Ranking> getRanking(int count, int[] timeZone) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(count);
					data.writeIntArray(timeZone);
					mRemote.transact(TRANSACTION_getRanking, data, reply, 0);
					reply.readException();
					return reply.createTypedArrayList(Ranking.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
