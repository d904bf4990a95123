/*
 * Turns a push message broadcast into a system notification whose tap opens a screen chosen by the
 * message's op code. showPushNotification checks the message, drops every op except "1" when no
 * user name is stored, records an arrival event, then maps ops "1" to "8" to an activity and a
 * fixed notification id. ScreenOnReceiver sends this same broadcast for its locally built guide
 * messages, which use op "1".
 */
package com.cn21.ecloud.notifycation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.MsgCenter2Activity;
import com.cn21.ecloud.activity.ShareActivityNew;
import com.cn21.ecloud.activity.ShareMessageWaitingActivity;
import com.cn21.ecloud.activity.SingleGroupDynamicActivity;
import com.cn21.ecloud.activity.WebViewMessageActivity;
import com.cn21.ecloud.activity.groupmember.GroupSpaceApplyProcessActivity;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.bean.PushMessageInfo;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class PushMsgNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast with no action throws here and is swallowed by the catch below, as is
            // any error while building the notification.
            if(intent.getAction().equals("com.cn21.broadcast.push.msg.notification")){
                showPushNotification(context, (PushMessageInfo) intent.getSerializableExtra("push_message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showPushNotification(Context context, PushMessageInfo messageInfo) {
        // Nothing happens for a null message or one that fails PushMessageInfo.validate().
        if(messageInfo != null && messageInfo.validate()){
            // 未登录时，只处理跳转Url消息
            if (TextUtils.isEmpty(AppPreferences.getUserName(context))
                && !"1".equals(messageInfo.extraInfo.act.op)) {
                return;
            }

            String op = messageInfo.extraInfo.act.op;
            String msgId = messageInfo.extraInfo.id;
            Intent intent = null;
            int NOTIFICATION_ID = 0;

            // Counted for every message that gets this far, even one whose op matches no branch
            // below and so shows no notification.
            CommonUtils.trackCustomEvent("push_message_arrived", null);
            if (msgId != null) {
                // Stays -1 when op is not numeric, and the warning is logged.
                int msgType = -1;
                try {
                    msgType = Integer.valueOf(op);
                } catch (Exception e) {
                    Logger2.w("PushMsgNotificationReceiver", "消息类型转换错误");
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("msgId", msgId);
                params.put("msgType", msgType);
                CommonUtils.recordUserAction("messageArrived", params);
            }

            NotificationManager mNotificationManager;
            mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Each op gets its own notification id, so messages of different kinds show side by
            // side while a new one of the same kind replaces the old one.
            if("1".equals(op)) {
                String url = messageInfo.extraInfo.act.url;
                NOTIFICATION_ID = 203;
                intent = new Intent(context,WebViewMessageActivity.class);
                // Only the op "1" intent adds NEW_TASK here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("loadUrl", UrlHelper.buildSessionUrl(url));
                intent.putExtra("title", messageInfo.title);
                intent.putExtra("showTopLayout", true);
                intent.putExtra("isAddPreInsert", true);
            } else if("2".equals(op)) {
                NOTIFICATION_ID = 201;
                // Without a share id it opens the share list; with one it opens
                // ShareMessageWaitingActivity with the id parsed as a long, and a non-numeric id
                // throws, so onReceive's catch ends handling with no notification.
                if(messageInfo.extraInfo ==null ||
                        messageInfo.extraInfo.act == null || TextUtils.isEmpty(messageInfo.extraInfo.act.shId)){
                    intent = new Intent(context,ShareActivityNew.class);
                } else{
                    intent = new Intent(context, ShareMessageWaitingActivity.class);
                    intent.putExtra("shId",
                            Long.valueOf(messageInfo.extraInfo.act.shId));
                }
            } else if("3".equals(op)) {
                String gId = messageInfo.extraInfo.act.gId;
                NOTIFICATION_ID = 202;
                intent = new Intent(context,SingleGroupDynamicActivity.class);
                intent.putExtra("groupspace_type",2);
                // gId must be numeric text; Long.valueOf throws on null or other text, which ends
                // handling in onReceive's catch.
                intent.putExtra("groupSpaceId", Long.valueOf(gId));
            } else if("4".equals(op)) {
                String gId =messageInfo.extraInfo.act.gId;
                NOTIFICATION_ID = 204;
                intent = new Intent(context,GroupSpaceApplyProcessActivity.class);
                Bundle bd = new Bundle();
                // Only groupSpaceId is filled in the GroupSpaceV2 passed as group_info.
                GroupSpaceV2 groupSpace = new GroupSpaceV2();
                groupSpace.groupSpaceId = Long.valueOf(gId);
                bd.putParcelable("group_info",groupSpace);
                intent.putExtras(bd);
            } else if("5".equals(op)) {
                // Ops "5" to "8" all open MsgCenter2Activity and differ only in notification id.
                NOTIFICATION_ID = 205;
                intent = new Intent(context, MsgCenter2Activity.class);
            } else if("6".equals(op)) {
                NOTIFICATION_ID = 206;
                intent = new Intent(context, MsgCenter2Activity.class);
            } else if("7".equals(op)) {
                NOTIFICATION_ID = 207;
                intent = new Intent(context, MsgCenter2Activity.class);
            } else if("8".equals(op)) {
                NOTIFICATION_ID = 208;
                intent = new Intent(context, MsgCenter2Activity.class);
            }

            // An op outside "1" to "8" leaves intent null, so no notification is shown.
            if(intent != null) {
                intent.putExtra("pushMsgId", msgId);
                intent.putExtra("fromPush", true);
                intent.putExtra("push_message", messageInfo);
                if(NOTIFICATION_ID != -1){
                    // The notification id is also the request code, so each kind keeps its own
                    // PendingIntent; FLAG_UPDATE_CURRENT lets a newer message of the same kind
                    // replace the older one's extras.
                    PendingIntent launchIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification;
                    // Same split as the upgrade notification: API levels above JELLY_BEAN call
                    // build(), older ones getNotification().
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        notification = new Notification.Builder(context).setAutoCancel(true)
                                .setContentTitle(messageInfo.title)
                                .setContentText(messageInfo.content)
                                .setTicker(messageInfo.content)
                                .setContentIntent(launchIntent)
                                .setSmallIcon(R.drawable.icon_notification).build();
                    }else{
                        notification = new Notification.Builder(context).setAutoCancel(true)
                                .setContentTitle(messageInfo.title)
                                .setContentText(messageInfo.content)
                                .setTicker(messageInfo.content)
                                .setContentIntent(launchIntent)
                                .setSmallIcon(R.drawable.icon_notification).getNotification();
                    }
                    // Sound and vibration are added only while CommonUtils.isScreenOff reports the
                    // screen off.
                    if (CommonUtils.isScreenOff()){
                        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    }
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
            }
        }

    }

}
