/*
 * Result callback that AlbumPicsFragment hands to the photo loader. Date-group clicks and
 * add-to-album results are ignored, and photo clicks check whether the loader's selector is in
 * selection mode.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.album.loader.PhotoListController;

class PicSelectionCallback implements PhotoListController.ResultCallback {
    final AlbumPicsFragment outerFragment;

    PicSelectionCallback(AlbumPicsFragment albumPicsFragment) {
        outerFragment = albumPicsFragment;
    }

    @Override
    public void onDateGroupClick(Object dateGroup) {
        // do nothing
    }

    @Override
    public void onAddToAlbumResult(Exception e) {
        // do nothing
    }

    @Override
    public void onPhotoClick(Object photo, int position) {
        if (!outerFragment.picLoader.getSelector().isSelectionMode()) {
        }
    }
}
