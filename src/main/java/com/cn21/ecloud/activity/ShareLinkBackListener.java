/*
 * Closes the share-link screen when the header's left item is clicked; clicks on any other view
 * are ignored.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class ShareLinkBackListener implements View.OnClickListener {

	final CreateShareLinkAcitivity activity;

	ShareLinkBackListener(final CreateShareLinkAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_rlyt:
			activity.finish();
			break;
		}
	}

}
