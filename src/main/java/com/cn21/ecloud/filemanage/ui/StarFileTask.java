/*
 * Async callback for starring or unstarring files, chosen by the starred flag. A loading dialog is
 * shown before the request. On success the fragment's list is refreshed and a message matching the
 * flag is shown. On failure the exception type and response reason pick a toast or a confirm
 * dialog. Both outcomes are ignored once the fragment's activity is null or finishing.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class StarFileTask<T> extends EmptyAsyncCallback<T> {

    final CloudFileFragment fragment;
	final boolean starred;
	// 设置星标: 操作进度框
	LoadingDialog progressDialog = null;	
	
	StarFileTask(CloudFileFragment fragment, boolean starred) {
		super();
		this.fragment = fragment;
		this.starred = starred;
	}

	@Override
	public void onPreExecute() {
		// The dialog is built once per task and reused if onPreExecute runs again.
		if(progressDialog == null){
			progressDialog = new LoadingDialog(fragment.getActivity());
			progressDialog.setOnCancelListener(new CancelDialogListener(this));
		}
        progressDialog.show();
	}
	
	@Override
	public void onPostExecute(T result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
		//  设置星标: 有一个正在等待的操作取消/dismiss
		if(progressDialog != null){
			progressDialog.dismiss();
		}
        // The adapter is refreshed before the success message is shown.
        fragment.notifyDataSetChanged();
        if (starred) {
        	CommonUtils.showCustomDialog(fragment.getActivity(),"设置心标成功",1);
            // The user action is recorded only when starring, not when unstarring.
            CommonUtils.recordUserAction("starFile", null);

        } else {
        	CommonUtils.showCustomDialog(fragment.getActivity(),"取消心标成功",1);
        }
	}
	
	@Override
	public void onError(Exception e) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        String message;
        String title;
        String content;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        message = "操作失败";
        // Network exceptions are checked first and get the network error string whatever their
        // type.
        if (e != null && NetworkUtils.isNetworkException(e)) {
            CommonUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_exception));
        } else {
            if (e != null && e instanceof ECloudResponseException) {
                boolean handleError = true;
                ECloudResponseException responseException = (ECloudResponseException)e;
                int reason = responseException.getReason();
                // For example, reason 3 gives the file-not-found toast, while an unlisted reason
                // such as 7 sets handleError to false and falls through to the confirm dialog.
                if (reason == 44 || reason == 14) {
                    message = "权限不足，操作中断";
                } else if (reason == 3) {
                    message = "文件不存在";
                } else if (reason == 49) {
                    message = "批量操作失败";
                } else {
                    handleError = false;
                }
                if (handleError) {
                    CommonUtils.showToast(fragment.getActivity(), message);
                } else {
                    // Title and content both follow the starred flag, so starring and unstarring
                    // failures read differently.
                    title = starred ? "心标" : "取消心标";
                    content = "服务器开小差了，" + (starred ? "心标" : "取消心标") + "文件失败";
                    CommonUtils.showConfirmDialog(fragment.getActivity(), title + "文件失败", content);
                }
            } else {
                // Any other exception type, or a null exception, gets the generic failure toast.
                CommonUtils.showToast(fragment.getActivity(), "操作失败");
            }
        }
    }
}
