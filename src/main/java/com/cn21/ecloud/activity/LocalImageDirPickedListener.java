/*
 * Applies the cloud folder chosen in the path picker as the upload target, storing its id on the
 * activity and showing its path and name.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.pathpicker.PathPicker;

class LocalImageDirPickedListener implements
		PathPicker.PickerCallback {
	final LocalImageList2Activity activity;

	LocalImageDirPickedListener(LocalImageList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPicked(Object pickedObject) {
		// A null pick leaves the current upload target and both labels unchanged.
		if (pickedObject != null) {
			Folder folder = (Folder) pickedObject;
			activity.currentFolderId = folder._id;
			activity.mLocDirTxt.setText("上传至：" + folder._path);
			activity.mLocDirCur.setText(folder._name);
		}
	}
}
