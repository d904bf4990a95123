/*
 * Button on the empty album list that opens the album-creation screen from the fragment's
 * activity, with no extras; the list is not reloaded here.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.CreateAlbumActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class CreateAlbumClickListener extends ClickListenerBase {
    final AlbumListFragment outerFragment;

    CreateAlbumClickListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent(outerFragment.getActivity(), CreateAlbumActivity.class);
        outerFragment.startActivity(intent);
    }
}
