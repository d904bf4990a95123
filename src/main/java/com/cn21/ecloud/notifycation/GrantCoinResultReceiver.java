/*
 * Shows a toast with a grant-coin result from a broadcast, but only when an activity of this app
 * is on top of the front task. The result arrives as a serializable GrantCoinResult extra under
 * "result", and showGrantResultToast displays it only for a successful result with a non-empty
 * tip.
 */
package com.cn21.ecloud.notifycation;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.GrantCoinResult;

import java.util.List;

public class GrantCoinResultReceiver extends BroadcastReceiver {
    /**
     * Static, so every instance shows its toast with the long duration.
     */
    private static int duration = Toast.LENGTH_LONG;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cn21.ecloud.action.Grant_COIN_RESULT".equals(intent.getAction())) {
            Logger2.i("GrantCoinResultReceiver", "Grant Coin Result Received data");
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task, the front one, so the loop body runs at most once.
                List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
                for (ActivityManager.RunningTaskInfo runningTaskInfo : tasksInfo) {
                    ComponentName componentName = runningTaskInfo.topActivity;
                    Logger2.i("GrantCoinResultReceiver", "runningTaskInfo.topActivity with componentName = "+componentName);
                    // Comparing the top activity's package with this app's package tells whether
                    // the app is in the foreground; otherwise the result is only logged.
                    if (componentName.getPackageName().equals(context.getPackageName())) {
                        showGrantResultToast((GrantCoinResult) intent.getSerializableExtra("result"),context);
                    } else {
                        Logger2.i("GrantCoinResultReceiver","应用在后台运行，不提示送流量结果");
                    }
                }
            } catch(SecurityException e) {
                e.printStackTrace();
                // 获取不到权限
            }
        }
    }

    private void showGrantResultToast(GrantCoinResult result,Context context) {
        if(result == null) {
            return;
        }
        // Success is the exact string "1"; any other value, including null, shows nothing.
        boolean isSuccess = "1".equals(result.result);
        String tipString = result.resultTip;
        if(isSuccess && !TextUtils.isEmpty(tipString))
            Toast.makeText(context,tipString,duration).show();
    }
}
