/*
 * Handles taps in the extra-tools list. The item with id 0 opens a confirm dialog about WPS,
 * worded by whether the WPS package is installed. ConfirmOkListener2 and ConfirmCancelListener2
 * handle the dialog's two buttons.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

class ExtraToolItemClickListener implements AdapterView.OnItemClickListener {
    final ExtraToolActivity activity;

    ExtraToolItemClickListener(ExtraToolActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only row id 0 responds; the id comes from the adapter, not from the position, and every
        // other id does nothing.
        if (id == 0L) {
            ConfirmDialog cfmDialog = new ConfirmDialog(activity.activity);
            // Looks up the package cn.wps.moffice_eng to choose between the uninstall question and
            // the download question.
            boolean isWpsInstalled = CommonUtils.isAppInstalled(activity.activity,
                            "cn.wps.moffice_eng");

            cfmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, 
                            isWpsInstalled ? "是否卸载WPS?" : "是否下载WPS?", null);

            cfmDialog.setConfirmButton(null, new ConfirmOkListener2(this, cfmDialog));
            cfmDialog.setCancelButton(null, new ConfirmCancelListener2(this, cfmDialog));

            cfmDialog.show();
        }
    }
}
