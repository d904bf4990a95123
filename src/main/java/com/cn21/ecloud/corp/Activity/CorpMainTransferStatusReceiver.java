/*
 * Receives transfer status broadcasts for the main screen and forwards the status to the activity
 * when its space type is 2.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;

class CorpMainTransferStatusReceiver extends BroadcastReceiver {
    final CorpMainActivity corpMainActivity;

    CorpMainTransferStatusReceiver(CorpMainActivity corpMainActivity) {
        this.corpMainActivity = corpMainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Intents with any other action are ignored. Because equals is called on the literal,
            // a null action is also just skipped.
            if ("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS".equals(intent.getAction())) {
                TransferStatusBean tsBean = (TransferStatusBean) intent.getSerializableExtra("transferStatus");
                if (tsBean != null && tsBean.getSpaceType() == 2)
                    // 传输状态
                    corpMainActivity.updateTransferStatus(tsBean);
            }
        } catch (Exception ex) {
            // Exceptions, such as a wrong extra type, are printed and swallowed, so none leave
            // onReceive.
            ex.printStackTrace();
        }
    }
}
