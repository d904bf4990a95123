/*
 * Submits an unbind verification code off the UI thread and applies the result. verifyUnbind
 * passes params[0] to cancelSafeMobile and returns 1 on success, or -1 with the exception kept in
 * lastException. showUnbindResult then either clears the safe phone on the screen and globally and
 * shows a success dialog, or shows an error hint chosen from lastException. Cancelling that dialog
 * runs UnbindCancelListener, which moves to the bind screen.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class UnbindVerifyTask extends BaseAsyncTask<String, Void, Integer> {
	final UpdateSafePhoneActivity activity;
	
    UnbindVerifyTask(UpdateSafePhoneActivity activity, BaseActivity baseActivity) {
    	super(baseActivity);
    	this.activity = activity;
    }
    
    /**
     * Assigned only in verifyUnbind's catch block and read in showUnbindResult.
     */
    Exception lastException;
    
    @Override
    protected void onPreExecute() {
        activity.findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
    }

    @Override
    protected Integer doInBackground(String... params) {
        return verifyUnbind(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showUnbindResult(result);
    }

    protected Integer verifyUnbind(String... params) {
	int result = -1;
	try {
	    ensureEcloudService();
            ecloudService.cancelSafeMobile(params[0]);
	    result = 1;
	} catch (Exception e) {
	    lastException = e;
	    e.printStackTrace();
	}

	return result;
    }

    protected void showUnbindResult(Integer result) {
	if (!activity.isFinishing()) {
	    activity.findViewById(R.id.waitingLayout).setVisibility(View.GONE);
	    if (result == 1) {
		// Clears the phone on the screen and in the global user info, then resets the private zone
		// code and privateZoneLoggedIn as binding does.
		activity.safePhone = "";
		AppGlobals.userInfoExt._safeMobile = "";
		
        AppGlobals.privateZoneCode = "";
        AppGlobals.privateZoneLoggedIn = false;
		
		activity.pwdEdit.setText("");
		// The cancel listener is attached after show; when the dialog is cancelled it finishes
		// this activity and opens BindSafePhoneActivity.
		IndicatorDialog dialog = new IndicatorDialog(activity);
		dialog.showResult(true, "解绑成功");
		dialog.show();
		dialog.setOnCancelListener(new UnbindCancelListener(this));
	    } else {
		activity.pwdEdit.setText("");
		activity.errorHintTv.setVisibility(View.VISIBLE);
		// Reasons 54 and 20 share one hint and 55 has another, while any failure that is not an
		// ECloudResponseException gets the generic verification failure text.
		if (lastException != null && (lastException instanceof ECloudResponseException)) {
		    if (((ECloudResponseException) lastException).getReason() == 54 || ((ECloudResponseException) lastException).getReason() == 20) {
			activity.errorHintTv.setText("验证码错误，请重新输入");
		    } else if (((ECloudResponseException) lastException).getReason() == 55) {
			activity.errorHintTv.setText("验证码无效，请重新输入");
		    }
		} else {
		    activity.errorHintTv.setText("验证失败");
		}
	    }
	}
    }
}
