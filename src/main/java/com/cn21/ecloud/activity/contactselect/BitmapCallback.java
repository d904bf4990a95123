/*
 * Caches each loaded contact photo by contact id in the presenter, then posts a BitmapDeliveryTask
 * to the presenter's handler so the view can show it.
 */
package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;

class BitmapCallback implements GroupAddContract.PhotoCallback {

    final ContactSelectController presenter;

    BitmapCallback(ContactSelectController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPhotoLoaded(int position, long contactId, String photoUrl, Bitmap bitmap) {
        presenter.photoCache.put(contactId, bitmap);
        presenter.handler.post(new BitmapDeliveryTask(this, position, bitmap));
    }
}
