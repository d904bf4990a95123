package com.cn21.ecloud.activity;

import android.graphics.Bitmap;

/**
 * Passes the loaded bitmap to setBlurredHead. The width and height are passed to the superclass
 * constructor.
 */
class GesturePasswordImageTarget extends com.bumptech.glide.f.b.g<Bitmap> {

    final SetGesturePasswordActivity activity;

    GesturePasswordImageTarget(SetGesturePasswordActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.f.a.c<? super Bitmap> animation) {
        this.activity.setBlurredHead(bitmap);
    }
}
