/*
 * Receives the loaded contact list and stores it in the controller's contacts field. It then posts
 * a ShowContactsTask to the controller's MainThreadExecutor to display the list.
 */
package com.cn21.ecloud.activity.contactselect;

import com.cn21.ecloud.activity.contactselect.GroupAddContract.ContactsCallback;

import java.util.List;

class ContactsLoadedHandler implements ContactsCallback {
    final ContactSelectController owner;

    ContactsLoadedHandler(ContactSelectController selectController) {
        owner = selectController;
    }

    @Override
    public void onContactsLoaded(List<ContactSnippet> result) {
        owner.contacts = result;

        owner.handler.post(new ShowContactsTask(this));

    }
}
