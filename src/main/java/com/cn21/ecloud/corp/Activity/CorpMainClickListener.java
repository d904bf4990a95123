/*
 * Routes clicks on the corp main screen. The header's left area acts as a back press, the upload
 * button opens the upload menu, and other ids are ignored.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.TransportActivityV2;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

 class CorpMainClickListener extends ClickListenerBase {
	 final CorpMainActivity corpMainActivity;

	 CorpMainClickListener(CorpMainActivity corpMainActivity) {
		 this.corpMainActivity = corpMainActivity;
	 }

	 @Override
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.head_left_rlyt:
			corpMainActivity.onBackPressed();
			break;
		case R.id.upload_btn:
			corpMainActivity.showUploadMenu();
			break;
		// Only the header transfer area opens the transfer screen here.
		case R.id.head_transfer_rlyt:
			Intent intent = new Intent(corpMainActivity, TransportActivityV2.class);
			// The transfer screen receives spaceInfo under the platformSpaceToken key.
			intent.putExtra("platformSpaceToken", corpMainActivity.spaceInfo);
			corpMainActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}
 }
