/*
 * Click handler that clears the global AppGlobals.familyFlag, then calls uploadCameraPhoto with
 * the onlyFolders value fixed at construction and false as the second argument.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class ResetFlagClickListener implements View.OnClickListener {
    final CorpCompanyFileFragment companyFragment;
    final boolean onlyFolders;

    ResetFlagClickListener(CorpCompanyFileFragment companyFileFragment, boolean onlyFolders) {
        this.companyFragment = companyFileFragment;
        this.onlyFolders = onlyFolders;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the upload call, so that call already sees false.
        AppGlobals.familyFlag = false;
        this.companyFragment.uploadCameraPhoto(this.onlyFolders, false);
    }
}
