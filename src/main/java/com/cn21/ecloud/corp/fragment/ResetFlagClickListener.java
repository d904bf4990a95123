package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class ResetFlagClickListener implements View.OnClickListener {
    final CorpCompanyFileFragment companyFragment;
    final boolean flag;

    ResetFlagClickListener(CorpCompanyFileFragment companyFileFragment, boolean flag) {
        this.companyFragment = companyFileFragment;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        // The global familyFlag is cleared first; uploadCameraPhoto always gets false as its
        // second argument.
        AppGlobals.familyFlag = false;
        this.companyFragment.uploadCameraPhoto(this.flag, false);
    }
}
