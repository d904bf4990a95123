/*
 * A click on this view goes through the activity's list listener, so it runs the same reload as a
 * pull-to-refresh.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

final class RefreshButtonListener extends ClickListenerBase {

    final PathPickerActivity activity;

    RefreshButtonListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        activity.listViewListener.onRefresh();
    }

}
