/*
 * Cancels the owning GroupInfoLoadTask when its loading dialog is cancelled, for example with the
 * back key.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.DialogInterface;

class GroupInfoCancelListener implements DialogInterface.OnCancelListener {
    final GroupInfoLoadTask owner;
    GroupInfoCancelListener(GroupInfoLoadTask owner) {
        this.owner = owner;
    }
	@Override
	public void onCancel(DialogInterface dialog) {
    	owner.cancel();
	}
}
