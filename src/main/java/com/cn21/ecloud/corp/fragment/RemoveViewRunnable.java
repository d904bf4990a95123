/*
 * Runnable that removes the container fragment's animatedView from the activity window's decor
 * view, reaching the fragment through the holder's uploadFragment.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
    final UploadPanelHolder holder;

    RemoveViewRunnable(UploadPanelHolder uploadPanelHolder) {
        this.holder = uploadPanelHolder;
    }

    @Override
    public void run() {
        ((ViewGroup) this.holder.uploadFragment.getActivity().getWindow().getDecorView())
                .removeView(this.holder.uploadFragment.animatedView);
    }
}
