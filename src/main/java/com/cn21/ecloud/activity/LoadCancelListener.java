/*
 * When the loading dialog is cancelled, calls cancel() on the LoadActivitiesTask that owns the
 * dialog.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {
	final LoadActivitiesTask task;
	
	LoadCancelListener(LoadActivitiesTask task) {
		this.task = task;
	}
	
    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }
}
