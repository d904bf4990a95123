/*
 * Saves the given shared files through the ecloud service in the background behind a loading
 * dialog. It then reports success with an indicator or passes the stored error to the fragment's
 * showSaveError. Finally it leaves selection mode if that mode was active.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;

class TransferFilesTask extends BaseAsyncTask<Void, Void, Boolean> {
    private Exception error;
    private LoadingDialog progressDialog;
    final List files;
    final ShareFileReceivedFragment fragment;

    TransferFilesTask(ShareFileReceivedFragment fragment, BaseActivity activity, List files) {
        super(activity);
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return transferFiles(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onTransferDone(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created on first use only.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(fragment.activity);
            progressDialog.setMessage("正在转存文件");
        }
        progressDialog.show();
    }

    protected Boolean transferFiles(Void... params) {
        try {
            ensureEcloudService();
            // Exactly one file uses the per-share save by shareId; any other count, zero included,
            // sends the batch save with the files' ids.
            if (files.size() == 1) {
                for (BeSharedFile fileToSave : (List<BeSharedFile>) files) {
                    ecloudService.saveShareFile(fileToSave.shareId, null, null);
                }
            } else {
                ecloudService.batchSaveFile(FileMenuHelper.getSharedFileIds(files), null);
            }
            // true only when every call returned without throwing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Kept so that showSaveError can describe the failure.
            this.error = e;
        }
        return false;
    }

    protected void onTransferDone(Boolean result) {
        // Nothing, not even the dialog, is closed once the activity is finishing.
        if (!fragment.activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result) {
                IndicatorDialog indicatorDialog = new IndicatorDialog(fragment.getActivity());
                indicatorDialog.showResult(true, "转存成功");
                indicatorDialog.show();
            } else {
                fragment.showSaveError(error);
            }

            // Runs after success or failure.
            if (fragment.selector.isSelectionMode()) {
                fragment.exitEditMode();
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Closes the dialog on cancellation as well, since onTransferDone is the only other place
        // it is dismissed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void cancel() {
        super.cancel();
    }
}
