/*
 * Reacts when the network moves from an unusable state (null, NO_PERMISSION, NO_NET or UNKNOWN, as
 * UxSdk.isValidState judges) to a usable one, but only after startSdk has run and while no session
 * id exists. It restarts UxSdk's shared data thread if that thread is missing or terminated, then
 * asks the thread for a session. startSdk adds this listener and release removes it.
 */
package com.cn21.ued.apm.util;

import com.cn21.ued.apm.listener.NetworkChangeListener;
import com.cn21.ued.apm.screenshot.DataThread;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.logging.TraceLog;

import java.lang.Thread.State;

final class NetworkListener implements NetworkChangeListener {

	@Override
	public void onNetworkChanged(String oldValue, String newValue) {

		if ((!UxSdk.isValidState(oldValue)) && UxSdk.isValidState(newValue)
				&& (GlobalState.appContext != null) && GlobalState.started
				&& (CommonUtils.isBlankText(GlobalState.sessionId))) {
			if (UxSdk.dataThread == null
					|| UxSdk.dataThread.getState() == State.TERMINATED) {
				TraceLog.logDebug("uxSDK", "------> initDataThread == null");
				UxSdk.dataThread = new DataThread(GlobalState.appContext);

				if (!UxSdk.dataThread.isAlive()) {
					UxSdk.dataThread.start();
				}
			}

			// A thread made here skips the meetsUploadCondition check; no session is requested
			// while sessionFetchStarted is set.
			if (CommonUtils.isBlankText(GlobalState.sessionId) && !GlobalState.sessionFetchStarted) {
				TraceLog.logDebug("uxSDK", "------> 从无网到有网，session为空，重新请求session !");
				UxSdk.dataThread.requestSession();
			}
		}

	}

}
