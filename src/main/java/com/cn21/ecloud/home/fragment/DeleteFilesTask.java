/*
 * Callback for deleting GatewayFileFragment items. It shows a loading dialog before the work runs,
 * and on completion or error it closes that dialog and reports back to the fragment. If the user
 * cancels the loading dialog, DeleteCancelListener triggers a data reload.
 */
package com.cn21.ecloud.home.fragment;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteFilesTask extends EmptyAsyncCallback {
    final GatewayFileFragment fragment;
    final List items;
    /**
     * Created on the first onPreExecute and reused by later runs of the same callback, so the
     * cancel listener is attached only once.
     */
    LoadingDialog progressDialog = null;
    DeleteFilesTask(GatewayFileFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is cast to FileList. A null result skips the local removal and the success
        // message, but the list is still reloaded.
        onDeleted((FileList)result);
    }

    @Override
    public void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this.fragment.getActivity());
            progressDialog.setOnCancelListener(new DeleteCancelListener(this));
        }
        progressDialog.show();
    }

    public void onDeleted(FileList fileList) {
        // Returns early when the fragment has no activity or that activity is finishing, so no
        // dialog, toast or reload touches a closed screen.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (fileList != null) {
            CommonUtils.showCustomDialog(this.fragment.getActivity(), "删除成功", Toast.LENGTH_LONG);
            fragment.removeDeletedItems(fileList, items);
        }
        fragment.loadData();
    }

    @Override
    public void onError(Exception ex) {
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        fragment.showError(ex, "delete");
    }
}
