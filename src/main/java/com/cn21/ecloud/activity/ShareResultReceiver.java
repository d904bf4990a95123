/*
 * Turns share-result broadcasts into calls on the callback of the current shareHandler of
 * ShareEntryActivity. A broadcast counts only when its action matches the share type in progress:
 * the WX result action for WEIXIN or WEIXIN_TL, the YX result action for YIXIN or YIXIN_TL. Any
 * other pairing is ignored, and so is every broadcast while shareHandler is null.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.bean.SharedOptions;
import com.cn21.ecloud.family.ShareManager;

class ShareResultReceiver extends BroadcastReceiver {
    final ShareEntryActivity activity;

    ShareResultReceiver(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing errCode reads as -1 and is reported through onError(null); only 0 counts as
        // shared and is passed on as onShared(false).
        int errorCode = intent.getIntExtra("errCode", -1);
        if (this.activity.shareHandler != null) {
            SharedOptions shareType = this.activity.shareHandler.getShareType();
            ShareManager.ShareCallback callback = this.activity.shareHandler.getCallback();
            if (action.equals("com.cn21.ecloud.ACTION_WX_RESULT") && (shareType == SharedOptions.WEIXIN || shareType == SharedOptions.WEIXIN_TL)) {
                if (errorCode == 0) {
                    callback.onShared(false);
                } else {
                    callback.onError(null);
                }
            } else if (action.equals("com.cn21.ecloud.ACTION_YX_RESULT") && (shareType == SharedOptions.YIXIN || shareType == SharedOptions.YIXIN_TL)) {
                if (errorCode == 0) {
                    callback.onShared(false);
                } else {
                    callback.onError(null);
                }
            }
        }
    }
}
