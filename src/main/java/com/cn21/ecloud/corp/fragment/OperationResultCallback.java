/*
 * Download result listener for the company file fragment; it returns the fragment to normal mode
 * whatever the outcome.
 */
package com.cn21.ecloud.corp.fragment;

import android.widget.Toast;

import com.cn21.ecloud.family.FileDownloader2;

/**
 * Both outcomes end with exitSelectionMode(); only a failure first shows the "操作失败" toast.
 */
class OperationResultCallback implements FileDownloader2.DownloadResultListener {
    final CorpCompanyFileFragment companyFragment;

    OperationResultCallback(CorpCompanyFileFragment companyFileFragment) {
        this.companyFragment = companyFileFragment;
    }

    @Override
    public void onComplete(boolean success) {
        // A successful result returns early, so it skips the toast.
        if (success) {
            this.companyFragment.exitSelectionMode();
            return;
        }
        // The toast uses the fragment's activity as context and is shown before selection mode
        // ends.
        Toast.makeText(this.companyFragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
        this.companyFragment.exitSelectionMode();
    }
}
