/*
 * Makes the search field focusable, focuses it and asks the input method service to show the soft
 * keyboard for it.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ContactSelectActivity activity;

    ShowKeyboardRunnable(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mSearchEdit.setFocusable(true);
        activity.mSearchEdit.setFocusableInTouchMode(true);
        activity.mSearchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without any show-mode flags.
        imm.showSoftInput(activity.mSearchEdit, 0);
    }
}
