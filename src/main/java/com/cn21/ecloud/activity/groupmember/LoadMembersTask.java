/*
 * Fetches a group space's members in the background and applies the list to
 * GroupAllMemberActivity. loadMembers reads the group space id from the first parameter and
 * returns null on any service exception. handleLoadResult then either refreshes the shared
 * GroupSettingFragment.allGroupMembers list, the activity's memberList, the title count and the
 * grid, or shows a network-error toast. Nothing is applied when the activity is finishing.
 */
package com.cn21.ecloud.activity.groupmember;

import android.widget.Toast;

import com.cn21.ecloud.activity.fragment.group.GroupSettingFragment;
import com.cn21.ecloud.analysis.bean.GroupMemberListV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * 加载群成员
 * 更新列表以及数量显示
 */
class LoadMembersTask extends BaseAsyncTask<Object, Void, GroupMemberListV2> {

    final GroupAllMemberActivity activity;

    LoadMembersTask(GroupAllMemberActivity groupAllMemberActivity, BaseActivity activity) {
        super(activity);
        this.activity = groupAllMemberActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected GroupMemberListV2 doInBackground(Object... params) {
        return loadMembers(params);
    }

    /**
     * members 为空表示获取失败
     */
    @Override
    protected void onPostExecute(GroupMemberListV2 members) {
        handleLoadResult(members);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 获取群成员列表
     * @param params 群空间id
     * @return 可能为空
     */
    protected GroupMemberListV2 loadMembers(Object... params){
        GroupMemberListV2 groupMembers = null;
        // params[0] must be a Long; a missing or differently typed value throws here, before the
        // try block, and is not caught.
        long groupSpaceId = (long) params[0];
        try {
            ensureEcloudService();
            groupMembers = ecloudService.getGroupMemberDetails(groupSpaceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupMembers;
    }

    /*
     * 处理获取群成员列表结果
     * @param members 可能为空
     */
    protected void handleLoadResult(GroupMemberListV2 members){
        // The base onPostExecute is called before the finishing check, so the base class handling
        // runs even when the result is discarded.
        super.onPostExecute(members);

        if (activity.isFinishing())
            return;


        if(members != null){
            //更新列表以及数量显示
            GroupSettingFragment.allGroupMembers.clear();
            GroupSettingFragment.allGroupMembers.addAll(members.groupMember);

            activity.memberList.clear();
            activity.memberList.addAll(GroupSettingFragment.allGroupMembers);

            //群主或管理员添加操作项
            if(activity.currentUserRole == 1 || activity.currentUserRole == 2){
                activity.addActionItems();
            }
            // The title shows the shared list's size over maxMemberCount, e.g. "群成员 (8/50)"; it is
            // left unchanged when maxMemberCount is -1 or memberList is empty.
            if (activity.memberList.size() > 0 && activity.maxMemberCount != -1) {
                String num = "群成员" + " " + "(" + GroupSettingFragment.allGroupMembers.size() + "/" + activity.maxMemberCount + ")";
                activity.titleBar.h_title.setText(num);
            }

            activity.refreshGrid();

        } else {
            Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
