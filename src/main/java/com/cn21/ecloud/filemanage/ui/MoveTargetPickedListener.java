/*
 * Checks the folder picked as a move target and, when the target is allowed, asks the fragment to
 * confirm moving the selected files there; a null pick does nothing.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.pathpicker.PathPicker;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class MoveTargetPickedListener implements PathPicker.PickerCallback {

	final HomeCloudFileFragment fragment;

	final List selectedIds;

	final List selectedFiles;

	MoveTargetPickedListener(HomeCloudFileFragment fragment, List selectedIds,
			List selectedFiles) {
		this.fragment = fragment;
		this.selectedIds = selectedIds;
		this.selectedFiles = selectedFiles;
	}

	@Override
	public void onPicked(Object result) {
		Folder folder = (Folder) result;
		if (folder != null) {
			boolean canMove = true;
			// The folder now shown is refused first; otherwise any selected id equal to the target
			// id blocks the move, e.g. selecting folder 42 and picking 42 shows the refusal and no
			// confirm.
			if (fragment.getFolderId() == folder._id) {
				canMove = false;
				CommonUtils.showCustomDialog(fragment.getActivity(), "不能移动到文件所在目录",
						-1);
			} else {
				for (int i = 0; i < this.selectedIds.size(); i++) {
					long id = ((Long) this.selectedIds.get(i)).longValue();
					if (folder._id == id) {
						canMove = false;
						CommonUtils.showCustomDialog(fragment.getActivity(),
								"不能移动到文件目录或者子目录", -1);
					}
				}
			}

			if (canMove) {
				this.fragment.showMoveConfirm(this.selectedFiles, folder._id);
			}
		}
	}

}
