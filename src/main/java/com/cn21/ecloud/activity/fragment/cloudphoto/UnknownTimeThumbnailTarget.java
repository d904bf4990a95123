/*
 * Glide target for one ImageView in the UnknownTimePhotoListWorker list that applies a result only
 * while the view's tag is still the Long captured as imageTag when the request began. A Long tag
 * must be set on the view before the load starts; otherwise both callbacks leave the view alone.
 * On success the drawable is set and started if animated; on failure with a non-null error the
 * stack trace is printed and the matching view is updated as below.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.net.SocketTimeoutException;

class UnknownTimeThumbnailTarget extends SimpleTarget<GlideDrawable> {
    final ImageView imageView;
    final long imageTag;
    final UnknownTimePhotoListWorker.UnknownTimeHolder holder;

    UnknownTimeThumbnailTarget(UnknownTimePhotoListWorker.UnknownTimeHolder holder, int width, int height, ImageView imageView, long imageTag) {
        super(width, height);
        this.holder = holder;
        this.imageView = imageView;
        this.imageTag = imageTag;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (imageView.getTag() instanceof Long
                && (Long) imageView.getTag() == imageTag) {
            imageView.setImageDrawable(resource);
            if (resource.isAnimated()) {
                resource.start();
            }
        }
    }

    @Override
    public void onLoadFailed(Exception errorReason, Drawable loadDrawable) {
        if (errorReason == null || !(imageView.getTag() instanceof Long)) {
            return;
        }
        errorReason.printStackTrace();
        if (((Long) imageView.getTag()).longValue() == imageTag) {
            //slove SocketTimeoutException the image will dismiss
            if(!(errorReason instanceof SocketTimeoutException)) {
                imageView.setImageDrawable(loadDrawable);
            }
            // Clearing the tag after a failure means later callbacks for this view are dropped
            // until a fresh Long tag is set.
            imageView.setTag(null);
        }
    }
}
