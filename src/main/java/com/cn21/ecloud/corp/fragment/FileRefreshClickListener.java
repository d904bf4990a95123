package com.cn21.ecloud.corp.fragment;

import android.view.View;

class FileRefreshClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment fragment;
    final boolean refresh;

    FileRefreshClickListener(CorpCompanyFileFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onClick(View v) {
        // The second argument is always true. Only refresh varies between instances.
        fragment.uploadCameraPhoto(refresh, true);
    }
}
