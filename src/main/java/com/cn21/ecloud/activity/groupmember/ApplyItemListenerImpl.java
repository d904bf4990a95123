/*
 * Keeps the application screen's activity for a list-item listener; no callback methods are
 * overridden in this class.
 */
package com.cn21.ecloud.activity.groupmember;

import com.cn21.ecloud.ui.listworker.GroupApplyMsgItemListWorker;

class ApplyItemListenerImpl implements GroupApplyMsgItemListWorker.ItemListener {
    final GroupSpaceApplyProcessActivity activity;

    ApplyItemListenerImpl(GroupSpaceApplyProcessActivity activity) {
        this.activity = activity;
    }
}
