package com.cn21.ecloud.family;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.BindBlogActivity;
import com.cn21.ecloud.activity.ShareEntryActivity;

/**
 * Handles the result of the microblog bind check. content holds the blog type and inBackground
 * holds the showTipInNetProblem flag; both go back to shareToWeibo in those positions.
 */
class ShareLinkCallback implements WeiboBindChecker.WeiboBindCallback {

    final ShareManager owner;
    final String content;
    final long fileId;
    final boolean inBackground;
    final boolean closeOnSuccess;
    final ShareEntryActivity.ShareListener callback;

    ShareLinkCallback(ShareManager owner, String content, long fileId, boolean inBackground, boolean closeOnSuccess, ShareEntryActivity.ShareListener callback) {
        this.owner = owner;
        this.content = content;
        this.fileId = fileId;
        this.inBackground = inBackground;
        this.closeOnSuccess = closeOnSuccess;
        this.callback = callback;
    }

    @Override
    public void onBound() {
        owner.shareToWeibo(content, fileId, inBackground, closeOnSuccess, callback);
    }

    @Override
    public void onNotBound() {
        Intent intent = new Intent();
        intent.setClass(owner.activity, BindBlogActivity.class);
        // Uses request code 1001. The bind result comes back through the activity, and the share
        // is not retried here.
        owner.activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onBindError() {
        // A failed bind check shows only the network-error toast, and no callback fires.
        Toast.makeText(owner.activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

}
