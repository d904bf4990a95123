/*
 * Watches the phone field of AddFamilyMemberActivity, hiding the error tip on every edit and
 * enabling the add button only at exactly 11 characters.
 */
package com.cn21.ecloud.home;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

class PhoneNumberWatcher implements TextWatcher
{
    final AddFamilyMemberActivity activity;

    PhoneNumberWatcher(AddFamilyMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        this.activity.errorTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String text = this.activity.phoneEdit.getText().toString();
        // The add button is only enabled for an 11-digit number
        if (text.length() == 11)
        {
            this.activity.addMemberButton.setSelected(true);
            this.activity.addMemberButton.setEnabled(true);
        }
        else
        {
            this.activity.addMemberButton.setSelected(false);
            this.activity.addMemberButton.setEnabled(false);
        }
        // Longer input is cut back to 11 characters, keeping the cursor in range
        if (text.length() > 11)
        {
            int selection = Selection.getSelectionEnd(this.activity.phoneEdit.getText());
            String substring = text.substring(0, 11);
            // When this watcher is attached to phoneEdit, setText runs afterTextChanged again with
            // the 11-character text. That second pass re-enables the button the 12-character pass
            // just disabled.
            this.activity.phoneEdit.setText(substring);
            Editable etext = this.activity.phoneEdit.getText();
            // Example: typing a 12th character leaves the cursor at 12, and after the cut it is
            // clamped to 11.
            Selection.setSelection(etext, selection > etext.length() ? etext.length() : selection);
        }
    }
}
