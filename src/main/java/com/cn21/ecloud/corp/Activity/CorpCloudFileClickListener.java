/*
 * Routes clicks on the corp cloud file screen to its activity. The header's left area goes back,
 * the upload button opens the upload menu, and other view ids are ignored.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.TransportActivityV2;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class CorpCloudFileClickListener extends ClickListenerBase {
	final CorpCloudFileActivity activity;

	CorpCloudFileClickListener(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.head_left_rlyt:
			activity.back();
			break;
		case R.id.upload_btn:
			activity.showUploadMenu();
			break;
		case R.id.head_transfer_rlyt:
		// Both transfer entry ids open the transfer screen, passing the activity's request extras
		// under the platformSpaceToken key.
		case R.id.enter_transfer_rlyt:
			final Intent intent = new Intent(activity, TransportActivityV2.class);
			intent.putExtra("platformSpaceToken", activity.requestParam.extraParams);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
