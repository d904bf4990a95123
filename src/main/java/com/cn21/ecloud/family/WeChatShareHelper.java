/*
 * Sends web page links to WeChat through its SDK and reports whether the WeChat app is installed.
 * The API object is created and registered once per helper in the constructor, and both methods
 * use it afterwards.
 */
package com.cn21.ecloud.family;

import android.app.Activity;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WeChatShareHelper {

    private IWXAPI wxApi;

    public WeChatShareHelper() {
        // Created against the application context, not an activity, using AppConstants.WX_APP_ID.
        wxApi = WXAPIFactory.createWXAPI(ApplicationEx.application, AppConstants.WX_APP_ID);
        // 将该app注册到微信
        wxApi.registerApp(AppConstants.WX_APP_ID);
    }

    public void shareWebpage(Activity activity, String shareLink, byte[] thumb, String title,
                             String description, boolean toTimeline) {
        WXWebpageObject webpageObject = new WXWebpageObject();

        // The link is the only content of the page object. The title, description and thumbnail
        // are set on the message that wraps it.
        webpageObject.webpageUrl = shareLink;

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = webpageObject;

        mediaMessage.title = title;
        mediaMessage.description = description;
        // The thumbnail bytes are handed over as given.
        mediaMessage.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = mediaMessage;
        // Scene 1 (timeline) is used when toTimeline is true, and 0 (chat session) otherwise.
        req.scene = toTimeline ? 1 : 0;

        // The request is sent through the API that was registered in the constructor.
        wxApi.sendReq(req);
    }

    /**
     * Falls back to false when wxApi is null. Otherwise the SDK's own check is returned.
     */
    public boolean isWXAppInstalled() {
        if (wxApi == null) {
            return false;
        } else {
            return wxApi.isWXAppInstalled();
        }
    }
}
