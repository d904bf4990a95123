package com.cn21.push.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the push service that the apps with the push SDK bind, one of them chosen as the
 * admin that holds the MQTT connection (see NewPushServiceStub for the transaction codes).
 */
public interface INewPushService extends IInterface {

	void connetMqtt(long appId, String appSecret) throws RemoteException;

	String getDeviceId() throws RemoteException;

	boolean isMqttOnline() throws RemoteException;

	String getSdkVersionName() throws RemoteException;

	int getSdkVersionCode() throws RemoteException;

	boolean isAdmin() throws RemoteException;

	void cancelAdmin() throws RemoteException;

	void appointAdmin() throws RemoteException;

	void stopMyself() throws RemoteException;

	String getPackageName() throws RemoteException;
}
