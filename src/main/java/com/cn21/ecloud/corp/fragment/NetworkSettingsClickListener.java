/*
 * On click, calls CommonUtils.openFeedback with the fragment's context and then removes the
 * fragment's error header.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class NetworkSettingsClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment fragment;

    NetworkSettingsClickListener(CorpCompanyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(fragment.mContext);
        fragment.removeErrorHeader();
    }
}
