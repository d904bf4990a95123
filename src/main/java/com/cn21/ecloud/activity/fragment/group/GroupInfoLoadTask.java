/*
 * Fetches one group's details on a background thread and copies them into a GroupSettingFragment.
 * onPreExecute shows a cancellable loading dialog, loadGroupInfo calls the service and keeps any
 * failure in loadException, and showGroupInfo, run from onPostExecute, closes the dialog. On
 * success it fills the fragment's fields, the shared member list and the member grid; otherwise it
 * picks an error view from loadException.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.GroupSpaceInfoV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads group details into GroupSettingFragment. The params must be String groupSpaceId, String
 * groupNumber, Long roleFlag, Long memberFlag, in that order.
 */
class GroupInfoLoadTask extends BaseAsyncTask<Object, Void, GroupSpaceInfoV2> {
    final GroupSettingFragment owner;

    private LoadingDialog progressDialog;
    /**
     * Null unless loadGroupInfo failed; showGroupInfo reads it on the UI thread to choose the
     * error view.
     */
    private Exception loadException;

    GroupInfoLoadTask(GroupSettingFragment owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected GroupSpaceInfoV2 doInBackground(Object... params) {
        return loadGroupInfo(params);
    }

    @Override
    protected void onPostExecute(GroupSpaceInfoV2 res) {
        showGroupInfo(res);
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        // Built on first use; cancelling it cancels this task through GroupInfoCancelListener.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(owner.activity);
            progressDialog.setMessage("正在加载群信息...");
            progressDialog.setOnCancelListener(new GroupInfoCancelListener(this));
        }
        progressDialog.show();
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}

    protected GroupSpaceInfoV2 loadGroupInfo(Object... params) {
        // The casts run before the try, so params of the wrong type or count throw instead of
        // landing in loadException.
        String groupSpaceId = (String) params[0];
        String groupNumber = (String) params[1];
        Long roleFlag = (Long) params[2];
        Long memberFlag = (Long) params[3];
        GroupSpaceInfoV2 res = null;
        try {
    		ensureEcloudService();

            res = ecloudService.getGroupSpaceInfo(groupSpaceId, groupNumber,
                    roleFlag, memberFlag);
        } catch (Exception e) {
            loadException = e;
            e.printStackTrace();
        }
        return res;
    }

    protected void showGroupInfo(GroupSpaceInfoV2 result) {
        // BaseAsyncTask's onPostExecute is reached from here, because the override above calls
        // only this method.
        super.onPostExecute(result);
        // progressDialog was created in onPreExecute, so it is not null here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nothing is updated once the host activity is finishing.
        if (!owner.activity.isFinishing()) {
            if (result != null) {
                // 成功
                owner.mNetworkErrorLayout.setVisibility(View.GONE);
                owner.mServiceErrorLayout.setVisibility(View.GONE);
                owner.groupSpaceInfo = result;
                owner.currentUserRole = result.role;
                owner.publicLevel = result.publicLevel;
                owner.enterLevel = result.enterLevel;
                owner.rejectGroupNotice = result.rejectGroupNotice;

                // allGroupMembers is static on GroupSettingFragment, so after this it holds just
                // the latest loaded group's members.
                GroupSettingFragment.allGroupMembers.clear();
                GroupSettingFragment.allGroupMembers.addAll(result.groupMemberList);
                // Shows loaded members against the maximum; 8 members with a maximum of 50 gives
                // (8/50).
                String memberCountText = "(" + GroupSettingFragment.allGroupMembers.size() + "/"
                    + owner.groupSpaceInfo.maxMemberCount + ")";
                owner.groupMemberItemText.setText(memberCountText);

                // At most 11 members go to the grid: with 15 members the first 11 are copied,
                // while the full list stays in allGroupMembers.
                if (GroupSettingFragment.allGroupMembers.size() <= 11) {
                    owner.setMembers(GroupSettingFragment.allGroupMembers);
                } else {
                    List froupMemberCopy = new ArrayList();

                    for (int i = 0; i < 11; i++) {
                        froupMemberCopy.add(GroupSettingFragment.allGroupMembers.get(i));
                    }
                    owner.setMembers(froupMemberCopy);
                }

                owner.refreshMemberGrid();
                owner.refreshGroupInfo();
            } else {
                // 显示错误信息
                if (NetworkUtils.isNetworkException(loadException)) {
                    owner.mServiceErrorLayout.setVisibility(View.GONE);
                    owner.rootLayout.setVisibility(View.VISIBLE);
                    owner.mNetworkErrorLayout.setVisibility(View.VISIBLE);
                } else if (loadException != null
                        && loadException instanceof ECloudResponseException) {
                    if (((ECloudResponseException) loadException).getReason() == 44) {
                        owner.serviceErrorTipText.setText("权限不足");
                    }
                    owner.mNetworkErrorLayout.setVisibility(View.GONE);
                    owner.rootLayout.setVisibility(View.VISIBLE);
                    owner.mServiceErrorLayout.setVisibility(View.VISIBLE);
                } else {
                    // Any other failure shows a short toast and closes the activity.
                    Toast.makeText(owner.activity, "网络错误，操作中断", Toast.LENGTH_SHORT).show();
                    owner.activity.finish();
                }
            }
        }
    }
}
