/*
 * Click handler that goes through every ProgressData in the owning fragment's visibleDatas list
 * and removes its task from the transfer manager by progressDataId. It then closes the helper's
 * right-hand menu.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.bean.ProgressData;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class CancelVisibleClickListener extends ClickListenerBase {

    final TransferingFileFragment.TabViewHelper helper;

    CancelVisibleClickListener(TransferingFileFragment.TabViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        for (ProgressData data : helper.fragment.visibleDatas) {
            helper.fragment.transferManager.removeTask(data.progressDataId);
        }
        // The menu is closed only after every removal call has returned.
        helper.dismissRightMenu();
    }
}
