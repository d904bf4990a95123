/*
 * Dialog button listener for the card redemption screen that ignores every click, whichever button
 * was pressed.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class CardExchangeNoopDialogListener implements DialogInterface.OnClickListener {

    final CardExchangeActivity activity;

    CardExchangeNoopDialogListener(CardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
