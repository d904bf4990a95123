/*
 * Click handler whose only action is asking the fragment to hide its more menu.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class RetryFooterClickListener implements View.OnClickListener {
    final GroupFileFragment fragment;

    RetryFooterClickListener(GroupFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideMoreMenu();
    }
}
