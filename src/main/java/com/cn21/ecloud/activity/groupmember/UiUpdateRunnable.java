package com.cn21.ecloud.activity.groupmember;

import android.graphics.Bitmap;

class UiUpdateRunnable implements Runnable {
    final AvatarResultListener listener;
    final Bitmap bitmap;

    UiUpdateRunnable(AvatarResultListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    public void run() {
        // canEditMember and isAdmin are read when this runs, not when it was posted.
        listener.wrapper.activity.bindMember(listener.wrapper.member, bitmap,
                listener.wrapper.canEditMember(), listener.wrapper.isAdmin());
    }
}
