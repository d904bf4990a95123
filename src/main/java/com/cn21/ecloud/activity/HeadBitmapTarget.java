/*
 * Glide target that receives the loaded avatar bitmap at the size passed to its constructor. When
 * the shared user info exists, it stores the bitmap there and broadcasts a successful avatar
 * change.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cn21.ecloud.base.AppGlobals;

class HeadBitmapTarget extends SimpleTarget<Bitmap> {
    final AccountSafeActivity activity;

    HeadBitmapTarget(AccountSafeActivity accountSafeActivity, int width, int height) {
        super(width, height);
        this.activity = accountSafeActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        if (AppGlobals.userInfoExt != null) {
            AppGlobals.userInfoExt.headBitmap = bitmap;
            this.activity.sendAvatarBroadcast(true);
        }
        // Called whether or not the bitmap could be stored, so the head image is redrawn in both
        // cases.
        this.activity.showHeadBitmap();
    }
}
