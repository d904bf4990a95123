/*
 * Handles the two header buttons of the edit screen: the left one discards edits by finishing, and
 * the right one validates the trimmed text and submits it. Types 1 and 2 go through
 * submitGroupInfo with groupSpaceId, and types 3 and 4 go through submitAlbumInfo with albumId.
 * Types 1 and 3 send the text as the first text argument, and types 2 and 4 send it as the second.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;

/** Click listener that handles Save / back actions in the group info edit activity. */
class GroupInfoEditSaveListener implements View.OnClickListener {

    final GroupInformationEditActivity activity;

    GroupInfoEditSaveListener(GroupInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_rlyt:
                activity.finish();
                break;
            case R.id.head_right_tv_layout:
                String content = activity.contentET.getText().toString().trim();
                if (activity.isContentChanged(content)) {
                    if (activity.editType == 1) {
                        // Types 1 and 3 refuse empty text with a toast and keep the screen open.
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(activity, "群名称不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            activity.submitGroupInfo(activity.groupSpaceId, content, null);
                        }
                    } else if (activity.editType == 2) {
                        // An empty value is sent as a single space rather than an empty string;
                        // for example, clearing the text under type 2 submits " ".
                        activity.submitGroupInfo(activity.groupSpaceId, null,
                                TextUtils.isEmpty(content) ? " " : content);
                    } else if (activity.editType == 3) {
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(activity, "相册名称不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            activity.submitAlbumInfo(activity.albumId, content, null);
                        }
                    } else if (activity.editType == 4) {
                        activity.submitAlbumInfo(activity.albumId, null,
                                TextUtils.isEmpty(content) ? " " : content);
                    } else {
                        // Changed text under any other editType is not submitted; the screen just
                        // closes.
                        activity.finish();
                    }
                } else if (activity.editType == 3) {
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(activity, "相册名称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.finish();
                    }
                } else if (activity.editType == 4) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
