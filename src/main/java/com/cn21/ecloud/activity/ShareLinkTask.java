/*
 * Creates a share link for one cloud file in the background and, on the WeChat path, returns it
 * through the WeChat SDK as a webpage message with a thumbnail. doInBackground requests the link
 * and prepares fragment.placeholderBitmap: from the cached thumbnail for types 1 and 3, from the
 * file-type icon otherwise, and from the app icon on failure. onPostExecute dismisses the dialog
 * and either toasts an error or builds and sends the message. The bitmap passes between the two
 * steps through the fragment field.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

class ShareLinkTask extends BaseAsyncTask {
    /**
     * Exception from createShareLink; when no usable link comes back, it is handed to
     * fragment.getShareErrorMessage.
     */
    private Throwable lastError;
    final ChooseFileFragment fragment;
    private LoadingDialog progressDialog = null;

    /**
     * Its _id names the link request and the cached thumbnail file, _type picks the thumbnail
     * source, and _name becomes the message description.
     */
    final File shareFile;
    /**
     * True builds and sends the WeChat message; false only shows a not-supported toast.
     */
    final boolean shareToWeChat;

    ShareLinkTask(ChooseFileFragment fragment, BaseActivity activity, File shareFile, boolean shareToWeChat) {
        super(activity);
        this.fragment = fragment;
        this.shareFile = shareFile;
        this.shareToWeChat = shareToWeChat;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadShareLink(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showShareResult((ShareLink) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingDialog(fragment.getActivity());
        progressDialog.setMessage("读取文件中...");
        progressDialog.setOnCancelListener(new ShareLinkCancelListener(this));
        // As in the list task, the dialog is always created but shown only when fragment.isLoading
        // is false.
        if (!fragment.isLoading) {
            progressDialog.show();
        }
    }

    /**
     * The link request and the thumbnail preparation sit in separate try blocks, so a failed link
     * still leaves a placeholder bitmap and a failed thumbnail still returns the link.
     */
    protected ShareLink loadShareLink(Object... objects) {
        ShareLink shareLink = null;
        try {
            ensureEcloudService();
            shareLink = ecloudService.createShareLink(shareFile._id, (short) 1);
        } catch (Exception e) {
            lastError = e;
            e.printStackTrace();// TODO 异常处理
        }
        try {
            //这里获取文件缩略图
            java.io.File cacheDir = new java.io.File(StorageManager2.getInstance().getThumbnailCachePath());
            // Same litimg_<id>.tmp name that ThumbnailLoadTask writes, so a thumbnail already
            // fetched for the list is reused.
            final java.io.File cacheFile = new java.io.File(cacheDir, "litimg_" + shareFile._id + ".tmp");
            // Types 1 and 3 take a 150x150-sampled decode of the cached file, which
            // processThumbnail then receives with the file and path; other types decode the icon
            // resource chosen by file name.
            if (shareFile._type == 1 || shareFile._type == 3) {
                //获取文件缩略图
                fragment.placeholderBitmap = BitmapUtils.decodeSampled(cacheFile.getPath(),
                        150, 150);
                fragment.placeholderBitmap = BitmapUtils.processThumbnail(shareFile,
                        cacheFile.getAbsolutePath(), fragment.placeholderBitmap);
            } else {
                fragment.placeholderBitmap = BitmapFactory.decodeResource(fragment.getActivity().getResources(),
                        FileIconHelper.getInstance().getIconResId(shareFile._name));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while preparing the thumbnail falls back to the app icon resource.
            fragment.placeholderBitmap = BitmapFactory.decodeResource(fragment.getActivity().getResources(), R.drawable.icon);
        }

        return shareLink;
    }

    /**
     * Returns early when the fragment has no activity, its activity is finishing, or the fragment
     * is destroyed.
     */
    protected void showShareResult(ShareLink result) {
        super.onPostExecute(result);
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDestroyed) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // 处理错误信息
        if (result == null || TextUtils.isEmpty(result.url)) {
            // A null result or an empty url counts as failure; lastError may be null here when the
            // request returned without a url.
            String errorMsg = fragment.getShareErrorMessage(lastError);
            Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            if (shareToWeChat) {
                //微信分享开始
                WXMediaMessage msg = new WXMediaMessage();
                // The message goes out as a response tagged with the fragment's transaction id, so
                // it answers a request that came from WeChat.
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                IWXAPI api = WXAPIFactory.createWXAPI(fragment.getActivity(), AppConstants.WX_APP_ID);
                WXWebpageObject webPageObject = new WXWebpageObject();
                webPageObject.webpageUrl = result.url;
                msg.mediaObject = webPageObject;
                msg.title = fragment.getActivity().getResources().getString(R.string.app_name);
                // When the file has no name, the description falls back to the app name followed
                // by a "shared file" suffix.
                msg.description = TextUtils.isEmpty(shareFile._name) ? fragment.getActivity().getResources().getString(R.string.app_name) + "分享的文件" : shareFile._name;
                Bitmap bmp = fragment.placeholderBitmap;
                // The placeholder is scaled to 150x150 for the thumbnail and recycled right after,
                // so fragment.placeholderBitmap must not be drawn again.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                resp.transaction = fragment.getTransactionId();
                resp.message = msg;
                boolean ret = api.sendResp(resp);
                // The activity finishes whether or not sendResp succeeded; the failure toast
                // follows the finish call.
                fragment.getActivity().finish();
                if (!ret) {
                    Toast.makeText(fragment.getActivity(), "读取文件失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            } else {
                //分享
                Toast.makeText(fragment.getActivity(), "易信暂不支持该功能", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dismisses the dialog only while the activity is alive; this path makes no call back into the
     * fragment.
     */
    @Override
    public void onCancelled() {
        if (fragment.getActivity() != null &&
                !fragment.getActivity().isFinishing() &&
                progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onCancelled();
    }
}
