/*
 * Closes the comment-editing activity when its cancel view is clicked, without calling
 * modifyComment.
 */
package com.cn21.ecloud.activity.groupmember;

import android.view.View;

class CommentCancelClickListener implements View.OnClickListener {
    final GroupSpaceEditCommentActivity activity;

    CommentCancelClickListener(GroupSpaceEditCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
