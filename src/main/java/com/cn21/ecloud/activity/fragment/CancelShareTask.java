/*
 * Cancels a list of shares on the server one by one, then removes them from the fragment's list.
 * onPreExecute shows a loading dialog with a message. cancelShares calls cancelShareFile for each
 * ShareFile, stops at the first exception and keeps it in lastException. showCancelResult uses
 * that stored exception to choose between a confirm dialog for server response errors and a
 * network-error indicator. On success it removes the cancelled entries from fragment.shareFiles
 * and redraws; with any outcome it leaves selection mode.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class CancelShareTask extends BaseAsyncTask {
    /**
     * Raw list of ShareFile items; it is cast where it is iterated.
     */
    final List shareFiles;
    final ShareSentFragment fragment;
    private LoadingDialog progressDialog;
    /**
     * Set only when cancelShares fails; showCancelResult reads it to pick the error message.
     */
    private Exception lastException;

    CancelShareTask(ShareSentFragment fragment, BaseActivity activity, List shareFiles) {
        super(activity);
        this.fragment = fragment;
        this.shareFiles = shareFiles;
    }

    @Override
    protected void onPreExecute() {
        if(progressDialog==null){
            progressDialog = new LoadingDialog(fragment.activity);
            progressDialog.setMessage("正在取消分享文件");
        }
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return cancelShares((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCancelResult((Boolean) result);
    }

    protected Boolean cancelShares(Void... voids) {
        try {
            ensureEcloudService();
            // Calls go in list order and the loop ends at the first exception, so items before it
            // may already be cancelled on the server while the task as a whole reports false.
            for (ShareFile shareFile : (List<ShareFile>) shareFiles) {
                ecloudService.cancelShareFile(shareFile.shareId, shareFile.id);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            lastException = e;
            return false;
        }
    }

    protected void showCancelResult(Boolean success) {
        if(fragment.activity.isFinishing())
            return ;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (success.booleanValue()) {
            IndicatorDialog dlg = new IndicatorDialog(fragment.getActivity());
            dlg.showResult(true, "取消分享成功");
            dlg.show();
            for (ShareFile shareFile : (List<ShareFile>) shareFiles) {
                // remove matches by equals, so each entry has to equal an element of
                // fragment.shareFiles for it to leave the list.
                fragment.shareFiles.remove(shareFile);
            }
            fragment.notifyDataSetChanged();
        } else if (lastException != null && (lastException instanceof ECloudResponseException)) {
            CommonUtils.showConfirmDialog(fragment.getActivity(), "取消分享失败", "服务器开小差了，取消分享文件失败");
        } else {
            IndicatorDialog dlg = new IndicatorDialog(fragment.getActivity());
            dlg.showResult(false, "网络异常，操作中断");
            dlg.show();
        }
        if (fragment.selectionManager.isSelectionMode()) {
            fragment.exitEditMode();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
