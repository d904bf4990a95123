/*
 * Receives the outcome of a file rename: on success it shows a message and updates the held list
 * entry, on failure it reports the error; both paths take the fragment out of edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.utils.CommonUtils;

class FileRenameListener implements FileRenameProcess.RenameCallback {

	// 父窗口
	final HomeCloudFileFragment fragment;

	final FolderOrFile folderOrFile;

	FileRenameListener(HomeCloudFileFragment fragment, FolderOrFile folderOrFile) {
		this.fragment = fragment;
		this.folderOrFile = folderOrFile;
	}

	@Override
	public void onRenamed(File file) {
		CommonUtils.showCustomDialog(this.fragment.getActivity(), "文件重命名成功", 1);
		// Copying the server's new name into the held entry lets the row show it without reloading
		// the list.
		folderOrFile.nfile._name = file._name;
		fragment.exitEditMode();
	}

	@Override
	public void onRenameError(Exception exception) {
		fragment.exitEditMode();
		String errorReason = CommonUtils.getErrorMessage(fragment.getActivity(),
				exception);
		// An unknown server error gets a confirm dialog with a fixed message; any other error text
		// is shown as a toast.
		if (CommonUtils.isUnknownServerError(errorReason)) {
			CommonUtils.showConfirmDialog(fragment.getActivity(), "重命名文件失败",
					"服务器开小差了，重命名文件失败");
		} else {
			CommonUtils.showToast(fragment.getActivity(), errorReason);
		}
	}

}
