/*
 * Declares asynchronous member operations: setting a role, removing a member and loading an
 * avatar. Each one reports its outcome through a listener that has a success method and an
 * onFailed method carrying an error message.
 */
package com.cn21.ecloud.activity.groupmember;

import android.graphics.Bitmap;

public interface GroupMemberOperations {
    interface RoleSetListener {
        void onRoleSet(boolean isAdmin);
        void onFailed(String errorMsg);
    }

    void setMemberRole(long groupId, String account, boolean isAdmin, RoleSetListener callback);

    interface RemoveMemberListener {
        void onRemoved();
        void onFailed(String errorMsg);
    }

    void removeMember(long groupId, String account, RemoveMemberListener callback);

    interface AvatarLoadListener {
        void onFailed(String errorMsg);
        void onBitmapLoaded(Bitmap bitmap);
    }
    void loadAvatar(String url, AvatarLoadListener callback);

}
