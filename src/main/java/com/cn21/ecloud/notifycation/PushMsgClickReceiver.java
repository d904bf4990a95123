/*
 * Records a click on a push message: a custom tracking event for every broadcast, then a
 * "messageDisplay" user action with the message id and type read from the push_message extra.
 */
package com.cn21.ecloud.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.bean.PushMessageInfo;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class PushMsgClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonUtils.trackCustomEvent("push_msg_click", null);
        // No intent action is checked, so every broadcast reaching this receiver is counted as a
        // click.
        reportPushClick(intent);

    }

    private void reportPushClick(Intent intent) {
        try {
            PushMessageInfo messageInfo = (PushMessageInfo) intent.getSerializableExtra("push_message");
            // A missing extra or missing extraInfo throws here and is caught below, leaving only
            // the tracking event recorded.
            String msgId = messageInfo.extraInfo.id;
            if (!TextUtils.isEmpty(msgId)) {
                // Stays -1 when op is not a number: op "2" gives 2, while op "x" gives -1 and logs
                // a warning.
                int msgType = -1;
                try {
                    msgType = Integer.valueOf(messageInfo.extraInfo.act.op);
                } catch (Exception e) {
                    Logger2.w("PushMsgClickReceiver", "消息类型转换错误");
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("msgId", msgId);
                params.put("msgType", msgType);
                CommonUtils.recordUserAction("messageDisplay", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
