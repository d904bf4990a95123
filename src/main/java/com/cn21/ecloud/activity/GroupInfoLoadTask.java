/*
 * Fetches a group space's info off the main thread and puts its groupName into the activity's
 * title bar, or shows a toast when nothing came back. doInBackground hands the argument array to
 * loadGroupInfo. onPostExecute casts the result and passes it to showGroupInfo, which first runs
 * the base post-execute step and then skips all UI work if the activity is finishing.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.GroupSpaceInfoV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
* 群组信息加载任务 - 负责从服务端获取群组基本信息
*/
class GroupInfoLoadTask extends BaseAsyncTask {
    final SingleGroupDynamicActivity activity;
    
    GroupInfoLoadTask(SingleGroupDynamicActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(Object[] objects) {
        return loadGroupInfo(objects);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        showGroupInfo((GroupSpaceInfoV2) result);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    public void cancel() {
        super.cancel();
    }
    
    /**
     * Any exception from the service is printed and swallowed, so a failure reaches showGroupInfo
     * only as a null result.
     */
    protected GroupSpaceInfoV2 loadGroupInfo(Object... objects) {
        GroupSpaceInfoV2 result = null;
        
        // 提取参数
        String groupSpaceId = (String) objects[0];
        // The arguments must be String, String, Long. roleFlag and memberFlag are both read from
        // the third argument.
        String groupNumber = (String) objects[1];
        Long roleFlag = (Long) objects[2];
        Long memberFlag = (Long) objects[2];
        
        try {
            // Must run before ecloudService is used. It sits inside the try, so if it fails the
            // result is also null.
            ensureEcloudService();  // 初始化数据仓库
            result = ecloudService.getGroupSpaceInfo(groupSpaceId, groupNumber, roleFlag, memberFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    protected void showGroupInfo(GroupSpaceInfoV2 result) {
        // Calls the base onPostExecute explicitly, because the override above sends control here
        // instead of to super.
        super.onPostExecute(result);
        
        // 检查Activity是否已销毁
        if (activity.isFinishing()) {
            return;
        }
        
        if (result != null) {
            // 设置群名称到标题栏
            activity.titleBar.h_title.setText(result.groupName);
        } else {
            // 显示错误提示
            Toast.makeText(activity, "群名称获取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
