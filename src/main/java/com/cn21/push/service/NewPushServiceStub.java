/*
 * Server side of the INewPushService Binder protocol. A concrete subclass implements the interface
 * methods, and onTransact decodes each numbered call, invokes the matching method on this object,
 * and writes a no-exception header followed by any result. asInterface gives callers either the
 * local object or a NewPushServiceProxy around a remote binder.
 */
package com.cn21.push.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class NewPushServiceStub extends Binder implements INewPushService {
	private static final String DESCRIPTOR = "com.cn21.push.service.INewPushService";

	public NewPushServiceStub() {
		// Attaching under the descriptor lets queryLocalInterface return this object to callers in
		// the same process, so they skip parceling.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an INewPushService interface, generating a
	 * proxy if needed.
	 */
	public static INewPushService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// A binder from the same process yields the stub itself; otherwise a proxy is built that
		// marshals every call.
		if (iin != null && iin instanceof INewPushService) {
			return (INewPushService) iin;
		}
		return new NewPushServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the framework's interface-descriptor query with the descriptor string.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case 1: {
			// enforceInterface checks the token the proxy wrote first and throws a
			// SecurityException when it differs.
			data.enforceInterface(DESCRIPTOR);
			long appId = data.readLong();
			String appSecret = data.readString();
			connetMqtt(appId, appSecret);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			String deviceId = this.getDeviceId();
			reply.writeNoException();
			reply.writeString(deviceId);
			return true;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			boolean onlineStatus = this.isMqttOnline();
			reply.writeNoException();
			// true is sent as 1 and false as 0, matching the proxy's non-zero test.
			reply.writeInt(onlineStatus ? 1 : 0);
			return true;
		}
		case 4:{
			data.enforceInterface(DESCRIPTOR);
			String versionName = this.getSdkVersionName();
			reply.writeNoException();
			reply.writeString(versionName);
			return true;
		}
		case 5:{
			data.enforceInterface(DESCRIPTOR);
			int versionCode = this.getSdkVersionCode();
			reply.writeNoException();
			reply.writeInt(versionCode);
			return true;
		}
		case 6:{
			data.enforceInterface(DESCRIPTOR);
			boolean isAdmin = this.isAdmin();
			reply.writeNoException();
			reply.writeInt(isAdmin?1:0);
			return true;
		}
		case 7:{
			data.enforceInterface(DESCRIPTOR);
			this.cancelAdmin();
			reply.writeNoException();
			return true;
		}
		case 8:{
			data.enforceInterface(DESCRIPTOR);
			this.appointAdmin();
			reply.writeNoException();
			return true;
		}
		case 9:{
			data.enforceInterface(DESCRIPTOR);
			this.stopMyself();
			reply.writeNoException();
			return true;
		}
		case 10:{
			data.enforceInterface(DESCRIPTOR);
			String packageName = this.getPackageName();
			reply.writeNoException();
			reply.writeString(packageName);
			return true;
		}

		}
		// Codes not listed above go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
    
}
