/*
 * Hides the search icon while the search box has focus and shows it again once focus leaves.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final ContactSelectActivity activity;

    SearchFocusChangeListener(final ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        this.activity.mSearchIcon.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    }
}
