/*
 * Click handler, through the onViewClick hook of ClickListenerBase, that dismisses the dialog it
 * was built with. UploadMenuFragment uses it for the close icon of its register dialog.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.FullWidthDialog;

//关闭dialog的回调
class DismissDialogClickListener extends ClickListenerBase {
	final UploadMenuFragment owner;
	final FullWidthDialog dialog;
	
	DismissDialogClickListener(UploadMenuFragment f, FullWidthDialog dialog) {
		owner = f;
		this.dialog = dialog;
	}
	
	@Override
	public void onViewClick(View v) {
		dialog.dismiss();
	}
	
}
