/*
 * Upload callback that, when the upload finishes, reports success to whoever started
 * LocalImageList2Activity and closes it.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;

import com.cn21.ecloud.family.CloudFileUploader;

class ImageListDoneListener implements CloudFileUploader.UploadCallback {
    final LocalImageList2Activity activity;
    
    ImageListDoneListener(LocalImageList2Activity activity) {
        this.activity = activity;
    }

    /**
     * The caller sees RESULT_OK once the upload callback reports finished.
     */
    @Override
    public void onUploadFinished() {
        // setResult must come before finish, or the result code would not reach the launching
        // activity.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
