/*
 * Handles the header back control of AllFamilyMemberActivity by calling onBackPressed, so any back
 * handling the activity defines runs; other view ids are ignored.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

class AllMemberBackListener implements View.OnClickListener
{
    final AllFamilyMemberActivity activity;

    AllMemberBackListener(AllFamilyMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.head_left_rlyt:
                this.activity.onBackPressed();
                break;
        }
    }
}
