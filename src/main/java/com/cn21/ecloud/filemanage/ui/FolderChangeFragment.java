/*
 * Subclass of GroupFileFragment whose openFolder does not call the parent's version. Instead it
 * passes the folder to every listener registered through addFolderChangeListener, with
 * requestParam.folderId as the parent id. The listener list is created on first registration, so
 * with none registered, opening a folder does nothing.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前文件夹改变时，通知已注册的监听器，此Fragment的作用是为了方便添加监听器。
 */
public class FolderChangeFragment extends GroupFileFragment {

	private List<FolderChangeListener> folderChangeListeners;

	public void addFolderChangeListener(FolderChangeListener listener) {
		if (folderChangeListeners == null) folderChangeListeners = new ArrayList<FolderChangeListener>();
		folderChangeListeners.add(listener);
	}

	private void notifyFolderChanged(Folder folder, long parentId) {
		if (folderChangeListeners != null) {
			for (FolderChangeListener listener : folderChangeListeners) {
				listener.onFolderChanged(folder, parentId);
			}
		}
	}

	@Override
	protected void openFolder(Folder f) {
		notifyFolderChanged(f, requestParam.folderId);
	}

	/**
	 * 已注册的监听器在Fragment中打开文件夹时会被回调
	 */
	public interface FolderChangeListener {
		/**
		 * @param folder   正在打开的文件夹
		 * @param parentId 打开之前文件夹的目录Id
		 */
		void onFolderChanged(Folder folder, long parentId);
	}

}
