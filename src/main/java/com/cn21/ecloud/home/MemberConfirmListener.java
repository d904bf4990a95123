/*
 * Confirms a member removal from a ConfirmDialog: it closes the dialog, then asks
 * AllFamilyMemberActivity to remove the member with the id and list position captured when the
 * dialog was built.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class MemberConfirmListener implements View.OnClickListener
{
    final AllFamilyMemberActivity activity;
    final ConfirmDialog dialog;
    final long memberId;
    final int position;

    MemberConfirmListener(AllFamilyMemberActivity activity, ConfirmDialog dialog, long memberId, int position)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.memberId = memberId;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
        this.activity.removeMember(this.memberId, this.position);
    }
}
