/*
 * Binds one ShareItem to a view so that clicking it hands that item to the fragment's shareTo, one
 * listener instance per share option.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.ecloud.bean.ShareItem;

class ShareItemClickListener implements View.OnClickListener {

    final GroupSettingFragment fragment;
    final ShareItem shareItem;

    ShareItemClickListener(GroupSettingFragment fragment, ShareItem item) {
        this.fragment = fragment;
        this.shareItem = item;
    }

    public void onClick(View v) {
        fragment.shareTo(shareItem);
    }

}
