/*
 * Runnable that detaches the activity's transfer header view from the window's decor view,
 * reaching the activity through the TransferHeaderHolder it was given.
 */
package com.cn21.ecloud.activity;

import android.view.ViewGroup;

class RemoveUploadViewRunnable implements Runnable {
    final TransferHeaderHolder owner;

    RemoveUploadViewRunnable(TransferHeaderHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewGroup rootView = ((ViewGroup) (owner.activity.getWindow().getDecorView()));
        rootView.removeView(owner.activity.transferHeader);
    }
}
