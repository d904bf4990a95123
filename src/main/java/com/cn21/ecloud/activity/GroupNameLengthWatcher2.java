/*
 * Keeps the edit screen's text within its limit and updates the counter. onTextChanged either
 * hands over-limit text to limitContent and takes the result back from editedContent, or copies
 * the text into editedContent directly. afterTextChanged then renders lastText into countTV.
 */
package com.cn21.ecloud.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Text watcher that enforces length limits on the edited group or album text. */
class GroupNameLengthWatcher2 implements TextWatcher {

    final GroupInformationEditActivity activity;

    private CharSequence lastText;

    GroupNameLengthWatcher2(GroupInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Type 1 is measured in bytes of the platform default charset, not in characters. With
        // UTF-8, 84 Chinese characters are 252 bytes and so exceed 250.
        if (activity.editType == 1
                && sequence.toString().getBytes().length > 250) {
            try {
                activity.limitContent(sequence.toString());
                lastText = activity.editedContent;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (activity.editType == 2
                && sequence.length() > 200) {
            try {
                activity.limitContent(sequence.toString());
                lastText = activity.editedContent;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lastText = sequence;
            activity.editedContent = sequence.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.editType == 1) {
            // Type 1 shows a byte count, while the other types show a character count.
            activity.countTV.setText(lastText.toString().getBytes().length + "/250");
        } else if (activity.editType == 3) {
            activity.countTV.setText(String.valueOf(lastText.length()) + "/20");
        } else {
            activity.countTV.setText(String.valueOf(lastText.length()) + "/200");
        }
    }
}
