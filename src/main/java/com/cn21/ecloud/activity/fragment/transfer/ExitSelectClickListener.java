/*
 * Click handler that takes the uploaded fragment out of select mode, reaching the fragment through
 * the ActionBarViews helper it holds.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

class ExitSelectClickListener implements View.OnClickListener {

    final TransferUploadedFragment.ActionBarViews helper;

    ExitSelectClickListener(TransferUploadedFragment.ActionBarViews helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.fragment.exitSelectMode();
    }
}
