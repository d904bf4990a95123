/*
 * Routes taps on the safe-phone update screen: the two back views call onBackPressed, the code
 * button sends an SMS code to the activity's safePhone, the confirm button submits the typed code
 * through verifyCode, and the help text calls openRemoveMobileWeb. Both sending and confirming
 * first require safePhone to pass CommonUtils.isPhoneNumber, and confirming also requires a
 * non-empty code.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

class UpdateSafePhoneClickListener implements View.OnClickListener {
	
	final UpdateSafePhoneActivity activity;
	
	UpdateSafePhoneClickListener(UpdateSafePhoneActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.head_left_rlyt:
	case R.id.head_left:
	    activity.onBackPressed();
	    break;
	case R.id.safetyzoom_pwdget:
	    if ("".equals(activity.safePhone) || CommonUtils.isPhoneNumber(activity.safePhone) == false) {
		Toast.makeText(activity, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
	    } else {
		activity.sendSmsCode(activity.safePhone);
	    }
	    break;	
	case R.id.confirm_btn:
	    String smsCode = activity.pwdEdit.getText().toString();
	    if (TextUtils.isEmpty(activity.safePhone) || CommonUtils.isPhoneNumber(activity.safePhone) == false
		    || TextUtils.isEmpty(smsCode)) {
		Toast.makeText(activity, "请输入完整信息！", Toast.LENGTH_LONG).show();
	    } else {
	    	activity.verifyCode(smsCode);
	    }
	    break;
	case R.id.unable_get_verification_code_tv: // 如果没法获取验证码
	    activity.openRemoveMobileWeb();
	    break;
	}
    }

}
