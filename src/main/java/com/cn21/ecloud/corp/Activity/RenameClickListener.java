/*
 * Starts renaming one item by passing the stored FolderOrFile to the activity's startRename, then
 * logs an analytics event for corporate or coshare space.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

class RenameClickListener extends ClickListenerBase {
    final CorpFileSearchActivity activity;
    final FolderOrFile file;

    RenameClickListener(CorpFileSearchActivity activity, FolderOrFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onViewClick(View view) {
        this.activity.startRename(this.file);
        // As in DeleteConfirmListener, a null token or any other kind of space logs nothing.
        if(this.activity.spaceToken != null && this.activity.spaceToken.isCorpSpace()) {
            CommonUtils.trackCustomEvent("corp_renameCompanyFile", null);
        }
        else if(this.activity.spaceToken != null && this.activity.spaceToken.isCoshareSpace()) {
            CommonUtils.trackCustomEvent("corp_renameShareFile", null);
        }
    }
}
