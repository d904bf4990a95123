package com.cn21.ecloud.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's input to at most maxLength characters (a name's length limit): text typed or
 * pasted past it is cut off.
 */
class EditTextWatcher implements TextWatcher {
    final EditDialog dialog;
    final int maxLength;

    EditTextWatcher(EditDialog dialog, int maxLength) {
        this.dialog = dialog;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
        }
    }
}
