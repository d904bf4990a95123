/*
 * Listens for the bottom menu closing and then carries out whichever photo action a menu button
 * recorded on the activity, using the photo list captured when the listener was built.
 */
package com.cn21.ecloud.activity;

import java.util.List;

import com.cn21.ecloud.ui.widget.BottomMenu;

/**
 * Runs the action queued in pendingAction only after the menu is gone; 0 means none.
 */
class ActionDialogDismissListener implements BottomMenu.BottomMenuDismissListener {
    final AlbumPicsActivity activity;
    final List selectedPics;

    ActionDialogDismissListener(AlbumPicsActivity activity, List selectedPics) {
        this.activity = activity;
        this.selectedPics = selectedPics;
    }

    @Override
    public void onDismiss() {
        if (activity.pendingAction == 1) {
            activity.movePhotos(selectedPics);
        } else if (activity.pendingAction == 2) {
            activity.confirmDelete(selectedPics);
        }

        // Reset so that a later dismiss without a new button press does nothing.
        activity.pendingAction = 0;
        activity.actionDialog = null;
    }
}
