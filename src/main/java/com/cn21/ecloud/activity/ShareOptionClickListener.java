/*
 * Routes taps on the share buttons to the web view activity's WeChat, Yixin or SDK-based Weibo
 * sharing.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

/**
 * 分享点击监听
 */
class ShareOptionClickListener implements View.OnClickListener {
    final WebViewYunYouActivity activity;

    ShareOptionClickListener(WebViewYunYouActivity webViewYunYouActivity) {
        this.activity = webViewYunYouActivity;
    }

    @Override
    public void onClick(View v) {
        // shareType is set before each share call because ShareResultReceiver2 reports it as
        // shareType. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.wx:
                this.activity.shareType = "WechatShare";
                // The plain WeChat and Yixin buttons pass false, and their _tl variants pass true.
                this.activity.shareToWeChat(false);
                return;
            case R.id.wx_tl:
                this.activity.shareType = "WechatTLShare";
                this.activity.shareToWeChat(true);
                return;
            case R.id.yx:
                this.activity.shareType = "YixinShare";
                this.activity.shareToYiXin(false);
                return;
            case R.id.yx_tl:
                this.activity.shareType = "YixinTLShare";
                this.activity.shareToYiXin(true);
                return;
            // Only the Weibo path closes and clears the share popup before sharing. The other
            // paths leave sharePopupWindow as it is.
            case R.id.sina_weibo:
                if (this.activity.sharePopupWindow != null) {
                    this.activity.sharePopupWindow.dismiss();
                    this.activity.sharePopupWindow = null;
                }
                this.activity.shareType = "SinaWeibo";
                this.activity.shareWithSdk();
                return;
            default:
                return;
        }
    }
}
