/*
 * Close action for a confirm dialog on the create corp screen. It dismisses the dialog if present
 * and showing, and otherwise does nothing.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

 class CreateCorpDismissDialogListener implements View.OnClickListener {
	 final CreateFreeCorpActivity createActivity;
	 final ConfirmDialog dialog;

	 CreateCorpDismissDialogListener(CreateFreeCorpActivity activity, ConfirmDialog dialog) {
		 this.createActivity = activity;
		 this.dialog = dialog;
	 }

	 @Override
    public void onClick(View view) {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
