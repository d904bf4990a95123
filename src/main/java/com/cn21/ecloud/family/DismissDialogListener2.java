/*
 * Button handler that only dismisses its confirm dialog, as when declining an optional update; a
 * null dialog is ignored.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

final class DismissDialogListener2 implements View.OnClickListener {

	final ConfirmDialog dialog;

	DismissDialogListener2(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}

	}
}
