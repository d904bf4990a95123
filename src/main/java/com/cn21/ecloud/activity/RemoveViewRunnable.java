/*
 * Runnable that removes the transfer header from the window's decor view of the activity held by
 * the given TransferHeaderHideListener.
 */
package com.cn21.ecloud.activity;

import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
    final TransferHeaderHideListener owner;

    RemoveViewRunnable(TransferHeaderHideListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((ViewGroup) owner.activity.getWindow().getDecorView()).removeView(owner.activity.transferHeader);
    }
}
