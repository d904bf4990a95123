/*
 * Click handler that only records pendingAction 1, so the move runs later, when the bottom menu's
 * dismiss listener fires.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class SetPendingActionOneClick extends ClickListenerBase {
    final AlbumPicsActivity activity;

    SetPendingActionOneClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        activity.pendingAction = 1;
    }
}
