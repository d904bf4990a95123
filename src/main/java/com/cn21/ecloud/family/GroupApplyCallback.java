/*
 * Handles the result of loading a group space for an apply request, and is passed to SpaceLoader
 * by LinkHandler for action type 4. On success it opens the apply-process screen with the loaded
 * space stored under the "group_info" key. On failure it shows a toast whose text depends on the
 * kind of exception.
 */
package com.cn21.ecloud.family;

import android.content.Intent;
import android.os.Bundle;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.groupmember.GroupSpaceApplyProcessActivity;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

final class GroupApplyCallback implements SpaceLoader.SpaceCallback {
    final BaseActivity activity;

    GroupApplyCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpaceLoaded(GroupSpaceV2 space) {
        Intent intent = new Intent(activity, GroupSpaceApplyProcessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("group_info", space);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onError(Exception e) {
        // This default text is shown unless one of the two checks below replaces it.
        String error = "网络错误，操作中断";
        // Reason 44 of an ECloudResponseException maps to the permission message.
        if (e instanceof ECloudResponseException && ((ECloudResponseException) e).getReason() == 44) {
            error = "权限不足";
        }
        // This check runs after the reason-44 test, so a network exception overrides the
        // permission message when both conditions hold.
        if (NetworkUtils.isNetworkException(e)) {
            error = activity.getResources().getString(R.string.network_exception);
        }
        CommonUtils.showToast(activity, error);
    }
}
