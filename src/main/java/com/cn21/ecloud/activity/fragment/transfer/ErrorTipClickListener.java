/*
 * Handles taps on the transferring fragment's error tip. Tapping the tip container opens a
 * feedback screen and then hides the tip. The close button only hides the tip. Both paths set
 * firstLoad to false.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.FeedBackActivity;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;

class ErrorTipClickListener implements View.OnClickListener {

    final TransferingFileFragment fragment;

    ErrorTipClickListener(TransferingFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_tip_container:
                // When the stored last-login channel equals 48, the app's own FeedBackActivity is
                // started; any other channel goes through CommonUtils.openFeedback with the host
                // activity.
                if (48 == AppPreferences.getLastLoginChannel(fragment.mContext)) {
                    Intent intent = new Intent(fragment.mContext, FeedBackActivity.class);
                    fragment.startActivity(intent);
                } else {
                    CommonUtils.openFeedback(fragment.getActivity());
                }
                fragment.firstLoad = false;
                fragment.hideErrorTip();
                break;
            // Clicks from any other view id match neither case and change nothing.
            case R.id.error_tip_closed_btn:
                fragment.hideErrorTip();
                fragment.firstLoad = false;
                break;
        }
    }
}
