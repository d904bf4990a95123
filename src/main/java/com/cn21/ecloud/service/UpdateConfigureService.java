/*
 * Runs the daily configuration task after a 30-second wait each time an intent arrives.
 * IntentService handles intents one after another on its worker thread. The isUpdating flag is set
 * for the length of each run and cleared in finally.
 */
package com.cn21.ecloud.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

public class UpdateConfigureService extends IntentService {
	private boolean isUpdating = false;
	TimerTask configureTask = new DailyMessageTask(this);
	Context mContext = this;
	
	public UpdateConfigureService() {
		super("UpdateConfigureService");
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents are handled in sequence, so each later intent runs after the earlier one has
		// finished and cleared the flag.
		if (isUpdating == false) {
			runConfigureUpdate();
		}
	}
	
	private void runConfigureUpdate() {
		try {
			this.isUpdating = true;
			
			// An interrupt during the wait lands in the catch, and the task is skipped for this
			// intent.
			Thread.sleep(30 * 1000L);
			
			configureTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			isUpdating = false;
		}
	}
}
