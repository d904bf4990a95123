/*
 * Broadcast receiver that turns a WeChat or Yixin share result into a ShareActivity user-action
 * record. The record holds the activity's current shareType, a result of 1 or 0 and, when known,
 * the pending task id.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收微信/易信分享结果并上报
 */
class ShareResultReceiver2 extends BroadcastReceiver {
    final WebViewYunYouActivity activity;

    ShareResultReceiver2(WebViewYunYouActivity webViewYunYouActivity) {
        this.activity = webViewYunYouActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing errCode reads as -1 and counts as failure; only 0 counts as success.
        int errCode = intent.getIntExtra("errCode", -1);
        Map<String, Object> values = new HashMap();
        values.put("shareType", this.activity.shareType);
        // For any other action, no result key is added, but the record is still sent.
        if (action.equals("com.cn21.ecloud.ACTION_WX_RESULT")) {
            if (errCode == 0) {
                // Only a WeChat success shows a toast; a Yixin success is recorded without one.
                Toast.makeText(this.activity, "分享成功", Toast.LENGTH_LONG).show();
                values.put("result", Integer.valueOf(1));
            } else {
                values.put("result", Integer.valueOf(0));
            }
        } else if (action.equals("com.cn21.ecloud.ACTION_YX_RESULT")) {
            if (errCode == 0) {
                values.put("result", Integer.valueOf(1));
            } else {
                values.put("result", Integer.valueOf(0));
            }
        }
        // activityId is added only when there is a pending share info with a non-null task id.
        if (!(this.activity.pendingShareInfo == null || this.activity.pendingShareInfo.taskId == null)) {
            values.put("activityId", this.activity.pendingShareInfo.taskId);
        }
        CommonUtils.recordUserAction("ShareActivity", values);
    }
}
