/*
 * Detaches the fragment's verify popup view from the header holder's container, then clears the
 * reference so a second run does nothing.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {

    final GroupHeaderHolder holder;

    RemoveViewRunnable(GroupHeaderHolder holder) {
        this.holder = holder;
    }

    public void run() {
        if(holder.fragment.verifyPopView != null) {
            ((ViewGroup)holder.container).removeView(holder.fragment.verifyPopView);
            holder.fragment.verifyPopView = null;
        }
    }
}
