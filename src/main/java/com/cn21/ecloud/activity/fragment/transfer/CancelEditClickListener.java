/*
 * Forwards a click on the selection header's cancel control to the outer transfer fragment's
 * cancelEdit, reached through the helper's getFragment.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

class CancelEditClickListener implements View.OnClickListener {

    final TransferingFileFragment.TabViewHelper owner;

    CancelEditClickListener(TransferingFileFragment.TabViewHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onClick(View v) {
        owner.getFragment().cancelEdit();
    }
}
