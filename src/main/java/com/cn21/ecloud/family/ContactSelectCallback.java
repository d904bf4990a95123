/*
 * Receives the contact ids chosen in the contact selector and shares the stored file id with them
 * through ShareManager.shareToUsers, with an empty message and without closing the host.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.common.contactselect.ContactSelectLauncher;

import java.util.List;

class ContactSelectCallback implements ContactSelectLauncher.ContactsCallback {

    final ShareManager owner;
    final Long fileId;

    ContactSelectCallback(ShareManager owner, Long fileId) {
        this.owner = owner;
        this.fileId = fileId;
    }

    @Override
    public void onContactsSelected(List<String> contactsIdlist) {

        if (contactsIdlist != null) {
            String contacts = "";
            for (String idStr : contactsIdlist) {
                // Ids a, b, c become "a|b|c"; an empty list yields "" and still triggers the
                // share.
                contacts = contacts.length() == 0 ? contacts + idStr : contacts + "|" + idStr;
            }

            owner.shareToUsers(fileId, contacts, "", false);
        }
    }

}
