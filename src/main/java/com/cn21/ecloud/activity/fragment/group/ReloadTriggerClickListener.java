/*
 * Behaves the same as ReloadClickListener: a click just asks the fragment to dismiss its share
 * dialog.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

class ReloadTriggerClickListener implements View.OnClickListener {

    final GroupSettingFragment fragment;

    ReloadTriggerClickListener(GroupSettingFragment fragment) {
        this.fragment =  fragment;
    }

    public void onClick(View v) {
        fragment.dismissShareDialog();
    }

}
