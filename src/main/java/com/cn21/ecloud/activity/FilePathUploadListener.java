/*
 * Starts the upload of the captured selection into the given group, passing false as upload's
 * final flag. It clears the global familyFlag first, so anything that upload reads already sees
 * the flag as false.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;

import java.util.Set;

class FilePathUploadListener implements View.OnClickListener {

    final FilePathActivity filePathActivity;

    final BaseActivity baseActivity;

    final long groupId;

    final Set selectedFiles;

    FilePathUploadListener(FilePathActivity filePathActivity, BaseActivity baseActivity,
                           long groupId, Set selectedFiles) {
        this.filePathActivity = filePathActivity;
        this.baseActivity = baseActivity;
        this.groupId = groupId;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public void onClick(View view) {
        AppGlobals.familyFlag = false;
        filePathActivity.upload(baseActivity, groupId, selectedFiles, false);
    }
}
