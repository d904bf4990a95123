/*
 * Click handler that opens the empty-family activity's introduction page, whatever view it is
 * attached to.
 */
package com.cn21.ecloud.home;

import android.view.View;

class FamilyEmptyIntroClickListener implements View.OnClickListener {
    final FamilyEmptyActivity activity;

    FamilyEmptyIntroClickListener(FamilyEmptyActivity familyEmptyActivity) {
        this.activity = familyEmptyActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openIntroPage();
    }
}
