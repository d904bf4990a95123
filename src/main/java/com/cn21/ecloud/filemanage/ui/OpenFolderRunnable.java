/*
 * Runnable that, when run, opens the folder it was created with in the given fragment.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;

class OpenFolderRunnable implements Runnable {

	final HomeCloudFileFragment fragment;

	final Folder folder;

	OpenFolderRunnable(HomeCloudFileFragment fragment, Folder folder) {
		this.fragment = fragment;
		this.folder = folder;
	}

	@Override
	public void run() {
		fragment.openFolder(folder);
	}

}
