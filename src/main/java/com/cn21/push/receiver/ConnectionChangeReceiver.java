/*
 * Turns connectivity-change broadcasts into connected or disconnected callbacks for subclasses,
 * and registers only the connectivity action through the parent's register().
 */
package com.cn21.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn21.push.utils.NetworkUtil;

import java.util.ArrayList;

public abstract class ConnectionChangeReceiver extends CustomBroadcastReceiver {

	public ConnectionChangeReceiver(Context context) {
		super(context);
	}

	protected abstract void onDisconnected(NetworkInfo networkInfo);

	protected abstract void onConnected(NetworkInfo networkInfo);

	@Override
	protected ArrayList getActions() {
		ArrayList actions = new ArrayList();
		actions.add(ConnectivityManager.CONNECTIVITY_ACTION);
		return actions;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ignores the broadcast's extras and asks for the current active network through the
		// stored context; a missing network and a network that is not yet connected both go to
		// onDisconnected, so that callback can receive null.
		NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(this.context);
		if (null != networkInfo && networkInfo.isConnected()) {
			onConnected(networkInfo);
		} else {
			onDisconnected(networkInfo);
		}

	}

}
