/*
 * Sends a click on head_left_rlyt to TransportFragment.handleBackPress; other views are ignored.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class TitleBarClickListener extends ClickListenerBase {
    final TransportFragment fragment;

    TitleBarClickListener(TransportFragment transportFragment) {
        fragment = transportFragment;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_rlyt:
                fragment.handleBackPress();
                break;
        }
    }
}
