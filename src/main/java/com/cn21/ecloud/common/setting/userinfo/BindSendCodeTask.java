/*
 * Requests a verification code for a phone number off the UI thread, using the raw BaseAsyncTask
 * with Object types. onPreExecute shows the code button as sending and shows the waiting layout.
 * sendCode calls userVerifyApply with String.valueOf(params[0]) and returns 1 on success, or -1
 * after storing the exception. showSendResult then restores the button background, starts the
 * resend timer and shows one of three toasts.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.NetworkUtils;

class BindSendCodeTask extends BaseAsyncTask {
    final BindSafePhoneActivity activity;

    BindSendCodeTask(BindSafePhoneActivity activity, BaseActivity baseActivity) {
	super(baseActivity);
	this.activity = activity;
    }

    private Exception lastException;
    
    @Override
    protected void onPreExecute() {
        activity.getCodeButton.setText("正在发送...");
        activity.getCodeButton.setBackgroundResource(R.drawable.sending_button);
        activity.findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendCode(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because sendCode returns a non-null Integer on every path, either 1 or
        // -1.
        showSendResult((Integer) result);
    }

    protected Integer sendCode(Object... params) {
	int ret = -1;
	try {
	    ensureEcloudService();
	    ecloudService.userVerifyApply(String.valueOf(params[0]));
	    ret = 1;
	} catch (Exception e) {
	    e.printStackTrace();
	    lastException = e;
	}

	return ret;
    }

    protected void showSendResult(Integer result) {
	if (!activity.isFinishing()) {
	    activity.findViewById(R.id.waitingLayout).setVisibility(View.GONE);
	    activity.getCodeButton.setBackgroundResource((R.drawable.button_normal));
	    // The resend timer starts whether or not the request succeeded.
	    activity.resendTimer.start();
	    if (result == 1) {
		Toast.makeText(activity, "验证码已发送", Toast.LENGTH_LONG).show();
	    } else if (lastException != null && NetworkUtils.isNetworkException(lastException)) {
	    	// A failure is split by NetworkUtils.isNetworkException into the network string
	    	// resource and a generic message; a null lastException gets the generic one.
	    	Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
	    } else {
    		Toast.makeText(activity, "验证码获取失败，请重新获取！", Toast.LENGTH_LONG).show();
	    }
	}
    }
}
