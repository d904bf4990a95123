/*
 * Background task that creates a group space and, on success, opens the contact list for the new
 * group. onPreExecute builds the cancelable loading dialog once and shows it. doInBackground
 * unpacks seven positional parameters and calls the service. handleResult dismisses the dialog
 * and, unless the activity is finishing, acts on the result or on the kept server exception. Only
 * ECloudResponseException is kept; cancellation and other failures leave a null result and lead to
 * the generic failure toast.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.MessageBean;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.MessageManager;

import java.util.concurrent.CancellationException;

/**
 * 创建群空间
 */
class CreateGroupTask extends BaseAsyncTask {

	final CreateGroupActivityV2 activity;
	/**
	 * Set on the worker thread only for a server error response; handleResult uses its reason code
	 * to choose the message.
	 */
	ECloudResponseException responseException;
	LoadingDialog progressDialog = null;

	CreateGroupTask(final CreateGroupActivityV2 act, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = act;
	}

	@Override
	protected Object doInBackground(Object... params) {

		return requestCreateGroup(params);
	}

	@Override
	protected void onPostExecute(Object result) {

		handleResult((GroupSpaceV2) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
			progressDialog.setMessage("正在创建...");
			progressDialog
					.setOnCancelListener(new CreateGroupCancelListener(this));
		}

		progressDialog.show();
	}

	/**
	 * 创建群空间
	 */
	protected GroupSpaceV2 requestCreateGroup(Object... params) {

		// Positional arguments follow createGroupSpace: folder id, name, four Long values, then
		// the introduction. These casts run outside the try block.
		String folderId = (String) params[0];
		String groupName = (String) params[1];
		long publicLevel = (Long) params[2];
		long enterLevel = (Long) params[3];
		long rejectGroupNotice = (Long) params[4];
		long groupIconId = (Long) params[5];
		String memo = (String) params[6];

		GroupSpaceV2 mNewGroupSpace = null;
		try {
			this.ensureEcloudService();
			mNewGroupSpace = ecloudService.createGroupSpace(folderId, groupName,
					publicLevel, enterLevel, rejectGroupNotice, groupIconId,
					memo);
		} catch (CancellationException e) {
			e.printStackTrace();
		} catch (ECloudResponseException e) {
			responseException = e;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mNewGroupSpace;
	}

	protected void handleResult(GroupSpaceV2 result) {
		// Runs the base task's post-execute step, which the overriding onPostExecute would
		// otherwise skip.
		super.onPostExecute(result);

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Once the screen is finishing, no message or navigation happens.
		if (!activity.isFinishing()) {
			if (result != null) {
				// 创建成功，移除group消息
				MessageBean bean = new MessageBean("group");
				MessageManager.getInstance().removeMessage(bean);

				Intent intent = new Intent(activity,
						ContactsForGroupList.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("groupSpace", result);
				intent.putExtras(bundle);
				// Request code 198 lets the activity recognise the result that comes back from the
				// contact list.
				activity.startActivityForResult(intent,
						198);
			} else if (responseException != null) {
				int reason = responseException.getReason();
				// Reason 32 shows the group-limit toast and reason 64 the sensitive-word dialog;
				// any other reason gets the generic toast.
				if (reason == 32) {
					Toast.makeText(activity, "您创建的群空间已达上限，无法继续创建",
							Toast.LENGTH_LONG).show();
				} else if (reason == 64) {
					ConfirmDialog dialog = new ConfirmDialog(activity);
					dialog.setContentWithIcon(R.drawable.dialog_fail_icon,
							"亲，您输入的内容有敏感词啦，请更换一下再试吧", null);
					dialog.setConfirmButton(null,
							new SensitiveWordDismissListener(this, dialog));
					dialog.show();
				} else {
					Toast.makeText(activity, "创建失败", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, "创建失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
