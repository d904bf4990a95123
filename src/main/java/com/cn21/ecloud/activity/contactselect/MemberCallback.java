package com.cn21.ecloud.activity.contactselect;

import java.util.List;

class MemberCallback implements ContactSelectModel.AddMembersCallback {

    final ContactSelectController presenter;

    MemberCallback(ContactSelectController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(long groupId, List<String> failedMembers) {
        // groupId and failedMembers are ignored, so a call that reports failed members still
        // closes the view as a success.
        presenter.handler.post(new SuccessTask(this));
    }

    @Override
    public void onFailure(int errorCode, String message) {
        presenter.handler.post(new MemberAddFailedTask(this));
    }
}
