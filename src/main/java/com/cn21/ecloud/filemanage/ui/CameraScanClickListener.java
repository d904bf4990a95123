/*
 * Handles a popup menu tap for scanning. Without the camera permission it asks the fragment to
 * request it with code 66; otherwise it opens CaptureActivity. The menu is dismissed in both
 * cases.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.PermissionUtils;
import com.cn21.ecloud.zxing.activity.CaptureActivity;

class CameraScanClickListener extends ClickListenerBase {
    final CloudFileFragment.MenuHelper fragmentHolder;

    CameraScanClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onViewClick(View view) {
        // Nothing in this listener starts the scan after a grant, so the entry must be tapped
        // again.
        if (!PermissionUtils.hasPermission(fragmentHolder.fragment.mContext, "android.permission.CAMERA")) {
            fragmentHolder.fragment.requestPermissions(BaseActivity.cameraPermissions, 66);
        } else {
            Intent intent = new Intent(fragmentHolder.fragment.mContext, CaptureActivity.class);
            fragmentHolder.fragment.startActivity(intent);
        }
        fragmentHolder.dismissPopupMenu();
    }
}
