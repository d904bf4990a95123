/*
 * Runs the join call off the UI thread and returns a Boolean. onPostExecute turns it into a
 * success or failure toast, then closes the scanner either way.
 */
package com.cn21.ecloud.zxing.activity;

import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;

/**
 * Joins the family whose id the scanned code carries, with the given family session, then closes
 * the scanner.
 */
class JoinFamilyTask extends BaseAsyncTask {
	final CaptureActivity activity;
	final Session session;
	final long familyId;
	LoadingDialog progressDialog = null;

	JoinFamilyTask(CaptureActivity activity, BaseActivity baseActivity, Session session, long familyId) {
		super(baseActivity);
		this.activity = activity;
		this.session = session;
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
			FamilyServiceFactory.get().createFamilyService(session).joinFamily(familyId);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from building the service or joining gives false, so the Boolean cast
			// in onPostExecute gets true or false, never null.
			return false;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (activity.isFinishing()) {
			return;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(activity, (Boolean) result ? "加入家庭成功" : "加入家庭失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
