/*
 * Dispatches clicks on the image list screen by view id. Back closes the screen, the right header
 * toggles select-all in the visible fragment, and the directory row opens the upload target
 * picker. The upload button sends the visible fragment's selection to the current folder.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtils.FileInfo;
import com.cn21.corp.cloud.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LocalImageListClickListener implements View.OnClickListener {
	final LocalImageList2Activity activity;

	LocalImageListClickListener(LocalImageList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_rlyt:
		case R.id.head_left_tv:
			activity.finish();
			break;
		case R.id.head_right_tv_layout:
		case R.id.head_right_tv:
			if (activity.currentFragment != null) {
				activity.currentFragment.toggleSelectAll();
			}
			break;
		case R.id.rl_local_dir:
			activity.showUploadPicker();
			break;
		case R.id.local_upload_txt:
			// A true value means nothing was uploaded. It is cleared only after a non-empty
			// selection is sent, so a missing fragment also produces the hint.
			boolean hasSelectedItem = true;
			if (activity.currentFragment != null) {
				List<FileInfo> selectedFiles = activity.currentFragment.getSelectedItems();
				if (selectedFiles != null && !selectedFiles.isEmpty()) {
					Logger2.write2File(this.getClass().getName(), "startUpLoad, folderId:" + activity.currentFolderId, Logger2.LOG_FILE);
					activity.uploadSelectedFiles(activity.currentFolderId,
							selectedFiles);

					// Analytics events are recorded only when albumId is above zero or exactly -1.
					if (activity.albumId > 0L || activity.albumId == -1L) {
						CommonUtils.trackCustomEvent("upload_cloud_photos",
								null);

						Map<String, Object> params = new HashMap<String, Object>();
						params.put("fileCount", selectedFiles.size());
						CommonUtils.recordUserAction("UploadCloudPhotoActivity", params);
					}
					activity.reportUploadEvent();
					hasSelectedItem = false;
				}
			}

			if (hasSelectedItem) {
				String noChoiceHint = "你没有选择图片，请至少选择一张图片上传";
				// Any fileType other than 1 gets the video wording.
				if (activity.fileType != 1) {
					noChoiceHint = "你没有选择视频，请至少选择一个视频上传";
				}
				Toast.makeText(activity, noChoiceHint, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}
}
