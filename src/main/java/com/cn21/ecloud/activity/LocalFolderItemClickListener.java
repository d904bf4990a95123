/*
 * Opens the image list screen for a tapped local media folder. It passes along the folder path
 * plus the upload target and space context the folder screen was started with.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;

import com.cn21.ecloud.ui.listworker.LocalFolderListWorker;

class LocalFolderItemClickListener implements LocalFolderListWorker.OnFolderClickListener {
	final LocalFolderLoadTask task;

	LocalFolderItemClickListener(LocalFolderLoadTask task) {
		this.task = task;
	}

	@Override
	public void onFolderClick(int position) {
		// position indexes the activity's folderList directly, which is the same list handed to
		// the list worker.
		String thumbPath = task.activity.folderList.get(position).folderPath;
		Intent intent = new Intent(task.activity, LocalImageList2Activity.class);
		intent.putExtra("ImageFolderPath", thumbPath);
		intent.putExtra("CurrentFolderId", task.activity.currentFolderId);
		intent.putExtra("CurrentFolderName", task.activity.currentFolderName);
		intent.putExtra("CurrentFolderPath", task.activity.currentFolderPath);
		intent.putExtra("RootFolderId", task.activity.rootFolderId);
		intent.putExtra("RootFolderName", task.activity.rootFolderName);
		intent.putExtra("isHomeSpace", task.activity.isHomeSpace);
		intent.putExtra("FileType", task.activity.fileType);
		intent.putExtra("albumId", task.activity.albumId);
		intent.putExtra("IsGroupSpace", task.activity.isGroupSpace);
		intent.putExtra("GroupSpaceId", task.activity.groupSpaceId);
		intent.putExtra("FromTag", task.activity.fromTag);
		intent.putExtra("SpaceToken", task.activity.spaceToken);
		// The list screen is started for a result with request code 100, so its result returns to
		// the folder screen under that code.
		task.activity.startActivityForResult(intent, 100);
		// Redraws the folder rows after the list screen has been launched.
		task.activity.folderListAdapter.notifyDataSetChanged();
	}
}
