/*
 * Handles taps on the member grid of AllFamilyMemberActivity. In manage mode a tap asks to confirm
 * removal. Otherwise the tapped entry opens AddContactsActivity, switches the adapter into manage
 * mode, or opens that member's details. When a user with role 3 taps the delete entry, the tap
 * falls through to the member details branch.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.bean.FamilyMember;

class MemberItemClickListener implements AdapterView.OnItemClickListener
{
    final AllFamilyMemberActivity activity;

    MemberItemClickListener(AllFamilyMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (this.activity.memberList != null)
        {
            // position indexes memberList.memberList directly, so the adapter must show that list
            // in the same order.
            FamilyMember clickedMember = this.activity.memberList.memberList.get(position);
            if (this.activity.memberAdapter.manageMode)
            {
                // Role 1 members are never offered for removal, and a role 2 user cannot remove a
                // role 2 member. For example, a role 3 user tapping a role 2 member gets the
                // confirm dialog.
                if (clickedMember.userRole != 1L && (this.activity.currentUserRole != 2L || clickedMember.userRole != 2L))
                {
                    this.activity.confirmRemoveMember(clickedMember.userId, position);
                }
            }
            // userId -1 is the "add member" entry
            else if (clickedMember.userId == -1L)
            {
                CommonUtils.trackCustomEvent("family_add_member", null);
                Intent addIntent = new Intent(this.activity, AddContactsActivity.class);
                this.activity.startActivityForResult(addIntent, 205);
            }
            // userId -2 is the entry that switches to delete mode
            else if (clickedMember.userId == -2L && this.activity.currentUserRole != 3L)
            {
                // With 2 or fewer entries the toast is shown instead of entering manage mode.
                if (this.activity.memberList.memberList.size() <= 2)
                {
                    CommonUtils.showToast(ApplicationEx.application, "没有群成员，请先添加群成员");
                }
                else
                {
                    this.activity.memberAdapter.manageMode = true;
                    this.activity.notifyDataSetChanged();
                }
            }
            else
            {
                this.activity.selectedPosition = position;
                this.activity.openMemberInfo(position);
            }
        }
    }
}
