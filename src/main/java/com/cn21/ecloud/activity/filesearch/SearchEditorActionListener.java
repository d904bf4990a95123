/*
 * Starts a search when the keyboard's search action fires. It hides the soft keyboard, clears the
 * activity's current items, and asks the presenter to search searchRoot for the typed text.
 */
package com.cn21.ecloud.activity.filesearch;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FileSearchActivity activity;

    SearchEditorActionListener(FileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Items are cleared before the search starts, so the list stays empty even when
                // the presenter rejects an empty keyword.
                activity.items.clear();
                activity.presenter.search(activity.searchRoot, activity.searchEditText.getText().toString());
                // Returning true marks the search action as handled. Any other action returns
                // false and keeps its default handling.
                return true;
            }
        }

        return false;
    }
}
