/*
 * Sends the same remove request as the plain click listener, but for a long press on one bound
 * contact item.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;

class ContactItemLongClickListener implements View.OnLongClickListener {
    final ContactSelectActivity activity;

    final ContactListWorker.ContactItem item;

    ContactItemLongClickListener(final ContactSelectActivity activity, final ContactListWorker.ContactItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public boolean onLongClick(final View view) {
        this.activity.onRemoveRequested(this.item);
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
    }
}
