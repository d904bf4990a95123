/*
 * Loads the details of one share in the background and fills the share detail screen with them.
 * onPreExecute shows a cancellable loading dialog, doInBackground calls fetchDetails with the
 * group id, and onPostExecute passes the result to showDetails. showDetails closes the dialog and
 * then either fills the views or shows a failure indicator. The error field carries any exception
 * from the background thread to showDetails.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.analysis.bean.ShareFileDetails;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class ShareDetailsTask extends BaseAsyncTask {
    ShareDetailsTask(ShareDetailActivity activity, BaseActivity contextActivity) {
        super(contextActivity);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchDetails(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDetails((ShareFileDetails) result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog's cancel listener cancels this task, so backing out of the loading dialog
        // stops the request.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setOnCancelListener(new ShareDetailsCancelListener(this));
        progressDialog.show();
    }

    protected ShareFileDetails fetchDetails(Object... params) {
        // params[0] must be a Long group id. A missing or differently typed first argument throws
        // here, before the try block and outside its error handling.
        long groupId = (Long) params[0];
        ShareFileDetails details;
        // Any exception, including one from ensureEcloudService, is stored in error and makes the
        // result null, which showDetails treats as failure.
        try {
            ensureEcloudService();
            details = ecloudService.getShareFileDetails(groupId);
        } catch (Exception ex) {
            ex.printStackTrace();
            error = ex;
            details = null;
        }
        return details;
    }

    protected void showDetails(ShareFileDetails details) {
        // The dialog is dismissed only while the activity is not finishing.
        if(!this.activity.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
        if(details != null) {
            activity.copyUrlBt.setEnabled(true);
            // A null or empty receiver list hides the receiver section.
            if(details.receivers != null && details.receivers.size() > 0) {
                activity.receiverLlyt.setVisibility(View.VISIBLE);
                activity.showReceivers(details.receivers);
            } else {
                activity.receiverLlyt.setVisibility(View.GONE);
            }
            if(details.shareUrl != null) {
                activity.shareUrl.setText(details.shareUrl);
            }
            // shareType values 1, 2 and 3 each pick a label; any other value shows the
            // unknown-type label.
            if(details.shareType == 1L) {
                activity.shareType.setText("分享方式：    链接分享");
            } else if(details.shareType == 2L) {
                activity.shareType.setText("分享方式：    公开分享");
            } else if(details.shareType == 3L) {
                activity.shareType.setText("分享方式：    社交分享");
            } else {
                activity.shareType.setText("分享方式：    未知类型");
            }
            // The status line is hidden only when status is 0 and reviewStatus is -1; every other
            // pair shows it.
            if(details.status == 0L && details.reviewStatus == -1L) {
                activity.mShareStatusTv.setVisibility(View.GONE);
            } else {
                activity.mShareStatusTv.setVisibility(View.VISIBLE);
            }
            // reviewStatus 2 always gives the failed-review text. Otherwise, shareType 2 follows
            // reviewStatus 0, reviewStatus 1, or reviewStatus -1 with status 1 or 2. shareType 1
            // and 3 show expired for status 2 and normal for any other status. Example: shareType
            // 2, reviewStatus -1 and status 2 give the expired text. A pair that matches no branch
            // leaves the text as it was.
            if(details.reviewStatus == 2L) {
                activity.mShareStatusTv.setText("分享状态：    未通过审核");
            } else {
                if(details.shareType == 2L) {
                    if(details.reviewStatus == 0L) {
                        activity.mShareStatusTv.setText("分享状态：    审核中");
                    } else if(details.reviewStatus == 1L || (details.reviewStatus == -1L && details.status == 1L)){
                        activity.mShareStatusTv.setText("分享状态：    正常");
                    } else if(details.reviewStatus == -1L && details.status == 2L){
                        activity.mShareStatusTv.setText("分享状态：    失效");
                    }

                }else if(details.shareType == 1L || details.shareType == 3L){
                    if(details.status == 2L){
                        activity.mShareStatusTv.setText("分享状态：    失效");
                    }else{
                        activity.mShareStatusTv.setText("分享状态：    正常");
                    }

                }
            }

            if(details.accessCode != null) {
                activity.accessCode.setText("密       码：    " + details.accessCode);
            } else {
                activity.accessCode.setText("密       码：    无");
            }
                // A null share URL hides the URL row and leaves shareLink unchanged.
                if (details.shareUrl != null) {
                    activity.shareLink = details.shareUrl;
                    activity.shareUrl.setText(activity.shareLink);
                } else {
                    activity.urlLlyt.setVisibility(View.GONE);
                }

            // The three counts are appended to their labels as raw numbers.
            activity.viewCount.setText("浏览次数：    " + details.viewCount);
            activity.downloadCount.setText("下载次数：    " + details.downCount);
            activity.dumpCount.setText("转存次数：    " + details.dumpCount);
        } else {
            activity.copyUrlBt.setEnabled(false);
            String tip = "获取详情失败";
            // The failure text defaults to the generic message. Only an ECloudResponseException
            // with reason 50 switches it to the file-not-found message.
            if(error != null && error instanceof ECloudResponseException) {
                ECloudResponseException e = (ECloudResponseException) error;
                if(e.getReason() == 50) {
                    tip = "分享文件不存在";
                }
            }
            // No indicator dialog is created once the activity is finishing.
            if(!this.activity.isFinishing()) {
                IndicatorDialog dialog = new IndicatorDialog(activity);
                dialog.showResult(false, tip);
                dialog.show();
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    final ShareDetailActivity activity;
    private LoadingDialog progressDialog;
    /**
     * Set only by fetchDetails when loading fails, and read by showDetails to choose the failure
     * text.
     */
    private Exception error;
}
