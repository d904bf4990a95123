/*
 * Sends a list of phone numbers to be added to a group and reports the outcome to an
 * AddMembersCallback. doInBackground hands its parameters (group id, then member list) to
 * addMembers. The Boolean that comes back goes through onPostExecute to onResult. A failure is
 * kept in lastError so that onResult can report its message.
 */
package com.cn21.ecloud.activity.contactselect;

import com.cn21.ecloud.activity.contactselect.GroupAddContract.AddMembersCallback;
import com.cn21.common.task.NetApi;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;

class AddMembersTask extends BaseAsyncTask {

    /**
     * Set only when addMembers catches an exception, and read by onResult on the failure path.
     */
    private Exception lastError;
    final GroupAddPresenter presenter;
    final AddMembersCallback callback;
    final long groupId;
    final List phones;

    AddMembersTask(GroupAddPresenter presenter, NetApi requestManager, AddMembersCallback callback, long groupId, List phones) {
        super(requestManager);
        this.presenter = presenter;
        this.callback = callback;
        this.groupId = groupId;
        this.phones = phones;
    }

    protected Boolean addMembers(Object... params) {
        long groupId = (Long) params[0];
        List<String> members = (List<String>) params[1];
        try {
            ensureEcloudService();

            ecloudService.addGroupMembers(groupId, members);

        } catch (Exception e) {
            GroupAddPresenter.LOG.error(e);
            lastError = e;
            return false;
        }
        return true;
    }

    protected void onResult(Boolean success) {
        if (success) {
            CommonUtils.trackCustomEvent("group_member_add", null);
            callback.onMembersAdded(groupId, phones);
        } else {
            // The error code is always 0; only the message carries detail.
            callback.onAddFailed(0, lastError.getLocalizedMessage());
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return addMembers(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Boolean) result);
    }
}
