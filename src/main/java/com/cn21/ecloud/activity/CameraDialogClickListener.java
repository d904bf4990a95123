/*
 * Dialog button handler for the camera screen: whichever button is pressed, it asks the camera
 * activity to request the camera permission.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class CameraDialogClickListener implements DialogInterface.OnClickListener {

    final CloudCameraActivity activity;

    CameraDialogClickListener(CloudCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCameraPermission();
    }
}
