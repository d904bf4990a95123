package com.cn21.ecloud.activity.contactselect;

/**
 * Shows the full contact list and then enables the search box.
 */
class ShowContactsTask implements Runnable {

    final ContactsLoadedHandler owner;

    ShowContactsTask(ContactsLoadedHandler h) {
        this.owner = h;
    }

    @Override
    public void run() {
        owner.owner.view.showMembers(owner.owner.contacts);
        owner.owner.view.setSearchEnabled(true);
    }
}
