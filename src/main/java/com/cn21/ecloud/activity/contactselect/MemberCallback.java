/*
 * Receives the result of adding group members and posts SuccessTask or MemberAddFailedTask to the
 * presenter's handler, so the view either closes or shows a failure toast.
 */
package com.cn21.ecloud.activity.contactselect;

import java.util.List;

class MemberCallback implements GroupAddContract.AddMembersCallback {

    final ContactSelectController presenter;

    MemberCallback(ContactSelectController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMembersAdded(long groupId, List<String> phones) {
        // groupId and phones are ignored; the view closes as a success.
        presenter.handler.post(new SuccessTask(this));
    }

    @Override
    public void onAddFailed(int errorCode, String message) {
        presenter.handler.post(new MemberAddFailedTask(this));
    }
}
