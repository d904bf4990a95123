/*
 * Handles the outcome of a Weibo authorization started for one share. A completed authorization
 * builds a token from the returned bundle and stores it on shareHelper. If that token's session is
 * valid, it is saved and the held content is posted. Errors and cancellation are only logged.
 */
package com.cn21.ecloud.family;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.share.weibo.WeiboTokenStore;
import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.c;

/**
 * Holds the share content until authorization completes. On success, title and shareUrl are
 * joined with one space and posted with the thumbnail.
 */
class ShareAuthListener implements c {
    final WeiboShareHelper shareHelper;
    final String title;
    final String shareUrl;
    final Bitmap thumbnail;

    ShareAuthListener(WeiboShareHelper shareHelper, String title, String shareUrl, Bitmap thumbnail) {
        this.shareHelper = shareHelper;
        this.title = title;
        this.shareUrl = shareUrl;
        this.thumbnail = thumbnail;
    }

    @Override
    public void i(Bundle bundle) {
        // The built token replaces shareHelper.weiboApi even when its session turns out to be
        // invalid.
        b token = b.l(bundle);
        shareHelper.weiboApi = token;
        // Only a valid session is saved and used for sharing. Otherwise the bundle's "code" value
        // is logged, or an empty string when that key is absent.
        if (shareHelper.weiboApi.isSessionValid()) {
            WeiboTokenStore.saveToken(shareHelper.mActivity, shareHelper.weiboApi);

            shareHelper.shareToSinaWeibo(shareHelper.weiboApi, shareHelper.mActivity, title + " " + shareUrl, thumbnail);

        } else {
            String code = bundle.getString("code", "");
            Logger2.w("ShareToSinaWeibo", "authorize onCompleted: AccessToken is InValid. code:" + code);
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.c.c e) {
        // Failure only prints the stack trace. Nothing is shared and shareHelper is left as it is.
        e.printStackTrace();
    }

    @Override
    public void onCancel() {
        // Cancellation is logged only.
        Logger2.d("ShareToSinaWeibo", "onCancel");
    }
}
