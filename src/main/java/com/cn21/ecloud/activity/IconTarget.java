/*
 * Glide target that stores a copy of the loaded icon as the thumbnail of the share info held by
 * its IconLoadRunnable.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cn21.base.log.Logger2;

class IconTarget extends SimpleTarget<Bitmap> {
    final IconLoadRunnable owner;

    /**
     * width and height are the target size passed to Glide.
     */
    IconTarget(IconLoadRunnable iconLoadRunnable, int width, int height) {
        super(width, height);
        this.owner = iconLoadRunnable;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The log line is written for every delivered resource, including a null one.
        Logger2.i(this.owner.activity.TAG, "onResourceReady");
        if (resource != null) {
            // A null resource leaves the existing thumbnail unchanged.
            this.owner.shareInfo.thumbnail = Bitmap.createBitmap(resource);
        }
    }
}
