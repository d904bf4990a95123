/*
 * Handles the chooser's select dialog: every button closes it, and the sort and filter buttons
 * then open their own dialog. Dismissing first keeps the two dialogs from being shown together.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class ChooseFilePopupClickListener implements View.OnClickListener {

    final ChooseFileActivity activity;

    ChooseFilePopupClickListener(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_window:
                activity.selectDialog.dismiss();
                break;

            case R.id.file_sort:
                activity.selectDialog.dismiss();

                activity.showSortDialog();
                break;

            case R.id.file_filter:
                activity.selectDialog.dismiss();

                activity.showFilterDialog();
                break;

            default:
                break;
        }
    }
}
