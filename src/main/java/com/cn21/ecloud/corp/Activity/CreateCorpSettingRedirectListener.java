/*
 * Dialog button action that closes the dialog if it is showing and opens login through
 * SettingActivity.openLogin with false. It then finishes the create screen.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.activity.SettingActivity;
import com.cn21.ecloud.ui.ConfirmDialog;

 class CreateCorpSettingRedirectListener implements View.OnClickListener  {
	 final CreateFreeCorpActivity createActivity;
     final ConfirmDialog dialog;

     CreateCorpSettingRedirectListener(CreateFreeCorpActivity activity, ConfirmDialog dialog) {
		 this.createActivity = activity;
		 this.dialog = dialog;
	 }

	 @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        SettingActivity.openLogin(createActivity,false);
        // finish comes after openLogin, so the create screen is closed only once the login screen
        // has been requested.
        createActivity.finish();
    }
}
