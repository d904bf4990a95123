/*
 * Runs the safe-phone bind request off the UI thread and shows the outcome on the bind activity.
 * onPreExecute shows the waiting layout, doInBackground passes the two string params to
 * updateSafeMobile, and onPostExecute hands the returned UserInfoExt to showBindResult. A failure
 * is not rethrown: it leaves a null result and keeps the exception in lastException, and
 * showBindResult reads that field to pick an error hint.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.BaseAsyncTask;

class BindSafePhoneTask extends BaseAsyncTask<String, Void, UserInfoExt> {
    final BindSafePhoneActivity activity;

    BindSafePhoneTask(BindSafePhoneActivity activity, BaseActivity baseActivity) {
	super(baseActivity);
	this.activity = activity;
    }

    /**
     * Assigned only in bindPhone's catch block on the background thread, and read later in
     * showBindResult.
     */
    Exception lastException;
    
    @Override
    protected void onPreExecute() {
    	activity.findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
    }

    @Override
    protected UserInfoExt doInBackground(String... params) {
        return bindPhone(params);
    }

    @Override
    protected void onPostExecute(UserInfoExt result) {
        showBindResult(result);
    }

    protected UserInfoExt bindPhone(String... params) {
	UserInfoExt info = null;
	try {
	    ensureEcloudService();
	    // Both params[0] and params[1] must be present; a shorter array throws inside the try, so
	    // it is reported like any other failed request.
	    info = ecloudService.updateSafeMobile(params[0], params[1]);
	} catch (Exception e) {
	    lastException = e;
	    e.printStackTrace();
	}

	return info;
    }

    protected void showBindResult(UserInfoExt result) {
	// A result that arrives after the activity has started finishing is dropped without touching
	// its views.
	if (!activity.isFinishing()) {
	    activity.findViewById(R.id.waitingLayout).setVisibility(View.GONE);
	    // The code field is cleared on success and on failure alike.
	    activity.pwdEdit.setText("");
	    if ((result != null) && (result._safeMobile != null))
			{
		// Only the phone and question are copied into the global user info. The private zone code
		// and privateZoneLoggedIn are reset before onBindDone.
		AppGlobals.userInfoExt._safeMobile = result._safeMobile;
		AppGlobals.userInfoExt._safeQustion = result._safeQustion;
		
        AppGlobals.privateZoneCode = "";
        AppGlobals.privateZoneLoggedIn = false;
		
		activity.onBindDone();
	    } else {
		String errorHint = "绑定失败";
		// Only an ECloudResponseException refines the hint: reasons 54 and 20 share one message,
		// 55 gets another, and any other case, including a null lastException, keeps the generic
		// failure text.
		if (lastException instanceof ECloudResponseException) {
		    int reason = ((ECloudResponseException) lastException).getReason();
		    if (reason == 54 || reason == 20) {
			errorHint = "验证码错误，请重新输入";
		    } else if (reason == 55) {
			errorHint = "验证码无效，请重新输入";
		    }
		}

		activity.errorHintTv.setVisibility(View.VISIBLE);
		activity.errorHintTv.setText(errorHint);
	    }
	}
    }
}
