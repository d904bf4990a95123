/*
 * Contract between the picker activity and a folder-navigation backend. The activity asks it to
 * load folders, step back, enter folders and reload, and it reports results through
 * PickerCallback. PathParams carries one folder's name, id, time and rights string.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import com.cn21.ecloud.common.pathpicker.PathPicker;

public interface PathPickerWorker {
    boolean goBack(PickerCallback callback);

    void loadFolderAt(int index, PickerCallback callback);

    void enterFolder(Object folder);

    PathParams getCurrentParams();

    void fetchCurrentFolder(PathPicker.PickerCallback callback);

    PathParams getFolderParams(int position);

    void reload(PickerCallback callback);

    void cancel();

    int getFolderCount();

    String getCurrentPath();

    interface PickerCallback {
        void onStart();

        void onSuccess(int count, String currentName);

        void onError(Exception e);
    }

    class PathParams {
        public String name;
        public long id;
        public String lastOpTime;
        public String opRights;
    }
}
