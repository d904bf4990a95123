/*
 * Routes clicks on the group file screen's header and upload views through ClickListenerBase's
 * onViewClick. Both back views call back(), the upload button starts an upload, and both transfer
 * views open TransportActivityV2.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class GroupFileHeadClickListener extends ClickListenerBase {

	final GroupFileActivity groupFileActivity;

	GroupFileHeadClickListener(GroupFileActivity groupFileActivity) {
		super();
		this.groupFileActivity = groupFileActivity;
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_rlyt:
		case R.id.head_left:
			groupFileActivity.back();
			break;
		case R.id.upload_btn:
			groupFileActivity.startUpload();
			break;
		case R.id.head_transfer_rlyt:
		case R.id.enter_transfer_rlyt: {
			Intent transIntent = new Intent(groupFileActivity, TransportActivityV2.class);
			groupFileActivity.startActivity(transIntent);
			break;
		}
		}
	}
}
