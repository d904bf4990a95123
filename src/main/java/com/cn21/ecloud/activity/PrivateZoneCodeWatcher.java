package com.cn21.ecloud.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables PrivateZoneCheckActivity's confirm button, with white text, only while the code field
 * holds exactly four characters. Any other length disables the button and greys its text.
 */
class PrivateZoneCodeWatcher implements TextWatcher {

    final PrivateZoneCheckActivity activity;

    PrivateZoneCodeWatcher(PrivateZoneCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The length is counted before any trimming, so four spaces also enable the button.
        if (editable.length() == 4)
        {
            this.activity.confirmButton.setEnabled(true);
            this.activity.confirmButton.setTextColor(Color.parseColor("#ffffff"));
            return;
        }
        this.activity.confirmButton.setEnabled(false);
        this.activity.confirmButton.setTextColor(Color.parseColor("#cccccc"));
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
    }
}
