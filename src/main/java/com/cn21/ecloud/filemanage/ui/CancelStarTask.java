/*
 * Callback around an unstar request for StarFileFragment: onPreExecute shows a loading dialog,
 * onPostExecute removes the given items from fileList, refreshes the list, shows a success dialog
 * and leaves edit mode, and onError refreshes and picks a message by exception type. The dialog is
 * built once and reused if onPreExecute runs again.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.List;

class CancelStarTask<T> extends com.cn21.ecloud.common.base.EmptyAsyncCallback<T> {

    private final FileList fileList;
    private final List items;
    private final StarFileFragment fragment;

    CancelStarTask(StarFileFragment fragment, FileList fileList, List items) {
        this.fragment = fragment;
        this.fileList = fileList;
        this.items = items;
    }

    private LoadingDialog progressDialog = null;

    public void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(fragment.getActivity());
            // Cancelling this dialog only dismisses it; ProgressCancelListener2 does nothing to
            // the request itself.
            progressDialog.setOnCancelListener(new ProgressCancelListener2(this));
        }
        progressDialog.show();
    }

    public void onPostExecute(T object) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        fragment.removeDeletedFiles(fileList, items);
        fragment.notifyDataSetChanged();
        CommonUtils.showCustomDialog(fragment.getActivity(), "取消心标成功", 1);
        fragment.exitEditMode();
    }

    public void onError(Exception e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        fragment.notifyDataSetChanged();

        // A network exception is tested first, so the response-exception branch only sees
        // exceptions that are not network ones; a null exception gets the generic failure message.
        if (e != null && NetworkUtils.isNetworkException(e)) {
            CommonUtils.showCustomDialog(fragment.getActivity(), fragment.getString(R.string.network_exception), 0);
        } else if (e != null && e instanceof ECloudResponseException) {
            CommonUtils.showConfirmDialog(fragment.getActivity(), "取消心标文件失败", "服务器开小差了，取消心标文件失败");
        } else {
            CommonUtils.showCustomDialog(fragment.getActivity(), "操作失败", 0);
        }
    }

}
