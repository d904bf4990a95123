package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * Rename action for one file. The tracking event is sent after startRename returns.
 */
class RenameShareFileClickListener extends ClickListenerBase {

    final CorpShareFileFragment fragment;
    final FolderOrFile file;

    RenameShareFileClickListener(CorpShareFileFragment fragment, FolderOrFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onViewClick(View v) {
        // 重命名
        fragment.startRename(file);
        CommonUtils.trackCustomEvent("corp_renameShareFile", null);
    }
}
