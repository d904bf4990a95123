package com.cn21.ecloud.activity.contactselect;

/**
 * Shows the full contact list and then makes progress visible.
 */
class ShowContactsTask implements Runnable {

    final ContactsLoadedHandler owner;

    ShowContactsTask(ContactsLoadedHandler h) {
        this.owner = h;
    }

    @Override
    public void run() {
        owner.owner.view.showMembers(owner.owner.contacts);
        owner.owner.view.setProgressVisible(true);
    }
}
