/*
 * Handles the join switch on the corp information screen: it saves the new state under the current
 * corp id, updates the tip and layout views, and starts a background task that sends the new
 * status. The status is 1 when the switch is on and 0 when it is off. The task reports back
 * through the screen's statusUpdateCallback and a CorpSwitchCallback that updates enableSwitch.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;
import android.widget.CompoundButton;

import com.cn21.ecloud.filetask.CorpApplyStatusUpdateTask;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.utils.AppPreferences;

class CorpSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CorpInformationActivity activity;

    CorpSwitchListener(CorpInformationActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isOpened) {
        long status = isOpened ? 1 : 0;
        AppPreferences.setCorpSwitchStatus(activity,
                String.valueOf(CorpManager.getInstance().getCorpId()),
                isOpened);
        // The first-time hint is dismissed on a toggle only while showQrCode is true; the QR
        // status callbacks set it false around their own setChecked calls, so those changes leave
        // the hint alone.
        if (activity.isFirstTime && activity.showQrCode) {
            activity.firstTimeView.setVisibility(View.GONE);
            //展示完毕以后status 变为False
            activity.isFirstTime = false;
            AppPreferences.setFirstTimeOpenCorpJoinByQcore(activity,
                    String.valueOf(CorpManager.getInstance().getCorpId()),
                    activity.isFirstTime);
        }
        // Both real-name layouts are hidden on every toggle, whatever the new state.
        activity.notRealNameLayout.setVisibility(View.GONE);
        activity.realNameLayout.setVisibility(View.GONE);
        if (isOpened) {
            activity.tipsText.setVisibility(View.VISIBLE);
        } else {
            activity.tipsText.setVisibility(View.INVISIBLE);
            activity.notRealNameLayout.setVisibility(View.GONE);
            activity.realNameLayout.setVisibility(View.GONE);
        }
        // A new task is stored on the screen on each toggle, replacing the reference to any
        // earlier one.
        activity.statusUpdateTask = new CorpApplyStatusUpdateTask(
                activity.getRequestManager(),
                String.valueOf(CorpManager.getInstance().getCorpId()), status,
                activity.statusUpdateCallback, new CorpSwitchCallback(this));
        activity.statusUpdateTask.execute(new Void[0]);
    }
}
