package com.cn21.ecloud.corp.fragment;

import android.view.View;

class FileRefreshClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment fragment;
    final boolean onlyFolders;

    FileRefreshClickListener(CorpCompanyFileFragment fragment, boolean onlyFolders) {
        this.fragment = fragment;
        this.onlyFolders = onlyFolders;
    }

    @Override
    public void onClick(View v) {
        // The second argument is always true. Only onlyFolders varies between instances.
        fragment.uploadCameraPhoto(onlyFolders, true);
    }
}
