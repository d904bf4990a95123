/*
 * Routes header and tab clicks: back goes through onBackPressed, and each tab sets both the tab
 * indicator and the pager to the same index, 0 for remote download and 1 for local gateway files.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

class GatewayManagerClickListener implements View.OnClickListener {
	final GatewayManagerActivity activity;
	GatewayManagerClickListener(GatewayManagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_rlyt:
			activity.onBackPressed();
			break;
		case R.id.remote_download:
			activity.setCurrentTab(0);
			activity.mPager.setCurrentItem(0);
			break;
		case R.id.local_gateway_file:
			activity.setCurrentTab(1);
			activity.mPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}
