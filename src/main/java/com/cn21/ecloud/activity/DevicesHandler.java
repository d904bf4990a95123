/*
 * Handles the fragment's delayed search timeouts. Code 2541 hides the loading view and code 2542
 * ends pull-to-refresh. After either one, an empty device list clears the list, hides the hint and
 * shows the no-devices dialog.
 */
package com.cn21.ecloud.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.utils.CommonUtils;

class DevicesHandler extends Handler {
    final DlnaDevicesFragment fragment;

    DevicesHandler(DlnaDevicesFragment frag) {
        super();

        fragment = frag;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // If the fragment is detached it has no activity, so the message is dropped before any
        // view is touched.
        if (fragment.getActivity() == null) {
            return;
        }

        if (msg.what == 2541) {
            fragment.hideLoading();
        } else if (msg.what == 2542) {
            fragment.stopRefreshing();
        }

        // Messages with any other code also reach this empty-list check.
        if (fragment.dlnaDevices == null || fragment.dlnaDevices.size() < 1) {
            fragment.mListView.setAdapter(null);
            fragment.hintLayout.setVisibility(View.GONE);

            CommonUtils.showCustomDialog(fragment.getActivity(),
                    "没有搜索到支持DLNA的设备",
                    Toast.LENGTH_SHORT);
        } 
    }
};
