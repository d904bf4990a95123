/*
 * Dialog button handler that takes the comment typed into commentInput and sends it through
 * commentRequester, with resultListener receiving the outcome, then closes the dialog.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sina.weibo.sdk.d.c;

class CommentSendListener implements DialogInterface.OnClickListener {
    final WeiboShareHelper shareHelper;
    final EditText commentInput;
    final c commentRequester;
    final com.sina.weibo.sdk.net.e resultListener;

    CommentSendListener(WeiboShareHelper shareHelper, EditText commentInput, c commentRequester,
                        com.sina.weibo.sdk.net.e resultListener) {
        this.shareHelper = shareHelper;
        this.commentInput = commentInput;
        this.commentRequester = commentRequester;
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whitespace at both ends is trimmed before sending.
        String comment = commentInput.getText().toString().trim();
        // The two empty strings fill the middle arguments of the request.
        commentRequester.a(comment, "", "", resultListener);
        dialog.dismiss();
    }
}
