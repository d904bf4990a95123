/*
 * Records the custom analytics event clickHelpCenter, with null as its parameter map, each time
 * the view is tapped. It opens no screen and changes no state itself.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

/** Click listener that records analytics for the help-center button. */
class HelpCenterClickListener extends ClickListenerBase {

    final HelpAndFeedBackActivity activity;

    HelpCenterClickListener(HelpAndFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        CommonUtils.trackCustomEvent("clickHelpCenter", null);
    }
}
