/*
 * Dialog button action that logs the user out and opens the account login screen flagged as coming
 * from settings. It then closes the dialog and finishes the corp list screen.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.AccountLoginActivity;
import com.cn21.ecloud.family.AccountLogoutManager;
import com.cn21.ecloud.ui.ConfirmDialog;

/**
 * 重新登陆个人网盘
 */
 class CorpListLoginRedirectListener implements View.OnClickListener {
	 final CorpListEmptyActivity corpListActivity;
    final ConfirmDialog dialog;

     CorpListLoginRedirectListener(CorpListEmptyActivity corpListActivity, ConfirmDialog dialog) {
		 this.corpListActivity = corpListActivity;
		 this.dialog = dialog;
	 }

	 @Override
    public void onClick(View view) {
            // Logout is called before the login screen is started.
            new AccountLogoutManager().logout(corpListActivity);

            Intent intent = new Intent(corpListActivity, AccountLoginActivity.class);
            intent.putExtra("isFromSetting", true);
            corpListActivity.startActivity(intent);

            // The dialog is dismissed only if present and showing, so a null or already closed
            // dialog is skipped.
            if(dialog != null && dialog.isShowing())
    	    	dialog.dismiss();
            corpListActivity.finish();
	}
 }
