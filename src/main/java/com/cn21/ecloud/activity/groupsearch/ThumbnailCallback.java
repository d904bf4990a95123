/*
 * Caches each loaded group icon by id and then posts its display to the main thread; failed loads
 * are dropped.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.graphics.Bitmap;

import com.cn21.common.thread.MainThreadExecutor;

class ThumbnailCallback implements GroupSearchApi.GroupIconListener {

    final GroupSearchPresenter presenter;

    ThumbnailCallback(GroupSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onIconLoaded(int position, long id, Bitmap bitmap) {
        // Caching before posting means getBitmap(id) returns this icon for items shown later too.
        presenter.bitmapCache.put(id, bitmap);

        MainThreadExecutor.getInstance().post(new ThumbnailShowRunnable(this, position, bitmap));
    }

    @Override
    public void onIconFailed(int status, String msg) {
        // ignored
    }

}
