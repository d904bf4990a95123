/*
 * Handles the gateway list header: the left button closes the list, the bind text starts
 * BindGatewayAcitivity, and any other view id is ignored.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

class GatewayListClickListener implements View.OnClickListener {

	final GatewayListActivity activity;
	GatewayListClickListener(GatewayListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.head_left_rlyt:
			activity.finish();
			break;
		case R.id.bind_yueme_tv:
			Intent bindAcitvity = new Intent(activity,BindGatewayAcitivity.class);
			activity.startActivity(bindAcitvity);
			break;
		default:
			break;
		}
	}
}
