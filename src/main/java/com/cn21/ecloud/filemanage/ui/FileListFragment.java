/*
 * Fragment that forwards folder clicks to registered listeners and adjusts its error header when a
 * server error is reported, before passing the error on to the base class.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;
import java.util.List;

public class FileListFragment extends CloudFileFragment {

    /**
     * Stays null until the first addListener call, which notifyListeners checks before iterating.
     */
    private List<OnFolderChangeListener> folderChangeListeners;

    public interface OnFolderChangeListener {
        void onFolderChanged(Folder folder, long folderId);
    }

    public void addListener(OnFolderChangeListener listener) {
        if (folderChangeListeners == null) {
            folderChangeListeners = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener added twice is called twice, in insertion
        // order.
        folderChangeListeners.add(listener);
    }

    private void notifyListeners(Folder folder, long folderId) {
        if (folderChangeListeners != null) {
            for (OnFolderChangeListener listener : folderChangeListeners) {
                listener.onFolderChanged(folder, folderId);
            }
        }
    }

    @Override
    protected void onFolderClick(Folder folder) {
        // The id passed along comes from currentParam, not from the clicked folder.
        notifyListeners(folder, currentParam.folderId);
    }

    @Override
    protected void onServerError() {
        // The header is added only when items are already listed; with an empty list it is removed
        // instead.
        if (fileItems.size() <= 0) {
            removeErrorHeader();
        } else {
            addErrorHeader();
        }
        super.onServerError();
    }
}
