package com.cn21.ecloud.activity.groupmember;

import android.text.Editable;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;

/**
 * Keeps the comment within 10 characters and shows the typed length against 10.
 */
class CommentTextWatcher implements TextWatcher {

    private static final int MAX_LENGTH = 10;

    final GroupSpaceEditCommentActivity activity;

    CommentTextWatcher(GroupSpaceEditCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.length() > MAX_LENGTH) {
            // setLimitedText sets the cut text, which runs this watcher again for the counter.
            try {
                activity.setLimitedText(text, MAX_LENGTH);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return;
        }
        activity.modifyCountTV.setText(text.length() + "/" + MAX_LENGTH);
    }
}
