/*
 * Click handler for the order-error screen: the back item just closes it, while retry closes it
 * with RESULT_OK for the caller.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.view.View;

import com.cn21.corp.cloud.R;

class OrderErrorClickListener implements View.OnClickListener
{
	final CreateOrderErrorActivity activity;
	
	OrderErrorClickListener(final CreateOrderErrorActivity acty){
		this.activity = acty;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_rlyt:
			activity.finish();
			break;
		case R.id.retry_txt:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		}
	}
	
	
	
}
