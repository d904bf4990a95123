/*
 * Handles taps in the avatar popup. Depending on the view id, it opens the camera or requests
 * camera permission, starts the gallery picker, or just closes the popup. Ids not listed do
 * nothing and leave the popup open.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.cn21.base.ecloud.BaseActivity;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.PermissionUtils;

class AvatarPickerClickListener implements View.OnClickListener {
    final AccountSafeActivity activity;

    AvatarPickerClickListener(AccountSafeActivity accountSafeActivity) {
        this.activity = accountSafeActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avator_cancle:
                this.activity.popupWindow.dismiss();
                return;
            case R.id.avator_camera_tv:
                // Without camera permission it only requests it, with request code 66, and does
                // not open the camera. The popup is dismissed in both cases.
                if (PermissionUtils.hasPermission(this.activity, "android.permission.CAMERA")) {
                    this.activity.openCamera();
                } else {
                    ActivityCompat.requestPermissions(this.activity, BaseActivity.cameraPermissions, 66);
                }
                this.activity.popupWindow.dismiss();
                return;
            case R.id.avator_pic_tv:
                // Opens a picker for any image type. The result comes back to the activity's
                // onActivityResult with request code 771.
                Intent int1 = new Intent("android.intent.action.PICK");
                int1.setType("image/*");
                this.activity.startActivityForResult(int1, 771);
                this.activity.popupWindow.dismiss();
                return;
            case R.id.blank_llyt:
                this.activity.popupWindow.dismiss();
                return;
            default:
                return;
        }
    }
}
