/*
 * Cancels its GroupSpaceTask when the task's loading dialog is cancelled, which also dismisses
 * that dialog.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class GroupSpaceCancelListener implements DialogInterface.OnCancelListener {
    final GroupSpaceTask owner;

    GroupSpaceCancelListener(GroupSpaceTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancel();
    }
}
