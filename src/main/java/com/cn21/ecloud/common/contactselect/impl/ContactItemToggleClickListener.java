/*
 * Binds one contact item to a click that calls the activity's removeContact directly. The other
 * two item listeners go through onRemoveRequested instead.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;

class ContactItemToggleClickListener implements View.OnClickListener {

    final ContactSelectActivity activity;

    final ContactListWorker.ContactItem item;

    ContactItemToggleClickListener(final ContactSelectActivity activity, final ContactListWorker.ContactItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // The confirm dialog's remove button: the contact leaves the selection.
        this.activity.removeContact(this.item);
    }
}
