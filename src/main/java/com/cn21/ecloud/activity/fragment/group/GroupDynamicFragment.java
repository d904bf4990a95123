/*
 * Shows the dynamics of one group space in a pull-to-refresh list that loads pages of 30 from the
 * cloud service. When the view is created it fills the list from the per-group cache, and
 * onActivityCreated calls the list's autoRefresh. Pull-to-refresh and the retry buttons call
 * loadDynamics for page 1 with no offset. Load-more asks for the next page, using the last item's
 * id as the offset. Each async reply is handled on the UI thread in a fixed order: onLoadFinished,
 * onDynamicListLoaded, handleLoadError, then showEmptyView. After a service error, an error tip
 * header is shown only while items remain.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.DynamicV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceDynamicListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.cache.GroupSpaceDynamicCache;
import com.cn21.ecloud.common.base.ScrollListener;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.GroupDynamicAdapter;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 群动态列表
 */
public class GroupDynamicFragment extends FileFragmentBase implements
		BackPressHandler, PaddingAdjustable {

	/**
	 * Group whose dynamics are listed, read from the "groupSpace" argument in onCreate.
	 * loadLocalData and every call to loadDynamics dereference it, so that argument must be
	 * supplied.
	 */
	protected GroupSpaceV2 groupSpace;

	/**
	 * Set in onCreateView and used by the listeners, the async task and the adapter, so it is null
	 * until the view exists.
	 */
	protected BaseActivity activity;

	protected XListView mListView;
	
	protected LinearLayout mServiceErrorLayout;
	protected LinearLayout mNetworkErrorLayout;
	/**
	 * Feedback tip header inflated in initViews. errorHeaderShown tracks whether it is attached,
	 * so addErrorHeader and removeErrorHeader never add it twice or remove it when absent.
	 */
	private View errorTipHeader;

	/**
	 * Text for the list's refresh label. loadLocalData seeds it from the stored last dynamics
	 * time, and onLoadFinished replaces it after each non-null refresh.
	 */
	private String refreshTime;
	
	protected LinearLayout emptyDynamicLayout;
	
	/**
	 * Items per request. A batch with at least this many items turns load-more on.
	 */
	private final int pageSize = 30;
	private boolean errorHeaderShown = false;
	
	public enum LoadType {
		REFRESH, MORE
	}

	/**
	 * -1 means no pending value. Padding set before the list exists is kept here, applied in
	 * initViews, and saved across recreation.
	 */
	private int listPaddingTop = -1;
	/**
	 * Saved and restored with the instance state only; -1 means unset.
	 */
	private int listOutlineBottomMargin = -1;

	/**
	 * Created lazily by refreshAdapter. initViews resets it to null so each new view gets its own
	 * adapter.
	 */
	GroupDynamicAdapter adapter = null;
	private List<DynamicV2> dynamicList = new ArrayList<DynamicV2>();
	/**
	 * Last page that returned items; load-more requests currentPage + 1. requestPage holds the
	 * page of the latest request.
	 */
	int currentPage = 1;
	int requestPage = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the values written by onSaveInstanceState under the same keys.
		if (savedInstanceState != null) {
			listPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
			listOutlineBottomMargin = savedInstanceState
					.getInt("mListViewOutlineBottomMargin");
		}

		Bundle mArgs = getArguments();
		if (mArgs != null) {
			groupSpace = mArgs.getParcelable("groupSpace");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mListViewPendingPaddingTop", listPaddingTop);
		outState.putInt("mListViewOutlineBottomMargin", listOutlineBottomMargin);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without a parent, so the container's layout params are not applied to the root.
		View rootView = inflater.inflate(R.layout.group_dynamic_fragment, null);

		// Must be set before initViews and loadLocalData, which use it for the header inflater,
		// the stored preferences and the adapter.
		activity = (BaseActivity) getActivity();

		initViews(rootView);

		// Shows cached dynamics at once, before any network reply arrives.
		loadLocalData();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 通过修改头部view高度控制头部出现位置
		setHeaderHeight();
	}

	/**
	 * 初始化 views
	 */
	private void initViews(View rootView) {
		mListView = (XListView) rootView.findViewById(R.id.dynamic_listview);
		// Load-more stays off until updatePullLoadState sees a full page.
		mListView.setPullLoadEnable(false);
		setupHeader();

		// Drops any adapter from a previous view so that refreshAdapter builds a fresh one for
		// this list.
		mListView.setAdapter(null);
		adapter = null;
		mListView.setXListViewListener(listener);
		mListView.setScrollListener(new PullListener());
		// Applies padding that setPaddingTop stored while there was no list.
		if (listPaddingTop != -1) {
			mListView.setPaddingTop(listPaddingTop);
		}
		
		/** 空view **/
		mServiceErrorLayout = (LinearLayout)rootView.findViewById(R.id.service_error_layout);
		TextView feeding_back = (TextView) rootView.findViewById(R.id.feeding_back);
		TextView refreshBtn = (TextView) rootView.findViewById(R.id.refresh_btn);
		
		feeding_back.setOnClickListener(new FeedbackButtonListener(this));
		refreshBtn.setOnClickListener(new RetryButtonListener(this));
		
		mNetworkErrorLayout = (LinearLayout)rootView.findViewById(R.id.network_error_layout);
		TextView net_refresh_btn = (TextView) rootView.findViewById(R.id.network_refresh_btn);
		
		// Retry on the network error view: reloads page 1 with no offset, the same request as
		// pull-to-refresh.
		net_refresh_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				requestPage = 1;
				loadDynamics(groupSpace.groupSpaceId, null, requestPage, pageSize, LoadType.REFRESH);
				if (adapter != null) {
					adapter.clearExpandOnChange = true;
				}
			}
		});
		final TextView net_tip = (TextView) rootView.findViewById(R.id.net_tip_text);
		// Opens a bundled help page about the unavailable network in a simple web view screen.
		net_tip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, WebViewSimpleActivity.class);
				intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
				intent.putExtra("title", "网络连接不可用");
				startActivity(intent);
			}
		});
		/**头部header**/
		LayoutInflater headInflater = LayoutInflater.from(activity);
		errorTipHeader = headInflater.inflate(R.layout.error_tip_header, null);
		final TextView errorTv = ((TextView)errorTipHeader.findViewById(R.id.error_tip_tv));
		errorTv.setText("文件刷不出来？点击反馈>");

		//设置头部最小高度
		errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
		
		// Tapping the header opens feedback, while its close button only removes the header.
		errorTipHeader.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonUtils.openFeedback(getActivity());
			}
		});
		
		View closeBtn = errorTipHeader.findViewById(R.id.error_tip_closed_btn);
		closeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				removeErrorHeader();
			}
		});
		

		/** 空 view **/
		emptyDynamicLayout = (LinearLayout) rootView.findViewById(R.id.no_group_dynamic_lly);
	}


	/**
	 * Picks the list's empty view from the load error. No error gives the empty dynamics layout, a
	 * network exception gives the network error layout, and a service response exception gives the
	 * service error layout. Any other exception leaves the previous empty view in place.
	 */
	final void showEmptyView(Exception e) {
		if (e == null) {
			mListView.setEmptyView(emptyDynamicLayout);
		} else if (NetworkUtils.isNetworkException(e)) {
			mListView.setEmptyView(mNetworkErrorLayout);
		} else if (e instanceof ECloudResponseException) {
			mListView.setEmptyView(mServiceErrorLayout);
		}
	}
	
	/**
	 * Told before and after an operation on the list, so the host can cover it with a dialog.
	 */
	public interface ProgressCallback {
		void onBeforeOperate();

		void onOperateComplete();
	}

	ProgressCallback progressCallback;

	public void setProgressCallback(ProgressCallback callback) {
		this.progressCallback = callback;
	}

	/**
	 * Hook for subclasses to add list headers. It is called in initViews before the adapter is
	 * set.
	 */
	protected void setupHeader() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Uses the cached list for this group if there is one. The refresh label uses the stored last
	 * time, or the current time when none is stored (-1). Load-more is enabled only if the cache
	 * holds a full page: 30 cached items turn it on, 12 leave it off.
	 */
	private void loadLocalData() {
		long groupId = groupSpace.groupSpaceId;
		GroupSpaceDynamicListV2 groupSpaceDynamicListV2 = GroupSpaceDynamicCache.create().getDynamic(groupId);
		if (groupSpaceDynamicListV2 != null) {
			dynamicList = groupSpaceDynamicListV2.dynamicList;
		}

		long time = AppPreferences.getLastGroupDynamicTime(activity);
		if (time == -1) {
			time = System.currentTimeMillis();
		}
		refreshTime = DateUtils.formatTimestamp(time, "yyyy-MM-dd HH:mm:ss");
		updatePullLoadState(pageSize, dynamicList.size());

		refreshAdapter();
	}

	/**
	 * Passes the list header height dimension to the list's autoRefresh. It runs from
	 * onActivityCreated, after the list exists.
	 */
	public void setHeaderHeight() {
		int height = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
		mListView.autoRefresh(height);
	}

	XListView.XListViewListener listener = new XListView.XListViewListener() {

		@Override
		public void onRefresh() {
			// A refresh always restarts at page 1 with a null offset id; onDynamicListLoaded then
			// replaces the list.
			requestPage = 1;
			loadDynamics(groupSpace.groupSpaceId, null, requestPage, pageSize,
					LoadType.REFRESH);

			if (adapter != null) {
				adapter.clearExpandOnChange = true;
			}
		}

		@Override
		public void onLoadMore() {
			// Asks for the page after the last successful one. The offset is the id of the last
			// loaded dynamic, or null for an empty list. For example, currentPage 2 with 60 items
			// sends page 3 with the 60th item's id.
			requestPage = currentPage + 1;
			loadDynamics(
					groupSpace.groupSpaceId,
					dynamicList.size() > 0 ? dynamicList.get(dynamicList.size() - 1).dynamicId
							: null, requestPage, pageSize, LoadType.MORE);
		}
	};
	
	/**
	 * Enables load-more only when the latest batch was full: with a size of 30, a batch of 30
	 * enables it and 29 disables it. It also pushes refreshTime to the list label, so refreshTime
	 * must be updated before this call.
	 */
	private void updatePullLoadState(int pageSizePerCall, int loadCount) {
		if (loadCount >= pageSizePerCall) {
			mListView.setPullLoadEnable(true);
		} else {
			mListView.setPullLoadEnable(false);
		}
		mListView.setRefreshTime(refreshTime);
	}

	/**
	 * Forwards the list's scroll progress and direction to the base fragment's notify methods.
	 */
	class PullListener implements ScrollListener {

		@Override
		public void onProgress(float percent) {
			notifyProgress(percent);
		}

		@Override
		public void onDirectionChanged(ScrollDirection direction) {
			notifyDirection(direction);
		}

	}

	/**
	 * Applies a non-null reply. With items, currentPage moves to the loaded page; a refresh first
	 * clears the list, then the new items are appended. An empty reply clears the list only on
	 * refresh, while an empty load-more keeps the items and currentPage. In both cases the error
	 * header is removed.
	 */
	private void onDynamicListLoaded(LoadType loadType,
			GroupSpaceDynamicListV2 result, int page) {

		if (result != null && result.amount > 0) {
			currentPage = page;
			if (loadType == LoadType.REFRESH) {
				dynamicList.clear();
			}
			dynamicList.addAll(result.dynamicList);

			refreshAdapter();
			removeErrorHeader();
		} else if (result != null && result.amount <= 0) {
			// 刷新时 列表清空
			if (loadType == LoadType.REFRESH) {
				dynamicList.clear();
				refreshAdapter();
			}

			removeErrorHeader();
		}
	}
	
	/**
	 * For a service error, reasons 47 and 56 show a non-cancelable frozen-group dialog. Other
	 * reasons show an interrupted dialog, but only while items are on screen. After a service
	 * error, the header is shown if items remain and removed if the list is empty. A network
	 * exception only shows a toast when items are on screen.
	 */
	final void handleLoadError(Exception e) {
		if (e != null && e instanceof ECloudResponseException) {
			ECloudResponseException ex = (ECloudResponseException) e;
			int reason = ex.getReason();
			if (reason == 47 || reason == 56) {
				final ConfirmDialog deleteConDialog = new ConfirmDialog(
						getActivity());
				deleteConDialog.setCancelable(false);
				deleteConDialog.setTitleColor(getActivity().getResources()
						.getColor(R.color.red));
				deleteConDialog.setContent(null, "本群因被举报，已暂被冻结", null);
				deleteConDialog.setConfirmButton("确定", new OnClickListener() {
					public void onClick(View v) {
						deleteConDialog.dismiss();
					}
				});
				deleteConDialog.show();
			} else if (dynamicList != null && dynamicList.size() > 0) {
				CommonUtils.showCustomDialog(getActivity(), "网络错误，操作中断", 0);
			} 
			
			if (dynamicList.size() <= 0) {
				removeErrorHeader();
			} else {
				addErrorHeader();
			}
			
		} else if (NetworkUtils.isNetworkException(e)) {
			if (dynamicList != null && dynamicList.size() > 0) {
				CommonUtils.showToast(getActivity(),
						getString(R.string.network_exception));
			}
		}
	}

	/**
	 * Runs first for every reply and stops both the refresh and load-more indicators. After a
	 * non-null refresh it stamps refreshTime, then recomputes load-more from this batch's size. A
	 * null result leaves load-more as it was.
	 */
	final void onLoadFinished(LoadType loadType, GroupSpaceDynamicListV2 result) {
		mListView.stopRefresh();
		mListView.stopLoadMore();

		if (loadType == LoadType.REFRESH && result != null) {
			refreshTime = DateUtils.formatDateTime(new Date());
		}
		
		if (result != null) {
			updatePullLoadState(pageSize, result.dynamicList.size());
		}
	}

	/**
	 * Starts an async load. Results come back through onLoadFinished, onDynamicListLoaded and
	 * handleLoadError.
	 */
	final void loadDynamics(long groupId, Long offsetId, int page,
			int pageSize, LoadType loadType) {
		// The task keeps its own page and load type from its parameters, so onPostExecute routes
		// the reply even if later requests change requestPage.
		BaseAsyncTask<Object, Void, GroupSpaceDynamicListV2> loadDynamicTask = 
				new BaseAsyncTask<Object, Void, GroupSpaceDynamicListV2>(activity) {

					private Exception error;
					private LoadType requestType;
					private int loadedPage;

					@Override
					protected GroupSpaceDynamicListV2 doInBackground(Object... params) {
						// The casts match the boxing done by executeOn: the long group id arrives
						// as a Long, and the page and size arrive as Integers. The offset id may
						// be null.
						long groupId = (Long) params[0];
						Long offsetId = (Long) params[1];
						loadedPage = (Integer) params[2];
						int pageSize = (Integer) params[3];
						requestType = (LoadType) params[4];

						GroupSpaceDynamicListV2 dynamicListV2 = null;
						try {
							// Any exception, including one from getting the service, is stored in
							// error and leaves the result null.
							ensureEcloudService();
							dynamicListV2 = ecloudService.listGroupSpaceDynamics(groupId, offsetId,
									loadedPage, pageSize);
						} catch (Exception e) {
							e.printStackTrace();
							error = e;
						}

						return dynamicListV2;
					}

					@Override
					protected void onPostExecute(
							GroupSpaceDynamicListV2 result) {
						// Indicators and load-more state are reset first, then data is applied,
						// then the error is reported, and the empty view is chosen last from the
						// same error.
						onLoadFinished(requestType, result);

						if (result != null) {
							onDynamicListLoaded(requestType, result, loadedPage);
						}

						if (this.error != null) {
							handleLoadError(this.error);
						}

						// With no error this sets the normal empty view, so a successful call
						// replaces an earlier error layout.
						showEmptyView(error);
					}
				};

		// 参数有顺序依赖，不能更改
		activity.addRequest(loadDynamicTask);
		loadDynamicTask.executeOn(activity.getNetworkExecutor(), groupId, offsetId, page,
				pageSize, loadType);
	}

	private void refreshAdapter() {
		// The adapter is created on the first call for each view; later calls just notify it.
		if (adapter == null) {
			adapter = new GroupDynamicAdapter(activity, dynamicList, groupSpace.groupSpaceId, groupSpace.groupNumber, groupSpace.groupName);
			mListView.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();
	}

	/********************** 群操作 popupwindow **********************/
	private HeaderViewProvider headerProvider = new HeaderViewProvider();

	/**
	 * Supplies the host's header view, an image view whose click opens the group operations popup
	 * menu. Item and empty views return middleView and footerView as they stand.
	 */
	class HeaderViewProvider implements ViewFactory {

		private View headerView;
		private View middleView;
		private View footerView;
		private RightMenuView menuView;

		private PopupWindow popupWindow;

		@Override
		public View createHeaderView(LayoutInflater inflater, ViewGroup root) {
			// Inflated once and reused on later calls.
			if (headerView == null) {
				headerView = inflater.inflate(R.layout.simple_imgv, null);
				headerView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						showMenu();
					}
				});
			}
			return headerView;
		}

		@Override
		public View createItemView(LayoutInflater inflater, ViewGroup root) {
			return middleView;
		}

		@Override
		public View createEmptyView(LayoutInflater inflater, ViewGroup root) {
			return footerView;
		}

		/**
		 * Builds a new focusable popup around the menu content on each call. While the popup is
		 * open the window is dimmed to AppGlobals.thumbnailScale alpha, and it returns to 1.0 on
		 * dismiss. offsetX moves the popup left by the menu width, then right by the corner edge
		 * and half the header width. For example, 300, 40 and 80 give -300 + 40 + 40 = -220 px.
		 */
		final void showMenu() {
			if (menuView == null) {
				initMenu();
			}

			popupWindow = new PopupWindow(menuView.getContentView(),
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A non-null background lets outside taps close the popup on older Android versions.
			popupWindow.setBackgroundDrawable(new ColorDrawable());

			WindowManager.LayoutParams params = getActivity()
					.getWindow().getAttributes();
			params.alpha = AppGlobals.thumbnailScale;
			getActivity().getWindow().setAttributes(params);
			
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					// The fragment may be detached by the time the popup closes, so the activity
					// is checked before alpha is restored.
					if (getActivity() != null) {
						WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
						params.alpha = 1.0f;
						getActivity().getWindow().setAttributes(params);
					}
				}
			});

			int offsetX = -getResources().getDimensionPixelSize(
					R.dimen.right_top_menu_width)
					+ getResources().getDimensionPixelSize(
							R.dimen.right_top_menu_sharp_corner_edge) + headerView.getWidth() / 2;
			int offsetY = -getResources().getDimensionPixelSize(
					R.dimen.right_top_menu_yoff);
			popupWindow.showAsDropDown(headerView, offsetX, offsetY);
		}

		private void initMenu() {
			menuView = new RightMenuView(activity)
			.addItem(R.drawable.group_info_normal, "群资料", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}

		/**
		 * Closes the last popup that was shown, if any.
		 */
		final void dismissMenu() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
	}

	@Override
	public ViewFactory getPresenter() {
		return headerProvider;
	}

	@Override
	public void setPaddingTop(int px) {
		applyPaddingTop(px);
	}

	/**
	 * Applies the padding now if the list exists, otherwise stores it for initViews.
	 */
	private void applyPaddingTop(int px) {
		if (mListView != null) {
			mListView.setPaddingTop(px);
		} else {
			listPaddingTop = px;
		}
	}

	@Override
	public boolean handleBackPress() {

		// Returns false, so back presses are never consumed here.
		return false;
	}
	
	private void addErrorHeader() {
		if (mListView != null && errorTipHeader != null && !errorHeaderShown) {
			mListView.addHeaderView(errorTipHeader);
			errorHeaderShown = true;
		}
	}

	/**
	 * 移除头部 
	 */
	final void removeErrorHeader() {
		if (mListView != null && errorTipHeader != null && errorHeaderShown) {
			mListView.removeHeaderView(errorTipHeader);
			errorHeaderShown = false;
		}
	}
}
