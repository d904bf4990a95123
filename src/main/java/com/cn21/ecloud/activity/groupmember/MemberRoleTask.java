/*
 * Background task that sets one member's role in a group space and reports the outcome to a
 * RoleSetListener. doInBackground sends role 2 when asAdmin is true and role 3 otherwise. On any
 * exception it returns false and saves the message. onPostExecute then calls onRoleSet with the
 * requested asAdmin value, or onFailed with that message.
 */
package com.cn21.ecloud.activity.groupmember;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

class MemberRoleTask extends BaseAsyncTask<Void, Void, Boolean> {
    final GroupMemberPresenter presenter;
    final GroupMemberOperations.RoleSetListener callback;
    final long groupSpaceId;
    final String userAccount;
    final boolean asAdmin;
    
    /**
     * Written only when doInBackground fails; it may be null if the exception had no message.
     */
    private String mErrorMessage;

    MemberRoleTask(GroupMemberPresenter presenter, BaseActivity activity, boolean asAdmin, long groupSpaceId, String userAccount,
                   GroupMemberOperations.RoleSetListener callback) {
        super(activity);
        this.presenter = presenter;
        this.asAdmin = asAdmin;
        this.groupSpaceId = groupSpaceId;
        this.userAccount = userAccount;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            ensureEcloudService();
            long role = asAdmin ? 2 : 3;
            ecloudService.updateMemberRole(groupSpaceId, userAccount, role);
            return true;

        } catch (Exception e) {
            mErrorMessage = e.getLocalizedMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if(result) {
            callback.onRoleSet(asAdmin);
        } else {
            callback.onFailed(mErrorMessage);
        }
    }
}
