/*
 * When the news plugin reports that an activity is finishing, restarts the app at StartActivity,
 * but only if the app's own activity stack is empty.
 */
package com.cn21.ecloud.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.activity.StartActivity;
import com.cn21.ecloud.base.ApplicationEx;

public class NewsPluginFinishingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if("com.cn21.newsplugin.action.ACTIVITY_FINISHING".equals(intent.getAction())){
                // The count comes from the application-wide activity stack kept by ApplicationEx;
                // a failed cast or null application throws and is absorbed by the catch below.
                int activityCount = ((ApplicationEx)ApplicationEx.application).getActivityStack().getActivityCount();
                if(activityCount == 0) { //仅当应用的Activity都finish时，才重新启动StartActivity
                    Intent startIntent = new Intent(context, StartActivity.class);
                    // NEW_TASK is needed because the activity is started from a receiver context
                    // rather than an activity.
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(startIntent);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, and no activity is started.
            e.printStackTrace();
        }
    }
}
