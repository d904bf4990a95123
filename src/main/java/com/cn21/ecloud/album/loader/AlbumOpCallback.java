/*
 * Turns AlbumTaskRunner's success and error callbacks into the owner's onAddToAlbumResult, passing
 * null on success and the exception on failure.
 */
package com.cn21.ecloud.album.loader;

class AlbumOpCallback implements AlbumTaskRunner.TaskCallback {
    final AddPhotosToAlbum owner;

    AlbumOpCallback(AddPhotosToAlbum owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // owner.callback is read when the result arrives, so a callback set or cleared in the
        // meantime decides who hears it.
        if (owner.callback != null) {
            owner.callback.onAddToAlbumResult(null);
        }
    }

    @Override
    public void onError(Exception error) {
        if (owner.callback != null) {
            owner.callback.onAddToAlbumResult(error);
        }
    }
}
