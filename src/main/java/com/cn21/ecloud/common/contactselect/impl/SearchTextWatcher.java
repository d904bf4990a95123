package com.cn21.ecloud.common.contactselect.impl;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Re-filters the contacts on every edit: the search box text is sent to the contact source and the
 * list is redrawn.
 */
class SearchTextWatcher implements TextWatcher {
    final ContactSelectActivity activity;

    SearchTextWatcher(final ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        String filter = activity.mSearchEdit.getText().toString();
        // When not reading local contacts, input is cut to 11 characters. setText re-enters this
        // watcher, but the second pass is at most 11 long, so it stops. The cursor is clamped to
        // the new length, so 12 becomes 11.
        if (!activity.isReadLocal && filter.length() > 11) {
            int selEndIndex = Selection.getSelectionEnd(activity.mSearchEdit.getText());
            filter = filter.substring(0, 11);
            activity.mSearchEdit.setText(filter);
            Editable etable = activity.mSearchEdit.getText();
            Selection.setSelection(etable, selEndIndex > etable.length() ? etable.length() : selEndIndex);
        }
        activity.contactSource.setSearchKey(filter);
        activity.showContacts();
    }
}
