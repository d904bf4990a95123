/*
 * Gets a family Session in the background while a joining dialog is shown. On success it keeps the
 * Session in FamilyManager and hands it and the scanned id to
 * CaptureActivity.joinFamilyWithSession for the actual join. On failure it shows a toast and
 * closes the scanner.
 */
package com.cn21.ecloud.zxing.activity;

import android.widget.Toast;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.ClientBean;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;

/**
 * With no family session yet, logs into the family service with the main session's access token,
 * then goes on to join the scanned family with the new session.
 */
class FamilySessionTask extends BaseAsyncTask {
	final CaptureActivity activity;
	final long familyId;
	LoadingDialog progressDialog = null;

	FamilySessionTask(CaptureActivity activity, BaseActivity baseActivity, long familyId) {
		super(baseActivity);
		this.activity = activity;
		this.familyId = familyId;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.setMessage("已扫描，正在加入");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			String accessToken = SessionHolder.getInstance().getAccessToken();
			ClientBean clientInfo = DeviceUtils.getClientInfo(ApplicationEx.application);
			String netName = NetworkUtils.getNetworkTypeName(ApplicationEx.application);
			String simOperator = DeviceUtils.getSimOperator(ApplicationEx.application);
			return FamilyServiceFactory.get().createFrontService().loginFamilyByApp(accessToken, "FAMILY_ANDROID",
					clientInfo.model, clientInfo.osFamily, clientInfo.osVersion, netName, simOperator);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, whether gathering device details or from the login call, becomes a
			// null result, which onPostExecute treats as failure.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// A scanner that is already closing gets no further UI work: no dismissal and no join.
		if (activity.isFinishing()) {
			return;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Session session = (Session) result;
		if (session != null) {
			// Stored before the join starts, so the session is kept whether or not the join
			// succeeds.
			FamilyManager.getInstance().setSession(session);
			activity.joinFamilyWithSession(session, familyId);
		} else {
			Toast.makeText(activity, "加入家庭失败", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
