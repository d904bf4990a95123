/*
 * When the help view is clicked, opens the feedback screen through a shared utility, with the
 * picker activity as the launching context.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

final class HelpClickListener implements View.OnClickListener {

    final PathPickerActivity activity;

    HelpClickListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(activity);
    }

}
