package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.album.loader.PhotoListController;

/**
 * Result callback given to the photo loader. Success and error results are ignored here.
 */
class PicSelectionCallback implements PhotoListController.ResultCallback {
    final AlbumPicsFragment outerFragment;

    PicSelectionCallback(AlbumPicsFragment albumPicsFragment) {
        outerFragment = albumPicsFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // do nothing
    }

    @Override
    public void onError(Exception e) {
        // do nothing
    }

    @Override
    public void onProgress(Object progress, int percent) {
        if (!outerFragment.picLoader.getSelector().isSelectionMode()) {
        }
    }
}
