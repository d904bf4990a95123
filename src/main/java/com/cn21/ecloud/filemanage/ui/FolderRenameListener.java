/*
 * Receives the outcome of a folder rename: on success it shows a message and writes the new name
 * into the held folder entry, on failure it reports the error; both paths leave edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.utils.CommonUtils;

class FolderRenameListener implements FolderRenamer.RenameCallback {

	final HomeCloudFileFragment fragment;

	final FolderOrFile folderOrFile;

	FolderRenameListener(HomeCloudFileFragment fragment, FolderOrFile folderOrFile) {
		this.fragment = fragment;
		this.folderOrFile = folderOrFile;
	}

	@Override
	public void onRenamed(Folder folder) {
		CommonUtils.showCustomDialog(fragment.getActivity(), "文件夹重命名成功", 1);
		// The row picks up the new name from this entry, so no list reload is needed.
		folderOrFile.nfolder._name = folder._name;
		fragment.exitEditMode();
	}

	@Override
	public void onError(Exception exception) {
		fragment.exitEditMode();
		String errorReason = CommonUtils.getErrorMessage(fragment.getActivity(),
				exception);

		// Unknown server errors get a confirm dialog with a fixed message, while readable error
		// text goes to a toast.
		if (CommonUtils.isUnknownServerError(errorReason)) {
			CommonUtils.showConfirmDialog(fragment.getActivity(), "重命名文件失败",
					"服务器开小差了，重命名文件失败");
		} else {
			CommonUtils.showToast(fragment.getActivity(), errorReason);
		}
	}

}
