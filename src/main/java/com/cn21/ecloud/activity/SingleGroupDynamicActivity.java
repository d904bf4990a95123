/*
 * Shows the dynamic feed of one group space, identified by the groupSpaceId intent extra. onCreate
 * reads the extras, which may acknowledge a push message and rebroadcast a push click. It then
 * builds the header bar, starts a GroupInfoLoadTask for the id, and attaches the feed fragment
 * under a fixed tag, reusing an instance the fragment manager already holds. The steps depend on
 * their order: groupSpaceId must be read before loading and attaching, and the header bar must
 * exist before showFragment registers its layout listener.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.family.MicroBlogPublisher;
import com.cn21.ecloud.activity.fragment.group.AuditGroupMemberFragment;
import com.cn21.ecloud.activity.fragment.group.GroupDynamicFragment;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;

/**
 * 群空间动态页面
 */
public class SingleGroupDynamicActivity extends BaseActivity {

    /**
     * Stays -1 when the extra is absent or there is no intent; any negative value makes
     * showFragment show a toast and finish.
     */
    private long groupSpaceId;
    private String pushMsgId;
    GroupDynamicFragment dynamicFragment;
    HeaderBar titleBar;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_dynamic);
        // Must run first, because loadGroupDynamic and showFragment both read groupSpaceId;
        // initTitleBar must also come before showFragment, which reads titleBar.h_header.
        readIntentExtras();
        initTitleBar();
        loadGroupDynamic(String.valueOf(groupSpaceId),null, null, null);
        showFragment();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            groupSpaceId = intent.getLongExtra("groupSpaceId", -1L);
            pushMsgId = intent.getStringExtra("pushMsgId");

            // A non-empty push message id is passed to MicroBlogPublisher.sendMessage with a null
            // second argument before the page is shown.
            if (!TextUtils.isEmpty(pushMsgId)) {
                MicroBlogPublisher publisher = new MicroBlogPublisher(this);
                publisher.sendMessage(pushMsgId, null);
            }

            // Only when fromPush is true, every extra of the launching intent is copied into an
            // ecloud.ACTION_PUSH_MSG_CLICK broadcast.
            if (intent.getBooleanExtra("fromPush", false)) {
                Intent broadcastIntent = new Intent("ecloud.ACTION_PUSH_MSG_CLICK");
                broadcastIntent.putExtras(intent.getExtras());
                sendBroadcast(broadcastIntent);
            }
        }
    }

    private void initTitleBar() {
        titleBar = new HeaderBar(this);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.h_title.setText("群空间动态");
        titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
    }


    /**
     * Built when the activity is constructed, so the listener already exists when initTitleBar
     * attaches it to the left header area.
     */
    private View.OnClickListener mOnClickListener = new SingleGroupBackClickListener(this);


    private void showFragment() {
        if (groupSpaceId < 0) {
            Toast.makeText(this, "群id不能为空", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Looks up a fragment the fragment manager may already hold, for example after
            // recreation, so a second copy is not created or added under the same tag.
            dynamicFragment = (GroupDynamicFragment) getSupportFragmentManager().findFragmentByTag("single_group_dynamic_2131558829");
            if (dynamicFragment == null) {
                dynamicFragment = new AuditGroupMemberFragment();
                // The fragment's only argument is a GroupSpaceV2 whose groupSpaceId is the only
                // field set here.
                GroupSpaceV2 mGroupSpaceObj = new GroupSpaceV2();
                mGroupSpaceObj.groupSpaceId = groupSpaceId;
                Bundle gGroupSpaceObj = new Bundle();
                gGroupSpaceObj.putSerializable("groupSpace", mGroupSpaceObj);
                dynamicFragment.setArguments(gGroupSpaceObj);
            }

            // Skips the transaction when the reused fragment is already attached, so content_frame
            // never gets the same fragment twice.
            if (!dynamicFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame, dynamicFragment, "single_group_dynamic_2131558829");
                transaction.commit();
            }

            final View headView = titleBar.h_header;
            ViewTreeObserver vto = headView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        }
    }

    /**
     * onCreate passes null for type, pageOffset and lastRequestTime, so only the group id drives
     * this first request.
     */
    private void loadGroupDynamic(String groupSpaceId, String type, Long pageOffset, Long lastRequestTime) {

        GroupInfoLoadTask groupInfoLoadTask = new GroupInfoLoadTask(this,this);
        addRequest(groupInfoLoadTask.executeOn(getNetworkExecutor(), groupSpaceId,type,pageOffset,lastRequestTime));
    }

    @Override
    public void onBackPressed() {
        // When isLastActivity reports true, MainPageActivity is started before the normal back
        // handling finishes this page, so the user lands on the main page.
        if(isLastActivity()){
            Intent intent = new Intent(this, MainPageActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }


}
