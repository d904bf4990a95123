/*
 * On click, only removes the fragment's error header. It starts no reload by itself.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment fragment;

    RetryClickListener(CorpCompanyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeErrorHeader();
    }
}
