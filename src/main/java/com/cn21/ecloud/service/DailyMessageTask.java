/*
 * A one-shot timer task that requests the server's self-message list at most once per local
 * calendar day and publishes the result. It compares today's yyyyMMdd string with the date of the
 * update time stored in AppPreferences. When the dates differ, it gathers client, network and SIM
 * details for listSelfMessages. A returned list is stored in MessageConfigHolder, the update time
 * is saved, and any familyGuide is posted on the EventBus.
 */
package com.cn21.ecloud.service;

import com.cn21.ecloud.analysis.bean.SelfMessageList;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.bean.ClientBean;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

class DailyMessageTask extends TimerTask {

    final UpdateConfigureService service;

    DailyMessageTask(UpdateConfigureService service) {
        this.service = service;
    }

    public void run() {
        SelfMessageList messageList = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            long now = System.currentTimeMillis();
            String nowDate = sdf.format(new Date(now));
            long last = AppPreferences.getUpdateConfigureTime(this.service.mContext);
            String lastDate = sdf.format(new Date(last));
            // Whole dates are compared, not milliseconds: a last update at 23:59 and a run at
            // 00:01 the next day still fetches, while two runs on the same day skip the request.
            if (!nowDate.equals(lastDate)) {
                ClientBean mClient = DeviceUtils.getClientInfo(this.service.mContext);
                String networkType = NetworkUtils.getNetworkTypeName(this.service.mContext);
                String sim = DeviceUtils.getSimOperator(this.service.mContext);
                messageList = ServicePool.getInstance().acquirePlatformService(SessionHolder.getInstance().getSession()).listSelfMessages("1;2;3", "CORPANDROID", AppGlobals.CLIENT_VERSION, mClient.imei, mClient.model, mClient.osFamily, mClient.osVersion, networkType, sim, mClient.imei, AppGlobals.umengChannel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The time is saved only when a list came back, so after a failed fetch the old date
        // remains and a later run on the same day tries again.
        if (messageList != null) {
            MessageConfigHolder.getInstance().setMessageList(messageList);
            AppPreferences.setUpdateConfigureTime(this.service.mContext, System.currentTimeMillis());
            if (messageList.familyGuide != null) {
                EventBus.getDefault().post(messageList.familyGuide);
            }
        }
        // Runs on every path, so the task executes at most once even if it was scheduled to
        // repeat.
        cancel();
    }
}
