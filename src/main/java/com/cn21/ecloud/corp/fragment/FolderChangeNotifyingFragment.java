/*
 * Turns folder opening into an event. Instead of navigating itself, openFolder reports the chosen
 * folder and the current folder ID to the registered listeners, called in the order they were
 * added.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderChangeNotifyingFragment extends CorpShareSearchFragment {
    /**
     * 文件夹切换监听器。
     */
    public static interface FolderChangeListener {
        /**
         * 通知打开了指定文件夹，并带上当前文件夹ID。
         */
        void onFolderChanged(Folder folder, long oldFolderId);
    }

    private List<FolderChangeListener> folderListeners;

    public void addFolderChangeListener(FolderChangeListener listener) {
        // The list is created lazily on first registration; a listener registered twice is called
        // twice.
        if (folderListeners == null) {
            folderListeners = new ArrayList<FolderChangeListener>();
        }
        folderListeners.add(listener);
    }

    private void notifyFolderChanged(Folder folder, long oldFolderId) {
        if (folderListeners != null) {
            for (FolderChangeListener listener : folderListeners) {
                listener.onFolderChanged(folder, oldFolderId);
            }
        }
    }

    @Override
    protected void openFolder(Folder folder) {
        // For example, opening folder 42 from folder 10 calls onFolderChanged(folder 42, 10); the
        // superclass openFolder is not called.
        notifyFolderChanged(folder, currentParam.folderId);   // 通知监听器文件夹改变了
    }
}
