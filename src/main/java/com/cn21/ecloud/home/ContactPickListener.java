/*
 * Opens the contact picker for a tapped contact list item.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.common.contactselect.impl.ContactListWorker;

class ContactPickListener implements ContactListWorker.OnItemClickListener
{
    final AddContactsActivity activity;

    ContactPickListener(AddContactsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(ContactListWorker.ContactItem item)
    {
        // Null items and contacts with id 0 are ignored, so only items with a nonzero id reach
        // openContactPicker.
        if (item != null && item.contact.getId() != 0L)
        {
            this.activity.openContactPicker(true, item.contact.getId());
        }
    }
}
