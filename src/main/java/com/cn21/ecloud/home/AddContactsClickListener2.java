/*
 * Opens the contact picker of AddContactsActivity when the bound view is clicked, passing true and
 * a contact id of 0.
 */
package com.cn21.ecloud.home;

import android.view.View;

class AddContactsClickListener2 implements View.OnClickListener
{
    final AddContactsActivity activity;

    AddContactsClickListener2(AddContactsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.openContactPicker(true, 0L);
    }
}
