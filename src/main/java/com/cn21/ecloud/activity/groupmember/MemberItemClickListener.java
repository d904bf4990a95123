/*
 * Handles taps on the all-members grid and picks an action from the current mode and the tapped
 * entry. In edit mode, a tap on a removable member adds its account to selectedNames and opens the
 * remove dialog. Otherwise, entries with groupUserid -1 and -2 act as the invite button and the
 * remove-mode button. Any other entry opens GroupMemberInfoActivity for that member. The invite
 * and detail screens are started for results with request codes 101 and 102.
 */
package com.cn21.ecloud.activity.groupmember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.activity.ContactsForGroupList;
import com.cn21.ecloud.analysis.bean.GroupMemberV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * OnItemClickListener 的回调类
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {

    final GroupAllMemberActivity activity;

    MemberItemClickListener(GroupAllMemberActivity groupAllMemberActivity) {
        activity = groupAllMemberActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //发起删除群成员操作
        if (activity.adapter.inEditMode) {
            //防止移除管理员及群主
            if (activity.memberList.get(position).role != 1 && !(activity.currentUserRole == 2 && activity.memberList.get(position).role == 2)) {
                // Accounts accumulate in the activity's selectedNames; this listener never clears
                // it.
                activity.selectedNames.add(activity.memberList.get(position).userAccount);
                activity.showRemoveDialog(activity.selectedNames, position);
            }
        } else {
            long groupUserId = activity.memberList.get(position).groupUserid;
            if (groupUserId == -1) {//邀请按钮
                // Builds a GroupSpaceV2 from the activity's fields so the contact list receives
                // the target group, tagged with data_from "GroupSetting".
                GroupSpaceV2 groupSpace = new GroupSpaceV2();
                groupSpace.groupSpaceId = activity.groupSpaceId;
                groupSpace.folderId = activity.folderId;
                groupSpace.groupName = activity.mGroupName;
                groupSpace.groupLink = activity.groupLink;
                Intent intent = new Intent(activity, ContactsForGroupList.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("groupSpace", groupSpace);
                bundle.putString("data_from", "GroupSetting");
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 101);

            } else if (groupUserId == -2) {
                //进入移除模式，没有群成员时提示先添加
                if(activity.memberList != null && activity.memberList.size()==2){

                    CommonUtils.showToast(ApplicationEx.application,"没有群成员，请先添加群成员");

                } else {
                    activity.adapter.inEditMode = true;
                    activity.adapter.notifyDataSetChanged();
                }

            } else {
                // Saved on the activity before the detail screen starts; this listener does not
                // read it again.
                activity.selectedPosition = position;
                GroupMemberV2 groupMember = activity.memberList.get(position);

                Bundle bundle = new Bundle();
                bundle.putLong("groupSpaceId", activity.groupSpaceId);
                bundle.putLong("currentUserRole", activity.currentUserRole);
                bundle.putSerializable("groupMember", groupMember);
                Intent intent = new Intent(activity, GroupMemberInfoActivity.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 102);
            }
        }
    }
}
