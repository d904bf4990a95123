/*
 * Routes clicks on the create-family-success screen to that activity by view id. The back control
 * closes the screen, and the intro text, family name, enter button and add-member button each open
 * their own page or editor. Clicks on any id not listed fall through the switch and do nothing.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

/**
 * 创建家庭成功Listener
 */
class CreateFamilySuccessClickListener implements View.OnClickListener {
    final CreateFamilySuccessActivity activity;

    CreateFamilySuccessClickListener(CreateFamilySuccessActivity createFamilySuccessActivity) {
        this.activity = createFamilySuccessActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                activity.finish();
                break;
            case R.id.introduce_tv:
                activity.openIntroPage();
                break;
            case R.id.family_name_txt:
                activity.editFamilyInfo();
                break;
            case R.id.enter_family_btn:
                activity.openFamilyMain();
                break;
            case R.id.add_member_btn:
                activity.openAddMember();
                break;
        }
    }
}
