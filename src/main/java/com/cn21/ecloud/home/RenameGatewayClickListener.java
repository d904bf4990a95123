/*
 * Handles the rename screen header: the left text closes the screen, and the right text submits
 * the edited name. TextUtils.isEmpty rejects only null or zero-length text, so a name made of
 * spaces is still sent to renameDevice.
 */
package com.cn21.ecloud.home;

import android.text.TextUtils;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.CommonUtils;

class RenameGatewayClickListener implements View.OnClickListener {

	final RenameGatewayActivity activity;
	RenameGatewayClickListener(RenameGatewayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.head_left_tv:
			activity.finish();
			break;
		case R.id.head_right_tv:
			String newName = activity.mEdittext.getText().toString();
            if(TextUtils.isEmpty(newName)) {
                CommonUtils.showToast(ApplicationEx.application, "设备名称不能为空");
            } else {
                activity.renameDevice(newName);
            }
			break;
		default:
			break;
		}
	}

}
