/*
 * Adds the flow amount carried by "action_report_flow" broadcasts to the traffic reporter's shared
 * received-bytes base.
 */
package com.cn21.ecloud.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.service.TrafficReporter;

public class VGOFlowReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action_report_flow".equals(action)) {
			// A missing extra counts as 0, so the total is left unchanged.
			long flow = intent.getLongExtra("flow", 0);
			TrafficReporter.baseRxBytes += flow;
		}
	}

}
