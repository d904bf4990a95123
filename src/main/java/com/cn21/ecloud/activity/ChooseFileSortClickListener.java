/*
 * Applies a choice from the sort dialog: it closes the dialog, works out the new sort type and
 * order from the button and the saved preferences, saves both and asks the file fragment to
 * re-sort. The close button only dismisses the dialog and saves nothing.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.AppPreferences;

class ChooseFileSortClickListener implements View.OnClickListener {

    final ChooseFileActivity activity;

    ChooseFileSortClickListener(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Types 1, 2 and 3 match the name, size and time buttons, and the order is the saved order
        // or its negation.
        int sortType = 1;
        int sortOrder = 1;
        boolean cancel = false;
        // Choosing the current sort type again reverses the order
        switch (v.getId()) {
            case R.id.close_window:
                cancel = true;
                break;

            case R.id.file_sort_by_name:
                // For example, if name sort (type 1) with order 1 is saved, tapping name saves
                // order -1, while tapping size saves type 2 with order 1.
                if (1 == AppPreferences.getFileSortType(activity)) {
                    sortOrder = -AppPreferences.getFileSortOrder(activity);
                } else {
                    sortOrder = 1;
                }
                sortType = 1;
                break;

            case R.id.file_sort_by_size:
                if (2 == AppPreferences.getFileSortType(activity)) {
                    sortOrder = -AppPreferences.getFileSortOrder(activity);
                } else {
                    sortOrder = 1;
                }
                sortType = 2;
                break;

            case R.id.file_sort_by_time:
                if (3 == AppPreferences.getFileSortType(activity)) {
                    sortOrder = -AppPreferences.getFileSortOrder(activity);
                } else {
                    sortOrder = 1;
                }
                sortType = 3;
                break;

            default:
                break;
        }
        activity.sortDialog.dismiss();
        if (!cancel) {
            // Preferences are written before the fragment re-sorts, so the next tap compares
            // against this choice.
            AppPreferences.setFileSortOrder(activity, sortOrder);
            AppPreferences.setFileSortType(activity, sortType);
            activity.fileFragment.changeSort(sortType, sortOrder);
        }
    }

}
