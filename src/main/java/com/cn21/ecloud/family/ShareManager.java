/*
 * Central entry point for sharing a cloud file or folder through several channels: phone contacts,
 * microblog, email, WeChat, YiXin, QQ and generated share links. The contact and link channels run
 * as BaseAsyncTask subclasses on one of the activity's executors and are registered with
 * activity.addRequest, and results come back through the single ShareCallback held here, which
 * helper classes in this package read directly. Folders are shared by copying their id, and where
 * needed their name and share link, into a temporary File so the file paths can be reused.
 */
package com.cn21.ecloud.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.SharedOptions;
import com.cn21.ecloud.common.contactselect.ContactSelectLauncher;
import com.cn21.ecloud.common.contactselect.impl.ContactListWorker;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

public class ShareManager {

    /**
     * The host activity supplies executors, strings, dialogs and intents for every channel; the
     * package helper classes read this field directly.
     */
    BaseActivity activity = null;
    /**
     * May stay null: ShareTask and WeiboShareCallback check it first, but shareByEmail calls it
     * without a check, so setCallback must run before an email share.
     */
    ShareCallback callback = null;
    /**
     * Only stored and returned here; no method of this class reads it to choose a channel.
     */
    private SharedOptions shareType = SharedOptions.NONE;

    public ShareManager(BaseActivity activity) {
        this.activity = activity;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public ShareCallback getCallback() {
        return callback;
    }

    public SharedOptions getShareType() {
        return shareType;
    }

    public void setShareType(SharedOptions shareType) {
        this.shareType = shareType;
    }

    public interface ShareCallback {

        void onShared(boolean closeHost);

        void onError(Throwable throwable);

    }

    public void shareToContacts(boolean showSearch, ContactListWorker.ContactItem contactItem, Long fileId) {
        ContactSelectLauncher.Options op = new ContactSelectLauncher.Options();
        op.context = activity;
        // With showSearch true the selector reads local contacts and is titled for contact
        // sharing; false titles it for phone-number entry.
        op.title = showSearch ? "联系人分享" : "手机号分享";
        op.buttonText = "确定";
        op.isPhoneNumber = true;
        op.isReadLocal = showSearch;
        // If a contact is given, its id goes into firstSelectId; otherwise firstSelectId is -1. At
        // most 30 contacts can be picked.
        if (contactItem != null) {
            op.firstSelectId = contactItem.contact.getId();
        } else {
            op.firstSelectId = -1L;
        }
        op.maxCount = 30;
        // ContactSelectCallback joins the chosen ids and calls shareToUsers with this same fileId.
        ContactSelectLauncher.launch(op, new ContactSelectCallback(this, fileId));
    }

    public void shareToBlog(long fileId, boolean showDialog, boolean shareToWeibo, ShareEntryActivity.ShareListener shareCallback, String blogType) {
        // Sharing waits on the bind check; nothing is shared until ShareLinkCallback hears that an
        // account is bound.
        new WeiboBindChecker().check(blogType, activity, true,
            new ShareLinkCallback(this, blogType, fileId, showDialog, shareToWeibo, shareCallback));

    }

    public void shareToWeibo(String blogType, long fileId, boolean showDialog, boolean shareToWeibo, ShareEntryActivity.ShareListener shareCallback) {
        // Success, failure and cancel from ShareProcess come back through WeiboShareCallback,
        // which forwards to this manager's callback or shows a toast.
        new ShareProcess(activity).share(showDialog, shareToWeibo, fileId, shareCallback, new WeiboShareCallback(this), blogType);
    }

    /**
     * 用户间分享
     */
    public void shareToUsers(Long fileId, String contacts, String message, boolean closeCurrentHost) {
        // ShareTask.doShare unpacks the params by position as file id, contact string and message;
        // contacts and message must be non-null because toString is called on them.
        BaseAsyncTask<Object, Void, Boolean> task = new ShareTask(this, activity, closeCurrentHost);
        task.executeOn(activity.getSerialExecutor(), new Object[]{fileId, contacts, message});
        activity.addRequest(task);
    }

    public void createShareLink(File file) {
        BaseAsyncTask<Object, Void, ShareLink> task = new ClipboardLinkTask(this, activity, file);
        // Unlike the other tasks here, this one runs on the activity's music executor.
        task.executeOn(activity.getMusicExecutor(), new Object[0]);
        activity.addRequest(task);
    }

    public void createShareLinkForFolder(Folder folder) {
        // Only the id is copied; name and share link stay unset in the temporary File.
        File file = new File();
        file._id = folder._id;
        createShareLink(file);
    }

    public void createShareLinkForFile(File file) {
        BaseAsyncTask<Object, Void, ShareLink> task = new ShareLinkTask(this, activity, file);
        task.executeOn(activity.getSerialExecutor(), new Object[0]);
        activity.addRequest(task);
    }

    /**
     * Opens a mail composer with ACTION_SENDTO and a mailto: URI; if no app can handle it,
     * startActivity throws, the user is asked to set up an email account and the error goes to the
     * callback.
     */
    final void shareByEmail(String text, String mailText) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, text);
            intent.putExtra(Intent.EXTRA_TEXT, mailText);
            activity.startActivity(intent);
            // Success is reported as soon as the composer is started, not when the mail is sent.
            callback.onShared(false);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(activity, "请先在电子邮件中设置邮箱帐号");
            callback.onError(e);
        }
    }

    public void shareFolder(Folder folder, boolean useWeChat, boolean asSession) {
        File file = new File();
        file._id = folder._id;
        file._name = folder._name;
        // The temporary File carries the folder's id, name and share link, and the app icon is
        // passed as the thumbnail resource.
        file.shareLink = folder.shareLink;

        shareFile(file, useWeChat, asSession, R.drawable.icon);
    }

    public void shareFile(File file, boolean useWeChat, boolean asSession, int thumbId) {
        BaseAsyncTask<Object, Void, ShareLink> task = new ShareImageTask(this, activity, file, thumbId, useWeChat, asSession);
        task.executeOn(activity.getSerialExecutor(), new Object[0]);
        activity.addRequest(task);
    }

    /**
     * Maps a share failure to user text: network exceptions first, then server reason codes from
     * ECloudResponseException, and a generic retry message for anything else, including null. For
     * example reason 57 selects share_result_overLimitedErrorMessage, while 58 matches no branch
     * and gets CommonUtils.getUnknownServerErrorMessage().
     */
    final String getShareErrorMessage(Throwable ex) {

        String errorMsg;
        // A non-null ex must be an Exception here because of the cast.
        if (ex != null && NetworkUtils.isNetworkException((Exception) ex)) {
            errorMsg = activity.getString(R.string.network_exception);
        } else if (ex != null && (ex instanceof ECloudResponseException)) {
            int errorCode = ((ECloudResponseException) ex).getReason();
            if (errorCode == 2) {
                errorMsg = activity.getString(R.string.share_result_alreadyErrorMessage);
            } else if (errorCode == 60 || errorCode == 63 || errorCode == 59) {
                errorMsg = activity.getString(R.string.share_result_infoSecurityErrorMessage);
            } else if (errorCode == 3) {
                errorMsg = activity.getString(R.string.share_result_fileNotFoundErrorMessage);
            } else if (errorCode == 57) {
                errorMsg = activity.getString(R.string.share_result_overLimitedErrorMessage);
            } else {
                errorMsg = CommonUtils.getUnknownServerErrorMessage();
            }
        } else {
            errorMsg = "分享失败，请稍后重试";
        }

        return errorMsg;
    }

    /**
     * Sends an image when sendAsImage is set and imagePath is non-empty; otherwise it sends a web
     * page link. thumbBitmap must be non-null and is recycled here, so the caller must not use it
     * afterwards.
     */
    public void shareToYiXin(IYXAPI yixinApi, String title, String description, String link, Bitmap thumbBitmap, boolean isCircleFriend, boolean sendAsImage, String imagePath) {
        YXWebPageMessageData webPage;
        YXMessage yxMessage = new YXMessage();
        SendMessageToYX.Req req = new SendMessageToYX.Req();

        if (sendAsImage && imagePath != null && imagePath.length() > 0) {
            YXImageMessageData imageMessageData = new YXImageMessageData();
            imageMessageData.imagePath = imagePath;
            yxMessage.messageData = imageMessageData;
        } else {
            webPage = new YXWebPageMessageData();
            webPage.webPageUrl = link;
            yxMessage.messageData = webPage;
        }

        yxMessage.title = title;
        yxMessage.description = description;
        // The thumbnail is scaled to 150 by 150; createScaledBitmap can hand back the same object
        // when no scaling is needed, so the source is recycled only when a new bitmap came back.
        Bitmap thumb = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
        if (thumb != thumbBitmap) {
            thumbBitmap.recycle();
        }
        yxMessage.thumbData = BitmapUtils.bmpToByteArray(thumb, true);

        req.transaction = createYiXinTransaction();
        req.message = yxMessage;
        // isCircleFriend selects scene 1, otherwise scene 0.
        req.scene = isCircleFriend ? 1 : 0;
        yixinApi.sendRequest(req);
    }

    /**
     * Works like shareToYiXin: it sends an image when sendAsImage is set and imagePath is
     * non-empty, and a web page otherwise. thumbBitmap must be non-null and is recycled.
     */
    public void shareToWeChat(IWXAPI wxAPI, String title, String description, String ahref, Bitmap thumbBitmap, boolean isCircleFriend, boolean sendAsImage, String imagePath) {
        WXImageObject imageObject = null;
        WXWebpageObject webpageObject;
        if (sendAsImage && imagePath != null && imagePath.length() > 0) {
            imageObject = new WXImageObject();
            imageObject.imagePath = imagePath;
        }

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        if (imageObject != null) {
            wxMediaMessage.mediaObject = imageObject;
        } else {
            webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = ahref;
            wxMediaMessage.mediaObject = webpageObject;
        }

        // Same thumbnail rule as for YiXin: a new 150 by 150 bitmap replaces the source, which is
        // recycled only if it differs.
        Bitmap thumb = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
        if (thumb != thumbBitmap) {
            thumbBitmap.recycle();
        }
        wxMediaMessage.thumbData = Util.bmpToByteArray(thumb, true);
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;

        req.transaction = createWeChatTransaction();
        req.message = wxMediaMessage;
        // Same scene rule as YiXin: isCircleFriend sends scene 1, otherwise 0.
        req.scene = isCircleFriend ? 1 : 0;
        wxAPI.sendReq(req);
    }

    public void shareFileToQq(QqShareHelper helper, File file) {
        // Files pass thumbnail id 0 to the QQ helper while folders pass the app icon; results go
        // straight to this manager's callback.
        helper.share(activity, file, 0, callback);
    }

    public void shareFolderToQq(QqShareHelper helper, Folder folder) {
        File file = new File();
        file._id = folder._id;
        file._name = folder._name;
        file.shareLink = folder.shareLink;

        helper.share(activity, file, R.drawable.icon, callback);
    }

    private String createYiXinTransaction() {
        // The transaction id is read from a request object built from the current activity's
        // intent extras rather than generated here.
        SendMessageToYX.Req req = new SendMessageToYX.Req(activity.getIntent().getExtras());
        return req.transaction;
    }

    private String createWeChatTransaction() {
        SendMessageToWX.Req req = new SendMessageToWX.Req(activity.getIntent().getExtras());
        return req.transaction;
    }

}
