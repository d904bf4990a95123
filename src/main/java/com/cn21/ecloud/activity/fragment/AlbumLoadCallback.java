/*
 * Receives album-list load results. Success clears lastError and shows the albums; failure records
 * lastError and updates paging and views. Either way the refresh animations stop afterwards.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.analysis.bean.AlbumList;

class AlbumLoadCallback implements AlbumTaskRunner.TaskCallback {
    final AlbumListFragment outerFragment;

    AlbumLoadCallback(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Cleared before showAlbums runs, because updateViewState reads lastError to decide which
        // error header or layout to show.
        outerFragment.lastError = null;
        outerFragment.showAlbums((AlbumList) result);
        outerFragment.stopListRefreshing();}

    @Override
    public void onError(Exception e) {
        outerFragment.lastError = e;
        outerFragment.onLoadError(e);
        outerFragment.stopListRefreshing();
    }
}
