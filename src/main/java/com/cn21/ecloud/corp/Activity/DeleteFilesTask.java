/*
 * Async callback for a file deletion on the search screen. onPreExecute shows a loading dialog,
 * and both the result path and the error path close it before they report back. A non-null
 * FileList counts as success and lets the activity drop the deleted entries from its list. An
 * exception becomes either a fixed server-failure dialog or the mapped error text.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteFilesTask extends EmptyAsyncCallback {
    final CorpFileSearchActivity activity;
    final List list;
    /**
     * Created lazily in onPreExecute and reused if that runs again; it stays null until then,
     * hence the null checks before dismiss.
     */
    LoadingDialog progressDialog;

    DeleteFilesTask(CorpFileSearchActivity activity, List list) {
        this.progressDialog = null;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast expects the deletion call to yield a FileList; a null result is passed on and
        // handled below.
        this.onDeleteResult((FileList) result);
    }

    @Override
    public void onPreExecute() {
        if(this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.activity);
            this.progressDialog.setOnCancelListener(new DeleteProgressCancelListener(this));
        }

        this.progressDialog.show();
    }

    public void onDeleteResult(FileList result) {
        // Once the activity is finishing, all UI work is skipped, so no dialog is shown on a
        // closing window.
        if(!this.activity.isFinishing()) {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            // A null result closes the loading dialog but shows nothing and leaves the list as it
            // is.
            if(result != null) {
                CommonUtils.showCustomDialog(this.activity, "\u5220\u9664\u6210\u529f", 1);
                this.activity.removeDeletedItems(result, this.list);
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        if(!this.activity.isFinishing()) {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            String message = CommonUtils.getErrorMessage(this.activity, exception);
            // Errors judged unknown server errors get a fixed confirm dialog instead of the raw
            // message.
            if(CommonUtils.isUnknownServerError(message)) {
                CommonUtils.showConfirmDialog(this.activity, "\u5220\u9664\u6587\u4ef6\u5931\u8d25", "\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u5220\u9664\u6587\u4ef6\u5931\u8d25");
            }
            else {
                CommonUtils.showCustomDialog(this.activity, message, 0);
            }
        }
    }
}
