/*
 * Loads one page of group spaces in the background and reports it to ShareFileWithGroupActivity.
 * loadGroupSpace stores pageNum, refreshType and any exception in fields. showResult later reads
 * them on the main thread to choose between handleGroupList and showLoadError. A cancel before the
 * request leaves the result null with no exception recorded.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
* 群列表加载任务 - 负责从服务端获取群列表数据
*/
class GroupListLoadTask extends BaseAsyncTask {
    /**
     * Set only when the load throws. Null counts as success even when the result is null because
     * the task was cancelled.
     */
    private Exception exception;
    private int pageNum;
    private ShareFileWithGroupActivity.RefreshMode refreshType;
    /**
     * Read once, after ensureEcloudService. A cancel that arrives after listGroupSpaces has
     * started does not stop that call.
     */
    private boolean cancelled;
    final ShareFileWithGroupActivity activity;
    
    GroupListLoadTask(ShareFileWithGroupActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(Object[] objects) {
        return loadGroupSpace(objects);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        showResult((GroupSpaceListV2) result);
    }
    
    @Override
    protected void onPreExecute() {
        // 任务开始前无需额外操作
    }
    
    @Override
    public void cancel() {
        // The flag is set before the base cancel, so a loadGroupSpace that has not yet reached its
        // check skips the network call.
        cancelled = true;
        super.cancel();
    }
    
    protected GroupSpaceListV2 loadGroupSpace(Object... objects) {
        GroupSpaceListV2 result = null;
        
        // 解析任务参数
        pageNum = (Integer) objects[0];
        // The arguments must be Integer pageNum, Integer pageSize, RefreshMode; another type throws
        // ClassCastException, and a null Integer throws on unboxing.
        int pageSize = (Integer) objects[1];
        refreshType = (ShareFileWithGroupActivity.RefreshMode) objects[2];
        
        try {
            ensureEcloudService();  // 初始化数据仓库
            
            if (!cancelled) {
                result = ecloudService.listGroupSpaces(pageNum, pageSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        
        // 成功刷新后，记录最后刷新时间
        if (exception == null && refreshType == ShareFileWithGroupActivity.RefreshMode.REFRESH) {
            AppPreferences.setLastGroupSpaceListTime(activity.context, System.currentTimeMillis());
        }
        
        return result;
    }
    
    protected void showResult(GroupSpaceListV2 groupSpaceList) {
        // Tests activity.context for finishing rather than the activity object itself. Once it is
        // closing, nothing is reported, not even onLoadFinished.
        if (activity.context.isFinishing()) {
            return;
        }
        
        // 通知加载完成
        activity.onLoadFinished(groupSpaceList, refreshType);
        
        // handleGroupList runs only when there is no exception, otherwise showLoadError runs. Both
        // paths then call showEmptyView with the stored exception, which is null after a
        // successful load.
        if (exception == null) {
            // 加载成功，处理返回的群列表
            activity.handleGroupList(pageNum, refreshType, groupSpaceList);
        } else {
            // 加载失败，显示错误信息
            activity.showLoadError(exception);
        }
        
        // 显示空状态视图
        activity.showEmptyView(exception);
    }
}
