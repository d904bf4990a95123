/*
 * Forwards a click on one contact item's view to the activity as a request to remove that item;
 * each instance is bound to a single item.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;

class ContactItemClickListener implements View.OnClickListener {
    final ContactSelectActivity activity;

    final ContactListWorker.ContactItem item;

    ContactItemClickListener(final ContactSelectActivity activity, final ContactListWorker.ContactItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onRemoveRequested(this.item);
    }
}
