/*
 * Adds folder-change callbacks to the share file view. Listeners register through
 * addFolderChangeListener, and each folder click from the base class is passed to all of them
 * together with the folder id of the current request.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持目录切换回调的Fragment
 */
public class FolderChangeFragment2 extends ShareFileFragment {

	// 目录变更监听列表
	private List<FolderChangeListener> folderChangeListeners;

	public void addFolderChangeListener(FolderChangeListener listener) {
		// The list is created on the first registration, so notification has to accept a list that
		// is still null.
		if (folderChangeListeners == null) {
			folderChangeListeners = new ArrayList<>();
		}
		folderChangeListeners.add(listener);
	}

	/**
	 * 通知目录变更回调
	 */
	private void notifyFolderChanged(Folder currentFolder, long currentFolderId) {
		if (folderChangeListeners != null) {
			for (FolderChangeListener listener : folderChangeListeners) {
				listener.onFolderChanged(currentFolder, currentFolderId);
			}
		}
	}

	@Override
	protected void onFolderClicked(Folder currentFolder) {
		// The id sent to listeners comes from currentRequestParam, not from the clicked Folder
		// object.
		notifyFolderChanged(currentFolder, currentRequestParam.folderId);
	}

	/**
	 * 目录变更监听接口
	 */
	public interface FolderChangeListener {
		void onFolderChanged(Folder currentFolder, long currentFolderId);
	}
}
