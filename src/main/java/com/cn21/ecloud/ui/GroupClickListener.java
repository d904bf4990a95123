/*
 * Click listener that passes its stored folder id and name to the adapter's openGroupFolder on
 * every click, ignoring the clicked view.
 */
package com.cn21.ecloud.ui;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
	final GroupDynamicAdapter adapter;
	final String name;
	final long id;
	
	GroupClickListener(GroupDynamicAdapter adapter, long folderId, String folderName) {
		super();
		this.adapter = adapter;
		id = folderId;
		name = folderName;
	}

	@Override
	public void onClick(View view) {
		adapter.openGroupFolder(id, name);
	}
}
