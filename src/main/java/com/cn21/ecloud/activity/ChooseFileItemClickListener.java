/*
 * Opens the tapped list entry in the file chooser: a folder is loaded into the list, and a file
 * goes to the fragment's onFileItemClick. Taps are ignored unless the fragment's state is 0.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;

class ChooseFileItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseFileFragment owner;

    ChooseFileItemClickListener(ChooseFileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (owner.mState) {
            case 0:
                // List positions count header views, so they are shifted to index the items; with
                // one header, position 3 maps to item 2.
                int curPosition = position - owner.mListView.getHeaderViewsCount();
                if (!owner.items.get(curPosition).isFile) {
                    Folder curFolder = owner.items.get(curPosition).nfolder;
                    owner.loadFolder(curFolder._id, curFolder._name);
                } else {
                    File curFile = owner.items.get(curPosition).nfile;
                    owner.onFileItemClick(curFile);
                }
                break;
            default:
                break;
        }
    }
}
