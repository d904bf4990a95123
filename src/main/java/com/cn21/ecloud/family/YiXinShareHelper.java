/*
 * Sends web page links to YiXin through its SDK and reports whether the YiXin app is installed.
 * The API object is created with AppConstants.YX_APP_ID and the application context and registered
 * once in the constructor. Both methods then use it.
 */
package com.cn21.ecloud.family;

import android.app.Activity;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppConstants;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

public class YiXinShareHelper {
    
    private IYXAPI yxApi;

    public YiXinShareHelper() {
        // Unlike the WeChat helper, registerApp takes no argument here, because the app id is
        // given only at creation.
        yxApi = YXAPIFactory.createYXAPI(ApplicationEx.application, AppConstants.YX_APP_ID);
        // 注册 AppID 
        yxApi.registerApp();
    }

    public void shareWebpage(Activity activity, String shareLink, byte[] shareThumb, String shareTitle, String shareContent, boolean toTimeline) {
        YXWebPageMessageData webPageData = new YXWebPageMessageData();
        //      填写网页Url
        webPageData.webPageUrl = shareLink;
        
        YXMessage msg = new YXMessage();
        
        //      设置消息体
        msg.messageData = webPageData;
        
        //      设置消息标题与内容
        msg.title = shareTitle;
        // Title, description and thumbnail are copied onto the message unchanged.
        msg.description = shareContent;
        
        //      设置缩略图
        msg.thumbData = shareThumb;
        
        //      创建发送对象实例
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        // The message carries the web page data built above as its body.
        req.message = msg;
        // Scene 1 is used when toTimeline is true, and 0 otherwise, the same mapping as the
        // WeChat helper.
        req.scene = toTimeline ? 1 : 0;
        
        // The request is sent through the API registered in the constructor.
        yxApi.sendRequest(req);
    }

    /**
     * Falls back to false when yxApi is null. Otherwise the SDK's own check is returned.
     */
    public boolean isYXAppInstalled() {
        if(yxApi == null) {
            return false;
        } else {
            return yxApi.isYXAppInstalled();
        }
    }
}
