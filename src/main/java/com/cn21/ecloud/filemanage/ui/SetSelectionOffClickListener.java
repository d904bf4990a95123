/*
 * Click handler that clears the global family flag, then asks the fragment to upload a camera
 * photo with the argument false.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class SetSelectionOffClickListener implements View.OnClickListener {
    final GroupFileFragment fragment;

    SetSelectionOffClickListener(GroupFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppGlobals.familyFlag = false;
        fragment.uploadCameraPhoto(false);
    }
}
