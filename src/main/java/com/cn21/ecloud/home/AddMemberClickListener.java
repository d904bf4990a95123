/*
 * Routes clicks in AddFamilyMemberActivity by view id: both header controls close the screen, and
 * the add button hands the trimmed phone text to addPhoneNumber.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

class AddMemberClickListener implements View.OnClickListener
{
    final AddFamilyMemberActivity activity;

    AddMemberClickListener(AddFamilyMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.head_left:
            case R.id.head_right_tv_layout:
                this.activity.finish();
                break;
            case R.id.add_member_btn:
                // Trimming drops leading and trailing spaces, so " 12345678901 " arrives as 11
                // characters.
                String phoneNumber = this.activity.phoneEdit.getText().toString().trim();
                this.activity.addPhoneNumber(phoneNumber);
        }
    }
}
