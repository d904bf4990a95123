package com.cn21.ecloud.home;

import android.content.Intent;

import com.cn21.ecloud.common.contactselect.ContactSelectLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the phone numbers chosen in the contact selector to the caller of AddContactsActivity
 * and closes it.
 */
class ContactSelectionHandler implements ContactSelectLauncher.ContactsCallback
{
    final AddContactsActivity activity;

    ContactSelectionHandler(AddContactsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onContactsSelected(List<String> phoneNumberList)
    {
        if (phoneNumberList != null)
        {
            // The numbers are copied into an ArrayList because putStringArrayListExtra takes that
            // type. A null list leaves the activity open with no result set.
            ArrayList<String> phoneList = new ArrayList();
            phoneList.addAll(phoneNumberList);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("phoneNumberList", phoneList);
            // -1 is Activity.RESULT_OK; an empty selection still returns OK with an empty list.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
