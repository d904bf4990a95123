/*
 * Implements the search API by starting background tasks on the activity's executors. Searches run
 * on the executor returned by getMusicExecutor, and icon loads run on the work executor. Each
 * started task is passed to the activity's addRequest, and its result reaches the given listener
 * when the task completes.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.graphics.Bitmap;

import com.cn21.common.task.CommonAsyncTask;
import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.base.BaseActivity;

/**
 * Data source implementation
 */
public class GroupSearchDataSource implements GroupSearchApi {
    /**
     * Package-visible so that the icon task can read resources through it.
     */
    BaseActivity activity;

    public GroupSearchDataSource(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void search(String keyword, int index, int size, GroupSearchListener listener) {
        GroupSearchTask t = new GroupSearchTask(this, activity, listener, keyword);
        CommonAsyncTask<Object, Void, GroupSpaceListV2> searchRequest =
                t.executeOnExecutor(activity.getMusicExecutor(), new Object[]{keyword, index, size});
        activity.addRequest(searchRequest);
    }

    @Override
    public void loadIcon(int position, long groupSpaceId, String url, GroupIconListener listener) {
        GroupIconLoadTask t = new GroupIconLoadTask(this, activity, listener, position, groupSpaceId);
        CommonAsyncTask<Object, Void, Bitmap> iconRequest =
                t.executeOnExecutor(activity.getWorkExecutor(), new Object[]{url});
        activity.addRequest(iconRequest);
    }
}
