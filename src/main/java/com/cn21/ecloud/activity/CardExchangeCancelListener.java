/*
 * Cancelling the space-card redemption's loading dialog cancels the background task that showed
 * it.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class CardExchangeCancelListener implements DialogInterface.OnCancelListener {

    final CardExchangeTask task;

    CardExchangeCancelListener(CardExchangeTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }

}
