/*
 * Cancel button handler for the file rename dialog. It only dismisses the dialog, so no rename or
 * callback follows.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.ui.EditDialog;

class RenameCancelListener implements View.OnClickListener {
	final FileRenameProcess owner;
	final EditDialog editDia;
	
	RenameCancelListener(FileRenameProcess owner, EditDialog editDia) {
		this.owner = owner;
		this.editDia = editDia;
	}
	
    @Override
    public void onClick(View v) {
        editDia.dismiss();
    }
}
