package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

/**
 * Click on the title back area. It steps up one folder; with no folder to go back to, it closes
 * the picker.
 */
final class BackClickListener implements View.OnClickListener {

    final PathPickerActivity activity;

    BackClickListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!activity.goBack())
            activity.finish();
    }

}
