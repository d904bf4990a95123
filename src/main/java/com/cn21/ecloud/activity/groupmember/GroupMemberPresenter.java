/*
 * Implements the group-member operations used by the member screens: avatar loading, setting a
 * member's role and removing one member. An avatar with a URL goes through AvatarLoader into a
 * cache file named from the URL's MD5, and AvatarCallbackForwarder crops the result. An empty URL
 * yields the bundled default image at once. Role and removal requests each start a task on the
 * activity's music executor and register it with addRequest; results arrive through the listener
 * passed in.
 */
package com.cn21.ecloud.activity.groupmember;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cn21.common.task.SimpleAsyncTask;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.Md5Helper;

/**
 * 群成员查看的 Presenter
 */
public class GroupMemberPresenter implements GroupMemberOperations {

    private BaseActivity activity;
    private AvatarLoader avatarLoader;

    public GroupMemberPresenter(BaseActivity activity) {
        this.activity = activity;
        avatarLoader = new AvatarLoader(activity);
    }

    /** 加载用户的的头像 */
    @Override
    public void loadAvatar(String url, GroupMemberOperations.AvatarLoadListener callback) {
        if (!TextUtils.isEmpty(url)) {
            Md5Helper mHelper = new Md5Helper();
            // The same URL always maps to the same file name, so AvatarDownloadTask finds the
            // cached file on later calls and skips the download.
            String filename = "user_icon_" + mHelper.getMD5String(url) + ".tmp";
            String targetPath = StorageManager2.getInstance().getAvatarDir() + filename;

            // Width and height are both 38dp converted to pixels by CommonUtils.dpToPx, so the
            // decoded avatar is bounded to a square.
            int w = CommonUtils.dpToPx(activity, 38);
            avatarLoader.loadAvatar(url, targetPath, w, w, new AvatarCallbackForwarder(this, callback));

        } else {
            int defRes = R.drawable.group_icon; //  使用默认头像
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), defRes);
            // Called directly on the caller's thread, unlike the URL path, where the callback
            // fires only after the download task completes.
            callback.onBitmapLoaded(bitmap);
        }
    }

    @Override
    public void setMemberRole(long groupSpaceId, String userAccount, boolean asAdmin,
                              GroupMemberOperations.RoleSetListener callback) {
        SimpleAsyncTask<Void, Void, Boolean> task = new MemberRoleTask(this,
                activity, asAdmin, groupSpaceId, userAccount, callback)
                .executeOnExecutor(activity.getMusicExecutor(), new Void[] {});
        activity.addRequest(task);
    }

    @Override
    public void removeMember(long groupSpaceId, String userAccount,
                             GroupMemberOperations.RemoveMemberListener callback) {
        SimpleAsyncTask<Void, Void, Boolean> task = new RemoveMemberTask(this,
                activity, userAccount, groupSpaceId, callback).executeOnExecutor(activity.getMusicExecutor(),
                new Void[] {});
        activity.addRequest(task);
    }
}
