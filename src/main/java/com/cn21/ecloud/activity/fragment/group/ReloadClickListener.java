/*
 * A click only dismisses the fragment's share dialog through dismissShareDialog; no data is
 * reloaded.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final GroupSettingFragment fragment;

    ReloadClickListener(GroupSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.dismissShareDialog();
    }

}
