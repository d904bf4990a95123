/*
 * Lists requests to join a group, one page at a time. onCreate injects the views, reads the group
 * from the "group_info" extra and starts a REFRESH load from start index -1 with a page size of 30
 * through ApplyListTask. refreshList builds the adapter over auditMembers once and later only
 * hands it the list again. onLoadFinished stops the pull indicators and enables loading more only
 * after a full page. When the screen is opened from a push notification, the launch extras are
 * broadcast again.
 */
package com.cn21.ecloud.activity.groupmember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.MainPageActivity;
import com.cn21.ecloud.analysis.bean.AuditGroupMemberList;
import com.cn21.ecloud.analysis.bean.AuditMember;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.listworker.GroupApplyMsgItemListWorker;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupSpaceApplyProcessActivity extends BaseActivity {
	/**
	 * This is the requested page size; a reply with fewer items than this turns off
	 * pull-to-load-more.
	 */
	private final int PAGE_SIZE = 30;
	@InjectView(R.id.fl_listview)
	FrameLayout flListview;
	@InjectView(R.id.auditmember_listview)
	XListView mListView;
	private com.cn21.ecloud.ui.widget.HeaderBar titleBar;
	private com.cn21.ecloud.common.adapter.BaseAdapterWrapper listAdapter;
	private String refreshTime;
	GroupSpaceV2 groupInfo;
	int pageIndex = 1;
    int loadStartIndex = -1;
	private GroupApplyMsgItemListWorker listWorker;

	enum LoadMode {
		REFRESH, MORE;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_apply_msg);
		ButterKnife.inject(this);
        // Without extras, groupInfo stays null and the first load is still started with it.
        if(null != getIntent().getExtras()) {
            this.groupInfo = getIntent().getExtras().getParcelable("group_info");
        }
		initViews();
		this.loadAuditMembers(groupInfo, loadStartIndex, PAGE_SIZE, LoadMode.REFRESH);
		// 记录第一次刷新的时间
		refreshTime = DateUtils.formatDateTime(new Date());
		
		// The broadcast carries all launch extras; fromPush can only be true when extras exist, so
		// getExtras is not null here.
		boolean isPushClick = getIntent().getBooleanExtra("fromPush", false);
        if(isPushClick) {
        	Intent boardIntent = new Intent("ecloud.ACTION_PUSH_MSG_CLICK");
        	boardIntent.putExtras(getIntent().getExtras());
        	sendBroadcast(boardIntent);
        }
		
	}
	
	private void initViews() {
		titleBar = new com.cn21.ecloud.ui.widget.HeaderBar(this);
		titleBar.h_title.setText("申请加入");
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.h_right.setVisibility(View.GONE);
		mListView.setXListViewListener(listListener);
		titleBar.h_left.setOnClickListener(mOnClickListener);
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
    }
	
	private View.OnClickListener mOnClickListener = new ApplyBackClickListener(this);
	
    XListView.XListViewListener listListener = new GroupApplyListRefreshListener(this);
    
    final void loadAuditMembers(GroupSpaceV2 groupSpaceInfo, int startIndex, int pageSize, LoadMode mode) {
    	// Arguments reach the task in the order group, start index, page size, mode; the task runs
    	// on the network executor and is handed to addRequest.
    	com.cn21.ecloud.utils.BaseAsyncTask<Object, Void, AuditGroupMemberList> task = new ApplyListTask(this, this);
 		task.executeOn(getNetworkExecutor(), new Object[]{groupSpaceInfo, startIndex, pageSize, mode});
 		addRequest(task);
    }
	
    final void refreshList(){
        // The worker and adapter are built on the first call only; later calls pass auditMembers
        // to the existing worker and notify the adapter.
        if(listWorker == null){
        	listWorker = new GroupApplyMsgItemListWorker(this, auditMembers, 
        			new ApplyItemListenerImpl(this));
            listAdapter = new com.cn21.ecloud.common.adapter.BaseAdapterWrapper(listWorker);
            mListView.setAdapter(listAdapter);
            mListView.setOnItemClickListener(listWorker);
        }else{
        	listWorker.setMembers(auditMembers);
            listAdapter.notifyDataSetChanged();
        }
    }
    
    final void onLoadFinished(LoadMode mode, AuditGroupMemberList result) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // A null result stops both indicators but leaves the refresh time and the load-more state
        // unchanged.
        if (mode == LoadMode.REFRESH && result != null) {
            refreshTime = DateUtils.formatDateTime(new Date());
        }
        if (result != null) {
            updatePullState(PAGE_SIZE, result.auditMemberList.size());
        }
    }
    
    private void updatePullState(int requestCount, int resultCount) {
        // For example, 30 items on a page of 30 keep load-more enabled, while 12 items turn it
        // off.
        if (resultCount >= requestCount) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
        }
        mListView.setRefreshTime(refreshTime);
    }
    
    List<AuditMember> auditMembers = new ArrayList<AuditMember>();
    
    @Override
	public void onBackPressed() {
		// When isLastActivity is true, the main page is started before this screen finishes, so
		// back leads to the main page.
		if(isLastActivity()){
		    startActivity(new Intent(this, MainPageActivity.class));
		}
		super.onBackPressed();
	}
}
