/*
 * Clears the app's cache directory and the current user's catalog cache database on a background
 * thread, then reports the outcome with a toast. onPreExecute shows the activity's waiting layout.
 * clearCacheFiles does the deletion and returns a Boolean. showClearResult hides the layout again
 * and picks the success or failure message.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.FileUtil;

class ClearCacheTask extends BaseAsyncTask {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity settingActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = settingActivity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.clearCacheFiles(((Void[])params));
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showClearResult(((Boolean)result));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
    }

    protected Boolean clearCacheFiles(Void... params) {
        // Stays false if any step throws, so the failure toast appears even when the directory had
        // already been cleared.
        Boolean cleared = Boolean.valueOf(false);
        new FileUtil();
        try {
            FileUtil.clearDirectory(StorageManager2.getInstance().getCachePath(), false);
            // The database is kept per user, so a user named alice maps to alice_catalog_cache.db.
            String databaseName = AppPreferences.getUserName(this.activity) + "_catalog_cache.db";
            FileUtil.deleteFile(this.activity.getDatabasePath(databaseName).getAbsolutePath());
            cleared = Boolean.valueOf(true);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return cleared;
    }

    protected void showClearResult(Boolean cleared) {
        // The overridden onPostExecute does not call super itself, so the base class's
        // post-execute work runs here instead.
        super.onPostExecute(cleared);
        this.activity.findViewById(R.id.waitingLayout).setVisibility(View.GONE);
        if(cleared.booleanValue()) {
            Toast.makeText(this.activity, "清理缓存成功！", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this.activity, "清理缓存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
