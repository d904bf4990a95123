/*
 * Logs the outcome of a Weibo share response by its errCode. It shows nothing to the user and
 * changes no state.
 */
package com.cn21.ecloud.family;

import com.cn21.base.log.Logger2;
import com.sina.weibo.sdk.api.share.c;

class WeiboResponseHandler implements com.sina.weibo.sdk.api.share.e.a {
    final WeiboShareHelper shareHelper;

    WeiboResponseHandler(WeiboShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void a(c response) {
        // Codes 0, 1 and 2 are logged as OK, Cancel and Failed. Any other code is ignored.
        switch (response.errCode) {
            case 0:
                Logger2.d("ShareToSinaWeibo", "handleWeiboResponse: OK");
                break;
            case 1:
                Logger2.d("ShareToSinaWeibo", "handleWeiboResponse: Cancel");
                break;
            case 2:
                Logger2.d("ShareToSinaWeibo", "handleWeiboResponse: Failed");
                break;
            default:
                break;
        }

    }
}
