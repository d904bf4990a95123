/*
 * Routes clicks on the picture viewer's action bar to the activity: back, download, save-as,
 * transferFile, delete confirmation and the picture menu.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class PicOptionsClickListener extends ClickListenerBase {
    final DisplayMyPic displayMyPic;

    PicOptionsClickListener(DisplayMyPic displayMyPic) {
        this.displayMyPic = displayMyPic;
    }

    @Override
    public void onViewClick(View v) {
        // Ids not listed here match no case and are ignored.
        switch (v.getId()) {
            // action Bar buttons
            case R.id.back:
                displayMyPic.back();
                break;
            case R.id.layout_corp_pic_download:
                // Unlike the two cases below, no null check on currentFile is made before this
                // call.
                displayMyPic.saveCurrentFile();
                break;
            case R.id.layout_corp_save_pic:
                // Reads currentFile once. With no current picture, the save-as dialog is skipped
                // without any message.
                File f = displayMyPic.currentFile;
                if (f != null)
                    displayMyPic.showSaveAsDialog(f);
                break;
            case R.id.layout_corp_rename_pic:
                File f1 = displayMyPic.currentFile;
                // With no current picture, nothing happens.
                if (f1 != null)
                    displayMyPic.transferFile(f1);
                break;

            case R.id.layout_corp_delete_pic:
                // No file is passed; the confirmation works from the activity's own current state.
                displayMyPic.showDeleteConfirm();
                break;
            case R.id.layout_corp_original:
                displayMyPic.showPicMenu();
                break;
        }
    }
}
