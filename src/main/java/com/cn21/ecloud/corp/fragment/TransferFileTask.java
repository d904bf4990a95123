/*
 * Async callback for saving shared files. onPreExecute lazily creates and shows a loading dialog.
 * Success or error then dismisses it, shows a result dialog, leaves select mode and calls
 * logSaveResult, with 1 as the second argument on success and 0 on error. Both result paths are
 * skipped while the activity is finishing.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class TransferFileTask extends EmptyAsyncCallback {
	final FileList fileList;
	LoadingDialog progressDialog;

	final CorpShareFileFragment fragment;

	TransferFileTask(final CorpShareFileFragment fragment,FileList fileList) {

		this.fragment=fragment;
		this.progressDialog = null;
		this.fileList= fileList;

	}

	@Override
    public void onPostExecute(final Object fileList) {
		// The result is cast to FileList; onTransferSuccess handles a null value.
		this.onTransferSuccess((FileList) fileList);
	}

	@Override
    public void onError(final Exception ex) {

		// Skipped once the activity is finishing, so no dialogs open on a closing screen.
		if (!fragment.getActivity().isFinishing()) {
			// 进度条消失
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
				String errorMsg=CommonUtils.getErrorMessage(fragment.getActivity(), ex);
				if(CommonUtils.isUnknownServerError(errorMsg)){						
						CommonUtils.showConfirmDialog(fragment.getActivity(),"转存文件失败","服务器开小差了，转存文件失败");
				}else{

					// If the _folderList passed at construction is empty, the error is reported as
					// files without save permission instead of the server message.
					if(this.fileList._folderList.size() != 0) {
						CommonUtils.showCustomDialog(fragment.getActivity(), errorMsg,0);
					}else {
						CommonUtils.showCustomDialog(fragment.getActivity(), "包含没有转存权限的文件",0);
					}
				}
			fragment.exitSelectMode();
			fragment.logSaveResult(2, 0);
		}

	}

	@Override
    public void onPreExecute() {
		if (this.progressDialog == null) {
			this.progressDialog = new LoadingDialog(fragment.getActivity());
			this.progressDialog.setMessage("正在转存文件");
		}
		this.progressDialog.show();
	}

	public void onTransferSuccess(FileList fileList) {
		if (!fragment.getActivity().isFinishing()) {
			// 进度条消失
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
			// A null result still exits select mode and logs success, but shows no success dialog.
			if (fileList != null) {
				CommonUtils.showCustomDialog(fragment.getActivity(), "转存成功",1);
			}
			fragment.exitSelectMode();
			fragment.logSaveResult(2, 1);
		}
	}
}
