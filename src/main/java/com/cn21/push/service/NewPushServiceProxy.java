/*
 * Client side of the Binder protocol for INewPushService. Each method packs its arguments into a
 * Parcel headed by the interface token and sends a blocking transaction whose code must equal the
 * matching case in NewPushServiceStub.onTransact. It then rethrows any exception the remote side
 * recorded and reads the result in the order the stub wrote it.
 */
package com.cn21.push.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class NewPushServiceProxy implements INewPushService {

	/**
	 * Binder of the service, possibly in another process; every call goes through its transact.
	 */
	private IBinder remote;
	/**
	 * Must match the descriptor in NewPushServiceStub exactly, because the stub's enforceInterface
	 * rejects calls whose token differs.
	 */
	private static final String DESCRIPTOR = "com.cn21.push.service.INewPushService";

	NewPushServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void connetMqtt(long appId, String appSecret) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		// Both parcels come from a pool and are recycled in finally, so they are returned even
		// when transact or readException throws.
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeLong(appId);
			_data.writeString(appSecret);
			// Code 1 carries appId and then appSecret, and the stub reads them in that order.
			remote.transact(1, _data, _reply, 0);
			// readException must come before any reply value, because the stub writes the
			// no-exception header first.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	@Override
	public String getDeviceId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Code 2 sends only the token; the device id comes back as a string, which may be
			// null.
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
			String deviceId = _reply.readString();
			return deviceId;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isMqttOnline() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
			// Booleans travel as an int: the stub writes 1 for true and 0 for false, and any
			// non-zero value reads back as true.
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getSdkVersionName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getSdkVersionCode() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isAdmin() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(6, _data, _reply, 0);
			_reply.readException();
			return 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancelAdmin() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void appointAdmin() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(8, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopMyself() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getPackageName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(10, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
