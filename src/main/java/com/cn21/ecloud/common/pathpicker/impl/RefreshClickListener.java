/*
 * Another click entry point that runs the same reload as pull-to-refresh, through the activity's
 * list listener.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final PathPickerActivity activity;

    RefreshClickListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listViewListener.onRefresh();
    }
}
