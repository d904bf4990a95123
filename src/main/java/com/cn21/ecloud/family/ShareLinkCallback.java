/*
 * Reacts to the three outcomes of a WeiboBindChecker check started by ShareManager.shareToBlog,
 * carrying that call's arguments so the share can resume once an account is bound.
 */
package com.cn21.ecloud.family;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.BindBlogActivity;
import com.cn21.ecloud.activity.ShareEntryActivity;

/**
 * Handles the result of the microblog bind check. When bound, the share goes on through
 * shareToWeibo with the blog type, file id and flags given to shareToBlog.
 */
class ShareLinkCallback implements WeiboBindChecker.WeiboBindCallback {

    final ShareManager owner;
    final String blogType;
    final long fileId;
    final boolean showDialog;
    final boolean shareToWeibo;
    final ShareEntryActivity.ShareListener callback;

    ShareLinkCallback(ShareManager owner, String blogType, long fileId, boolean showDialog, boolean shareToWeibo, ShareEntryActivity.ShareListener callback) {
        this.owner = owner;
        this.blogType = blogType;
        this.fileId = fileId;
        this.showDialog = showDialog;
        this.shareToWeibo = shareToWeibo;
        this.callback = callback;
    }

    @Override
    public void onBound() {
        owner.shareToWeibo(blogType, fileId, showDialog, shareToWeibo, callback);
    }

    @Override
    public void onNotBound() {
        Intent intent = new Intent();
        intent.setClass(owner.activity, BindBlogActivity.class);
        owner.activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onBindError() {
        Toast.makeText(owner.activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

}
