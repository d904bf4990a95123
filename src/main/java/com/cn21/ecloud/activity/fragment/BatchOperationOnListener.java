/*
 * Click handler that asks the fragment to show its download dialog for the held file list, passing
 * true where BatchOperationOffListener passes false.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import java.util.List;

class BatchOperationOnListener implements View.OnClickListener {
    final List files;
    final ShareFileReceivedFragment fragment;

    BatchOperationOnListener(ShareFileReceivedFragment fragment, List files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        fragment.showDownloadDialog(files, true);
    }
}
