/*
 * Loads one group space's details for SpaceLoader behind a cancelable loading dialog. onPreExecute
 * shows the dialog. fetchGroupSpace then queries getGroupSpaceInfo on the background thread and
 * copies the reply into a GroupSpaceV2. showResult dismisses the dialog and reports to
 * owner.callback. A null result, whether from an exception or a null reply, goes to onError with
 * the saved exception, which is null when the reply itself was null.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.GroupSpaceInfoV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class GroupSpaceTask extends BaseAsyncTask {
    final SpaceLoader owner;
    final long groupId;

    private LoadingDialog progressDialog;

    private Exception lastException;

    GroupSpaceTask(SpaceLoader owner, BaseActivity activity, long groupId) {
        super(activity);
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchGroupSpace((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((GroupSpaceV2) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(owner.activity);
        progressDialog.setMessage("正在获取群空间信息");
        progressDialog.setOnCancelListener(new GroupSpaceCancelListener(this));
        progressDialog.show();
    }

    /**
     * Dismisses and drops the dialog here, so the later dismiss in showResult finds it null and
     * does nothing.
     */
    @Override
    public void cancel() {
        super.cancel();

        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected GroupSpaceV2 fetchGroupSpace(Void... params) {
        GroupSpaceV2 result = null;

        try {
            ensureEcloudService();
            // The numeric id is sent as its decimal string, for example 12345 becomes "12345". The
            // other three query arguments are passed as null.
            String groupSpaceId = "" + groupId;
            GroupSpaceInfoV2 groupSpaceInfo = ecloudService.getGroupSpaceInfo(groupSpaceId, null, null, null);
            result = copyGroupSpace(groupSpaceInfo);
        } catch (Exception e) {
            lastException = e;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies the fields one by one into the type the callback expects. A null input gives null,
     * which showResult reports as an error.
     */
    private GroupSpaceV2 copyGroupSpace(GroupSpaceInfoV2 groupSpaceInfo) {
        GroupSpaceV2 result = null;
        if (groupSpaceInfo != null) {
            result = new GroupSpaceV2();
            result.folderId = groupSpaceInfo.folderId;
            result.groupSpaceId = groupSpaceInfo.groupSpaceId;
            result.groupName = groupSpaceInfo.groupName;
            result.memo = groupSpaceInfo.memo;
            result.enterLevel = groupSpaceInfo.enterLevel;
            result.lastOpTime = groupSpaceInfo.lastOpTime;
            result.createTime = groupSpaceInfo.createTime;

            result.groupIconUrl = groupSpaceInfo.groupIconUrl;
            result.groupLink = groupSpaceInfo.groupLink;
            result.groupNumber = groupSpaceInfo.groupNumber;
            result.hasNew = groupSpaceInfo.hasNew;
            result.maxMemberCount = groupSpaceInfo.maxMemberCount;
            result.memberCount = groupSpaceInfo.memberCount;
            result.creator = groupSpaceInfo.creator;
        }
        return result;
    }

    protected void showResult(GroupSpaceV2 groupSpace) {
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Once the activity is finishing, neither callback runs, but the dialog is still dismissed
        // above.
        if (!owner.activity.isFinishing()) {
            if (groupSpace == null) {
                if (owner.callback!=null) {
                    owner.callback.onError(lastException);
                }
            } else {
                if (owner.callback!=null) {
                    owner.callback.onSpaceLoaded(groupSpace);
                }
            }
        }
    }
}
