/*
 * Handles the bind screen's clicks. Header back closes it. Get-code sends a code only for a
 * non-empty number that passes CommonUtils.isPhoneNumber. Confirm submits only when the number is
 * valid and the code is non-empty; otherwise a toast asks for correct or complete input.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

class BindSafePhoneClickListener implements View.OnClickListener {

	final BindSafePhoneActivity activity;
	
	BindSafePhoneClickListener(BindSafePhoneActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both header ids fall through to the same close action.
		case R.id.head_left_rlyt:
		case R.id.head_left:
			activity.finish();
			break;

		case R.id.safetyzoom_pwdget:
			// 获取验证码
			String phone = activity.phoneEdit.getText().toString();
			if (!TextUtils.isEmpty(phone)
					&& CommonUtils.isPhoneNumber(phone)) {
				activity.sendVerifyCode(phone);
			} else {
				Toast.makeText(activity, "请输入正确的手机号码！",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.confirm_btn:
			// 确定提交验证码
			String phone1 = activity.phoneEdit.getText().toString();
			String pwd = activity.pwdEdit.getText().toString();
			// The number is rechecked here rather than read from phoneValid, so submitting does
			// not depend on the watcher's state.
			if (TextUtils.isEmpty(phone1) || !CommonUtils.isPhoneNumber(phone1)
					|| TextUtils.isEmpty(pwd)) {
				Toast.makeText(activity, "请输入完整信息！",
						Toast.LENGTH_LONG).show();
				break;
			}

			activity.submitBind(phone1, pwd);
			break;
		}

	}

}
