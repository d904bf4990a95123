/*
 * Confirm button of the delete dialog: it closes the dialog, then deletes the photo list captured
 * when the dialog was built.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

import java.util.List;

class DeleteConfirmClickListener extends ClickListenerBase {
    final AlbumPicsActivity activity;
    final BottomMenu dialog;
    final List selectedPics;

    DeleteConfirmClickListener(AlbumPicsActivity activity, BottomMenu dialog, List selectedPics) {
        this.activity = activity;
        this.dialog = dialog;
        this.selectedPics = selectedPics;
    }

    @Override
    public void onViewClick(View v) {
        // Closes the dialog before the deletion starts.
        dialog.dismiss();
        activity.deletePhotos(selectedPics);
    }
}
