/*
 * Submits the edited member comment for the activity's group space and user account when the
 * submit view is clicked.
 */
package com.cn21.ecloud.activity.groupmember;

import android.text.TextUtils;
import android.view.View;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.CommonUtils;

class CommentSubmitClickListener implements View.OnClickListener {
    final GroupSpaceEditCommentActivity activity;

    CommentSubmitClickListener(GroupSpaceEditCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.tvComment.getText().toString();
        // Empty text only shows a toast saying the note cannot be empty, and no modify request is
        // made.
        if (TextUtils.isEmpty(text)) {
            CommonUtils.showToast(ApplicationEx.application, "备注不能为空");
        } else {
            activity.modifyComment(activity.groupSpaceId, activity.userAccount, text);
        }
    }
}
