/*
 * Receives the result of a download operation. Success and failure both end selection mode on the
 * share fragment, and failure first shows a short operation-failed toast.
 */
package com.cn21.ecloud.corp.fragment;

import android.widget.Toast;

import com.cn21.ecloud.family.FileDownloader2;

class ShareOperationCallback implements FileDownloader2.DownloadResultListener {

    final CorpShareFileFragment fragment;

    ShareOperationCallback(CorpShareFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean state) {
        if (state) {
            fragment.exitSelectMode();
        } else {
            Toast.makeText(fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            fragment.exitSelectMode();
        }
    }
}
