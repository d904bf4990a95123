/*
 * Asks ecloudService for a share link to activity.shareFileId with type code 4. Any exception is
 * stored, and the task returns null. Back in onPostExecute, a link with a non-empty url goes to
 * activity.shareToWeibo; otherwise the toast text comes from getShareErrorMessage(error). Nothing
 * happens once the activity is finishing.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * Gets the panel file's share link and hands it to Weibo; a failure is shown as a toast.
 */
class WeiboShareTask extends BaseAsyncTask<Void, Void, ShareLink> {
    final ShareEntryActivity activity;
    private Exception error;

    WeiboShareTask(ShareEntryActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected ShareLink doInBackground(Void... params) {
        try {
            ensureEcloudService();
            return ecloudService.createShareLink(activity.shareFileId, Short.valueOf((short) 4));
        } catch (Exception e) {
            e.printStackTrace();
            // Kept for the toast text; a null result or empty url without an exception passes
            // error as null.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ShareLink result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result != null && !TextUtils.isEmpty(result.url)) {
            activity.shareToWeibo(result.url);
        } else {
            Toast.makeText(activity, activity.getShareErrorMessage(error), Toast.LENGTH_SHORT).show();
        }
    }
}
