/*
 * Dialog button handler that tells the share entry listener, when one is given, that sharing was
 * cancelled, and then closes the dialog. The owning ShareProcess is not touched.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

import com.cn21.ecloud.activity.ShareEntryActivity;

class ShareCancelClickListener implements DialogInterface.OnClickListener {
    final ShareProcess owner;
    final ShareEntryActivity.ShareEntryListener shareListener;
    
    ShareCancelClickListener(ShareProcess owner, ShareEntryActivity.ShareEntryListener shareListener) {
        this.owner = owner;
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (shareListener != null) {
            shareListener.onCancel();
        }
        dialog.dismiss();
    }
}
