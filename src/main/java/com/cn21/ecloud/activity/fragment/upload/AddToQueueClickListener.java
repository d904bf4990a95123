/*
 * Click handler that queues the camera photo without starting the upload, by calling the owner's
 * uploadFile with addOnly true.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.View;

import com.cn21.ecloud.netapi.SpaceInfo;

//点击添加到队列后的回调
class AddToQueueClickListener implements View.OnClickListener {
	final UploadMenuFragment owner;
	final SpaceInfo spaceInfo;
	
	AddToQueueClickListener(UploadMenuFragment f, SpaceInfo s) {
		owner = f;
		spaceInfo = s;
	}
	@Override
	public void onClick(View v) {
		owner.uploadFile(spaceInfo, true);
	}
}
