/*
 * Shows the cloud menu's upload views after the container's first layout, then unregisters itself
 * so that later layouts do not show them again.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.ViewTreeObserver;

class CloudUploadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CloudUploadMenuFragment owner;

    CloudUploadLayoutListener(CloudUploadMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.showUploadMenu(owner.uploadViews);
        owner.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
