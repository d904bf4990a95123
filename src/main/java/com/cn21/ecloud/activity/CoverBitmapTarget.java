/*
 * Glide target that receives the album cover bitmap at the requested size. A loaded bitmap is put
 * in the cover view and uploaded. When the bitmap is null or loading fails, only the default icon
 * is uploaded and the cover view stays as it was.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cn21.corp.cloud.R;

/**
 * Loads the album cover and hands it to {@link AlbumSettingActivity}; falls back to the
 * default album icon when no bitmap is available.
 */
class CoverBitmapTarget extends SimpleTarget<Bitmap> {

    final AlbumSettingActivity activity;

    CoverBitmapTarget(AlbumSettingActivity activity, int width, int height) {
        // The width and height are the target size Glide is asked to load the bitmap at.
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        if (bitmap != null) {
            activity.coverImage.setImageBitmap(bitmap);
            activity.uploadCover(bitmap);
        } else {
            // The default icon resource is cast to BitmapDrawable to get a Bitmap that can be
            // uploaded.
            Bitmap bm = ((BitmapDrawable) activity.getResources().getDrawable(
                R.drawable.album_default_icon)).getBitmap();
            activity.uploadCover(bm);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        Bitmap bm = ((BitmapDrawable) activity.getResources().getDrawable(
            R.drawable.album_default_icon)).getBitmap();
        activity.uploadCover(bm);
    }

}
