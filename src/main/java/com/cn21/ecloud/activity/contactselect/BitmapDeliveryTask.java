/*
 * Runnable posted by BitmapCallback that hands one loaded bitmap to the presenter's view at its
 * stored list position when the handler runs it.
 */
package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;

class BitmapDeliveryTask implements Runnable {

    final BitmapCallback owner;
    final int position;
    final Bitmap bitmap;

    BitmapDeliveryTask(BitmapCallback owner, int position, Bitmap bitmap) {
        this.owner = owner;
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.presenter.view.showBitmap(position, bitmap);
    }
}
