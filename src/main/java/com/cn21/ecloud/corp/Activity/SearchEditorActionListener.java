/*
 * Runs a search when the keyboard's search action fires: it hides the soft keyboard, clears the
 * old results and asks the presenter to search under searchRootId for the typed text.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CorpFileSearchActivity activity;

    SearchEditorActionListener(CorpFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // 3 is the IME "search" action
        if(actionId == 3) {
            // Returning true consumes the search action; any other action returns false, so
            // default handling still runs.
            handled = true;
            InputMethodManager inputManager = (InputMethodManager)view.getContext().getSystemService("input_method");
            // The keyboard is hidden only when the input method reports itself active.
            if(inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }

            this.activity.searchResults.clear();
            // The text is sent exactly as typed, with no trimming, so an empty field still starts
            // a search.
            this.activity.searchPresenter.search(this.activity.searchRootId, this.activity.searchEdit.getText().toString());
        }

        return handled;
    }
}
