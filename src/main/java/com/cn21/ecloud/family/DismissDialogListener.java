/*
 * Click handler that dismisses the FullWidthDialog it was built with and does nothing else.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.ui.widget.FullWidthDialog;

final class DismissDialogListener implements View.OnClickListener {
	final FullWidthDialog dialog;
	DismissDialogListener(FullWidthDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
