/*
 * Starts a group search when the keyboard's search action is pressed in the search field, hiding
 * the soft keyboard first.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final GroupSearchActivity activity;

    SearchEditorActionListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        // Only the search action is consumed; returning false for any other action leaves it to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // Reads the activity's search field rather than v; they are the same view, because
            // initViews attaches this listener to that field.
            activity.presenter.search(activity.searchEdit.getText().toString());
            isHandled = true;
        }
        return isHandled;
    }
}
