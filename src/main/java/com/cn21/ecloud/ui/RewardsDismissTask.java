/*
 * Cancels a FamilySpaceRewardsDialog when run; the dialog's show posts it three seconds ahead.
 */
package com.cn21.ecloud.ui;

class RewardsDismissTask implements Runnable {

    final FamilySpaceRewardsDialog dialog;

    RewardsDismissTask(FamilySpaceRewardsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.cancel();
        dialog.cancel();
    }
}
