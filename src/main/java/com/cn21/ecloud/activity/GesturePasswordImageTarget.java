package com.cn21.ecloud.activity;

import android.graphics.Bitmap;

/**
 * Passes the loaded bitmap to setRoundHead. The width and height are passed to the superclass
 * constructor.
 */
class GesturePasswordImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final SetGesturePasswordActivity activity;

    GesturePasswordImageTarget(SetGesturePasswordActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        this.activity.setRoundHead(bitmap);
    }
}
