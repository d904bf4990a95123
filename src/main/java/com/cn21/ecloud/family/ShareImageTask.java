/*
 * Shares a file's link to WeChat or Yixin with a preview bitmap. onPreExecute shows a cancelable
 * loading dialog. fetchShareLink runs on the background thread, reuses or creates the link, and
 * fills bitmap, imagePath and sendAsImage. shareToApp runs on the UI thread after that and passes
 * these fields to ShareManager's shareToWeChat or shareToYiXin, or shows an error.
 */
package com.cn21.ecloud.family;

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
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.YXAPIFactory;

class ShareImageTask extends BaseAsyncTask {
	private LoadingDialog progressDialog = null;
	private Throwable error;
	private boolean sendAsImage = false;
	private Bitmap bitmap;
	final ShareManager controller;
	final int imageResId;
	final File file;
	/**
	 * useWeChat chooses WeChat over Yixin. asSession is passed negated to the share call, and for
	 * WeChat it also decides whether the title is the file name or the app name.
	 */
	final boolean useWeChat;
	final boolean asSession;
	private String imagePath;
	ShareImageTask(ShareManager controller, BaseActivity activity, File file, int imageResId,
			boolean useWeChat, boolean asSession) {
		super(activity);
		this.controller = controller;
		this.file = file;
		this.imageResId = imageResId;
		this.useWeChat = useWeChat;
		this.asSession = asSession;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progressDialog = new LoadingDialog(controller.activity);
		progressDialog.setMessage("读取文件中...");
		progressDialog.setOnCancelListener(new ShareImageCancelListener(this));
		progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchShareLink(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		shareToApp((ShareLink)result);
	}
	
	protected ShareLink fetchShareLink(Object... params) {
		ShareLink shareLink = null;
		try {
			if (file.shareLink != null) {
				shareLink = file.shareLink;
			} else {
				ensureEcloudService();
				shareLink = ecloudService.createShareLink(file._id, Short.valueOf((short) 4));
			}
		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		}
		
		try {
			// A positive imageResId replaces the thumbnail search, and that drawable resource is
			// decoded as the preview.
			if (imageResId > 0) {
				bitmap = BitmapFactory.decodeResource(controller.activity.getResources(), imageResId);
			} else {
				java.io.File litpath = new java.io.File(StorageManager2.getInstance().getThumbnailCachePath());
        		java.io.File litFile = new java.io.File(litpath, "litimg_" + file._id + ".tmp");
        		java.io.File mediumFile = new java.io.File(litpath, "mediumimg_" + file._id + ".tmp");
        		java.io.File bigFile = new java.io.File(litpath, "bigimg_" + file._id + ".tmp");		
        		java.io.File maxFile = new java.io.File(litpath, "600max_" + file._id + ".tmp");
        		
				if (file._type == 1 || file._type == 3) {
					// Try the cached thumbnails from the largest to the smallest
					if (bitmap == null) {						
						// imagePath is set before each 150 by 150 decode attempt. It names the
						// file that produced the bitmap, or litimg's path when all four decodes
						// return null.
						imagePath=maxFile.getPath();
						bitmap = BitmapUtils.decodeScaledBitmap(maxFile.getPath(), 150, 150);							
					}
					if(bitmap == null){
						imagePath=bigFile.getPath();
						bitmap = BitmapUtils.decodeScaledBitmap(bigFile.getPath(), 150, 150);
					}
					if(bitmap == null){
						imagePath=mediumFile.getPath();
						bitmap = BitmapUtils.decodeScaledBitmap(mediumFile.getPath(), 150, 150);
					}
					if(bitmap == null){
						imagePath=litFile.getPath();
						bitmap = BitmapUtils.decodeScaledBitmap(litFile.getPath(), 150, 150);
					}
					// The result replaces bitmap. sendAsImage is set only for images (type 1)
					// with a non-null bitmap, never for videos (type 3).
					bitmap = BitmapUtils.resolveThumbnail(file, litFile.getAbsolutePath(), bitmap);
					if (bitmap != null && file._type == 1) {
						sendAsImage = true;
					}
				} else {
					// Types other than 1 and 3 use the icon resource chosen from the file name.
					bitmap = BitmapFactory.decodeResource(controller.activity.getResources(), FileIconHelper.getInstance().getIconResId(file._name));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Any path that leaves bitmap null, including an exception above, falls back to the
		// file-name icon.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(controller.activity.getResources(), FileIconHelper.getInstance().getIconResId(file._name));
		}
		return shareLink;
	}
	
	protected void shareToApp(ShareLink result) {
		super.onPostExecute(result);
			
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		if (controller.activity == null || controller.activity.isFinishing()) {
			return;
		}
		
		if (result != null && !TextUtils.isEmpty(result.url)) {
			// Storing the link on the File lets a later share of the same object reuse it in
			// fetchShareLink.
			file.shareLink = result;
			String appName = controller.activity.getResources().getString(R.string.app_name);
			String tip = controller.activity.getResources().getString(R.string.app_name) + "分享的文件";
			if (!TextUtils.isEmpty(file._name)) {
				tip = file._name;
			}
			
			if (useWeChat) {
				IWXAPI api = WXAPIFactory.createWXAPI(controller.activity, AppConstants.WECHAT_APP_ID);
				// A session share uses the file name as both title and description, while a
				// non-session share uses the app name as title. The flag is passed negated, so the
				// share call receives true for the non-session case.
				if (asSession) {
	    			controller.shareToWeChat(api, tip, tip, result.url, bitmap, !asSession, sendAsImage, imagePath);
				} else {
	    			controller.shareToWeChat(api, appName, tip, result.url, bitmap, !asSession, sendAsImage, imagePath);
				}
			} else {
				IYXAPI api = YXAPIFactory.createYXAPI(controller.activity, AppConstants.YIXIN_APP_ID);
				// Yixin always gets the app name as title, whatever asSession is.
				controller.shareToYiXin(api, appName, tip, result.url, bitmap, !asSession, sendAsImage, imagePath);
			}
		} else {
			// An error message judged an unknown server error gets a confirm dialog, and any other
			// gets a toast. No callback is told of the failure here.
			String errorMessage = controller.getShareErrorMessage(error);
			if (CommonUtils.isUnknownServerError(errorMessage)) {
				CommonUtils.showConfirmDialog(controller.activity, "分享文件失败", "服务器开小差了，分享文件失败");
			} else {
				Toast.makeText(controller.activity, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onCancelled() {
		// The dialog is dismissed only while the activity is alive and the dialog is still
		// showing; the base class then handles the cancellation.
		if (controller.activity != null && !controller.activity.isFinishing()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		
		super.onCancelled();
	}
}
