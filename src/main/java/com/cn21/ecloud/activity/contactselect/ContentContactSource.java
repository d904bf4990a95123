/*
 * Reads contacts from the Android contacts provider and decodes contact photos. loadContacts turns
 * each phone or email data row into a ContactSnippet. It derives the section letter and search
 * keys from the provider's sort key through firstLetter and fillSearchKeys, and consecutive rows
 * of the same contact reuse the first row's derived keys. Without READ_CONTACTS, or when the query
 * fails, it returns an empty or partly filled list instead of throwing.
 */
package com.cn21.ecloud.activity.contactselect;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cn21.ecloud.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.allenz.androidapplog.Logger;
import me.allenz.androidapplog.LoggerFactory;

public class ContentContactSource implements ContactDataSource {

    private static final Logger LOG = LoggerFactory.getLogger();

    private Context mContext;

    public ContentContactSource(Context context) {
        mContext = context;
    }

    @Override
    public List<ContactSnippet> loadContacts() {
        // Column order matters: the loop reads values by index 0 to 5 in exactly this order.
        final String[] FROM_COLUMNS = { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, "sort_key",
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, "contact_id" };
        // This array is used as the selection arguments for the two MIMETYPE placeholders in
        // SELECTION.
        final String[] PROJECTION =
                {
                        "vnd.android.cursor.item/email_v2", // Email or Phone
                        "vnd.android.cursor.item/phone_v2" };

        final String SELECTION = ContactsContract.Contacts.Data.MIMETYPE + "=?" + " or " + ContactsContract.Contacts.Data.MIMETYPE + "=?";
        List<ContactSnippet> contactsList = new ArrayList<ContactSnippet>();
        if (!PermissionUtils.hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            return contactsList;
        }

        // The lastContact reuse below only applies when rows of one contact are adjacent in this
        // order; IS_PRIMARY desc puts a contact's primary row first among them.
        final String SORT_ORDER = FROM_COLUMNS[2] + "," + ContactsContract.CommonDataKinds.Phone.IS_PRIMARY + " desc";
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, FROM_COLUMNS, SELECTION, PROJECTION,
                    SORT_ORDER);

            // Only large results are presized; smaller ones keep the default ArrayList.
            if (cursor != null && cursor.getCount() > 100) {
                contactsList = new ArrayList<ContactSnippet>(cursor.getCount());
            }

            if (cursor != null && cursor.moveToFirst()) {

                ContactSnippet lastContact = null;
                do {
                    long id = cursor.getLong(0);
                    String name = cursor.getString(1);
                    String search_keys = cursor.getString(2);
                    String phone = cursor.getString(3);
                    String photo_uri = cursor.getString(4);
                    long contactId = cursor.getLong(5);

                    final ContactSnippet contact = new ContactSnippet();
                    contact.setId(id);
                    contact.setName(name);
                    contact.setPhone(phone);
                    if (!TextUtils.isEmpty(photo_uri)) {
                        contact.setPhotoUrl(photo_uri);
                    }
                    contact.setContactId(contactId);
                    // A following row of the same contact shares the previous snippet's label and
                    // the very same words and pinyins arrays, without parsing the sort key again.
                    if (lastContact != null && contactId == lastContact.getContactId()) {
                        contact.setPhoneBookLabel(lastContact.getPhoneBookLabel());
                        contact.setPinyins(lastContact.getPinyins());
                        contact.setWords(lastContact.getWords());
                    } else if (TextUtils.isEmpty(search_keys)) {
                        // A null or empty sort key gets the "#" section and no search keys.
                        contact.setPhoneBookLabel("#");
                        contact.setPinyins(new String[0]);
                        contact.setWords(new String[0]);
                    } else {
                        contact.setPhoneBookLabel(firstLetter(search_keys));
                        fillSearchKeys(search_keys, contact);
                    }

                    contactsList.add(contact);
                    lastContact = contact;

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception ends the scan, the rows read so far are still returned, and the cursor
            // is closed in finally.
            LOG.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactsList;
    }

    @Override
    public Bitmap loadPhoto(Uri uri) {
        // Reads the PHOTO column of the given URI from the first row only. It returns null when
        // there is no cursor, no row, no blob or undecodable data.
        Cursor cursor = mContext.getContentResolver().query(uri, new String[] { ContactsContract.Contacts.Photo.PHOTO }, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    byte[] data = cursor.getBlob(0);
                    if (data != null) {
                        return BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return null;
    }

    /**
     * Callers must pass a non-empty string, since substring(0, 1) throws otherwise. Example:
     * "zhang san" gives "Z", and a key starting with a digit or Chinese character gives "#".
     */
    public static String firstLetter(String keys) {
        String first = keys.substring(0, 1).toUpperCase(Locale.US);
        if (!first.matches("[A-Z]")) {
            first = "#";// "非英文字母开头使用井号占位"
        }

        return first;
    }

    public static void fillSearchKeys(String search_keys, ContactSnippet contact) {
        // Splits on each single whitespace character, so consecutive spaces produce empty keys,
        // which are kept as empty entries.
        String[] keys = search_keys.split("[\\s]");
        int part_count = keys.length;
        int i = 0;

        List<String> words = new ArrayList<String>();
        List<String> pinyins = new ArrayList<String>();

        while (i < part_count) {
            // Example: keys ["BEI", "北", "JING", "京"] give words ["北", "京"] and pinyins ["bei",
            // "jing"], while ["Tom"] gives ["tom"] for both. A Chinese key without a preceding
            // Latin key is stored unchanged in both arrays.
            String word = keys[i].toLowerCase(Locale.US);
            // "以英文开头的两字联系人，可能为中英混名，我们将分别索引中英文"
            if (isLatinWord(word) && i < part_count - 1 && isChineseChar(keys[i + 1])) {
                words.add(keys[i + 1]);
                pinyins.add(word);
                ++i;// just ignore the next word
            } else {
                words.add(word);
                pinyins.add(word);
            }

            ++i;
        }

        contact.setWords(words.toArray(new String[words.size()]));
        contact.setPinyins(pinyins.toArray(new String[pinyins.size()]));
    }

    private static boolean isLatinWord(String word) {
        return word.matches("^[A-Za-z]+$");
    }

    private static boolean isChineseChar(String ch) {
        // True only for exactly one character in U+4E00 to U+9FA5; longer keys fail.
        return ch.matches("^[\u4E00-\u9FA5]$");
    }

}
