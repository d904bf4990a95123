/*
 * Confirm action of the share-to-group bottom menu. It dismisses the menu that
 * GroupItemClickListener stored in activity.dialog, then shares to the group captured when the row
 * was tapped.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.analysis.bean.GroupSpaceV2;

/**
* 分享到组确认监听器
*/
class ShareGroupConfirmListener implements View.OnClickListener {
    final GroupItemClickListener itemClickListener;
    /**
     * Captured when the menu was built, so the share target stays fixed even if groupList changes
     * before confirmation.
     */
    final GroupSpaceV2 groupSpace;
    
    ShareGroupConfirmListener(GroupItemClickListener itemClickListener, GroupSpaceV2 groupSpace) {
        this.itemClickListener = itemClickListener;
        this.groupSpace = groupSpace;
    }
    
    @Override
    public void onClick(View v) {
        itemClickListener.activity.dialog.dismiss();
        itemClickListener.activity.shareToGroup(groupSpace);
    }
}
