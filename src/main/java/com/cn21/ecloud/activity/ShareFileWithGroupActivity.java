/*
 * Lists the user's group spaces so one can be picked as the target for sharing the file whose id
 * came in as "shareFileId". onCreate inflates the group list layout into the common container,
 * wires the header, list and error views, asks the list to auto-refresh and registers a local
 * receiver for group space updates, which onDestroy removes. Pages are fetched through loadGroups
 * on the serial executor; handleGroupList merges each page into groupList, re-sorts it by last
 * operation time, newest first, and refreshes one lazily created adapter. onLoadFinished,
 * showLoadError and showEmptyView update the list state after a load. shareToGroup runs the share
 * task for a chosen group, and getShareErrorMessage turns its failures into text.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.MessageBean;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.GroupListAdapter2;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 共享群空间
 */
public class ShareFileWithGroupActivity extends BaseActivity {
    /**
     * Always this activity, set in onCreate; passed where a context or BaseActivity is needed.
     */
    BaseActivity context;
    /**
     * While this menu is showing, back closes it instead of leaving the screen.
     */
    BottomMenu dialog;
    private LinearLayout mEmptyLayout, mNetworkErrorLayout, mServiceErrorLayout, noGroupLayout;
    XListView mListView;
    List<GroupSpaceV2> groupList = new ArrayList<GroupSpaceV2>();
    GroupListAdapter2 groupAdapter = null;
    /**
     * Changes only when a page comes back with results, so a failed or empty page keeps the last
     * good page number.
     */
    int currentPage = 1;
    /**
     * A page returning at least this many groups is taken to mean more may follow, which enables
     * pull-to-load.
     */
    private final int pageSize = 30;
    
    int nextPage = 1;
    
    long shareFileId;
    
    private HeaderBar titleBar;
    
    private String refreshTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonui);
        // -1 when the caller passed no id.
        shareFileId = getIntent().getLongExtra("shareFileId", -1);
        
        context = this;
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.fragment_container);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.group_space_tab_new, null);
        layout.addView(view);
        
        initTitleBar();
        initViews(view);
        // Has to follow initViews, since it uses mListView.
        setHeaderHeight();
        registerUpdateReceiver();
        
        if (outlineBottomMargin != -1) {
            mListView.setOutlineBottomMargin(outlineBottomMargin);
        }
    }
    
    private void initTitleBar() {
    	titleBar = new HeaderBar(this);
    	titleBar.h_title.setText("选择群空间");
    	titleBar.rightFrame.setVisibility(View.GONE);
    	titleBar.transferLayout.setVisibility(View.GONE);
    	
    	titleBar.h_left_rlyt.setOnClickListener(new TitleBackClickListener(this));
    }
    
    private void initViews(View view) {
        noGroupLayout = (LinearLayout) view.findViewById(R.id.no_group_lly);
        // The no-group tip is what an empty list shows.
        mEmptyLayout = noGroupLayout;
        mListView = (XListView) view.findViewById(R.id.all_group_listview);

        mListView.setHeaderDividersEnabled(false);
        // Pull-to-load stays off until onLoadFinished sees a full page.
        mListView.setPullLoadEnable(false);
        mListView.setFooterViewEnable(true);
        mListView.setAdapter(null);
        mListView.setFooterDividersEnabled(false);

        // -1 means no refresh time was stored, so the current time is shown instead.
        long lastTime = AppPreferences.getLastGroupSpaceListTime(context);
        if(lastTime == -1) {
            lastTime = System.currentTimeMillis();
        }
        refreshTime = DateUtils.formatTimestamp(lastTime, "yyyy-MM-dd HH:mm:ss");
        mListView.setRefreshTime(refreshTime);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setXListViewListener(listViewListener);

        if (paddingTop != -1) {
            mListView.setPaddingTop(paddingTop);
        }
            if (outlineBottomMargin != -1) {
                mListView.setOutlineBottomMargin(outlineBottomMargin);
            }

        mServiceErrorLayout = (LinearLayout) view.findViewById(R.id.service_error_layout);
        TextView feedBackView = (TextView) view.findViewById(R.id.feeding_back);
        TextView refreshBtn = (TextView) view.findViewById(R.id.refresh_btn);
        feedBackView.setOnClickListener(new FeedbackClickListener(this));
        refreshBtn.setOnClickListener( new RefreshClickListener(this));

        mNetworkErrorLayout = (LinearLayout) view.findViewById(R.id.network_error_layout);
        TextView networkRefreshBtn = (TextView) view.findViewById(R.id.network_refresh_btn);
        networkRefreshBtn.setOnClickListener(new NetworkRefreshClickListener(this));
        TextView textSettingsView = (TextView) view.findViewById(R.id.net_tip_text);
        textSettingsView.setOnClickListener(new NetTipClickListener(this));
    }
    
    /**
     * Built at construction, so it exists before initViews hands it to the list.
     */
    protected XListView.XListViewListener listViewListener = new GroupListListener(this);

    /**
     * -1 means not set; the checks in onCreate and initViews skip the matching list call in that
     * case.
     */
    private int paddingTop = -1;
    private int outlineBottomMargin = -1;
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterUpdateReceiver();
    }

    private void setHeaderHeight(){
        int headerTop = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
        mListView.autoRefresh(headerTop);
    }

    /**
     * Both the refresh and load-more indicators are stopped whatever the outcome. The refresh time
     * is updated only for a successful REFRESH. A null result leaves the pull-load setting as it
     * was.
     */
    final void onLoadFinished(GroupSpaceListV2 groupSpaceListV2, RefreshMode mode) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        
        if  (mode == RefreshMode.REFRESH) {
            if (groupSpaceListV2 != null) {
                refreshTime = DateUtils.formatDateTime(new Date());
            }
        }
        if(groupSpaceListV2 != null) {
            updatePullLoad(pageSize, groupSpaceListV2.groupSpaceList.size());
        }
        
    }

    /**
     * Example: 30 groups with a page size of 30 enables pull-to-load; 12 groups disables it. The
     * refresh time label is re-applied in both cases.
     */
    private void updatePullLoad(int pageSize,int resultSize){
        if(resultSize >= pageSize){
            mListView.setPullLoadEnable(true);
        }else{
            mListView.setPullLoadEnable(false);
        }
        mListView.setRefreshTime(refreshTime);
    }

    /**
     * The adapter is created and attached on the first call only; later calls just notify it that
     * groupList changed.
     */
    private void refreshAdapter() {
        if (groupAdapter == null) {
            groupAdapter = new GroupListAdapter2(context,groupList);
            mListView.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call runs on the activity's serial executor.
     */
    void loadGroups(int page, int pageSize, RefreshMode mode) {
    	// The activity is passed both as the owner the task reports to and as its context.
    	GroupListLoadTask task = new GroupListLoadTask(this, context);
    	context.addRequest(task.executeOnExecutor(
				getSerialExecutor(),
				page,
				pageSize,
				mode
		));
    }

    /**
     * A null result or a count of 0 changes nothing, so an empty page neither clears the list nor
     * moves currentPage. REFRESH clears before appending and MORE appends, without removing
     * duplicates across pages. A "group" MessageBean is posted each time, and the whole list is
     * re-sorted after every merge.
     */
    void handleGroupList(int page, RefreshMode mode,
                                 GroupSpaceListV2 result) {
        if (result != null && result.count > 0) {
            currentPage = page;
            MessageBean bean = new MessageBean("group");
            MessageManager.getInstance().addMessage(bean);
            if (mode == RefreshMode.REFRESH) {
                groupList.clear();
            }
            groupList.addAll(result.groupSpaceList);

            Collections.sort(groupList, new LastOpTimeComparator());
            refreshAdapter();
        }
    }

    /**
     * Toasts only when groups are already shown; with an empty list, showEmptyView is what reports
     * the failure.
     */
    final void showLoadError(Exception ex) {
        if (groupList != null && groupList.size() > 0) {
            if(com.cn21.ecloud.utils.NetworkUtils.isNetworkException(ex)){
                Toast.makeText(context, getString(R.string.network_exception),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "获取失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * No exception means the list was simply empty, so the no-group tip is shown. A network error
     * shows the network layout and a server response error shows the service layout. Any other
     * exception leaves the empty view unchanged.
     */
    final void showEmptyView(Exception ex) {
        if(ex == null){
            mListView.setEmptyView(mEmptyLayout);
        } else {
            if(com.cn21.ecloud.utils.NetworkUtils.isNetworkException(ex)){
                mListView.setEmptyView(mNetworkErrorLayout);
            } else if(ex instanceof ECloudResponseException){//异常时提示
                mListView.setEmptyView(mServiceErrorLayout);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from request 1007 with result 200, or 1530 with result 201, triggers a fresh
        // auto-refresh of the list.
        switch (requestCode) {
            case 1007:
                if (resultCode == 200) {
                    setHeaderHeight();
                }
                break;
            case 1530:
                if(resultCode == 201){
                    setHeaderHeight();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
    	if(null != dialog && dialog.isShowing()){
    		dialog.dismiss();
    		dialog = null;
    	}else{
    		super.onBackPressed();
    	}
    }
    
    /**
     * Registered in onCreate and removed in onDestroy, so it only receives updates while this
     * screen exists.
     */
    private BroadcastReceiver updateReceiver = new ShareUpdateReceiver(this);
    
    private void registerUpdateReceiver(){
    	IntentFilter updateFin = new IntentFilter();
    	updateFin.addAction("com.cn21.ecloud.ACTION_UPDATE_GROUP_SPACE");
    	updateFin.setPriority(1000);
    	LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, updateFin);
    }
    
    private void unregisterUpdateReceiver(){
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }
    
    /**
     * REFRESH replaces the current list with the loaded page, while MORE appends the page to it.
     */
    enum RefreshMode{
    	REFRESH,
    	MORE
    }
    
    private AdapterView.OnItemClickListener mOnItemClickListener = new GroupItemClickListener(this);
    
    /**
     * Uses the same serial executor as loadGroups, so the share waits behind any queued list
     * loads.
     */
    final void shareToGroup(GroupSpaceV2 groupSpace) {
    	ShareToGroupTask task = new ShareToGroupTask(this, this, groupSpace);
    	
    	addRequest(task.executeOnExecutor(
				getSerialExecutor()
		));
    }
    
    /**
     * Unlike the QR screen's mapping, a network exception here wins over the reason code because
     * of the else-if. Codes 62, 61, 56 and 14 add save-as quota, frozen-group and permission
     * texts, and unlisted codes fall back to the unknown-server message.
     */
    String getShareErrorMessage(Throwable ex) {
    	String errorMsg = "分享失败";
    	if ((null != ex) && com.cn21.ecloud.utils.NetworkUtils.isNetworkException((Exception) ex)) {
    		errorMsg = getString(R.string.network_exception);
    	} else if ((null != ex) && ex instanceof ECloudResponseException) {
    		ECloudResponseException eEx = (ECloudResponseException) ex;
    		int code = eEx.getReason();
    		switch (code) {
				case 2:
					errorMsg = getString(R.string.share_result_alreadyErrorMessage);
					break;
				case 59:
				case 60:
				case 63:
					errorMsg = getString(R.string.share_result_infoSecurityErrorMessage);
					break;
					
				case 3:
					errorMsg = getString(R.string.share_result_fileNotFoundErrorMessage);
					break;
				case 57:
					errorMsg = getString(R.string.share_result_overLimitedErrorMessage);
					break;
					
				case 62:
					errorMsg = getString(R.string.saveAs_result_overLimitedNumErrorMessage);
					break;
					
				case 61:
					errorMsg = getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
					break;
					
				case 56:
					errorMsg = getString(R.string.saveAs_result_groupAlrealyFrozen);
					break;
					
				case 14:
					errorMsg = getString(R.string.saveAs_result_groupPermissionDenied);
					break;
					
				default:
					errorMsg = com.cn21.ecloud.utils.CommonUtils.getUnknownServerErrorMessage();
					break;
			}
    	}
    	
    	return errorMsg;
    }
    
    /**
     * Orders groups by lastOpTime, latest first, with null times last.
     */
    class LastOpTimeComparator implements Comparator{

        @Override
        public int compare(Object object1, Object object2) {
            return compareLastOpTime((GroupSpaceV2)object1,(GroupSpaceV2)object2);
        }

        public int compareLastOpTime(GroupSpaceV2 groupSpace1, GroupSpaceV2 groupSpace2) {
            int result = 1;
            int i = 1;
            // If both times are null the groups compare equal; if only the first is null it
            // returns 1, moving that group after the other, and -1 in the opposite case.
            if (groupSpace1.lastOpTime == null || groupSpace2.lastOpTime == null) {
                if (groupSpace1.lastOpTime == groupSpace2.lastOpTime) {
                    return 0;
                }
                return groupSpace1.lastOpTime == null ? 1 : -1;
            }
            // If compareTo throws, i keeps its initial 1, so the first group is ordered before the
            // second.
            try {
                i = groupSpace1.lastOpTime.compareTo(groupSpace2.lastOpTime);
            } catch (Exception e) {}
            // compareTo is negated: a later time in the first group (i > 0) gives -1, so that
            // group sorts first, and an earlier one falls through to result, 1.
            if (i > 0) {
                return -1;
            } else if (i == 0) {
                return 0;
            }
            return result;
        }
    }
}
