/*
 * Receives the results of Weibo API requests made for sharing and turns them into toasts. A
 * non-empty response is logged and sorted by its leading JSON key into a status-list reply, a
 * created post, or any other reply, which is treated as failure. Errors show a message built by
 * WeiboShareErrors. An expired token is cleared from storage and from shareHelper.
 */
package com.cn21.ecloud.family;

import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.share.weibo.WeiboShareErrors;
import com.cn21.ecloud.share.weibo.WeiboTokenStore;
import com.cn21.ecloud.utils.CommonUtils;
import com.sina.weibo.sdk.d.a.a;
import com.sina.weibo.sdk.d.a.c;

class WeiboRequestListener implements com.sina.weibo.sdk.net.e {
    final WeiboShareHelper shareHelper;

    WeiboRequestListener(WeiboShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onComplete(String response) {
        // An empty or null response shows nothing and is not logged.
        if (!TextUtils.isEmpty(response)) {
            Logger2.i("ShareToSinaWeibo", response);
            // Responses are matched by their exact leading characters. A status list toasts the
            // size of bcF, but only when bcJ is positive.
            if (response.startsWith("{\"statuses\"")) {
                com.sina.weibo.sdk.d.a.d statuses = com.sina.weibo.sdk.d.a.d.gk(response);
                if (statuses != null && statuses.bcJ > 0) {
                    CommonUtils.showToast(ApplicationEx.application, "获取微博信息流成功, 条数: " + statuses.bcF.size());
                }
            } else if (response.startsWith("{\"created_at\"")) {
                // The parsed result is not kept. Only the success toast follows.
                c.gj(response);

                CommonUtils.showToast(ApplicationEx.application, "分享微博成功");
            } else {
                CommonUtils.showToast(ApplicationEx.application, "分享微博失败");
            }
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.c.c e) {
        e.printStackTrace();

        // The exception message is parsed into error info that picks the toast text and the expiry
        // check.
        a errInfo = a.gi(e.getMessage());
        CommonUtils.showToast(ApplicationEx.application, WeiboShareErrors.getShareErrorMessage(errInfo));
        if (WeiboShareErrors.isTokenExpired(errInfo)) {
            // On expiry, both the stored token and shareHelper.weiboApi are cleared, so the
            // rejected token is no longer kept.
            WeiboTokenStore.clearToken(shareHelper.mActivity);
            shareHelper.weiboApi = null;
        }
    }
}
