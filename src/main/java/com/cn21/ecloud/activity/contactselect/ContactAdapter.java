/*
 * Feeds a contact list into a ListView row by row and supports fast scrolling through 27
 * single-letter sections, '#' followed by A to Z. Each row shows a name, a phone and a photo,
 * which is taken from the controller's cache or requested from it. Outside search mode each row
 * also shows a checkbox that reflects the controller's selection. A letter header appears only on
 * the first row of its section, found by getPositionForSection and memoised in positionCache until
 * setContacts swaps the list.
 */
package com.cn21.ecloud.activity.contactselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.ViewFinder;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ContactSnippet> contacts;

    private String[] sections;
    private int sectionCount;
    private ContactSelectController controller;
    /**
     * Maps a section index to the first row carrying that label, with Integer.MIN_VALUE marking a
     * missing entry. setContacts clears it because row numbers from an old list mean nothing for a
     * new one.
     */
    private SparseIntArray positionCache;

    public ContactAdapter(Context context, ContactSelectController controller) {
        mContext = context;
        this.controller = controller;

        mInflater = LayoutInflater.from(mContext);

        final String SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        sectionCount = SECTIONS.length();
        sections = new String[sectionCount];
        for (int i = 0; i < sectionCount; ++i) {
            sections[i] = Character.toString(SECTIONS.charAt(i));
        }

        positionCache = new SparseIntArray(sectionCount);
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts == null ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return contacts == null ? 0 : contacts.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactSnippet contact = (ContactSnippet) getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_group_contact_add, parent, false);
        }

        ViewGroup headerLayout = (ViewGroup) ViewFinder.findCachedView(convertView, R.id.layout_contact_header);
        TextView header = (TextView) ViewFinder.findCachedView(convertView, R.id.text_label);
        ImageView photoView = (ImageView) ViewFinder.findCachedView(convertView, R.id.image_contact);
        TextView name = (TextView) ViewFinder.findCachedView(convertView, R.id.text_contact_name);
        TextView number = (TextView) ViewFinder.findCachedView(convertView, R.id.text_contact_number);
        CheckBox checkbox = (CheckBox) ViewFinder.findCachedView(convertView, R.id.checkbox_select_contact);

        name.setText(contact.getName());
        number.setText(contact.getPhone());

        long id = contact.getId();
        if (contact.getPhotoUrl() != null) {
            Bitmap bitmap = controller.getCachedPhoto(id);
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            } else {
                // Without a cached bitmap the controller is asked to load one for this row
                // position and contact id.
                controller.loadPhoto(position, id, contact.getPhotoUrl());
            }
        } else {
            photoView.setImageResource(R.drawable.group_icon);
        }

        if (!controller.isSearching()) {
            if (controller.isSelected(contact.getId())) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }

        int section = getSectionForPosition(position);

        // Example: labels [#, A, A, B] give position 2 section 1, whose first row is 1, so row 1
        // shows a header and row 2 does not. Search mode hides every header.
        if (!controller.isSearching() && position == getPositionForSection(section)) {
            header.setText(contact.getPhoneBookLabel());
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section 0 ('#') and negative indices always map to row 0, and such results are never
        // cached.
        if (contacts == null || sectionIndex <= 0) {
            return 0;
        }

        int max = sectionCount - 1;
        // Indices past 'Z' are clamped to the last section.
        if (sectionIndex >= sectionCount) {
            sectionIndex = max;
        }

        int count = getCount();
        if (count == 0) {
            return 0;
        }

        String section = sections[sectionIndex];

        int cached = positionCache.get(sectionIndex, Integer.MIN_VALUE);

        if (Integer.MIN_VALUE != cached) {
            return cached;
        }

        int start = 0;

        if (sectionIndex > 0) {// resume from the previous section's cached position
            int prev = positionCache.get(sectionIndex - 1, Integer.MIN_VALUE);
            if (prev != Integer.MIN_VALUE) {
                start = prev;
            }
        }

        // The scan relies on rows being ordered by section; a section whose first row comes before
        // the previous section's cached row is not found here.
        for (int i = start; i < count; ++i) {
            ContactSnippet contact = contacts.get(i);
            if (contact.getPhoneBookLabel().equals(section)) {
                positionCache.put(sectionIndex, i);
                return i;
            }
        }

        // A label with no rows maps to row 0 and is not cached, so the next call scans again.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (contacts == null || contacts.size() == 0 || position < 0) {
            return 0;
        }

        int count = contacts.size();

        // A position past the end is clamped to the last row, so it reports the last contact's
        // section; the loop below is a linear search over the 27 labels.
        int pos = position >= count ? count - 1 : position;

        ContactSnippet contact = contacts.get(pos);
        String section = contact.getPhoneBookLabel();// just the header

        for (int i = 0; i < sectionCount; i++) {
            if (section.equals(sections[i])) {
                return i;
            }
        }

        return 0;// not found, simply locate assume first index if any
    }

    public void setContacts(List<ContactSnippet> contacts) {
        this.contacts = contacts;
        positionCache.clear();
    }
}
