package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;

class BitmapCallback implements GroupAddContract.PhotoCallback {

    final ContactSelectController presenter;

    BitmapCallback(ContactSelectController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPhotoLoaded(int index, long memberId, String name, Bitmap bitmap) {
        // Caches the bitmap on the loading thread; only the view update is posted to the handler.
        presenter.photoCache.put(memberId, bitmap);
        presenter.handler.post(new BitmapDeliveryTask(this, index, bitmap));
    }
}
