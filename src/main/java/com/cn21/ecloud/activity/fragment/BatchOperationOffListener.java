/*
 * Click handler that clears AppGlobals.familyFlag and then asks the fragment to show its download
 * dialog for the held files with the boolean argument false.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

import java.util.List;

class BatchOperationOffListener implements View.OnClickListener {
    final List files;
    final ShareFileReceivedFragment fragment;

    BatchOperationOffListener(ShareFileReceivedFragment fragment, List files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        // The global is reset before the dialog opens, so the dialog code sees it cleared.
        AppGlobals.familyFlag = false;
        fragment.showDownloadDialog(files, false);
    }
}
