/*
 * When its view is clicked, runs the current folder load again through the activity's
 * pull-to-refresh listener.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

final class RetryClickListener extends ClickListenerBase {

    final PathPickerActivity activity;

    RetryClickListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        activity.listViewListener.onRefresh();
    }

}
