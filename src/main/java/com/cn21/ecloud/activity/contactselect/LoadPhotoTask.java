/*
 * Loads one contact photo from its content URI and reports it to a PhotoCallback, together with
 * the row position, contact id and URL the task was created with. doInBackground passes the URL
 * parameter to loadPhoto. loadPhoto reads the bitmap from the data source and runs it through
 * BitmapUtils.transformBitmap. onPostExecute(Object) casts the result and calls the Bitmap
 * overload.
 */
package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;
import android.net.Uri;

import com.cn21.ecloud.activity.contactselect.GroupAddContract.PhotoCallback;
import com.cn21.common.task.ManagedAsyncTask;
import com.cn21.common.task.NetApi;
import com.cn21.ecloud.utils.BitmapUtils;

class LoadPhotoTask extends ManagedAsyncTask {
    final GroupAddPresenter presenter;
    final PhotoCallback callback;
    final int position;
    final long contactId;
    final String photoUrl;

    LoadPhotoTask(GroupAddPresenter presenter, NetApi requestManager, PhotoCallback callback, int position, long contactId, String photoUrl) {
        super(requestManager);
        this.presenter = presenter;
        this.callback = callback;
        this.position = position;
        this.contactId = contactId;
        this.photoUrl = photoUrl;
    }

    protected Bitmap loadPhoto(Object... params) {
        // params[0] must be the photo URL string, as passed by GroupAddPresenter.loadPhoto.
        Uri uri = Uri.parse((String) params[0]);

        Bitmap bitmap = presenter.dataSource.loadPhoto(uri);

        return BitmapUtils.transformBitmap(bitmap, false, 0, 0f);
    }

    protected void onPostExecute(Bitmap result) {
        callback.onPhotoLoaded(position, contactId, photoUrl, result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPhoto(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Bitmap) result);
    }
}
