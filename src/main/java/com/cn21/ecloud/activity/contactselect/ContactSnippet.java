/*
 * Carries one phone or email row of a contact, with the data the picker needs to list, group,
 * search and submit it. ContentContactSource fills it in. id is the row's own id and is used for
 * selection and list item ids. contactId ties together the rows of one contact, which share the
 * label, words and pinyins arrays.
 */
package com.cn21.ecloud.activity.contactselect;

import java.util.Arrays;

public class ContactSnippet {

    private long id;
    private long contactId;
    private String name;
    private String phone;
    private String photoUrl;
    private String phoneBookLabel;
    private String[] words;
    private String[] pinyins;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Only the space character is removed, and null becomes an empty string, so once set the phone
     * is never null. For example, "123 4567" is stored as "1234567".
     */
    public void setPhone(String phone) {
        if (phone != null) {
            this.phone = phone.replace(" ", "");
        } else {
            this.phone = "";
        }
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhoneBookLabel() {
        return phoneBookLabel;
    }

    public void setPhoneBookLabel(String phoneBookLabel) {
        this.phoneBookLabel = phoneBookLabel;
    }

    public String[] getWords() {
        return words;
    }

    public void setWords(String[] words) {
        this.words = words;
    }

    public String[] getPinyins() {
        return pinyins;
    }

    public void setPinyins(String[] pinyins) {
        this.pinyins = pinyins;
    }

    @Override
    public String toString() {
        return "ContactSnippet [id=" + id + ", contactId=" + contactId + ", name=" + name + ", phone=" + phone + ", photoUrl=" + photoUrl + ", phoneBookLabel=" + phoneBookLabel
                + ", words=" + Arrays.toString(words) + ", pinyins=" + Arrays.toString(pinyins) + "]";
    }

}
