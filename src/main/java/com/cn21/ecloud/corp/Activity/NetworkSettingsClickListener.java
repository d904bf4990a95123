/*
 * On click, opens the feedback screen through CommonUtils.openFeedback, with the activity as
 * context.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

class NetworkSettingsClickListener extends ClickListenerBase {
    final CorpFileSearchActivity activity;

    NetworkSettingsClickListener(CorpFileSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        CommonUtils.openFeedback(this.activity);
    }
}
