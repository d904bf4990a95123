/*
 * Close action for a confirm dialog on the empty corp list screen. It dismisses the dialog if it
 * exists and is showing, and otherwise does nothing.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

 class CorpListDismissDialogListener implements View.OnClickListener {
	 final CorpListEmptyActivity corpListActivity;
	 final ConfirmDialog dialog;

	 CorpListDismissDialogListener(CorpListEmptyActivity corpListActivity, ConfirmDialog dialog) {
		 this.corpListActivity = corpListActivity;
		 this.dialog = dialog;
	 }

	 @Override
    public void onClick(View view) {
    	if(dialog != null && dialog.isShowing())
    		dialog.dismiss();
	}
}
