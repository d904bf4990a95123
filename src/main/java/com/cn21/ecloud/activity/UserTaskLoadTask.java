/*
 * Background task that reports the message task to the cloud service and logs when the server says
 * it is done. The worker catches every exception and returns null, so a failure shows up only as a
 * printed stack trace.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.DoUserTaskResult;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;
import com.cn21.common.task.NetApi;

final class UserTaskLoadTask extends BaseAsyncTask {

    UserTaskLoadTask(NetApi requestManager) {
        super(requestManager);
    }

    @Override
    protected DoUserTaskResult doInBackground(Object[] params) {
        return loadTaskResult(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onTaskResult((DoUserTaskResult) result);
    }

    protected DoUserTaskResult loadTaskResult(Object[] params) {
        DoUserTaskResult taskResult = null;
        try {
            // Before the task call, the service is prepared against a SpaceInfo built from 2 and
            // the current corp id.
            ensureServiceFor(new SpaceInfo(2, CorpManager.getInstance().getCorpId()));
            taskResult = ecloudService.doUserTask("TASK_MESSAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskResult;
    }

    /**
     * @param taskResult result of the "TASK_MESSAGE" user task, could be null
     */
    protected void onTaskResult(DoUserTaskResult taskResult) {
        // Calls the base onPostExecute directly with the result before checking it; a null or
        // unfinished result only skips the log.
        super.onPostExecute(taskResult);
        if (taskResult != null && taskResult.isDone()) {
            Logger2.i("AnnouncementActivity", "commitMsgTaskCompleted, doTask succeed.");
        }
    }

}
