/*
 * Updates the file screen's title and header when the path stack changes. With needChangeTitle
 * set, only the text after the last slash is shown (a/b/Photos becomes Photos), and a null or
 * empty name leaves the title alone. Otherwise the top name is used as is; the upload button's
 * position is restored unless the stack is empty.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.utils.PathStack;

class PathSelectedCallback implements PathStack.ChangeListener {

    final CloudFileActivity activity;

    PathSelectedCallback(CloudFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStackChanged(PathStack pathStack) {
        if (activity.needChangeTitle) {
            String diskName = pathStack.peekName();
            if (diskName != null && !diskName.isEmpty()) {
                diskName = diskName.substring(diskName.lastIndexOf("/") + 1);
                activity.setTitleText(diskName);
            }
        } else
            activity.setTitleText(pathStack.peekName());
        activity.showFolderHeader();
        if (pathStack.size() != 0) {
            activity.restoreUploadButtonY();
        }
    }
}
