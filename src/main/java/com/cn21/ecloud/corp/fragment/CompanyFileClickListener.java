/*
 * Click handler that opens the feedback screen through CommonUtils.openFeedback, passing the
 * fragment's mContext.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class CompanyFileClickListener implements View.OnClickListener {
    final CorpCompanyFileFragment companyFragment;

    CompanyFileClickListener(CorpCompanyFileFragment companyFileFragment) {
        this.companyFragment = companyFileFragment;
    }

    @Override
    public void onClick(View v) {
        // mContext is read when the click happens, not when the listener is built.
        CommonUtils.openFeedback(this.companyFragment.mContext);
    }
}
