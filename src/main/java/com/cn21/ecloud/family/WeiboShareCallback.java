/*
 * Forwards microblog share results to the ShareManager callback when one is set, otherwise shows a
 * toast; success reports onShared(false), so the host is not asked to close.
 */
package com.cn21.ecloud.family;

import android.widget.Toast;

class WeiboShareCallback implements ShareProcess.ShareCallback {

    final ShareManager owner;

    WeiboShareCallback(ShareManager owner) {
        this.owner = owner;
    }

    @Override
    public void onShareError(Throwable ex) {

        if (owner.callback != null) {
            owner.callback.onError(ex);
        } else {
            Toast.makeText(owner.activity, "微博分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareSuccess() {

        if (owner.callback != null) {
            owner.callback.onShared(false);
        } else {
            Toast.makeText(owner.activity, "微博分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareCancel() {
        // A cancel is never forwarded to the callback; it only shows a toast.
        Toast.makeText(owner.activity, "取消微博分享", Toast.LENGTH_SHORT).show();
    }
}
