/*
 * Queues the captured selection for the given group by passing true as upload's final flag, then
 * shows a toast saying the files were added to the transfer list and the upload has not started.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.Set;

class FilePathTransferListener implements View.OnClickListener {
    final FilePathActivity filePathActivity;

    final BaseActivity baseActivity;

    final long groupId;

    final Set selectedFiles;

    FilePathTransferListener(FilePathActivity filePathActivity, BaseActivity baseActivity,
                             long groupId, Set selectedFiles) {
        this.filePathActivity = filePathActivity;
        this.baseActivity = baseActivity;
        this.groupId = groupId;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public void onClick(View view) {
        filePathActivity.upload(baseActivity, groupId, selectedFiles, true);
        CommonUtils.showToast(baseActivity, "添加到传输列表，未开始上传");
    }
}
