/*
 * Background task started by FileFolderOperator.reportGroupFile to send one group-space file
 * operation report through the ecloud service.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * Reports one operation on a group space file or folder. The result is always null, and errors are only logged.
 */
class FolderOpTask extends BaseAsyncTask {
    final FileFolderOperator owner;

    FolderOpTask(FileFolderOperator owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Object result) {
        onFinished((Void) result);
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            ensureEcloudService();
            // The three params must be boxed Longs in the order group space, file, operation type.
            // A missing or non-Long argument throws inside the try and is only logged.
            long groupSpaceId = (Long) params[0];
            long fileId = (Long) params[1];
            long opType = (Long) params[2];
            ecloudService.reportGroupFile(groupSpaceId, fileId, opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onFinished(Void result) {
        if (owner.activity != null && owner.activity.isFinishing()) {
        }
    }
}
