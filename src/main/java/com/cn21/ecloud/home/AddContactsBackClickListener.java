/*
 * Sends clicks on the add-contacts screen's back control to the activity's onBackPressed, so it
 * behaves just like the system back key.
 */
package com.cn21.ecloud.home;

import android.view.View;

class AddContactsBackClickListener implements View.OnClickListener {
    final AddContactsActivity addContactsActivity;
    AddContactsBackClickListener(AddContactsActivity addContactsActivity) {
        this.addContactsActivity = addContactsActivity;
    }

    @Override
    public void onClick(View v) {
        addContactsActivity.onBackPressed();
    }
}
