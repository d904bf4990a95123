/*
 * Background task that pauses work and collects a network-change flag, then, on the main thread,
 * opens NetChangeDialogActivity with that flag when it is non-zero. The flag travels from
 * doInBackground to onPostExecute as the task result.
 */
package com.cn21.ecloud.activity;

import android.content.Context;
import android.content.Intent;

import com.cn21.base.log.Logger;
import com.cn21.common.task.SimpleAsyncTask;

final class NetChangeFlagTask extends SimpleAsyncTask<Object, Object, Integer> {
  final Context context;

  NetChangeFlagTask(Context context) {
    this.context = context;
  }

  @Override
  protected Integer doInBackground(Object... params) {
    return queryNetChangeFlag(params);
  }

  @Override
  protected void onPostExecute(Integer result) {
    startNetChangeActivity(result);
  }

  protected Integer queryNetChangeFlag(Object... params) {
    int netChangeFlag = NetChangeDialogActivity.pauseAndCollectFlags();
    Logger.d( "NetChangeDialogActivity", "pauseTaskAndStartActivity doInBackground netChangeFlag = " + netChangeFlag);

    return netChangeFlag;
  }

  protected void startNetChangeActivity(Integer result) {
    super.onPostExecute(result);
    // null is tested first because comparing a null Integer with 0 unboxes and throws; a zero flag
    // means no dialog is started.
    if (result == null || result == 0)
      return;

    Intent netChangeIntent = new Intent(context, NetChangeDialogActivity.class);
    netChangeIntent.putExtra("NetChangeOpFlag", result.intValue());
    // NEW_TASK is required because context may not be an Activity.
    netChangeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(netChangeIntent);
    Logger.i("NetChangeDialogActivity", "pauseTaskAndStartActivity startActivity");
  }
}
