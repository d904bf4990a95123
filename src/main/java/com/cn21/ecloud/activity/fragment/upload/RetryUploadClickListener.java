/*
 * Click handler that clears AppGlobals.familyFlag and then starts the upload with addOnly false.
 * With the flag cleared, later calls to uploadWithNetCheck go straight to uploadFile without the
 * dialog.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.netapi.SpaceInfo;

//清除提示标志后开始上传
class RetryUploadClickListener implements View.OnClickListener {
	final UploadMenuFragment owner;
	final SpaceInfo spaceInfo;
	
	RetryUploadClickListener(UploadMenuFragment f, SpaceInfo s) {
		owner = f;
		spaceInfo = s;
	}
	@Override
	public void onClick(View v) {
	    AppGlobals.familyFlag = false;
		owner.uploadFile(spaceInfo, false);
	}
}
