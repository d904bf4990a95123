/*
 * Background task that applies network-change flags for NetChangeDialogActivity off the main
 * thread, then clears the activity's reference to itself.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger;
import com.cn21.common.task.SimpleAsyncTask;

class ResumeTaskAndFinishTask extends SimpleAsyncTask<Object, Object, Object> {
  final NetChangeDialogActivity activity;

  final int flag;

  ResumeTaskAndFinishTask(NetChangeDialogActivity activity, int flag) {
    this.activity = activity;
    this.flag = flag;
  }

  @Override
  protected Object doInBackground(Object... params) {
    // handleNetChangeFlags runs here on the worker thread with the flag given at construction.
    activity.handleNetChangeFlags(flag);
    Logger.d( "NetChangeDialogActivity", "ayncResumeTaskAndFinish doInBackground");

    return null;
  }

  @Override
  protected void onPostExecute(Object result) {
    super.onPostExecute(result);

    // Cleared on the main thread after completion, so the activity can see that no such task is
    // pending.
    activity.resumeAndFinishTask = null;
    Logger.d( "NetChangeDialogActivity", "ayncResumeTaskAndFinish onPostExecute");
  }
}
