/*
 * Abstracts where the contact list and contact photos come from.
 */
package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

public interface ContactDataSource {
    List<ContactSnippet> loadContacts();

    Bitmap loadPhoto(Uri uri);
}
