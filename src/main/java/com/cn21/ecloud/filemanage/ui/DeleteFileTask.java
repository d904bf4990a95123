/*
 * Async callback for deleting the given items. Before the request it shows a loading dialog whose
 * cancel takes the fragment out of selection mode. Afterwards it either removes the deleted
 * entries from the fragment or reports the error. Results and errors are ignored once the
 * fragment's activity is null or finishing.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteFileTask extends EmptyAsyncCallback {

	final CloudFileFragment fragment;
	final List items;
	DeleteFileTask(CloudFileFragment fragment, List items) {
		super();
		this.fragment = fragment;
		this.items = items;
	}

	/**
	 * Created lazily on the first onPreExecute and reused if the same task runs again.
	 */
	LoadingDialog progressDialog = null;

    @Override
    public void onPostExecute(Object result) {
        // The result is cast to FileList; a null result counts as nothing deleted.
        onDeleteResult((FileList)result);
    }

    @Override
    public void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(fragment.getActivity());
            progressDialog.setOnCancelListener(new CancelTaskListener(this));
        }
        progressDialog.show();
    }


    public void onDeleteResult(FileList fileList) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Only a non-null list shows the success dialog and removes the captured items from the
        // fragment's list.
        if(fileList != null){
        	CommonUtils.showCustomDialog(fragment.getActivity(),"删除成功",1);
            fragment.removeDeletedItems(fileList,items);
        }
        // Selection mode ends whether or not anything was deleted.
        fragment.exitSelectionMode();
    }

    @Override
    public void onError(Exception e) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        String message;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        message = CommonUtils.getErrorMessage(fragment.getActivity(), e);
        // An unknown server error gets a confirm dialog with a fixed failure text; any other error
        // message is shown as a toast.
        if (CommonUtils.isUnknownServerError(message)) {
            CommonUtils.showConfirmDialog(fragment.getActivity(), "删除文件失败",
                    "服务器开小差了，删除文件失败");
        } else {
            CommonUtils.showToast(fragment.getActivity(), message);
        }
    }

}
