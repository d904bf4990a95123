package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;

/**
 * Reports each id in list order, one reportGroupFile call per id.
 */
class FileListOpTask extends BaseAsyncTask {
    final FileFolderOperator owner;
    final List ids;

    FileListOpTask(FileFolderOperator owner, BaseActivity activity, List ids) {
        super(activity);
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    protected void onPostExecute(Object result) {
        onFinished((Void) result);
    }

    @Override
    protected Void doInBackground(Object... params) {
        // These casts run outside the try, so a missing or non-Long argument throws out of
        // doInBackground.
        long groupSpaceId = (Long) params[0];
        long opType = (Long) params[1];

        try {
            ensureEcloudService();
            // The first failure ends the loop. Earlier ids stay reported, later ones are skipped, and
            // nothing is reported.
            for (int i=0; i<ids.size(); i++) {
                ecloudService.reportGroupFile(groupSpaceId, (Long) ids.get(i), opType);
            }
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
