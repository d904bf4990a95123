/*
 * Shows the user's group spaces in a pull-to-refresh XListView. Header rows sit above it:
 * recommended groups, an error tip with a feedback link, and a create-group entry when a refresh
 * finds no groups. applyHeadHeight starts the list's auto refresh, and loadPage runs
 * GroupSpaceListTask on one shared single-thread executor. onLoadResult takes each finished page,
 * replaces or extends groupSpaceList, re-sorts it newest first, toggles paging and headers, and
 * picks the empty view. Rename events arrive through EventBus between onCreate and onDestroy, and
 * update broadcasts through LocalBroadcastManager between onActivityCreated and onDestroyView.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CreateGroupActivityV2;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.MessageBean;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.GroupListAdapter;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.MessageManager;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GroupSpaceListFragmentV2 extends TrackedFragment implements BackPressHandler,
		com.cn21.ecloud.activity.fragment.PaddingAdjustable {
	/**
	 * Host activity, cast to BaseActivity in onCreateView; listeners and tasks in this package
	 * read it directly.
	 */
	BaseActivity activity;
	
	@InjectView(R.id.service_error_layout)
	protected LinearLayout mServiceErrorLayout;
	
	@InjectView(R.id.feeding_back)
	protected TextView mFeedingBackBtn;
	
	@InjectView(R.id.refresh_btn)
	protected TextView mServiceRefreshBtn;
	
	@InjectView(R.id.network_error_layout)
	protected LinearLayout mNetworkErrorLayout;

	@InjectView(R.id.network_refresh_btn)
	protected TextView mNetworkRefreshBtn;

	@InjectView(R.id.net_tip_text)
	protected TextView mNetTipText;

	@InjectView(R.id.no_group_lly)
	protected LinearLayout mNoGroupLayout;
	
	/**
	 * List handed to GroupListAdapter; cleared on a refresh, appended by each non-empty page and
	 * re-sorted by LastOpTimeComparator after every append.
	 */
	final List<GroupSpaceV2> groupSpaceList = new ArrayList<GroupSpaceV2>();
	GroupListAdapter adapter = null;
	
	int currentPage = 1;
	private final int pageSize = 30;
	
	protected XListView mListView;
	private View recommendHeader;
	private View createGroupHeader;
	private String refreshTime;
	
	/**
	 * Id of the group that updateGroupName renames; it is compared with groupSpaceId.
	 */
	long currentGroupId;
	
	int pageNumber = 1;
	
	/**
	 * -1 means no stored value; padding that arrives before mListView exists is kept here, saved
	 * across recreation and applied in onCreateView.
	 */
	private int savedPaddingTop = -1;
	private int savedOutlineBottomMargin = -1;
	
	private View errorTipHeader;
	/**
	 * Tracks whether errorTipHeader is attached, so it is never added or removed twice in a row.
	 */
	private boolean errorTipShown = false;
	
	/**
	 * True while recommendHeader is attached; handleLoadError uses it to decide whether to reorder
	 * headers.
	 */
	private boolean recommendShown = false;

	/**
	 * Static, so every instance of this fragment queues its page loads on the same single worker
	 * thread, one after another.
	 */
	private static final ExecutorService LOAD_EXECUTOR = Executors.newFixedThreadPool(1);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
			savedOutlineBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");
		}
		// Needed so the updateGroupName subscriber receives rename events. It is unregistered in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mListViewPendingPaddingTop", savedPaddingTop);
		outState.putInt("mListViewOutlineBottomMargin", savedOutlineBottomMargin);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.group_space_tab_new, null);
		
		ButterKnife.inject(this, view);
		
		activity = (BaseActivity) getActivity();
		
		// Tapping the error tip opens feedback and removes the tip, while its close button uses
		// ClearHeaderClickListener; in this class it is attached only by handleLoadError.
		errorTipHeader = LayoutInflater.from(activity).inflate(R.layout.error_tip_header, null);
		TextView tipText = (TextView)errorTipHeader.findViewById(R.id.error_tip_tv);
		tipText.setText("文件刷不出来？点击反馈>");
		errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
		errorTipHeader.setOnClickListener(new FeedbackClickListener(this));
		errorTipHeader.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new ClearHeaderClickListener(this));
		
		mListView = (XListView) view.findViewById(R.id.all_group_listview);
		setupHeaders();
		// Load-more stays off until onLoadResult sees a full page.
		mListView.setPullLoadEnable(false);
		mListView.setFooterViewEnable(true);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setXListViewListener(loadListener);
		
		long lastTime = AppPreferences.getLastGroupSpaceListTime(activity);
		// -1 means no stored refresh time, so the current time is shown instead.
		refreshTime = DateUtils.formatTimestamp(lastTime == -1 ? System.currentTimeMillis() : lastTime, "yyyy-MM-dd HH:mm:ss");
		mListView.setRefreshTime(refreshTime);
		
		adapter = new GroupListAdapter(activity, groupSpaceList);
		
		mListView.setAdapter(adapter);
		
		// Reapplies padding and margin that were stored while no list existed or before
		// recreation.
		if (savedPaddingTop != -1) {
			mListView.setPaddingTop(savedPaddingTop);
		}
		if (savedOutlineBottomMargin != -1) {
			mListView.setOutlineBottomMargin(savedOutlineBottomMargin);
		}
		
		initListeners();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerUpdateReceiver();
		// Needs mListView from onCreateView; the refresh uses the list header dimension as its
		// height.
		applyHeadHeight();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterUpdateReceiver();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	final void applyHeadHeight() {
		int height = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
		mListView.autoRefresh(height);
	}

	protected void setupHeaders() {
		addRecommendHeader();
	}

	@Override
	public boolean handleBackPress() {
		return false;
	}

	public void openCreateGroup() {
		Intent intent = new Intent(activity, CreateGroupActivityV2.class);
		// Request code 1530 is checked in onActivityResult, where result 201 starts a new auto
		// refresh.
		startActivityForResult(intent, 1530);
	}

	final void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// 更新红点
		updateNewMessageFlag();
	}

	private void updateNewMessageFlag() {
		// Posts the group_new_message flag to MessageManager if any group reports hasNew and
		// removes it otherwise, so the flag follows the current list.
		boolean hasNew = false;
		if (groupSpaceList != null) {
			for (GroupSpaceV2 group : groupSpaceList) {
				if (group.hasNew()) {
					hasNew = true;
					break;
				}
			}
		}
		MessageBean bean = new MessageBean("group_new_message");
		if (hasNew) {
			MessageManager.getInstance().addMessage(bean);
		} else {
			MessageManager.getInstance().removeMessage(
					bean);
		}
	}

	// 启动一次后台Task加载Page
	final void loadPage(int pageNum, int requestSize, LoadType type) {
		// All calls share one single-thread executor. The parameter order pageNum, requestSize,
		// type must match what GroupSpaceListTask reads.
		activity.addRequest(new GroupSpaceListTask(this, activity, requestSize)
				.executeOn(LOAD_EXECUTOR,
						new Object[] { pageNum, requestSize, type }));
	}

	// 加载后台Task返回结果
	final void onLoadResult(GroupSpaceListV2 groupSpaceListExt, LoadType type, 
			int requestSize, int requestPage, Exception exception) {
		// Both indicators are stopped first, whatever the outcome.
		mListView.stopRefresh();
		mListView.stopLoadMore();

		// Success needs a result object and no exception; a result that comes with an exception
		// counts as a failure.
		if ((groupSpaceListExt != null) && (exception == null)) {
				currentPage = requestPage;
				if (type == LoadType.REFRESH) {
					AppPreferences.setLastGroupSpaceListTime(activity, System.currentTimeMillis());
				}
				
				int realSize = 0;
				if (groupSpaceListExt.groupSpaceList != null) {
					realSize = groupSpaceListExt.groupSpaceList.size();
				}
				
				refreshTime = DateUtils.formatDateTime(new Date());
				mListView.setRefreshTime(refreshTime);
	
				// A full page suggests more may follow: with requestSize 30, 30 rows enable
				// pull-to-load and 12 rows disable it.
				if (realSize >= requestSize) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
	
				if (type == LoadType.REFRESH) {
					// A refresh replaces the list, so old entries go before the new page is added.
					groupSpaceList.clear();
				}
	
				if (realSize > 0) {
					// A non-empty page clears the group message flag and drops the create-group
					// header, then the merged list is sorted again.
					MessageBean bean = new MessageBean("group");
					MessageManager.getInstance().removeMessage(
							bean);
					// 显示文件列表
					removeCreateGroupHeader();
					groupSpaceList.addAll(groupSpaceListExt.groupSpaceList);
					Collections.sort(groupSpaceList, new LastOpTimeComparator());
				} else {
					// An empty page adds the create-group entry only on a refresh and only on API
					// 14 and above; an empty load-more leaves the list unchanged.
					if (type == LoadType.REFRESH) {
						// 无记录时显示创建群入口
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							addCreateGroupHeader();
						}
					}
				}
	
				notifyDataSetChanged();

				// A successful load clears any earlier error tip.
				removeErrorTipHeader();
		} else {
			// Only ECloudResponseException failures change headers; other failures go straight to
			// the toast and empty-view steps below.
			if ((exception != null)
					&& (exception instanceof ECloudResponseException)) {
				handleLoadError();
			}
		}

		// 如果有缓存数据，吐丝提示加载失败
		if (groupSpaceList != null && groupSpaceList.size() > 0) {
			if (NetworkUtils.isNetworkException(exception)) {
				if (groupSpaceList.size() <= 0) {
					removeErrorTipHeader();
				} else {
					Toast.makeText(ApplicationEx.application, getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
				}
			} else if (exception != null) {
				Toast.makeText(ApplicationEx.application, "加载失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}

		updateEmptyView(exception);
	}
	
	private void handleLoadError() {
		// With no groups the tip is removed. With groups and the recommend header shown, that
		// header is taken off and re-added after the tip so the tip sits above it; without the
		// recommend header no tip is added.
		if (groupSpaceList.size() <= 0) {
			removeErrorTipHeader();
		} else {
			if (recommendShown) {
				removeRecommendHeader();
				addErrorTipHeader();
				addRecommendHeader();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either request code with its matching result starts a new auto refresh; other results
		// are ignored.
		switch (requestCode) {
			case 1007:
				if (resultCode == 200) {
					applyHeadHeight();
				}
				break;
			case 1530:
				if (resultCode == 201) {
					applyHeadHeight();
				}
				break;
			default:
				break;
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new GroupItemClickListener(this);

	private void initListeners() {
		// Must run after ButterKnife.inject in onCreateView, because the injected views are null
		// before it.
		mFeedingBackBtn.setOnClickListener(new FeedbackClickListener2(this));

		mServiceRefreshBtn.setOnClickListener(new RefreshClickListener(this));

		mNetworkRefreshBtn.setOnClickListener(new RefreshTipClickListener(this));

		mNetTipText.setOnClickListener(new NetworkErrorWebClickListener(this));

		mNoGroupLayout.findViewById(R.id.no_group_create_btn).setOnClickListener(new CreateGroupClickListener(this));
	}

	/**
	 * Orders groups newest lastOpTime first. Groups with a null lastOpTime are ordered last. If
	 * compareTo throws, res stays 1 and node1 is ordered first.
	 */
	class LastOpTimeComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			GroupSpaceV2 node1 = (GroupSpaceV2)o1;
			GroupSpaceV2 node2 = (GroupSpaceV2)o2;
			
			return compareLastOpTime(node1, node2);
		}

		public int compareLastOpTime(GroupSpaceV2 node1, GroupSpaceV2 node2) {
			int res = 1;
			try {
				if (node1.lastOpTime == null || node2.lastOpTime == null) {
					// node1 with a time and node2 without gives 1 - 0 = 1, returned as -1, so
					// node1 sorts first; two null times give 0.
					res = (node1.lastOpTime != null ? 1 : 0) - (node2.lastOpTime != null ? 1 : 0);
				} else {
					res = node1.lastOpTime.compareTo(node2.lastOpTime);
				}
			} catch (Exception e) {
			}

			// Flips and clamps the sign: a positive compareTo result, node1 being later, becomes
			// -1, so newer groups come first.
			if (res > 0) {
				return -1;
			}
			if (res == 0) {
				return 0;
			}
			return 1;
		}

	}

	enum LoadType {
		REFRESH, MORE // 下拉刷新 上拉加载更多
	}

	protected XListView.XListViewListener loadListener = new ListViewListener(this);

	private void addRecommendHeader() {
		// 火热群空间
		if (!recommendShown) {
			recommendHeader = getActivity().getLayoutInflater().inflate(
					R.layout.group_space_recommend, null);
			ImageView imageView = (ImageView)recommendHeader.findViewById(R.id.item_icon);
			imageView.setImageResource(R.drawable.group_recommend_icon);
			recommendHeader.setOnClickListener(new HotGroupSpaceClickListener(this));
			mListView.addHeaderView(recommendHeader);
			
			recommendShown = true;
		}
	}

	private void removeRecommendHeader() {
		if (recommendHeader != null && mListView != null && recommendShown) {
			mListView.removeHeaderView(recommendHeader);
			recommendShown = false;
		}
	}

	private void addCreateGroupHeader() {
		// Drops any earlier create header first so repeated empty refreshes don't stack copies;
		// the row reuses the recommend layout with the top line hidden and its own icon and title.
		removeCreateGroupHeader();
		createGroupHeader = getActivity().getLayoutInflater().inflate(
				R.layout.group_space_recommend, null);
		createGroupHeader.findViewById(R.id.top_line).setVisibility(View.GONE);
		ImageView imageView = (ImageView)createGroupHeader.findViewById(R.id.item_icon);
		imageView.setImageResource(R.drawable.group_create_icon);
		TextView textView = (TextView)createGroupHeader.findViewById(R.id.item_title);
		textView.setText("创建群空间");
		
		createGroupHeader.setOnClickListener(new CreateGroupClickListener(this));
		mListView.addHeaderView(createGroupHeader);
	}

	/**
	 * Removes only the create header; recommendShown is left as it is.
	 */
	private void removeCreateGroupHeader() {
		mListView.removeHeaderView(createGroupHeader);
	}

	// 根据加载结果设置空视图
	private void updateEmptyView(Exception exception) {
		// Success sets mNoGroupLayout as the empty view, network failures the network error layout
		// and response failures the service error layout; any other exception keeps the previous
		// empty view.
		if (exception == null) {
			// 加载成功
			mListView.setEmptyView(mNoGroupLayout);
		} else if (NetworkUtils.isNetworkException(exception)) {
			mListView.setEmptyView(mNetworkErrorLayout);
		} else if (exception instanceof ECloudResponseException) {
			mListView.setEmptyView(mServiceErrorLayout);
		}
	}
	
	private void registerUpdateReceiver() {
		// Listens for the group update and exit-or-cancel actions; registered in onActivityCreated
		// and removed in onDestroyView.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cn21.ecloud.ACTION_UPDATE_GROUP_SPACE");
		filter.addAction("com.cn21.ecloud.ACTION_EXIT_OR_CANCEL_GROUP_SPACE");
		filter.setPriority(1000);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, filter);
	}
	
	private void unregisterUpdateReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
	}
	
	private BroadcastReceiver updateReceiver = new GroupUpdateReceiver(this);
	
	/**
	 * With no list yet the value goes to savedPaddingTop and is applied in onCreateView.
	 */
	private void setPaddingTopInternal(int paddingTop) {
		if (mListView != null) {
			mListView.setPaddingTop(paddingTop);
		} else {
			savedPaddingTop = paddingTop;
		}
	}
	
	@Override
	public void setPaddingTop(int paddingTop) {
		setPaddingTopInternal(paddingTop);
	}
	
	/**
	 * EventBus calls this for events tagged updateGroupName; each listed group whose id equals
	 * currentGroupId takes the new name, then the adapter and message flag refresh.
	 */
	@Subscriber(tag="updateGroupName")
	private void updateGroupName(String groupName) {
		
		for (GroupSpaceV2 groupSpace: groupSpaceList) {
			if (groupSpace.groupSpaceId == currentGroupId) {
				groupSpace.groupName = groupName;
			}
		}
		
		notifyDataSetChanged();
	}
	
	private void addErrorTipHeader() {
		// Does nothing if the tip is already attached or if the list or tip view is missing.
		if (mListView != null && errorTipHeader != null && !errorTipShown) {
			mListView.addHeaderView(errorTipHeader);
			errorTipShown = true;
		}
	}
	
	final void removeErrorTipHeader() {
		if (mListView != null && errorTipHeader != null && errorTipShown) {
			mListView.removeHeaderView(errorTipHeader);
			errorTipShown = false;
		}
	}

}
