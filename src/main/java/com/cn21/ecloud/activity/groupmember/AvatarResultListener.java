/*
 * Receives the presenter's avatar result and posts the bitmap to the UI thread, where
 * UiUpdateRunnable binds it to the member held by the MemberActions wrapper. Failures are ignored,
 * so the current view stays as it is.
 */
package com.cn21.ecloud.activity.groupmember;

import android.graphics.Bitmap;

class AvatarResultListener implements GroupMemberOperations.AvatarLoadListener {

    final GroupMemberInfoActivity.MemberActions wrapper;

    AvatarResultListener(GroupMemberInfoActivity.MemberActions wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        wrapper.activity.runOnUiThread(new UiUpdateRunnable(this, bitmap));
    }

    @Override
    public void onFailed(String errorMessage) {
        // DO nothing now...
    }
}
