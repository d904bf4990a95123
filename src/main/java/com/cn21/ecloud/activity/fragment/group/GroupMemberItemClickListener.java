/*
 * Routes taps on the member grid by the tapped entry's groupUserid: -1 opens contact selection, -3
 * opens the full member list, and any other id stores the tapped position in selectedMemberIndex
 * and then opens that member's details.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.analysis.bean.GroupMemberV2;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {

    final GroupSettingFragment fragment;

    GroupMemberItemClickListener(GroupSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupMemberV2 member = (GroupMemberV2)fragment.memberAdapter.getItem(position);
        if(member.groupUserid == -1) {
            fragment.openContactsSelect();
        } else if(member.groupUserid == -3) {
            fragment.openAllMembers();
        } else {
        fragment.selectedMemberIndex = position;
        fragment.openMemberInfo(position);
    }
    }

}
