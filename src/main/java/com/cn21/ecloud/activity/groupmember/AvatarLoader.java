package com.cn21.ecloud.activity.groupmember;

import android.graphics.Bitmap;

import com.cn21.common.task.SimpleAsyncTask;
import com.cn21.ecloud.base.BaseActivity;

/**
 * 下载用户头像
 */
public class AvatarLoader {

    /**
     * Each load calls exactly one of these, from the task's onPostExecute.
     */
    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
        void onFailed(String errorMessage);
    }

    private BaseActivity activity;

    public AvatarLoader(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Downloads run on the activity's work executor and are registered with addRequest. width
     * and height bound the decoded size.
     */
    public void loadAvatar(String avatarUrl, String savePath, int width, int height, Callback callback) {
        SimpleAsyncTask<Void, Void, Bitmap> task = new AvatarDownloadTask(this,
                activity, savePath, avatarUrl, width, height, callback)
                .executeOnExecutor(activity.getWorkExecutor(), new Void[]{});
        activity.addRequest(task);
    }
}
