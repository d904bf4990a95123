/*
 * Removes the selected accounts from a group space in the background, then updates
 * GroupAllMemberActivity. removeMembers reads the group space id, the account list and the grid
 * position from its parameters; any exception from the service call yields false. On success,
 * handleRemoveResult drops the entry at that position from both memberList and the shared
 * allGroupMembers list, updates the title count and the grid, and tracks a removal event. On
 * failure it shows a network-error toast.
 */
package com.cn21.ecloud.activity.groupmember;

import android.widget.Toast;

import com.cn21.ecloud.activity.fragment.group.GroupSettingFragment;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

/**
 * 移除群成员
 */
class RemoveMembersTask extends BaseAsyncTask<Object, Void, Boolean> {

    /**
     * Set in the background step and read after completion to choose which entry to drop.
     */
    int position;

    final GroupAllMemberActivity activity;

    RemoveMembersTask(GroupAllMemberActivity groupAllMemberActivity, BaseActivity activity) {
        super(activity);
        this.activity = groupAllMemberActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return removeMembers(params);
    }

    /**
     * true,成功
     * false,失败
     */
    @Override
    protected void onPostExecute(Boolean isSuccess) {
        handleRemoveResult(isSuccess);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 移除群成员
     */
    protected Boolean removeMembers(Object... params){
        boolean isSuccess = false;
        // The casts run before the try block, so wrong parameter types throw instead of producing
        // false.
        long groupSpaceId = (long) params[0];
        List<String> selectedNames = (List<String>) params[1];
        position = (int) params[2];
        try {
            ensureEcloudService();
            ecloudService.removeGroupMembers(groupSpaceId, selectedNames);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /*
         * 处理删除群成员结果
         */
    protected void handleRemoveResult(Boolean removeResult){
        // The base onPostExecute is called before the finishing check, so the base class handling
        // runs even when the result is ignored.
        super.onPostExecute(removeResult);

        if (activity.isFinishing())
            return;

        if (removeResult) {
            //更新列表以及数量显示
            activity.memberList.remove(position);
            // The same index is used for both lists, so the removal is consistent only when
            // position points to the same member in memberList and in allGroupMembers.
            GroupSettingFragment.allGroupMembers.remove(position);
            if (activity.memberList.size() > 0 && activity.maxMemberCount != -1) {
                String num = "群成员" + " " + "(" + GroupSettingFragment.allGroupMembers.size() + "/" + activity.maxMemberCount + ")";
                activity.titleBar.h_title.setText(num);
            }

            //memberList.size()!=2,刷新列表
            //memberList.size()==2,恢复修改前状态
            if(activity.memberList != null && activity.memberList.size() != 2){
                activity.adapter.notifyDataSetChanged();
            } else if(activity.adapter != null && activity.adapter.inEditMode){
                activity.adapter.inEditMode = false;
                activity.adapter.notifyDataSetChanged();
            }

            CommonUtils.trackCustomEvent("group_member_remove",null);

        } else {
            //删除失败
            Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
