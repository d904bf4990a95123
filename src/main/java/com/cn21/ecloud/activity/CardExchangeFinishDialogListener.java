/*
 * Dialog button listener that closes the card redemption screen; the button index is ignored, so
 * every button does the same.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class CardExchangeFinishDialogListener implements DialogInterface.OnClickListener {

    final CardExchangeActivity activity;

    CardExchangeFinishDialogListener(CardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
