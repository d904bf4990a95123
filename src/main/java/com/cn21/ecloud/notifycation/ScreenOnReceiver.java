/*
 * On each broadcast it first runs a daily-refresh check, then, at most once per calendar day and
 * only between 9:00 and 22:59, looks for an operational message whose day matches the days since
 * the app's first start. A match becomes an op "1" push message, sent as the push notification
 * broadcast that PushMsgNotificationReceiver handles, and the tip time is saved so later
 * screen-ons that day return early.
 */
package com.cn21.ecloud.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.accountops.tasks.DynamicPwdRequester;
import com.cn21.ecloud.analysis.bean.SelfMessage;
import com.cn21.ecloud.analysis.bean.SelfMessageList;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.PushMessageInfo;
import com.cn21.ecloud.service.MessageConfigHolder;
import com.cn21.ecloud.utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScreenOnReceiver extends BroadcastReceiver {
    /**
     * Day keys in this format compare two times by calendar date only.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void onReceive(Context context, Intent intent) {
        //监听到屏幕点亮，触发一次后台检查
        triggerBackgroundCheck();

        String today = dateFormat.format(new Date(System.currentTimeMillis()));
        long optMsgTipTime = AppPreferences.getOperationalMessageTipTime(context);
        // The stored tip time is reduced to its day key; a match means a tip was already sent
        // today.
        if(today.equals(dateFormat.format(new Date(optMsgTipTime)))) {
            return;
        }

        // At 08:30 the hour is 8 and it returns; at 23:10 the hour is 23 and it returns; hours 9
        // through 22 continue.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if(hour>=23 || hour < 9) { //早上9点之前或者晚上23点之后，不提示
            return;
        }

        //计算今天是安装后的第几天，如果运营活动有匹配天的消息，则发一个Guid消息，提醒用户
        int day = daysBetween(new Date(AppPreferences.getFirstStartAppTime(context)), new Date(System.currentTimeMillis()));
        SelfMessageList messageList = MessageConfigHolder.getInstance().getMessageList();
        // A null list means no messages; only the first message whose day matches is sent, then
        // the loop stops.
        if(messageList != null && messageList.selfmessageList.size() >= 0) {
            for(SelfMessage message : messageList.selfmessageList) {
                if(message.day == day) {
                    PushMessageInfo messageInfo = buildGuidePushMessage(message, messageList.version);
                    Intent intent2 = new Intent("com.cn21.broadcast.push.msg.notification");
                    intent2.putExtra("push_message", messageInfo);
                    // 发送推送消息通知广播
                    ApplicationEx.application.sendBroadcast(intent2);

                    // Saved only when a message is sent, so a day with no matching message is
                    // checked again on every screen-on that day.
                    AppPreferences.setOperationalMessageTipTime(context, System.currentTimeMillis());
                    break;
                }
            }
        }
    }

    private PushMessageInfo buildGuidePushMessage(SelfMessage selfMessage, String version) {
        PushMessageInfo info = new PushMessageInfo();
        info.title = selfMessage.title;
        info.content = selfMessage.content;
        info.extraInfo = info.new Extra();
        // The id combines day and config version: day 3 with version "v2" gives "guide_3_v2", so
        // arrival tracking tells messages apart by day and config.
        info.extraInfo.id = "guide_" + selfMessage.day + "_" + version;
        info.extraInfo.act = info.new Act();
        // Op "1" is the URL kind, the only kind PushMsgNotificationReceiver shows when no user
        // name is stored; the message link becomes its url.
        info.extraInfo.act.op = "1";
        info.extraInfo.act.url = selfMessage.link;

        return info;
    }

    private int daysBetween(Date d1, Date d2) {
        // Both dates are set to local midnight before subtracting, then divided by 86400000 ms;
        // 23:00 on one day and 01:00 on the next give 1, not 0.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        return (int) ((cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000 * 3600 * 24));
    }

    private void triggerBackgroundCheck() {
        // No callback is passed, so the outcome of the check is not handled here.
        DynamicPwdRequester requester = new DynamicPwdRequester(null);
        requester.checkDailyRefresh();
    }
}
