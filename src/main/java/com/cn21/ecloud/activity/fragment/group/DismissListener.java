/*
 * Dismisses whatever dialog fragment.confirmDialog holds at click time, since that field is
 * replaced each time a new confirm dialog is built.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

class DismissListener implements View.OnClickListener {

    final GroupSettingFragment fragment;

    DismissListener(GroupSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.confirmDialog.dismiss();
    }

}
