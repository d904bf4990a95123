/*
 * Uploads a selection to a cloud folder when clicked, using the folder id and selection captured
 * at construction.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;

import java.util.Set;

class LocalImageUploadClickListener implements View.OnClickListener {
	final LocalImageList2Activity activity;
	final BaseActivity baseActivity;
	final long folderId;
	final Set selection;

	LocalImageUploadClickListener(LocalImageList2Activity activity,
			BaseActivity baseActivity, long folderId, Set set) {
		this.activity = activity;
		this.baseActivity = baseActivity;
		this.folderId = folderId;
		this.selection = set;
	}

	@Override
	public void onClick(View v) {
		// Resets the shared AppGlobals.familyFlag on every click, so doUpload always runs with it
		// false.
		AppGlobals.familyFlag = false;
		activity.doUpload(baseActivity, this.folderId, selection, false);
	}
}
