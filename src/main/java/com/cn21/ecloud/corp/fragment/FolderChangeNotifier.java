/*
 * Fragment that, when a folder is opened, passes the opened folder and currentParam.folderId to
 * every registered FolderChangeListener. It then appends that folder's create-folder right to
 * createFolderRights.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderChangeNotifier extends CorpFileSearchHeaderFragment {

	private List<FolderChangeListener> folderChangeListeners;
	
	public interface FolderChangeListener {
		public void onFolderChanged(Folder folderInfo, long parentFolderId);
	}
	
	public void addListener(FolderChangeListener listener) {
		// The list is created on first registration. Adding the same listener twice makes it get
		// called twice.
		if (folderChangeListeners == null) {
			folderChangeListeners = new ArrayList<FolderChangeNotifier.FolderChangeListener>();
		}
		
		folderChangeListeners.add(listener);
	}
	
	private void notifyFolderChanged(Folder folderInfo, long parentFolderId) {
		// With no listener ever registered, the list is still null and nothing is notified.
		if (folderChangeListeners != null) {
			for (FolderChangeListener l : folderChangeListeners) {
				l.onFolderChanged(folderInfo, parentFolderId);
			}
		}
	}
	
	@Override
	protected void openFolder(Folder folderInfo) {
		// Listeners run before the folder's right is appended to createFolderRights.
		notifyFolderChanged(folderInfo, currentParam.folderId);
		createFolderRights.add(folderInfo.getCreateFolderR());
	}
}
