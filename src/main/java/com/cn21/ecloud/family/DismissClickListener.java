/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The stored shareHelper
 * is not read.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final WeiboShareHelper shareHelper;

    DismissClickListener(WeiboShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
