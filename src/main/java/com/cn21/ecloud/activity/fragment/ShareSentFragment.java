/*
 * Shows the user's sent shares in a pull-to-refresh list and lets them open, expand, activate or
 * cancel shares. onCreateView binds the views, then calls the list's autoRefresh. Loads,
 * activations and cancellations run as tasks registered with the activity and executed on its
 * serial executor. onShareFilesLoaded, onLoadError, stopLoading and updateEmptyView take the
 * outcome of a load, and notifyDataSetChanged pushes shareFiles into the list. Edit mode goes
 * through selectionManager, which exists only after the adapter is built, and is reported to the
 * registered ModeObservers.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.analysis.bean.ShareFileList;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.listworker.MyShareDateListWorker;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareSentFragment extends FileFragmentBase implements
		BackPressHandler {
	BaseActivity activity;
	XListView listView = null;
	MyShareDateListWorker listWorker;
	/**
	 * One list instance for the fragment's lifetime: the worker gets it at creation and again
	 * through setShareFiles, and onShareFilesLoaded clears or extends it in place.
	 */
	final ArrayList<ShareFile> shareFiles = new ArrayList<ShareFile>();;
	/**
	 * Taken from the list worker; ActionViews.updateHeaderTitle and ShareListCallbacks read it
	 * without a null check, so they rely on the adapter already existing.
	 */
	SelectionManager selectionManager = null;
	/**
	 * Reset in onDestroyView, so the next view builds a new worker and adapter on its first
	 * notifyDataSetChanged.
	 */
	BaseAdapterWrapper listAdapter = null;
	/**
	 * Created in the constructor, so getPresenter and bindViews can use it before any view exists.
	 */
	ActionViews actionViews = null;

	protected LinearLayout mServiceErrorLayout;
	protected LinearLayout mNetworkErrorLayout;
	private LinearLayout mEmptyLayout;

	/**
	 * Set to 15 in onCreate; refresh passes it on as the iconOption argument of the load.
	 */
	protected int iconOption;

	/**
	 * refresh sets both page fields to 1; currentPage stays -1 until the first refresh.
	 */
	protected int firstPage = 1;
	protected int currentPage = -1;

	/**
	 * Passed as the last task argument to tell a loaded page apart as a reload or a further page.
	 */
	enum LoadType {
		REFRESH, MORE
	};

	private View errorTipHeader;// 错误报告
	/**
	 * Tracks whether errorTipHeader is attached, so the tip header is added or removed at most
	 * once per change.
	 */
	private boolean headerShown = false;

	/**
	 * ActionViews is built here, before onCreateView, because the host can ask for the presenter
	 * before any view is created.
	 */
	public ShareSentFragment() {
		actionViews = new ActionViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.iconOption = 15;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a BaseActivity; loads, cancellations and activations all go through its
		// addRequest and getSerialExecutor.
		super.onCreateView(inflater, container, savedInstanceState);
		activity = (BaseActivity) getActivity();

		View sentList = inflater.inflate(R.layout.share_file_sent_fragment,
				null);
		bindViews(sentList);
		// Must run after bindViews because it needs listView; autoRefresh receives the pull
		// header's height in pixels.
		setupHeaderHeight();
		return sentList;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		listAdapter = null;
	}

	private void setupHeaderHeight() {
		int height = getResources().getDimensionPixelSize(
				R.dimen.xlistview_head_height);
		listView.autoRefresh(height);
	}

	private void bindViews(View vg) {
		listView = (XListView) vg.findViewById(R.id.file_list);
		listView.setRefreshTimeVisibility(View.GONE);
		// Load-more stays off until a full page arrives; updatePullLoadEnable decides this after
		// each load.
		listView.setPullLoadEnable(false);
		// No adapter yet; notifyDataSetChanged attaches one on its first call.
		listView.setAdapter(null);
		listView.setXListViewListener(listViewListener);

		mServiceErrorLayout = (LinearLayout) vg
				.findViewById(R.id.service_error_layout);
		TextView tv_feeding_back = (TextView) vg
				.findViewById(R.id.feeding_back);
		TextView tv_refresh_btn = (TextView) vg.findViewById(R.id.refresh_btn);
		tv_feeding_back.setOnClickListener(new ErrorFeedbackClickListener(this));
		tv_refresh_btn.setOnClickListener(new RefreshClickListenerTwo(this));

		mNetworkErrorLayout = (LinearLayout) vg
				.findViewById(R.id.network_error_layout);
		TextView tv_refresh_btn_network = (TextView) vg
				.findViewById(R.id.network_refresh_btn);
		TextView tv_net_tip_text = (TextView) vg
				.findViewById(R.id.net_tip_text);
		tv_refresh_btn_network
				.setOnClickListener(new RefreshClickHandler(this));
		tv_net_tip_text
				.setOnClickListener(new NetworkErrorClickHandler(this));

		mEmptyLayout = (LinearLayout) vg.findViewById(R.id.empty_layout);
		TextView textView = (TextView) vg.findViewById(R.id.empty_txt);
		textView.setText("里面是空的哦~");
		TextView refresh_btn = (TextView) vg.findViewById(R.id.empty_btn);
		refresh_btn.setVisibility(View.VISIBLE);
		refresh_btn.setOnClickListener(new RefreshClickListener3(this));

		// The tip header is built once per view but is shown only when showErrorHeader adds it to
		// the list.
		errorTipHeader = LayoutInflater.from(activity).inflate(
				R.layout.error_tip_header, null);
		TextView errorTipTx = (TextView) errorTipHeader
				.findViewById(R.id.error_tip_tv);
		errorTipTx.setText("文件刷不出来？点击反馈>");
		errorTipHeader
				.setMinimumHeight(getResources().getDimensionPixelSize(
						R.dimen.error_tip_head_height));
		errorTipHeader.setOnClickListener(new ShareLinkClickListener(this));
		errorTipHeader.findViewById(R.id.error_tip_closed_btn)
				.setOnClickListener(new EmptyClickListener(this));

		// Disables the more button while shareFiles is empty; this also inflates the button early,
		// since updateMoreButton goes through createHeaderView.
		if (actionViews != null) {
			actionViews.updateMoreButton();
		}
	}

	@Override
	public ViewFactory getPresenter() {
		return actionViews;
	}

	@Override
	public boolean handleBackPress() {
		// Returns false so the host handles back outside edit mode; inside edit mode the press
		// only leaves edit mode.
		if (selectionManager == null || !selectionManager.isSelectionMode()) {
			return false;
		}
		exitEditMode();

		return true;
	}

	/**
	 * Created with the fragment, so it exists when bindViews registers it on the list.
	 */
	private XListView.XListViewListener listViewListener = new ListLoadListener(this);

	/**
	 * Always restarts at page 1; the page comes back as LoadType.REFRESH, so onShareFilesLoaded
	 * replaces the list instead of appending to it. showProgress shows a loading dialog meanwhile.
	 */
	final void refresh(final boolean showProgress) {
		firstPage = 1;
		currentPage = firstPage;
		// Arguments go to includeFolder, iconOption, pageNum and pageSize: here 1, iconOption (15), 1 and 30.
		loadShareList(1, iconOption, currentPage, 30,
				LoadType.REFRESH, showProgress);
	}

	public void loadShareList(int includeFolder, int iconOption, int pageNum,
			int pageSize, LoadType loadType, boolean showProgress) {
		// Each load is a new task added to the activity's requests; the five values travel in one
		// Object array in parameter order, loadType last.
		BaseAsyncTask<Object, Void, ShareFileList> task = new LoadShareFilesTask(
				this, activity, showProgress);
		activity.addRequest(task);
		task.executeOn(
				activity.getSerialExecutor(),
				new Object[] { includeFolder, iconOption, pageNum, pageSize,
						loadType });
	}

	/**
	 * Only an ECloudResponseException changes the tip header. With an empty list the header is
	 * removed so the full-page error layout stands alone; with rows present the header is added
	 * above them. Toasts appear only when rows are already on screen, and an empty list gets none.
	 */
	void onLoadError(Exception e) {
		if (e != null && e instanceof ECloudResponseException) {
			if (shareFiles.size() <= 0) {
				// 直接显示整页错误
				hideErrorHeader();
			} else {
				showErrorHeader();
			}
		}

		if (shareFiles != null && shareFiles.size() > 0) {
			if (NetworkUtils.isNetworkException(e)) {
				Toast.makeText(activity, getString(R.string.network_exception),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "加载失败，请重试", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Ends both the refresh and the load-more indicator, whichever one the load had started.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Picks the layout shown when the list is empty. No error gives the empty layout, and a
	 * network exception gives the network layout first. An ECloudResponseException that is not a
	 * network exception gives the service layout. Any other exception keeps the previous empty
	 * view.
	 */
	final void updateEmptyView(Exception e) {
		if (e == null) {
			// 没有错误，表示是空的
			listView.setEmptyView(mEmptyLayout);
		} else if (NetworkUtils.isNetworkException(e)) {
			listView.setEmptyView(mNetworkErrorLayout);
		} else if (e instanceof ECloudResponseException) {
			listView.setEmptyView(mServiceErrorLayout);
		}
	}

	/**
	 * refreshed true replaces the list and false appends to it. Null files leave the list
	 * unchanged and turn pull-to-load off.
	 */
	final void onShareFilesLoaded(final List<ShareFile> files, boolean refreshed) {
		if (refreshed) {
			shareFiles.clear();
		}

		if (files != null) {
			shareFiles.addAll(files);
		}
		
		updatePullLoadEnable(files);
	}

	/**
	 * A short page of 12 entries or a null page turns load-more off. A page of exactly 30 turns it
	 * on, even if the next page turns out to be empty.
	 */
	private void updatePullLoadEnable(final List<ShareFile> files) {
		// 满一页(30条)时才允许加载更多
		if(files != null && files.size() >= 30) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
	}
	
	/**
	 * The first call for each view builds the worker and adapter and captures selectionManager. Until then, edit
	 * mode and back-press handling do nothing.
	 */
	final void notifyDataSetChanged() {
		// Later calls hand the same shareFiles instance back to the worker before telling the
		// adapter to redraw.
		if (listAdapter == null) {
			listWorker = new MyShareDateListWorker(activity, shareFiles,
					new ShareListCallbacks(this));
			listAdapter = new BaseAdapterWrapper(listWorker);
			listView.setAdapter(listAdapter);
			// The worker serves both as the adapter's content and as the list's item-click
			// listener.
			listView.setOnItemClickListener(listWorker);

			selectionManager = listWorker.getSelection();
		} else {
			listWorker.setShareFiles(shareFiles);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs ActivateShareTask for the given shareId on the serial executor, registered with the
	 * activity like the other requests.
	 */
	void activateShare(final Long shareId) {
		activity.addRequest(new ActivateShareTask(this, activity, shareId)
				.executeOn(activity.getSerialExecutor(), new Void[] {}));
	}

	void openFile(com.cn21.ecloud.analysis.bean.File playFile) {
		// Without a live activity none of the openers below can start, so a detached fragment or a
		// finishing activity only gets an error toast on the application context.
		if (getActivity() == null || getActivity().isFinishing()) {
			CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
			return;
		}
		// _type comes from FileUtil.getFileType on the name. Case 1 goes to the image viewer, 2 to
		// music playback and 3 to video; any other type opens the open-with menu with sharing
		// shown.
		switch (playFile._type) {
		case 1: {
			// Every share is converted, then the list is filtered to type 1 and stored on the
			// application under DisplayMyPic's class name, the key the intent passes as
			// imageListKey. If the activity can't start, the stored list is removed.
			ArrayList<com.cn21.ecloud.analysis.bean.File> vList = CommonUtils
					.filterFilesByType(
							toFileList(),
							1);
			ApplicationEx application = (ApplicationEx) getActivity()
					.getApplication();
			application.putExtra(DisplayMyPic.class.getName(), vList);
			Intent openIntent = new Intent();
			openIntent.putExtra("activeImageIndex",
					vList.indexOf(playFile));
			openIntent.putExtra("imageListKey",
					DisplayMyPic.class.getName());
			openIntent.putExtra("isBottomMenuDisable", true);
			openIntent.setClass(getActivity(), DisplayMyPic.class);
			try {
				startActivity(openIntent);
			} catch (Exception e) {
				application.removeExtra(DisplayMyPic.class.getName());
			}
		}

			break;
		case 2: {
			ArrayList<com.cn21.ecloud.analysis.bean.File> vList = CommonUtils
					.filterFilesByType(
							toFileList(),
							2);
			ApplicationEx application = (ApplicationEx) getActivity()
					.getApplication();
			OpenFileProcess.getInstance().playMusic(getActivity(), application,
					vList, playFile);
		}
			break;
		case 3: {
			// deal with video file
			VideoBean bean = new VideoBean();
			bean.playFile = playFile;
			bean.playType = 1;
			// The filtered video list is stored on the application under TransparentActivity's
			// class name, and the intent carries that key plus the VideoBean with playType 1. A
			// failed start removes the stored list again.
			ArrayList<com.cn21.ecloud.analysis.bean.File> vList = CommonUtils
					.filterFilesByType(
							toFileList(),
							3);
			ApplicationEx application = (ApplicationEx) getActivity()
					.getApplication();
			application.putExtra(TransparentActivity.class.getName(), vList);
			Intent openIntent = new Intent();
			openIntent.putExtra("index", vList.indexOf(playFile));
			openIntent.putExtra("videoListKey",
					TransparentActivity.class.getName());
			openIntent.putExtra("VideoBean", bean);
			openIntent.setClass(getActivity(), TransparentActivity.class);
			try {
				startActivity(openIntent);
			} catch (Exception e) {
				application
						.removeExtra(TransparentActivity.class.getName());
			}
		}
			break;
		default: {
			// default action
			OpenFileProcess.OpenMenuParam menuParam = new OpenFileProcess.OpenMenuParam();
			menuParam.showShare = true;
			OpenFileProcess.getInstance().openFileWithMenu(getActivity(),
					playFile, menuParam);
		}
			break;
		}
	}
	
	/**
	 * Builds a new File for every share, in list order, typed from its name as ShareListCallbacks
	 * does. Each File carries shareId and downloadType 1 but no md5, while the playFile from
	 * ShareListCallbacks carries md5 but no shareId.
	 */
	private List<com.cn21.ecloud.analysis.bean.File> toFileList() {
		ArrayList<com.cn21.ecloud.analysis.bean.File> files = new ArrayList<com.cn21.ecloud.analysis.bean.File>();
		for(ShareFile sf : shareFiles) {
			com.cn21.ecloud.analysis.bean.File f = new com.cn21.ecloud.analysis.bean.File();
			f._id = sf.id;
			f._name = sf.name;
			f._createDate = sf.createDate;
			f._size = sf.size;
			f._type = FileUtil.getFileType(sf.name);
			f.sixHundredMax = sf.sixHundredMax;
			f._smallUrl = sf.smallUrl;
			f._mediumUrl = sf.mediumUrl;
			f._largeUrl = sf.largeUrl;
			f.downloadType = 1;
			f.shareId = sf.shareId;
			files.add(f);
		}

		return files;
	}

	/**
	 * Wraps one share in a one-element list, so single cancellation goes through the same
	 * showCancelDialog and cancelShares path as a batch.
	 */
	void confirmCancelShare(ShareFile shareFile) {
		List<ShareFile> files = new ArrayList<ShareFile>();
		files.add(shareFile);

		showCancelDialog(files);
	}

	/**
	 * Nothing is cancelled here. The parameter shadows the shareFiles field, and only this passed
	 * list reaches cancelShares, via the confirm listener after it closes the dialog; the other
	 * button only closes it.
	 */
	final void showCancelDialog(final List<ShareFile> shareFiles) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setContentWithIcon(R.drawable.confirm_dialog_icon,
				"取消分享该文件?", null);
		dialog.setConfirmButton("是", new CancelConfirmClickListener(this,
				dialog, shareFiles));
		dialog.setCancelButton("否", new CancelDismissClickListener(this, dialog));

		dialog.show();
	}

	/**
	 * Runs CancelShareTask for the given list on the serial executor, registered with the
	 * activity.
	 */
	final void cancelShares(final List<ShareFile> shareFiles) {
		activity.addRequest(new CancelShareTask(this, activity, shareFiles)
				.executeOn(activity.getSerialExecutor(), new Void[] {}));
	}

	/**
	 * Clears every selection before leaving selection state, then redraws the rows, reports NORMAL
	 * to observers and turns pull-to-refresh back on.
	 */
	final void exitEditMode() {
		if (selectionManager != null) {
			selectionManager.selectAll(false/* select */);
			selectionManager.setSelectedState(false);

			notifyDataSetChanged();
			notifyModeChanged(ModeObserver.Mode.NORMAL);

			setRefreshEnabled(true);
		}
	}

	/**
	 * Selections are not cleared on entry; pull-to-refresh stays off until exitEditMode turns it
	 * back on.
	 */
	final void enterEditMode() {
		if (selectionManager != null) {
			selectionManager.setSelectedState(true);

			notifyDataSetChanged();
			notifyModeChanged(ModeObserver.Mode.EDIT);

			setRefreshEnabled(false);
		}
	}

	private void setRefreshEnabled(boolean enabled) {
		listView.setPullRefreshEnable(enabled);
	}

	/**
	 * mObservers comes from the superclass; when it is null, no observer is notified.
	 */
	private void notifyModeChanged(ModeObserver.Mode mode) {
		if (mObservers != null) {
			for (ModeObserver observer : mObservers) {
				observer.onModeChanged(mode);
			}
		}
	}

	/**
	 * Builds and caches the fragment's title-bar views. createHeaderView returns the more button,
	 * createItemView the edit-mode header with cancel and select-all, and createEmptyView the
	 * edit-mode footer with only the unshare action left visible. Each view is inflated on the
	 * first call and the same instance is returned afterwards.
	 */
	class ActionViews implements ViewFactory {
		final ShareSentFragment fragment = ShareSentFragment.this;
		private View leftView;
		private RightMenuView rightMenu;

		private View headerView;
		private PopupWindow popupWindow;
		private View footerView;

		@Override
		public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
			if (leftView == null) {
				leftView = inflater.inflate(R.layout.simple_imgv, null);

				leftView.setOnClickListener(new ManageClickHandler(this));
			}

			return leftView;
		}

		@Override
		public View createItemView(LayoutInflater inflater, ViewGroup parent) {
			if (headerView == null) {
				headerView = inflater.inflate(R.layout.header_show_count, null);

				View vg = headerView;
				vg.findViewById(R.id.cancle_tv).setOnClickListener(
						new HomeClickListener(this));

				TextView selectAllBtn = (TextView) headerView
						.findViewById(R.id.select_tv);
				selectAllBtn.setOnClickListener(new SelectAllClickListener2(
						this));
			}

			return headerView;
		}

		/**
		 * Does nothing until createItemView has built the header. After that it also needs
		 * footerView and listWorker, so createEmptyView and notifyDataSetChanged must already have
		 * run. For example, with 3 of 5 rows selected the title reads 已选择3个, the button shows
		 * select all, and unshare is enabled.
		 */
		public void updateHeaderTitle() {
			if (headerView != null) {
				TextView titleTv = (TextView) headerView
						.findViewById(R.id.title_tv);
				final List<ShareFile> selectedFiles = listWorker
						.getSelectedFiles();
				titleTv.setText(String.format("已选择%d个", selectedFiles.size()));

				TextView selectAllBtn = (TextView) headerView
						.findViewById(R.id.select_tv);
				if (selectionManager.isAllSelected()) {
					selectAllBtn.setText(R.string.unselect_all);
				} else {
					selectAllBtn.setText(R.string.select_all);
				}
				
				View unshareBtn = footerView.findViewById(R.id.unshare_llyt);
				unshareBtn.setEnabled(!selectedFiles.isEmpty());
			}
		}

		@Override
		public View createEmptyView(LayoutInflater inflater, ViewGroup parent) {
			if (footerView == null) {
				footerView = inflater.inflate(R.layout.footer_share_tab, null);
				footerView.findViewById(R.id.save_llyt).setVisibility(View.GONE);
				footerView.findViewById(R.id.download_llyt).setVisibility(View.GONE);
				footerView.findViewById(R.id.unshare_llyt).setOnClickListener(
						new ShareCancelClickListener(this));
			}

			return footerView;
		}

		/**
		 * Gets the cached button through createHeaderView, inflating it if the title bar hasn't
		 * asked for it yet.
		 */
		final void updateMoreButton() {
			ImageView leftButton = (ImageView) createHeaderView(
					LayoutInflater.from(activity), null);
			if (shareFiles == null || shareFiles.isEmpty()) {
				leftButton.setEnabled(false);
				leftButton.setImageResource(R.drawable.header_more_pressed);
			} else {
				leftButton.setEnabled(true);
				leftButton.setImageResource(R.drawable.header_more_selector);
			}
		}

		/**
		 * The menu content is built once, but a new PopupWindow is made on every call. With shares
		 * present, item 0 is reset through setItem; with none, item 0 is removed.
		 */
		final void showMoreMenu() {
			if (rightMenu == null) {
				rightMenu = new RightMenuView(activity).addItem(
						R.drawable.menu_select_normal, "选择",
						new ManageDoneClickHandler(this));
			}
			if (shareFiles != null && shareFiles.size() > 0) {
				rightMenu.setItem(0, 0, null, null);
			} else {
				rightMenu.removeItem(0);
			}
			popupWindow = new PopupWindow(rightMenu.getContentView(),
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable());

			WindowManager.LayoutParams p = getActivity().getWindow()
					.getAttributes();
			// Dims the host window to 0.9 alpha while the menu is open. A background drawable plus
			// focusable true lets taps outside the popup close it.
			p.alpha = 0.9f;
			getActivity().getWindow().setAttributes(p);

			// handle on dismiss
			popupWindow.setOnDismissListener(new PopupDismissListener2(this));

			// show popupwindow
			final int yOff = -getResources().getDimensionPixelSize(
					R.dimen.right_top_menu_yoff);
			// The menu is shifted left by its full width, then right by the corner edge and half
			// the anchor width. For example, width 160, edge 20 and a 48px button give xOff = -160
			// + 20 + 24 = -116.
			final int xOff = -getResources().getDimensionPixelSize(
					R.dimen.right_top_menu_width)
					+ getResources().getDimensionPixelSize(
							R.dimen.right_top_menu_sharp_corner_edge)
					+ leftView.getWidth() / 2;
			// Anchors the popup below leftView; the negative yOff raises it by right_top_menu_yoff
			// pixels.
			popupWindow.showAsDropDown(leftView, xOff, yOff);
		}

		/**
		 * Does nothing before the first showMoreMenu; afterwards it dismisses the most recent
		 * popup, which fires its dismiss listener.
		 */
		final void dismissMenu() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
	}

	private void showErrorHeader() {
		if (listView != null && errorTipHeader != null && headerShown == false) {
			// An added header shifts data positions by one, which is why ShareListCallbacks adds
			// getHeaderViewsCount when scrolling to an item.
			listView.addHeaderView(errorTipHeader);
			headerShown = true;
		}
	}

	final void hideErrorHeader() {
		if (listView != null && errorTipHeader != null && headerShown == true) {
			listView.removeHeaderView(errorTipHeader);
			headerShown = false;
		}
	}
}
