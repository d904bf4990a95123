/*
 * Declares the four asynchronous operations the picker asks of its presenter, each answering
 * through its own callback interface. GroupAddPresenter implements them with tasks, and
 * ContactSelectController supplies the callbacks.
 */
package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;

import java.util.List;

public interface GroupAddContract {

    interface ContactsCallback {
        void onContactsLoaded(List<ContactSnippet> result);
    }

    interface SearchCallback {
        void onSearchResult(String key, List<ContactSnippet> origin, List<ContactSnippet> result);
    }

    interface PhotoCallback {
        /**
         * position, contactId and photoUrl echo the values given to loadPhoto.
         */
        void onPhotoLoaded(int position, long contactId, String photoUrl, Bitmap photo);
    }

    interface AddMembersCallback {
        void onMembersAdded(long groupId, List<String> phones);

        void onAddFailed(int errorCode, String msg);
    }

    void loadContacts(ContactsCallback callback);

    void searchContacts(String key, List<ContactSnippet> origin, SearchCallback callback);

    void loadPhoto(int position, long contactId, String photoUrl, PhotoCallback callback);

    void addMembers(long groupId, List<String> members, AddMembersCallback callback);
}
