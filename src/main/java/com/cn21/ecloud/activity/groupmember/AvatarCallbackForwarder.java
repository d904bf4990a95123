/*
 * Adapts AvatarLoader results to the presenter's avatar listener: each loaded bitmap is cropped
 * before it is passed on, and failure messages are forwarded unchanged.
 */
package com.cn21.ecloud.activity.groupmember;

import android.graphics.Bitmap;

import com.cn21.ecloud.utils.BitmapUtils;

/**
 * AvatarLoader 回调转发
 */
class AvatarCallbackForwarder implements AvatarLoader.Callback {

    final GroupMemberPresenter presenter;
    final GroupMemberOperations.AvatarLoadListener callback;

    AvatarCallbackForwarder(GroupMemberPresenter presenter, GroupMemberOperations.AvatarLoadListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // cropBitmap is called with false and two zero arguments; the listener receives the
        // cropped bitmap, not the one that was loaded.
        Bitmap bitmap_cut = BitmapUtils.cropBitmap(bitmap,false, 0,
                0);
        callback.onBitmapLoaded(bitmap_cut);
    }

    @Override
    public void onFailed(String errorMessage) {
        callback.onFailed(errorMessage);
    }
}
