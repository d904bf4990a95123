/*
 * Shows the album menu's upload items after the container's first layout, then unregisters itself
 * so that later layout passes do not show them again.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.ViewTreeObserver;

class AlbumUploadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AlbumUploadMenuFragment owner;

    AlbumUploadLayoutListener(AlbumUploadMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.showUploadMenu(owner.uploadItems);
        owner.menuContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
