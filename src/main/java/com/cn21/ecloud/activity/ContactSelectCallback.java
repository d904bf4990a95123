/*
 * Forwards a tapped contact list item to ShareEntryActivity.onContactSelected, always passing true
 * as the first argument along with the item.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.contactselect.impl.ContactListWorker;

class ContactSelectCallback implements ContactListWorker.OnItemClickListener {
    ContactSelectCallback(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(ContactListWorker.ContactItem item) {
        activity.onContactSelected(true, item);
    }

    final ShareEntryActivity activity;
}
