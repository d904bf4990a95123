/*
 * Ties the create button's clickable state to the activity's input check, re-running it after each
 * text change in a watched field.
 */
package com.cn21.ecloud.corp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The create button becomes clickable once all three fields hold text.
 */
class CreateCorpTextWatcher implements TextWatcher {
    final CreateFreeCorpActivity activity;

    CreateCorpTextWatcher(CreateFreeCorpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clickability is recomputed after every edit, so clearing a field makes the button
        // unclickable again.
        activity.createButton.setClickable(activity.validateInput(false));
    }
}
