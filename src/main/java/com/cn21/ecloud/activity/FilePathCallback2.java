/*
 * Closes the file picker screen once the uploader reports that the upload has finished.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.family.CloudFileUploader;

class FilePathCallback2 implements CloudFileUploader.UploadCallback {

    final FilePathActivity filePathActivity;

    FilePathCallback2(FilePathActivity filePathActivity) {
        this.filePathActivity = filePathActivity;
    }

    @Override
    public void onUploadFinished() {
        filePathActivity.finish();
    }
}
