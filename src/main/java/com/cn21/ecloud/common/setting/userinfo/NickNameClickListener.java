/*
 * Handles the nickname screen's header taps: the left one closes the activity, and the right one
 * reads the nickname field and passes it to updateNickName, unless it is empty, in which case a
 * toast is shown and nothing is sent.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.text.TextUtils;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.CommonUtils;

class NickNameClickListener implements View.OnClickListener {
	
	final UpdateNickNameActivity activity;
	
	NickNameClickListener(UpdateNickNameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.head_left_tv:
			activity.finish();
	        break;
	    case R.id.head_right_tv:
	    	String nickName = activity.nickNameEdit.getText().toString();
			if(TextUtils.isEmpty(nickName)){
			    CommonUtils.showToast(ApplicationEx.application, "昵称不能为空");
			    return;
			}
			activity.updateNickName(nickName);
			break;
	    }
	}

}
