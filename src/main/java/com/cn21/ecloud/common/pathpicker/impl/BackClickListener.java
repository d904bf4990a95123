package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

/**
 * Click on the title back area. It closes the picker only away from the root.
 */
final class BackClickListener implements View.OnClickListener {

    final PathPickerActivity activity;

    BackClickListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!activity.isAtRoot())
            activity.finish();
    }

}
