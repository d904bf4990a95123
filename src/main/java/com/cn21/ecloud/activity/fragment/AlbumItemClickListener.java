/*
 * Handles a tap on an album in the grid. In choose mode it announces the pick locally and
 * highlights that album; otherwise it opens the album's picture screen.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.cn21.ecloud.activity.AlbumPicsActivity;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.AlbumGridAdapter;

class AlbumItemClickListener implements AlbumGridAdapter.AlbumSelectListener {
    final AlbumListFragment outerFragment;

    AlbumItemClickListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onAlbumSelected(Album album) {
        // The pick is broadcast under the "clickAlbum" action with the album as a Parcelable
        // extra, so Album must be Parcelable or the cast throws at runtime.
        if (outerFragment.chooseMode) {
            Intent intent = new Intent("clickAlbum");
            intent.putExtra("album", (Parcelable) album);
            LocalBroadcastManager.getInstance(outerFragment.getActivity()).sendBroadcast(intent);

            outerFragment.albumAdapter.setSelectedAlbumId(album.albumId);
            outerFragment.albumAdapter.notifyDataSetChanged();
        } else {
            // The album is kept in AppGlobals, and its id also travels in the intent extra.
            AppGlobals.album = album;
            Intent intent = new Intent(outerFragment.getActivity(), AlbumPicsActivity.class);
            intent.putExtra("albumId", album.albumId);
            outerFragment.startActivity(intent);
        }
    }
}
