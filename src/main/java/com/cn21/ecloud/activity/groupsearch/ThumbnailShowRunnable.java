/*
 * Main-thread step that passes one loaded bitmap to the view, along with the position given to
 * loadThumbnail, so the view can update that item.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.graphics.Bitmap;

class ThumbnailShowRunnable implements Runnable {

    final ThumbnailCallback listener;
    final int position;
    final Bitmap bitmap;

    ThumbnailShowRunnable(ThumbnailCallback listener, int position, Bitmap bitmap) {
        this.listener = listener;
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        listener.presenter.view.showThumbnail(position, bitmap);
    }

}
