/*
 * Folder fragment whose openFolder notifies registered listeners with the chosen folder and the
 * current folder id, without running the inherited openFolder.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderSelectionFragment extends HomeCloudFileFragment {
    private List<OnFolderChangeListener> folderListeners;

    public interface OnFolderChangeListener {
        void onFolderChanged(Folder folder, long parentFolderId);
    }


    public void addFolderListener(OnFolderChangeListener listener) {
        // The list is created on first add, and duplicate listeners are kept and called once for
        // each add.
        if (folderListeners == null) {
            folderListeners = new ArrayList<OnFolderChangeListener>();
        }
        folderListeners.add(listener);
    }

    private void notifyFolderListeners(Folder target, long targetPid) {
        if (folderListeners != null) {
            for (OnFolderChangeListener l : folderListeners) {
                l.onFolderChanged(target, targetPid);
            }
        }
    }

    @Override
    protected void openFolder(Folder folder) {
        notifyFolderListeners(folder, currentParam.folderId);
    }
}
