/*
 * Handles the empty-list button: resets the fragment to page 1 and reloads its shared folders with
 * a progress dialog.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final CorpShareFragment fragment;

    EmptyViewClickListener(CorpShareFragment shareFragment) {
        fragment = shareFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageIndex = 1;
        fragment.loadShareList(true);
    }
}
