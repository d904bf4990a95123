/*
 * One-shot layout callback for the photo menu: it shows the two items once the container is laid
 * out, then removes itself so later layouts don't replay it.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.ViewTreeObserver;

class PhotoMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoUploadMenuFragment fragment;

    PhotoMenuLayoutListener(PhotoUploadMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.showUploadMenu(fragment.uploadViews);
        fragment.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
