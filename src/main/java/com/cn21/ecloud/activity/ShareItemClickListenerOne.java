/*
 * Click handler bound to one share item when it is built. Each click reports that same item to
 * ShareEntryActivity.onShareItemClicked.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.bean.ShareItem;

class ShareItemClickListenerOne implements View.OnClickListener {
    ShareItemClickListenerOne(ShareEntryActivity activity, ShareItem item) {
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
