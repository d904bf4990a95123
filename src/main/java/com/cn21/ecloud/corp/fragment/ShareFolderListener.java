/*
 * Toolbar action that passes the files selected in fileListWorker to the fragment's save-as
 * dialog.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class ShareFolderListener implements View.OnClickListener {
    final CorpShareFileFragment.MenuController menu;
    ShareFolderListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onClick(final View view) {
        this.menu.fragment.showSaveAsDialog(this.menu.fragment.fileListWorker.getSelectedFiles());
    }
}
