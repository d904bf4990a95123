/*
 * Result listener for a download or file operation that always ends the fragment's edit mode
 * afterwards.
 */
package com.cn21.ecloud.filemanage.ui;

import android.widget.Toast;

import com.cn21.ecloud.family.FileDownloader2;

class HomeCloudOperationCallback implements FileDownloader2.DownloadResultListener {
    final HomeCloudFileFragment fragment;

    HomeCloudOperationCallback(HomeCloudFileFragment homeCloudFileFragment) {
        fragment = homeCloudFileFragment;
    }

    @Override
    public void onComplete(boolean isSuccess) {
        // On success the selected list items are animated before edit mode ends; on failure a
        // toast reading "operation failed" is shown instead.
        if (isSuccess) {
            this.fragment.animateItems(this.fragment.mListView, this.fragment.selectedPositions);
            this.fragment.exitEditMode();
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
        this.fragment.exitEditMode();
    }
}
