/*
 * Click listener bound to one FolderOrFile captured at construction; each click renames that same
 * item, whichever view was clicked.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * Rename entry: calls startRename for the item, then tracks the "corp_renameCompanyFile" event.
 */
class RenameClickListener extends ClickListenerBase {
    final CorpCompanyFileFragment companyFragment;
    final FolderOrFile folderOrFile;

    RenameClickListener(CorpCompanyFileFragment companyFileFragment, FolderOrFile folderOrFile) {
        this.companyFragment = companyFileFragment;
        this.folderOrFile = folderOrFile;
    }

    @Override
    public void onViewClick(View view) {
        this.companyFragment.startRename(this.folderOrFile);
        // Tracking happens right after startRename returns, apart from any later rename callback.
        CommonUtils.trackCustomEvent("corp_renameCompanyFile", null);
    }
}
