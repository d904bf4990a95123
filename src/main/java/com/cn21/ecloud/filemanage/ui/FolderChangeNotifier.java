package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Folder chooser that tells registered listeners each time a folder is opened.
 */
public class FolderChangeNotifier extends ChooseCloudFileFragment {
    /**
     * Created on the first registration; null means no listeners yet.
     */
    private List<FolderChangeNotifier.FolderChangeListener> folderChangeListeners;

    public void addListener(FolderChangeNotifier.FolderChangeListener listener) {
        if(this.folderChangeListeners == null) {
            this.folderChangeListeners = new ArrayList();
        }

        // Duplicates are not filtered, so a listener added twice is called twice.
        this.folderChangeListeners.add(listener);
    }

    private void notifyListeners(Folder folder, long folderId) {
        if(this.folderChangeListeners != null) {
            Iterator iterator = this.folderChangeListeners.iterator();

            while(iterator.hasNext()) {
                FolderChangeNotifier.FolderChangeListener listener = (FolderChangeNotifier.FolderChangeListener)iterator.next();
                listener.onFolderChanged(folder, folderId);
            }
        }

    }

    @Override
    protected void onFolderClicked(Folder folder) {
        // Listeners run after super.onFolderClicked, with the folder id read from
        // currentRequestParam at that point.
        super.onFolderClicked(folder);
        this.notifyListeners(folder, this.currentRequestParam.folderId);
    }

    public interface FolderChangeListener {
        void onFolderChanged(Folder folder, long folderId);
    }
}
