/*
 * Hosts one of two group fragments in R.id.content_frame, picked by an intent flag: onCreate reads
 * the extras, builds the header bar, then adds or reshows either a simple-info fragment given the
 * group number or a settings fragment given the group id. Both fragments use one shared tag, so
 * whichever is present can be found again by it. The back key first lets a settings fragment under
 * that tag consume the press before normal handling runs. readArguments must run before
 * showSettingFragment, since the fragment arguments come from the fields it sets.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.activity.fragment.group.GroupSettingFragment;
import com.cn21.ecloud.activity.fragment.group.GroupSimpleInfoFragment;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class GroupInformationActivity extends BaseActivity {
    private HeaderBar titleBar;
    /**
     * Defaults to false, so with no extras the settings fragment is the one shown.
     */
    private boolean isSimpleInformation = false;
    private GroupSimpleInfoFragment simpleFragment;
    private GroupSettingFragment settingFragment;
    private long groupId;
    private String groupNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_infomation);

        readArguments();

        initTitleBar();

        showSettingFragment();
    }

    private void initTitleBar()
    {
        titleBar = new HeaderBar(this);
        titleBar.h_title.setText("群资料");
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
    }

    private void showSettingFragment()
    {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(isSimpleInformation)
        {
            // Looking the fragment up by tag first lets an instance the FragmentManager already
            // holds be reused instead of building a second one.
            simpleFragment = (GroupSimpleInfoFragment)fragmentManager.findFragmentByTag("group_setting_2131558829");
            if(simpleFragment == null)
            {
                simpleFragment = new GroupSimpleInfoFragment();
                Bundle args = new Bundle();
                args.putString("groupNumber", groupNumber);
                simpleFragment.setArguments(args);
            }

            // A fragment that is already added is only shown, not added again.
            if(simpleFragment.isAdded())
            {
                transaction.show(simpleFragment);
            }
            else
            {
                transaction.add(R.id.content_frame,
                        simpleFragment,
                        "group_setting_2131558829");
            }
            // Lets the transaction commit even after the activity state has been saved, at the
            // cost that this change may not survive a state restore.
            transaction.commitAllowingStateLoss();
        }
        else
        {
            // Same tag as the simple-info branch, so at most one of the two is found under it.
            settingFragment = (GroupSettingFragment)fragmentManager.findFragmentByTag("group_setting_2131558829");
            if(settingFragment == null)
            {
                settingFragment = new GroupSettingFragment();
                Bundle args = new Bundle();
                args.putLong("groupSpaceId", groupId);
                settingFragment.setArguments(args);
            }
            if(settingFragment.isAdded())
            {
                transaction.show(settingFragment);
            }
            else
            {
                transaction.add(R.id.content_frame,
                        settingFragment,
                        "group_setting_2131558829");
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private void readArguments()
    {
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null)
        {
            // Missing keys fall back to the Bundle defaults: false here, 0 for groupId and null
            // for groupNumber.
            isSimpleInformation = bundle.getBoolean("isToSimpleInformation", false);
            groupId = bundle.getLong("groupId");
            groupNumber = bundle.getString("groupNumber");
        }

    }

    /**
     * 处理返回按钮事件
     */
    final boolean canGoBack()
    {
        // Only a GroupSettingFragment under the shared tag handles back; with the simple-info
        // fragment or no fragment this returns false and normal back handling applies.
        Fragment uploadFragment = getSupportFragmentManager().findFragmentByTag("group_setting_2131558829");
        if(uploadFragment instanceof GroupSettingFragment)
        {
            return ((GroupSettingFragment)uploadFragment).handleBackPress();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true when the fragment consumed the back press keeps the activity open;
        // otherwise super handles the key.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && canGoBack())
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Built at field initialization with this activity and attached to the header's left area in
     * initTitleBar.
     */
    View.OnClickListener mOnClickListener = new GroupInfoBackClickListener(this);
}
