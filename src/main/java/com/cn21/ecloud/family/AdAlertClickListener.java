/*
 * Opens an ad's target page in the in-app web view when the ad is clicked. The target URL is
 * passed through UrlHelper.buildSessionUrl and sent with the ad title as the "loadUrl" and "title"
 * extras. Each click is also recorded as a "clickAdAlert" user action.
 */
package com.cn21.ecloud.family;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewYunYouActivity;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.CommonUtils;

final class AdAlertClickListener implements View.OnClickListener {
    final AdUtils.AdInfo adInfo;
    final BaseActivity activity;

    AdAlertClickListener(AdUtils.AdInfo adInfo, BaseActivity activity) {
        this.adInfo = adInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 1. 构造URL
        String url = UrlHelper.buildSessionUrl(adInfo.targetUrl);
        
        // 2. 跳转到客户端页面
        Intent intent = new Intent(activity, WebViewYunYouActivity.class);
        intent.putExtra("loadUrl", url);
        intent.putExtra("title", adInfo.title);
        activity.startActivity(intent);
        
        // 3. 记录用户行为
        CommonUtils.recordUserAction("clickAdAlert", null);
    }

}
