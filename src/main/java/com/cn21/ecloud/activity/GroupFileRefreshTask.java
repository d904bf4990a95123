/*
 * Its only work is to call collapseHeaderToButton on the group-file screen; it holds no state
 * beyond that screen.
 */
package com.cn21.ecloud.activity;

/** Runnable that collapses the group-file header. */
class GroupFileRefreshTask implements Runnable {

    final GroupFileAndDynamicActivity activity;

    GroupFileRefreshTask(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.collapseHeaderToButton();
    }
}
