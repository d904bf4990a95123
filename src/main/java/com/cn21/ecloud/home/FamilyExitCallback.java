/*
 * Reacts to the outcome of leaving a family for the settings activity: a loading dialog is shown
 * at the start and closed on either outcome, unless the activity is finishing.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;

import com.cn21.ecloud.family.FamilyManager;
import com.cn21.ecloud.service.music.MusicCache;
import com.cn21.ecloud.ui.widget.LoadingDialog;

import org.simple.eventbus.EventBus;

final class FamilyExitCallback implements FamilyManager.FamilyListener {

	LoadingDialog progressDialog;
	final FamilySettingActivity activity;
	FamilyExitCallback(FamilySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}

	@Override
	public void onSuccess() {
		if (!activity.isFinishing()) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
            // On success the music cache is cleared, a Bundle with requestCode 104 and exit set to
            // true is posted on the default EventBus, and only then does the activity go back.
            MusicCache.getInstance().clear(activity);
			Bundle bundle=new Bundle();
			bundle.putInt("requestCode", 104);
			bundle.putBoolean("exit", true);
			EventBus.getDefault().post(bundle);
			activity.onBackPressed();
		} 
	}

	@Override
	public void onFailed(Throwable e) {
		if (!activity.isFinishing()) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A null error closes the dialog but shows no message.
			if (e != null) {
				activity.showErrorToast(e);
			}
		}
	}

}
