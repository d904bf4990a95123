/*
 * Relays each partial-load notice from the contact source to ContactLoadTask as a progress update
 * carrying one empty string.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.common.contactselect.impl.ContactSource;

class ContactLoadCallbackImpl implements ContactSource.ContactLoadCallback
{
    final ContactLoadTask task;

    ContactLoadCallbackImpl(ContactLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void onPartialLoaded()
    {
        task.publishProgress(new String[]{""});
    }
}
