/*
 * Click handler that only records pendingAction 2, which the dismiss listener turns into
 * confirmDelete once the menu closes.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class SetPendingActionTwoClick extends ClickListenerBase {
    final AlbumPicsActivity activity;

    SetPendingActionTwoClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.pendingAction = 2;
    }
}
