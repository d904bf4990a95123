/*
 * Dialog button handler that reads the edited share text and passes it to the share entry listener
 * if there is one. When shareToWeibo is set, it also publishes the text through the owning
 * ShareProcess. It then closes the dialog.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cn21.ecloud.activity.ShareEntryActivity;

class ShareConfirmClickListener implements DialogInterface.OnClickListener {
    final ShareProcess owner;
    final EditText input;
    final ShareEntryActivity.ShareEntryListener shareListener;
    final boolean shareToWeibo;
    
    ShareConfirmClickListener(ShareProcess owner, EditText input, ShareEntryActivity.ShareEntryListener shareListener, boolean shareToWeibo) {
        this.owner = owner;
        this.input = input;
        this.shareListener = shareListener;
        this.shareToWeibo = shareToWeibo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Because of the trim, a text made only of spaces is sent as empty.
        final String shareBlogText = input.getText().toString().trim();
        if (shareListener != null) {
            shareListener.onConfirm(shareBlogText);
        }
        if (shareToWeibo) {
            owner.publishToWeibo(shareBlogText);
        }
        dialog.dismiss();
    }
}
