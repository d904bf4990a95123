/*
 * Holds a share item fixed when the listener is created and reports it to onShareItemClicked on
 * every click of its view.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.bean.ShareItem;

class ShareItemClickListenerTwo implements View.OnClickListener {
    ShareItemClickListenerTwo(ShareEntryActivity activity, ShareItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.onShareItemClicked(item);
    }

    final ShareEntryActivity activity;
    final ShareItem item;
}
