/*
 * Handles message code 1 by unregistering UxSdk's broadcast receivers; other codes only reach
 * Handler's default handling.
 */
package com.cn21.ued.apm.util;

import android.os.Handler;
import android.os.Message;

final class ReleaseHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1:
			UxSdk.unregisterReceivers();
			break;

		default:
			break;
		}
		
		super.handleMessage(msg);
	}

}
