/*
 * Upload callback that opens TransportActivityV2 from the main page once onUploadFinished fires.
 * The main page is not finished.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;

import com.cn21.ecloud.family.CloudFileUploader;

class MainPageTransportListener implements CloudFileUploader.UploadCallback {
    final MainPageActivity activity;
    
    MainPageTransportListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadFinished() {
        Intent intent = new Intent(this.activity, TransportActivityV2.class);
        this.activity.startActivity(intent);
    }
}
