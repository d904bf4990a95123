/*
 * Posts the folder's upload-rights flag on the EventBus under the "eventbus_can_upload_rights"
 * tag, then opens that folder in the share fragment.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.Folder;

import org.simple.eventbus.EventBus;

class UploadRightsRunnable implements Runnable {
	final Folder folder;
	final CorpShareFileFragment fragment;
	
	UploadRightsRunnable(final CorpShareFileFragment fragment,Folder folder) {
		
		this.fragment=fragment;
		this.folder= folder;
	}

	@Override
	public void run() {
		EventBus.getDefault().post(Boolean.valueOf(this.folder.getUploadR()), "eventbus_can_upload_rights");
		fragment.openFolder(this.folder);
	}
}
