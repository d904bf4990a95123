/*
 * Runnable that starts a Glide bitmap load of the share icon URL into an IconTarget. The load uses
 * the application context.
 */
package com.cn21.ecloud.activity;

import com.bumptech.glide.Glide;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;

class IconLoadRunnable implements Runnable {
    final WebViewYunYouActivity activity;
    final WebViewYunYouActivity.ShareInfo shareInfo;

    IconLoadRunnable(WebViewYunYouActivity webViewYunYouActivity, WebViewYunYouActivity.ShareInfo shareInfo) {
        this.activity = webViewYunYouActivity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void run() {
        // The target is square, a quarter of the screen width on each side. For example, a
        // 1080-pixel-wide screen gives 270 by 270.
        Glide.with(ApplicationEx.application).load(this.shareInfo.iconUrl).asBitmap().into(new IconTarget(this, AppGlobals.screenWidth / 4, AppGlobals.screenWidth / 4));
    }
}
