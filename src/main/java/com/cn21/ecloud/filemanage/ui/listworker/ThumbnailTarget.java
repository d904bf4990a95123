/*
 * Glide target that puts a loaded drawable into an ImageView only while the view's tag still
 * equals the Long id given at creation, so a view rebound to another item ignores a late result.
 * The width and height passed to SimpleTarget set the size that Glide loads at.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.net.SocketTimeoutException;

class ThumbnailTarget extends SimpleTarget<GlideDrawable> {
    final ImageView imageView;
    final long tagId;
    final CategoryPicListWorker.ImagesLineFactory worker;

    ThumbnailTarget(CategoryPicListWorker.ImagesLineFactory worker, int width, int height, ImageView imageView, long
            tagId) {
        super(width, height);
        this.worker = worker;
        this.imageView = imageView;
        this.tagId = tagId;
    }

    @Override
    public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
        Object object = imageView.getTag();
        // Example: tagId 42 with a tag of 42L shows the image, and a tag of 57L or a non-Long tag
        // ignores it. Animated drawables are started so they play.
        if (object instanceof Long && (long) object == tagId) {
            imageView.setImageDrawable(bitmap);
            if (bitmap.isAnimated()) {
                bitmap.start();
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (e != null) {
            Object object = imageView.getTag();
            if (object instanceof Long && (long) object == tagId) {
                // A timeout keeps the current image and other failures show errorDrawable. A null
                // exception changes nothing.
                if (e instanceof SocketTimeoutException) {
                    return;
                }
                imageView.setImageDrawable(errorDrawable);
            }
        }
    }
}
