/*
 * Background task that removes a single account from a group space and reports through a
 * RemoveMemberListener. The account is wrapped in a one-element list for removeGroupMembers. Any
 * exception makes the result false and saves its message, and onPostExecute calls onRemoved or
 * onFailed accordingly.
 */
package com.cn21.ecloud.activity.groupmember;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

class RemoveMemberTask extends BaseAsyncTask<Void, Void, Boolean> {
    /**
     * Written only when doInBackground fails and read in onPostExecute; it may be null.
     */
    private String mErrorMessage;

    final GroupMemberPresenter presenter;
    final GroupMemberOperations.RemoveMemberListener callback;
    final long groupSpaceId;
    final String userAccount;

    RemoveMemberTask(GroupMemberPresenter presenter, BaseActivity activity, String userAccount,
                         long groupSpaceId, GroupMemberOperations.RemoveMemberListener callback) {
        super(activity);
        this.presenter = presenter;
        this.userAccount = userAccount;
        this.groupSpaceId = groupSpaceId;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            ensureEcloudService();
            // A new list on each run, so the request carries exactly this one account.
            List<String> selectedNames = new ArrayList<>();
            selectedNames.add(userAccount);
            ecloudService.removeGroupMembers(groupSpaceId, selectedNames);
            return true;

        } catch (Exception e) {
            mErrorMessage = e.getLocalizedMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if(result) {
            callback.onRemoved();
        } else {
            callback.onFailed(mErrorMessage);
        }
    }
}
