/*
 * A GatewayFileFragment that notifies registered listeners each time a folder is opened. It passes
 * the opened folder and, as the parent id, the folderId of the folder being shown at that moment.
 */
package com.cn21.ecloud.home.fragment;

import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderNotifyFragment extends GatewayFileFragment {

    public interface FolderListener {
        void onFolderChanged(Folder folder, long parentFolderId);
    }


    /**
     * Created by the first addFolderListener call. Listeners are called in the order they were
     * added, and a listener added twice is called twice.
     */
    private List<FolderListener> folderListeners;

    public void addFolderListener(FolderListener listener) {
        if (folderListeners == null) {
            folderListeners = new ArrayList<FolderListener>();
        }
        folderListeners.add(listener);
    }

    private void notifyFolderChanged(Folder folder, long parentFolderId) {
        if (folderListeners != null) {
            for (FolderListener listener : folderListeners) {
                listener.onFolderChanged(folder, parentFolderId);
            }
        }
    }

    @Override
    protected void onFolderOpened(Folder folder) {
        notifyFolderChanged(folder, folderInfo.folderId);
    }
}
