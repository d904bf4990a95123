/*
 * Loads the details of a file shared with the user, by id, and shows a LoadingDialog while the
 * request runs. loadSharedFile keeps any thrown exception in a field, and showResult uses it to
 * pick a toast when no file came back. Unless the activity was already finishing, showResult then
 * dismisses the dialog, finishes the activity and removes it from the application's activity
 * stack. It does this even after a successful onShareLoaded.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

import com.cn21.base.ecloud.ApplicationBase;
import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
* 分享信息加载任务 - 负责从服务端获取分享文件详细信息
*/
class ShareInfoLoadTask extends BaseAsyncTask {
    /**
     * Created in onPreExecute, and checked for null and showing before every dismiss.
     */
    private LoadingDialog loadingDialog;
    private Exception exception;
    final ShareMessageWaitingActivity activity;
    
    ShareInfoLoadTask(ShareMessageWaitingActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(Object[] objects) {
        return loadSharedFile(objects);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        showResult((BeSharedFile) result);
    }
    
    @Override
    protected void onPreExecute() {
        // 显示加载对话框
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }
    
    protected BeSharedFile loadSharedFile(Object... objects) {
        BeSharedFile result = null;
        // The first argument must be a Long. Another type throws here, outside the try block.
        Long fileId = (Long) objects[0];
        
        try {
            ensureEcloudService();  // 初始化数据仓库
            result = ecloudService.getBeSharedFile(fileId);
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        
        return result;
    }
    
    protected void showResult(BeSharedFile beSharedFile) {
        // 检查Activity是否已销毁
        if (activity.isFinishing()) {
            // A finishing activity only gets its dialog closed. No toast, finish call or stack
            // removal follows.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return;
        }
        
        if (beSharedFile != null) {
            // 加载成功，显示分享内容
            activity.onShareLoaded(beSharedFile);
        } else {
            // 加载失败，显示错误提示
            if (exception != null && exception instanceof ECloudResponseException) {
                // Reason 50 gets the not-found message and any other reason gets the generic
                // details-failure text. A different exception type, or a null result with no
                // exception, gets a third text.
                int reason = ((ECloudResponseException) exception).getReason();
                String message = reason == 50 ? "分享文件不存在" : "获取详情失败";
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
            }
        }
        
        // 关闭对话框
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        
        // 关闭Activity并从堆栈中移除
        activity.finish();
        // After finish, the activity is also removed from the stack kept by ApplicationBase, so
        // that stack no longer lists it.
        ApplicationBase app = (ApplicationBase) activity.getApplication();
        app.getActivityStack().removeActivity(activity);
    }
}
