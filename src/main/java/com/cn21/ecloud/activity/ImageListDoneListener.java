package com.cn21.ecloud.activity;

import com.cn21.ecloud.family.CloudFileUploader;

class ImageListDoneListener implements CloudFileUploader.UploadCallback {
    final LocalImageList2Activity activity;
    
    ImageListDoneListener(LocalImageList2Activity activity) {
        this.activity = activity;
    }

    /**
     * -1 is Activity.RESULT_OK, so the caller sees success once the upload callback reports
     * finished.
     */
    @Override
    public void onUploadFinished() {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
