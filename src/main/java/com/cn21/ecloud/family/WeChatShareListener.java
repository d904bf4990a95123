/*
 * Click handler that shares an ad's web page through WeChatShareHelper. If WeChat is installed,
 * the share image is scaled to 50 by 50 and converted to bytes as the thumbnail. That thumbnail is
 * sent with the ad's URL, title and content. Otherwise a toast reports that WeChat is not
 * installed.
 */
package com.cn21.ecloud.family;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BitmapUtils;
import com.tencent.mm.sdk.platformtools.Util;

final class WeChatShareListener implements View.OnClickListener {
    final AdUtils.AdInfo shareInfo;
    final BaseActivity activity;

    WeChatShareListener(AdUtils.AdInfo shareInfo, BaseActivity activity) {
        this.shareInfo = shareInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeChatShareHelper helper = new WeChatShareHelper();
        boolean isWxInstalled = helper.isWXAppInstalled();
        if (isWxInstalled) {
            // The image is reduced to 50 by 50 before conversion, so the thumbnail sent with the
            // share stays small.
            Bitmap temp = BitmapUtils.scaleBitmap(shareInfo.shareImage, 50, 50, false);
            helper.shareWebpage(activity, shareInfo.shareUrl, Util.bmpToByteArray(temp, true),
                    shareInfo.title, shareInfo.content, true);
        } else {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
