/*
 * Shows one folder of the current corporate space as a list with pull-to-refresh and paged
 * load-more, and runs item and batch actions on it. Rows live in the shared items list:
 * RefreshCallback replaces it, LoadMoreCallback appends to it, and notifyDataSetChanged hands it
 * to a CorpShareFileListWorker behind an adapter built on first use. Requests go through
 * fileOperator, which onCreate builds from the activity and the space parameters. MenuHelper turns
 * the selection into the top menu, selection bar and bottom bar. onActivityCreated starts a cache
 * load whose success triggers a network refresh; EventBus registration in onCreate ends in
 * onDestroy.
 */
package com.cn21.ecloud.corp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.transfer.TransferItem;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CreateFolderAcitivity;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.base.ScrollListener;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.corp.Activity.CorpCloudFileActivity;
import com.cn21.ecloud.corp.adapter.CorpShareFileListWorker;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.transfer.UploadContext2;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.PathStack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements BackPressHandler so the host can route Back here: handleBackPress closes the rename
 * menu or leaves selection mode before the host handles Back. PaddingAdjustable lets the host push
 * the list below its own chrome.
 */
public class CorpCompanyFileFragment extends FileFragmentBase
		implements BackPressHandler, PaddingAdjustable
{
	/**
	 * Set from getActivity() in onCreateView and used afterwards for resources and inflation, so
	 * it is null until the view exists.
	 */
	Context mContext;

	/**
	 * The adapter's only backing list; every change to it must be followed by
	 * notifyDataSetChanged. The worker receives it in notifyDataSetChanged, and startRename passes
	 * it to the rename helpers.
	 */
	protected final List<FolderOrFile> items = new ArrayList<FolderOrFile>();
	/**
	 * Reset to the single position of the row whose download was requested in onFileDownload.
	 */
	List<Integer> selectedPositions = new ArrayList<Integer>();

	/**
	 * Both are created by the first notifyDataSetChanged call. selectionHelper stays null until
	 * data has been shown once, which is why exitSelectionMode, enterSelectionMode and
	 * handleBackPress check it.
	 */
	protected BaseAdapterWrapper listAdapter;
	protected SelectionManager selectionHelper;

	protected FileManageService fileOperator;
	protected CorpShareFileListWorker fileListWorker;//处理item view的事件，包括rendering
	
	/**
	 * Request from the fragment arguments. Every refresh and folder open copies it, and its
	 * pageSize is the unit for turning larger reloads back into page counts. onNewIntent rewrites
	 * its folderId and extraParams on a corp switch.
	 */
	FileListRequest requestParam;
	/**
	 * Request behind the rows now shown. Load-more copies it and bumps pageNum, and the
	 * root-folder, create-folder and upload checks read its folderId.
	 */
	protected FileListRequest currentParam;
	private PathStack pathStack;
	private SimpleDateFormat photoNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	/**
	 * Location of a captured photo to upload. onCreate restores it from its saved path, and
	 * uploadCameraPhoto reads it once the capture result arrives.
	 */
	private Uri cameraUploadUri = null;
	
	@InjectView(R.id.listview)protected XListView mListView;
	@InjectView(R.id.service_error_layout)protected LinearLayout mServiceErrorLayout;
	@InjectView(R.id.feeding_back)protected TextView mFeedingBackBtn;
	@InjectView(R.id.refresh_btn)protected TextView mServiceRefreshBtn;
	@InjectView(R.id.network_error_layout)protected LinearLayout mNetworkErrorLayout;
	@InjectView(R.id.network_refresh_btn)protected TextView mNetworkRefreshBtn;
	@InjectView(R.id.net_tip_text)protected TextView mNetTipText;
	@InjectView(R.id.empty_layout)protected LinearLayout mEmptyLayout;
	@InjectView(R.id.empty_btn)protected TextView mEmptyBtn;
	@InjectView(R.id.empty_txt)protected TextView mEmptyTxt;
	
	/**
	 * Tip row that can sit above the list; headerAdded records whether it is attached, so add and
	 * remove stay balanced.
	 */
	private View errorTipHeader;
	private Handler mHandler;
	private boolean headerAdded = false;
	/**
	 * Whether another page is expected. It mirrors the load-more setting after each load, and
	 * enterSelectionMode copies the list's current setting into it.
	 */
	private boolean hasMoreData = false;
	/**
	 * A value of -1 means nothing to apply. onCreateView applies either value when set, and both
	 * survive recreation through the saved state.
	 */
	private int listPaddingTop = -1;
	private int listBottomMargin = -1;
	private boolean fromPrivateZone = false; 
	/**
	 * Upload target read from saved state under savedCurFolderId. When set, uploadCameraPhoto uses
	 * it once in place of the current folder and then resets it to -1.
	 */
	private long savedFolderId = -1L;

	/**
	 * Create-folder permissions used as a stack: onCreate pushes the argument's value, and
	 * showPopupMenu consults only the last entry.
	 */
	protected List<Boolean> createFolderRights = new ArrayList<Boolean>();
	/**
	 * Role cached from CorpManager. It is refreshed on a corp switch and passed to the worker on
	 * every data change.
	 */
	private long userRole;
	private int[] menuLocation;

	/**
	 * Restores pending layout values and the photo URI, then reads the arguments, which must carry
	 * a serializable RequestParam or the copy below fails. currentParam starts as its own copy of
	 * requestParam.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			listPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
			listBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");
			savedFolderId = savedInstanceState.getLong("savedCurFolderId", -1L);
			String path = savedInstanceState.getString("mCameraUploadUri");
			if (!TextUtils.isEmpty(path)) {
				cameraUploadUri = Uri.parse(path);				
			}
		}
		mHandler = new Handler();
		requestParam = (FileListRequest)getArguments().getSerializable("RequestParam");
		createFolderRights.add(getArguments().getBoolean("CreateFolderRight"));
		currentParam = requestParam.copy();
		fromPrivateZone = getArguments().getBoolean("isFromPrivateZoon", false);
		userRole = CorpManager.getInstance().getUserRole();

		BaseActivity activity = (BaseActivity)getActivity();
		// Bound to this space's extraParams; onNewIntent builds a new agent after a corp switch so
		// that requests use the new space.
		fileOperator = new FileOperationAgent(activity.getDbExecutor(), activity.getRequestManager(), requestParam.extraParams);
        if (requestParam.onlyFolders && requestParam.folderId == AppGlobals.homeFolderId) {
            Logger2.d(TAG, "init ad...");
        }
		// Paired with the unregister in onDestroy, so the two Subscriber methods below receive
		// delete and upload events for the fragment's whole lifetime.
		EventBus.getDefault().register(this);
	}

    private final String TAG = "CorpCompanyFileFragment";

    /**
     * Inflates the list layout and injects its views before any listener setup, because every
     * injected field is null until ButterKnife.inject runs.
     */
    @Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View result = inflate.inflate(R.layout.file_list, null);
		ButterKnife.inject(this, result);

		//下拉刷新与加载更多
		mListView.setXListViewListener(new ListRefreshListener());
		//列表滑动监听
		mListView.setScrollListener(new OverScrollListener());
		mListView.setPullLoadEnable(false);
		initExtraViews();
		mListView.setAdapter(null); //在ListView添加Footer前先暂时移除ListView上面的适配器，添加完Footer后再设置ListView的适配器.
		mListView.setFooterViewEnable(true);
		mListView.setFooterDividersEnabled(false);
		mListView.setFooterBlankShow(true);//设置列表底部空间类型
		
		// Applies padding or margin that arrived while the view did not exist, or that was
		// restored from saved state.
		if (listPaddingTop != -1) {
			mListView.setPaddingTop(listPaddingTop);
		}
		if (listBottomMargin != -1) {
			mListView.setOutlineBottomMargin(listBottomMargin);
		}
		
		mFeedingBackBtn.setOnClickListener(new CompanyFileClickListener(this));
		mServiceRefreshBtn.setOnClickListener(new RefreshFileListClickListener(this));
		mNetworkRefreshBtn.setOnClickListener(new SortOptionClickListener(this));
		mNetTipText.setOnClickListener(new NetworkErrorClickListener(this));
		mEmptyTxt.setText("还没有企业文件哦");
		mEmptyBtn.setVisibility(View.VISIBLE);
		mEmptyBtn.setOnClickListener(new ReloadClickListener(this));

		//文件刷不出来提示
		errorTipHeader =  LayoutInflater.from(mContext).inflate(R.layout.error_tip_header, null);
		TextView errorTip = (TextView)errorTipHeader.findViewById(R.id.error_tip_tv);
		errorTip.setText("文件刷不出来？点击反馈>");
		errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
		errorTipHeader.setOnClickListener(new NetworkSettingsClickListener(this));
		errorTipHeader.findViewById(R.id.error_tip_closed_btn)
				.setOnClickListener(new RetryClickListener(this));
		// Seeds the pull header's last refresh time from this folder's cached history, or uses the
		// current time when no history exists.
		FileCacheFacade cache = FileCacheFacade.create(getActivity(), false);
		FileListHistory history = cache.getHistory(currentParam.folderId);
		if (history != null)
			setRefreshTime(history.lastRefreshTime);
		else 
			setRefreshTime(DateUtils.getCurrentDateTime());
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This copy sets fromCache. RefreshCallback treats that as the first load and starts
		// an auto refresh on success.
		FileListRequest param = requestParam.copy();
		param.fromCache = true;
		// Starts from requestParam rather than currentParam because this is the first load of the
		// folder named in the arguments.
		loadFiles(param, new RefreshCallback(param));
	}
	
	/**
	 * On a corp switch, retargets requestParam to the new corp's root folder and space and
	 * rebuilds fileOperator. It then clears the rows and the empty view and pulls the list down to
	 * trigger a refresh. Any other intent changes nothing here.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean isChangeCorp = intent.getBooleanExtra("isChangeCorp", false);
		if(isChangeCorp){
			requestParam.folderId = CorpManager.getInstance().getCorpFolderId();
			requestParam.extraParams = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
			userRole = CorpManager.getInstance().getUserRole();
			BaseActivity activity = (BaseActivity)getActivity();
			fileOperator = new FileOperationAgent(activity.getDbExecutor(), activity.getRequestManager(), requestParam.extraParams);
			
			// Detaching the empty view keeps an old empty or error layout from covering the blank
			// list; the next load sets a new one.
			if(mListView.getEmptyView() != null){
				mListView.getEmptyView().setVisibility(View.GONE);
				mListView.setEmptyView(null);
			}
			setPullLoadEnabled(false);
			items.clear();
			notifyDataSetChanged();
			int refreshDistance = (int)mContext.getResources().getDimension(R.dimen.refresh_height);
			// Pulls the list down by refresh_height pixels; the refresh that follows reloads from
			// requestParam, which now points at the new corp root.
			mListView.autoRefresh(refreshDistance);
		}
	}
	
	/**
	 * Saves the pending layout values and the photo path under the keys onCreate reads back;
	 * cameraUploadUri is stored as its path and parsed again on restore.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mListViewPendingPaddingTop", listPaddingTop);
		outState.putInt("mListViewOutlineBottomMargin", listBottomMargin);
		if (cameraUploadUri != null) {
			outState.putString("mCameraUploadUri", cameraUploadUri.getPath());
		}
	}

	public void setPathStack(PathStack pathStack) {
		this.pathStack = pathStack;
	}

	/**
	 * Used for full loads (first load, refresh, folder open) and records an analytics event each
	 * time. fetchFiles sends the same request without the event and is used for paging.
	 */
	final void loadFiles(FileListRequest param, AsyncCallback<FileList> callback) {
		fileOperator.loadFileList(param.folderId, param, callback);
		CommonUtils.trackCustomEvent("corp_refreshCompanyFilelist", null);

	}
	
	private void fetchFiles(FileListRequest param, AsyncCallback<FileList> callback) {
		fileOperator.loadFileList(param.folderId, param, callback);
	}
	
	private void stopRefresh() {
		mListView.stopRefresh();
	}
	
	private void stopLoadMore() {
		mListView.stopLoadMore();
	}
	
	private void setPullLoadEnabled(boolean enble) {
		mListView.setPullLoadEnable(enble);
	}
	private void setPullRefreshEnabled(boolean enble){
		mListView.setPullRefreshEnable(enble);
	}
	
	/**
	 * With replace set, clears the rows first. Entries are then appended, so replace=false extends
	 * the current list. After the data change it updates the more button and, in selection mode,
	 * the selection bar.
	 */
	private void updateFileList(List<FolderOrFile> entries, boolean replace) {
		if (replace) {
			items.clear();
			// When the current request is folder -11 with fileType 0, a folder with id -10 named
			// 私密空间 is built locally and put first, ahead of the server entries.
			if (currentParam.folderId == -11 && currentParam.fileType == 0) {
				Folder privateFolder = new Folder();
				privateFolder._id = -10;
				privateFolder._name = "私密空间";
				FolderOrFile folder = new FolderOrFile(privateFolder, null, false);
				items.add(folder);
			}
		}
		if (entries != null) {
			items.addAll(entries);
		}
		notifyDataSetChanged();
		if (menuHelper != null)
			menuHelper.updateMoreButton();
		// selectionHelper is non-null here because the notifyDataSetChanged call above creates it
		// on first use.
		if (selectionHelper.isSelectionMode()) {
			menuHelper.updateSelectBar();
		}
	}

	//首次调用时创建列表适配器，之后只刷新数据
	//fileListWorker是List的事件处理类
	final void notifyDataSetChanged() {
		// The first call also makes the worker the item click listener and captures its selection
		// manager, so selection state exists only after data has been shown once.
		if (listAdapter == null) {
			fileListWorker = new CorpShareFileListWorker(getActivity(), items, new ItemActionListener());
			fileListWorker.setCorpFiles(items, userRole);
			listAdapter = new BaseAdapterWrapper(fileListWorker);
			selectionHelper = fileListWorker.getSelection();
			mListView.setAdapter(listAdapter);
			mListView.setOnItemClickListener(fileListWorker);
		} else {
			// userRole is passed again on every refresh so the worker sees the value set by a corp
			// switch.
			fileListWorker.setCorpFiles(items, userRole);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Hands the host the MenuHelper, which builds this fragment's header button, selection bar and
	 * bottom bar.
	 */
	@Override
	public ViewFactory getPresenter() {
		return menuHelper;
	}
	
	
	/**************************MenuHelper 用来管理顶部菜单按钮、选择栏和底部操作栏 ***********************/
	class MenuHelper implements ViewFactory {
		final CorpCompanyFileFragment fragment = CorpCompanyFileFragment.this;
		private View selectBar;
		private PopupWindow popupWindow;
		private RightMenuView rightMenu;
		private View bottomBar;
		
		/**
		 * Indices into rightMenu in the order createMenu adds items: 0 new folder, 1 sort, 2
		 * select, 3 search.
		 */
		private final int menuSlot0 = 0;
		private final int menuSlot1 = 1;
		private final int menuSlot2 = 2;
		private final int menuSlot3 = 3;
		View moreButton;
		
		/**
		 * Inflates the more button once and reuses it. Every call resets it to disabled with the
		 * pressed image and adds another layout listener, so updateMoreButton, which calls this,
		 * sets the enabled state afterwards.
		 */
		@Override
		public View createHeaderView(LayoutInflater inflater, ViewGroup container) {
			if (moreButton == null) {
				moreButton = inflater.inflate(R.layout.simple_imgv, null);
				moreButton.setOnClickListener(new ToolbarMenuClickListener(this));
			}
			moreButton.setEnabled(false);
			((ImageView)moreButton).setImageResource(R.drawable.header_more_pressed);
			moreButton.getViewTreeObserver().addOnGlobalLayoutListener(
					new MoreButtonLayoutListener(this));
			return moreButton;
		}

		/**
		 * Supplies the selection bar in the createItemView slot. It is inflated once, with cancel
		 * and select-all handlers attached.
		 */
		@Override
		public View createItemView(LayoutInflater inflater, ViewGroup container) {
			if (selectBar == null) {
				selectBar = inflater.inflate(R.layout.header_show_count, null);
				selectBar.findViewById(R.id.cancle_tv).setOnClickListener(new HomeClickListener(this));
				TextView selectTv = (TextView) selectBar.findViewById(R.id.select_tv);
				selectTv.setOnClickListener(new ViewModeClickListener(this));
			}
			return selectBar;
		}

		/**
		 * Supplies the bottom action bar with download, save and delete areas, inflated once.
		 * updateSelectBar reads bottomBar, so this must have run before the selection bar is
		 * updated.
		 */
		@Override
		public View createEmptyView(LayoutInflater inflater, ViewGroup container) {
			if (bottomBar == null) {
				bottomBar = inflater.inflate(R.layout.foot_corp_share_tab, null);
				
				bottomBar.findViewById(R.id.download_llyt).setOnClickListener(
							new ListReloadClickListener(this));
				bottomBar.findViewById(R.id.save_llyt).setOnClickListener(
							new ShareClickListener(this));
				bottomBar.findViewById(R.id.delete_llyt).setOnClickListener(
							new DeleteClickListener(this));
			}
			return bottomBar;
		}
		
		/**
		 * Rebuilds the selection bar and bottom bar from the current selection. An action area
		 * shows only if every selected item allows that action, and download is also hidden
		 * whenever a folder is selected. Example: two files, both deletable but one not saveable,
		 * give 已选择2个 with delete shown and save hidden.
		 */
		public void updateSelectBar() {
			if (selectBar != null) {
				TextView title = (TextView) selectBar.findViewById(R.id.title_tv);
				List<FolderOrFile> select = fileListWorker.getSelectedFiles();
				boolean dirty = !select.isEmpty();
				if(!dirty){
					title.setText("选择文件");
				}else{
					title.setText(String.format("已选择%d个", select.size()));
				}
				TextView selectTv = (TextView) selectBar.findViewById(R.id.select_tv);
				if(selectionHelper.isAllSelected()){
					selectTv.setText(R.string.unselect_all);
				}else{
					selectTv.setText(R.string.select_all);
				}

				ViewGroup view = (ViewGroup) bottomBar.findViewById(R.id.download_llyt);
				if (FileMenuHelper.containsFolder(select)) {
					view.setVisibility(View.GONE);
				}else if(FileMenuHelper.isAllDownloadable(select)){
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
				view = (ViewGroup) bottomBar.findViewById(R.id.delete_llyt);
				if(FileMenuHelper.isAllDeletable(select)){
					// The delete button is enabled only when something is selected, even though
					// its area is visible.
					view.getChildAt(0).setEnabled(dirty);
					view.setVisibility(View.VISIBLE);
				}else{
					view.setVisibility(View.GONE);
				}
				view = (ViewGroup) bottomBar.findViewById(R.id.save_llyt);
				if (FileMenuHelper.isAllSaveable(select)) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
				// The bottom toolbar is posted visible only for a non-empty selection that allows
				// at least one of the three actions. A non-empty selection that allows none shows
				// the permission toast and hides the toolbar.
				if (dirty && ((!FileMenuHelper.containsFolder(select) && FileMenuHelper.isAllDownloadable(select)) || FileMenuHelper.isAllSaveable(select) || FileMenuHelper.isAllDeletable(select))) {
					EventBus.getDefault().post(true, "eventbus_bottom_toolbar_visible");
				} else {
					if (dirty) {
						CommonUtils.showToast(getContext(), "权限不足，请联系管理员");
					}
					EventBus.getDefault().post(false, "eventbus_bottom_toolbar_visible");
				}
			}
		}
		
		/**
		 * Gets the shared button through createHeaderView, which disables it, then enables it when
		 * there are rows or the role is anything but 3. Example: an empty folder with role 3 keeps
		 * the disabled pressed image.
		 */
		private void updateMoreButton() {
			ImageView tv = (ImageView) createHeaderView(LayoutInflater.from(mContext), null);
			if (items.size() > 0 || CorpManager.getInstance().getUserRole() != 3L) {
				tv.setEnabled(true);
				tv.setImageResource(R.drawable.header_more_selector);
			} else {
				tv.setEnabled(false);
				tv.setImageResource(R.drawable.header_more_pressed);
			}
		}
		
		/**
		 * Trims the menu to the current state before showing it. With no rows, slots 1, 2 and 3
		 * are removed; with rows, slots 1 and 2 are set, and slot 3 only at the corp root. Slot 0
		 * is then dropped without create rights, and at the corp root it depends on role 3 alone.
		 */
		final void showPopupMenu() {
			if (rightMenu == null) {
				createMenu();
			}
			
			if (items.size() <= 0) {
				rightMenu.removeItem(menuSlot2);
				rightMenu.removeItem(menuSlot3);
				rightMenu.removeItem(menuSlot1);
			} else {
				rightMenu.setItem(menuSlot2, 0, null, null);
				rightMenu.setItem(menuSlot1, 0, null, null);
				if (currentParam.folderId == CorpManager.getInstance().getCorpFolderId()) {
					rightMenu.setItem(menuSlot3, 0, null, null);
				}else{
					rightMenu.removeItem(menuSlot3);
				}
			}
			
			// The popup is built and shown only when getItem() returns nonzero; otherwise nothing
			// appears.
			if (rightMenu.getItem() != 0) {
				//权限控制
				if(createFolderRights != null && !createFolderRights.get(createFolderRights.size() - 1)){
					rightMenu.removeItem(menuSlot0);
				}
				if(currentParam.folderId == CorpManager.getInstance().getCorpFolderId()){
					if(CorpManager.getInstance().getUserRole() == 3L){
						rightMenu.removeItem(menuSlot0);
					}else{
						rightMenu.setItem(menuSlot0, 0, null, null);
					}
				}
				
				popupWindow = new PopupWindow(rightMenu.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new ColorDrawable());
				//弹出菜单时调暗窗口背景
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = AppGlobals.thumbnailScale;
				getActivity().getWindow().setAttributes(params);
				popupWindow.setOnDismissListener(new WindowAlphaResetListener(this));
				// Puts the popup's corner notch under the middle of the more button: shift left by
				// the menu width, back right by the notch edge, then right by half the button
				// width.
				int xoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width) +
						   getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge) + 
						   moreButton.getWidth() / 2;
				int yoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
				popupWindow.showAsDropDown(moreButton, xoff, yoff);
			}
		}
		
		/**
		 * Adds the four items in slot order. The sort label reads 按名称排序 when the saved sort type
		 * is 3 and 按时间排序 otherwise.
		 */
		private void createMenu() {
			int sortType = AppPreferences.getFileSortType(mContext);
			rightMenu = new RightMenuView(mContext)
			.addItem(R.drawable.file_new_normal, "新建文件夹", new CreateFolderClickListener(this))
			.addItem(R.drawable.menu_name_sort_normal, sortType == 3 ? 
					 "按名称排序" : "按时间排序", new SortToggleClickListener(this))
			.addItem(R.drawable.menu_select_normal, "选择", new ToolbarRefreshClickListener(this))
			.addItem(R.drawable.group_search_normal, "搜索", new LaunchSearchClickListener(this));
		}
		
		final void dismissPopupMenu() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
		
		/**
		 * Changes the item only once a popup has been created; sort types other than 1 and 3 leave
		 * it as it is.
		 */
		final void updateSortMenuItem() {
			int sortType = AppPreferences.getFileSortType(mContext);
			if (popupWindow != null) {
				if (sortType == 3) {
					rightMenu.setItem(menuSlot1, R.drawable.menu_name_sort_normal, "按名称排序", null);
				}
				if (sortType == 1) {
					rightMenu.setItem(menuSlot1, R.drawable.menu_time_sort_normal, "按时间排序", null);
				}
			}
		}
	}

	
	/**
	 * Clears all selections before leaving the mode, so the next entry starts empty. It then
	 * redraws, tells observers NORMAL and turns pull-to-refresh back on.
	 */
	final void exitSelectionMode() {
		if (selectionHelper != null) {
			selectionHelper.selectAll(false);
			selectionHelper.setSelectedState(false);
			notifyDataSetChanged();
			notifyObservers(ModeObserver.Mode.NORMAL);
			setPullRefreshEnabled(true);
		}
	}
	
	/**
	 * Pull-to-refresh is off while selecting, and the list's current load-more setting is copied
	 * into hasMoreData.
	 */
	final void enterSelectionMode() {
		if (selectionHelper != null) {
			selectionHelper.setSelectedState(true);
			notifyDataSetChanged();
			notifyObservers(ModeObserver.Mode.EDIT);
			hasMoreData = mListView.getPullLoadEnable();
			setPullRefreshEnabled(false);
		}
	}
	
	/**
	 * mObservers comes from the base class; when it is null, nothing is notified.
	 */
	private void notifyObservers(final ModeObserver.Mode mode) {
		if (mObservers != null) {
			for (ModeObserver observer : mObservers) {
				observer.onModeChanged(mode);
			}
		}
	}
	
	/**
	 * Confirmation step before a download; the files and parentPath go unchanged to the confirm
	 * listener.
	 */
	final void showDownloadDialog(final List<FolderOrFile> files, final String parentPath) {		
		final ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
		dialog.setConfirmButton(null, new DownloadConfirmClickListener(this, dialog, files, parentPath));
		dialog.setCancelButton(null, new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Each file gets downloadType 3 before queuing. parentPath comes from the caller and is null
	 * when onFileDownload comes from a row that is not expanded.
	 */
	final void downloadFiles(final List<FolderOrFile> files, final String parentPath, boolean onlyAddToQueue) {
		List<File> tmpF = FileMenuHelper.getFiles(files);
		Iterator<File> iterator = tmpF.iterator();
		while (iterator.hasNext()) {
			iterator.next().downloadType = 3;
		}
		//下载文件时对操作结果的回调
		OperationResultCallback operCallback = new OperationResultCallback(this);
		// Downloads use requestParam.extraParams, the space this fragment was created for;
		// onlyAddToQueue is passed on to the downloader.
		FileDownloader2.create().addDownloadTasks((BaseActivity)getActivity(), tmpF, parentPath,
				requestParam.extraParams, operCallback, onlyAddToQueue);
	}

	/**
	 * Confirmation step before deleteFiles; a single-row delete from onFileDelete also comes
	 * through here.
	 */
	final void confirmDelete(final List<FolderOrFile> files) {
		final ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除", null);
		dialog.setConfirmButton(null, new DeleteConfirmClickListener(this, files, dialog));
		dialog.setCancelButton(null, new DeleteCancelClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Splits the rows into FileList's separate file and folder lists and hands both the original
	 * rows and the built list to DeleteFilesTask.
	 */
	final void deleteFiles(final List<FolderOrFile> files) {
		FileList selected = new FileList();
		for (int i = 0; i < files.size(); i++) {
			FolderOrFile file = files.get(i);
			if (file.isFile) {
				selected._fileList.add(file.nfile);
			} else {
				selected._folderList.add(file.nfolder);
			}
		}
		
		fileOperator.deleteFileList(selected, new DeleteFilesTask(this, files, selected));
	}

	/**
	 * The same split as in deleteFiles, returned instead of sent; an empty input gives an empty
	 * FileList.
	 */
	private FileList toFileList(List<FolderOrFile> files) {
		FileList selected = new FileList();
		for (int i = 0; i < files.size(); i++) {
			FolderOrFile file = files.get(i);
			if (file.isFile) {
				selected._fileList.add(file.nfile);
			} else {
				selected._folderList.add(file.nfolder);
			}
		}
		return selected;
	}

	/**
	 * Picks a message from the exception. Network failures get the network string, server errors
	 * map by reason code to fixed texts, and anything else keeps defaultMessage. Example: reason
	 * 509 gives 权限不足，操作中断. An unlisted code gives the unknown server error message, which is shown
	 * as a confirm dialog instead of a custom one.
	 */
	private void showError(final Exception e, final String defaultMessage) {
		String message = defaultMessage;
		if (e != null && NetworkUtils.isNetworkException(e)) {
			message = getString(R.string.network_exception);
		} else if (e != null && e instanceof ECloudResponseException) {
			final Integer errorCode = ((ECloudResponseException)e).getReason();
			if (errorCode == 510 || 
					errorCode == 509 ||
					errorCode == 14) {
				message = "权限不足，操作中断";
			} else if (errorCode == 2) {
				message = getString(R.string.saveAs_result_alreadyErrorMessage);
			} else if (errorCode == 3) {
				message = getString(R.string.saveAs_result_fileNotFoundErrorMessage);
			} else if (errorCode == 49) {
				message = "批量操作失败";
			} else if (errorCode == 59 || 
					errorCode == 60 ||
					errorCode == 63) {
				message = getString(R.string.saveAs_result_infoSecurityErrorMessage);
			} else if (errorCode == 62) {
				message = getString(R.string.saveAs_result_overLimitedNumErrorMessage);
			} else if (errorCode == 61) {
				message = getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
			} else {
				message = CommonUtils.getUnknownServerErrorMessage();
			}
		}

		if (CommonUtils.isUnknownServerError(message)) {
			CommonUtils.showConfirmDialog(getActivity(), "转存文件失败", "服务器开小差了，转存文件失败");
		} else {
			CommonUtils.showCustomDialog(getActivity(), message, 0);
		}
	}

	private BottomMenu renameDialog;
	/**
	 * Opens a bottom menu with a single 重命名 entry whose listener carries the item; renameDialog is
	 * kept so that Back can close it.
	 */
	private void showRenameDialog(FolderOrFile folderOrFile) {
		renameDialog = new BottomMenu(getActivity(), getActivity().getWindow().getDecorView());
		renameDialog.addItem("重命名", new RenameClickListener(this, folderOrFile));
		renameDialog.show();
	}

	/**
	 * Confirmation step before saving to the personal cloud; the saveAs_dest_path string is the
	 * dialog's second text.
	 */
	final void confirmSaveAs(final List<FolderOrFile> files) {
		final ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否转存",
				mContext.getResources().getString(R.string.saveAs_dest_path));
		dialog.setConfirmButton(null, new BatchConfirmClickListener(this, files, dialog));
		dialog.setCancelButton(null, new BatchCancelClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Records both analytics events even when files is null; only a non-null list is converted and
	 * sent to saveFiles.
	 */
	final void saveToPersonalCloud(final List<FolderOrFile> files) {
		CommonUtils.trackCustomEvent("corp_saveFileToPersonalCloud", null);
		CommonUtils.recordUserActionSecondary("saveToPersonalCloud ", null);
		
		FileList selected = null;
		if (files != null) {
			selected = toFileList(files);
			fileOperator.saveFiles(selected, null, new TransferFilesTask(this, selected));
		}
	}

	/**
	 * Removes from items each row in files whose id matches a file or a folder in fileList. Files
	 * and folders are matched separately, so an id matches only rows of its own kind. Afterwards
	 * no row is expanded. It does not refresh the adapter itself, and a null fileList changes
	 * nothing.
	 */
	final void removeDeletedFiles(FileList fileList, final List<FolderOrFile> files) {
		if (fileList != null) {
			for (int i = 0; i < fileList._fileList.size(); i++) {
				File file = fileList._fileList.get(i);
				for (int j = 0; j < files.size(); ++j) {
					FolderOrFile second = files.get(j);
					if (second.isFile && second.nfile._id == file._id) {
						items.remove(second);
						break;
					}
				}
			}
			for (int i = 0; i < fileList._folderList.size(); i++) {
				Folder folder = fileList._folderList.get(i);

				for (int j = 0; j < files.size(); ++j) {
					FolderOrFile second = files.get(j);
					if (!second.isFile && second.nfolder._id == folder._id) {
						items.remove(second);
						break;
					}
				}
			}
			fileListWorker.setExpandedPosition(-1);
		}
	}
	
	/**
	 * Uses StorageManager2's download path for argument 1 as the parent path in the confirmation
	 * dialog.
	 */
	private void downloadToFolder(final List<FolderOrFile> files, File file) {
		//显示下载对话框
		showDownloadDialog(files, StorageManager2.getInstance().getDownloadPath(1));
	}


	/**
	 * Files and folders go through different rename helpers. Both helpers get the full items list
	 * and the space params, and a null item does nothing.
	 */
	public void startRename(FolderOrFile item) {
		if (item != null) {
			if (item.isFile) {
				FileRenameProcess fp = new FileRenameProcess((BaseActivity) getActivity(),
						new FileRenameCallback2(this, item), requestParam.extraParams);
				fp.renameFile(item.nfile, items);
			} else {
				FolderRenamer fp = new FolderRenamer((BaseActivity)getActivity(),
						new FolderRenameCallback2(this, item), requestParam.extraParams);
				fp.showRenameDialog(item.nfolder, items);
			}
		}
	}

	/**
	 * Falls back to -11 when no request is set; an upload event then matches only if its parent id
	 * is -11.
	 */
	private long getCurrentFolderId() {
		if (currentParam != null) {
			return currentParam.folderId;
		}
		return -11;
	}

	/**
	 * Both branches build the new request from requestParam with the folder's id and name, so
	 * paging and sort fields come from the arguments, not from the current view. A null folder is
	 * ignored.
	 */
	protected void openFolder(final Folder folder) {
		if (folder != null) {
			FileListRequest param;
			//在企业根目录时跳转至CorpCloudFileActivity，from="corpCompany"标记来源
			if(currentParam.folderId == CorpManager.getInstance().getCorpFolderId()){
				Intent cloudIntent = new Intent(getActivity(), CorpCloudFileActivity.class);
				cloudIntent.putExtra("folder", folder);
				param = requestParam.copy();
				param.folderId = folder._id;
				param.folderName = folder._name;
				cloudIntent.putExtra("request_param", param);
				cloudIntent.putExtra("from", "corpCompany");
				startActivity(cloudIntent);

			} else {
                //在当前页面重新加载该目录
				param = requestParam.copy();
				param.folderId = folder._id;
				param.folderName = folder._name;
				loadFiles(param, new RefreshCallback(param));
			}
		}
	}

	protected void openFile(final File file) {
		if (FileUtil.isDocumentFile(file._name)) {
			openFileByType(file);
		} else {
			openFileByType(file);
		}
	}
	
	/**
	 * Chooses by _type. Types 0 and 4 open with a menu only when download is allowed, 1 opens the
	 * image viewer over every image in the list, 2 and 3 only show a toast, and others do nothing.
	 * A missing or finishing activity gets a generic error toast instead.
	 */
	protected void openFileByType(final File file) {
		if(getActivity() != null && !getActivity().isFinishing()) {
			switch (file._type) {
			case 0:
			case 4:
				if (file.getDownloadR()) {
					OpenFileProcess.OpenMenuParam menuParam = new OpenFileProcess.OpenMenuParam();
					// Menu options follow the file's rights: more needs save rights and delete
					// needs delete rights, while share is always on and rename always off.
					if (file.getSaveR()) {
						menuParam.showMore = true;
					} else {
						menuParam.showMore = false;
					}

					if (file.getDelR()) {
						menuParam.showDelete = true;
					} else {
						menuParam.showDelete = false;
					}

					menuParam.showShare = true;
					menuParam.showRename = false;
					menuParam.netRequest = requestParam.extraParams;
					OpenFileProcess.getInstance().openFileWithMenu(
							getActivity(), file, menuParam);
				} else {
					CommonUtils.showToast(getActivity(), "权限不足，请联系管理员");
				}
				break;
			case 1: {
				// The viewer gets every type-1 file of the current rows through the application
				// extras, plus the index of the tapped file (-1 if it is absent). If startActivity
				// throws, the extra is removed again.
				ArrayList<File> imageFiles = CommonUtils.filterFilesByType(
						FileMenuHelper.getFiles(items), 1);
				ApplicationEx application = (ApplicationEx)getActivity().getApplication();
				application.putExtra(DisplayMyPic.class.getName(), imageFiles);
				Intent intent = new Intent();
				intent.putExtra("activeImageIndex",
						imageFiles.indexOf(file));
				intent.putExtra("imageListKey",
						DisplayMyPic.class.getName());
				// When opened from the private zone, the viewer's bottom menu is disabled.
				intent.putExtra("isBottomMenuDisable",  fromPrivateZone);
				intent.putExtra("platformSpaceToken",
						requestParam.extraParams);
				intent.setClass(getActivity(), DisplayMyPic.class);
				try {
					startActivity(intent);
				} catch (Exception e) {
					application.removeExtra(DisplayMyPic.class.getName());
				}
				break;
			}

			case 2:
	        case 3:
	        	CommonUtils.showToast(getActivity(), "暂不支持播放");
	        	break;
			default: 
				break;
			}
		} else {
			CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
		}
	}

	@Override
	public void setPaddingTop(int top) {
		setListPaddingTop(top);
	}
	
	/**
	 * Applies the padding directly once the list exists; before that it stores the value for
	 * onCreateView to apply.
	 */
	private void setListPaddingTop(int top) {
		if (mListView != null) {
			mListView.setPaddingTop(top);
		} else {
			listPaddingTop = top;
		}
	}
	
	//打开新建文件夹页面
	final void createFolder() {
		// Request code 100 sends the result to onActivityResult, which inserts the new folder; the
		// parent is the folder now shown.
		Intent createFolderIntent = new Intent( (BaseActivity) getActivity(),CreateFolderAcitivity.class);
		createFolderIntent.putExtra("parentID", currentParam.folderId);
		createFolderIntent.putExtra("platformSpaceToken",
				requestParam.extraParams);
		startActivityForResult(createFolderIntent, 100);
	}
	
	/**
	 * Handles three request codes: 1528 uploads the captured photo, 100 takes the folder from
	 * createFolder, and 101 leaves selection mode. Other codes and non-OK results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(requestCode == 1528 && resultCode == Activity.RESULT_OK) {
			// 上传拍摄的照片
			checkNetAndUpload(requestParam.onlyFolders);
			
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Folder folder = (Folder)data.getSerializableExtra("Folder");
			if (folder != null) {
				// 新建文件夹判重
				boolean folderNameExist = false;
				// Only folder rows are compared, by exact name match; a match shows the duplicate
				// message, and nothing is saved or inserted.
				if (items != null && items.size() > 0) {
					for (FolderOrFile item : items) {
						if (item.isFile) {
							continue;
						}
						if (item.nfolder._name.equals(folder._name)) {
							folderNameExist = true;
							break;
						}
					}
				}
				
				if(folderNameExist){
					CommonUtils.showCustomDialog(getActivity(), "新建文件夹已存在", -1);
				} else {
					CommonUtils.showCustomDialog(getActivity(), "新建文件夹成功", 1);
					// The folder is saved to the file cache, but it is inserted into the visible
					// list only for the plain listing (fileType 0 and mediaType 0).
					FileCacheFacade cache = FileCacheFacade.getInstance(ApplicationEx.application);
					cache.saveFolder(folder);
					if (currentParam.fileType == 0 && currentParam.mediaType == 0) {
						// Inserts before the first file, so folders stay ahead of files. Example:
						// rows [F1, F2, a.txt] give position 2; a list with no files appends at
						// the end.
						int position = items.size();
						for (int i = 0; i < items.size(); ++i) {
							if (items.get(i).isFile) {
								position = i;
								break;
							}
						}

						items.add(position, new FolderOrFile(folder, null, false));
						notifyDataSetChanged();
					}

		            // Posted 100 ms later on the main handler with the new folder.
		            mHandler.postDelayed(new UploadRightsRunnable2(this, folder), 100);
				}
			}
		
		} else if(requestCode == 101 && resultCode == Activity.RESULT_OK){
			exitSelectionMode();
		}
	}
	
	/**
	 * When AppGlobals.familyFlag is set, a network-change dialog decides through its two
	 * listeners; otherwise the photo upload starts right away.
	 */
	protected void checkNetAndUpload(boolean onlyFolders) {
		if (AppGlobals.familyFlag) {
			NetChangeDialogActivity.showNetChangeDialog(
					getActivity(),
					new ResetFlagClickListener(this, onlyFolders),
					new FileRefreshClickListener(this, onlyFolders));
		} else {
			uploadCameraPhoto(onlyFolders, false);
		}
	}

	//上传照片
	protected void uploadCameraPhoto(boolean onlyFolders, boolean onlyAddToQueue) {
		// Queues the file at cameraUploadUri in the transfer manager registered for the current
		// space. The target is savedFolderId once if set, else the current folder. A result id of
		// 0 or less is reported as already in the transfer list. Any exception, a null URI
		// included, ends in the failure dialog.
		try {
			
			java.io.File f = new java.io.File(cameraUploadUri.getPath());
            // The cast expects the registry entry for this space's key to be a TransferManager;
            // any other type ends in the failure dialog below.
            TransferManager transferManager = (TransferManager) TransferRegistry.get(
                    TransferRegistry.getTypeKey(currentParam.extraParams));
			long targetFolderId = currentParam.folderId;
			if (savedFolderId != -1L) {
				targetFolderId = savedFolderId;
				savedFolderId = -1L;
			}
			long resultId = transferManager.addUpload(targetFolderId, f.getAbsolutePath(), f.getName()
                    ,currentParam.extraParams.coshareId);
			if (resultId <= 0) {
				CommonUtils.showCustomDialog(getActivity(), f.getName() + "已存在传输列表", 0);
			} else {
                // With onlyAddToQueue set, the task is added but not resumed.
                if(!onlyAddToQueue){
                    transferManager.resumeTask(resultId);
                    CommonUtils.showCustomDialog(getActivity(), "照片" + f.getName() + "正在上传", 1);
                } else {
                    CommonUtils.showCustomDialog(getActivity(), "添加到传输列表，未开始上传",1);
                }
			}
		} catch (Exception el) {
			el.printStackTrace();
			CommonUtils.showCustomDialog(getActivity(), "上传失败，请稍后再试", -1);
		}
	}

	/**
	 * Pull-to-refresh starts again from requestParam with fromCache off, recursive on and the
	 * saved sort order, and replaces the list. Load-more continues from currentParam's next page,
	 * non-recursive, and appends.
	 */
	class ListRefreshListener implements XListView.XListViewListener {
		@Override
		public void onRefresh() {
			FileListRequest tmpParam = requestParam.copy();
			tmpParam.recursive = true;
			tmpParam.fromCache = false;
			tmpParam.orderBy = AppPreferences.getFileSortFieldName(getActivity());
			tmpParam.descending = AppPreferences.isFileSortDescending(getActivity());
			loadFiles(tmpParam, new RefreshCallback(tmpParam));
		}

		@Override
		public void onLoadMore() {
			FileListRequest tmpParam = currentParam.copy();
			tmpParam.pageNum++;
			tmpParam.fromCache = false;
			tmpParam.recursive = false;
			fetchFiles(tmpParam, new LoadMoreCallback(tmpParam));
		}
	}
	
	/**
	 * Completes a full load. Its own requestParam field hides the fragment's, so the outer one is
	 * reached through CorpCompanyFileFragment.this.
	 */
	class RefreshCallback extends EmptyAsyncCallback {
		private FileListRequest requestParam;

		public RefreshCallback(FileListRequest param) {
			this.requestParam = param;
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		public void onPostExecute(Object result) {
			handleFileList((FileList)result);
		}
		
		/**
		 * Does nothing once the activity is gone. Otherwise it dismisses loading and stops the
		 * refresh, toasts only when rows were showing, then clears the rows and picks the empty
		 * view from the exception.
		 */
		@Override
		public void onError(Exception e) {
			if(getActivity() != null && !getActivity().isFinishing()){
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				stopRefresh();
				if(e != null && e instanceof ECloudResponseException){
					onServiceError();
				}
				if(items != null && items.size() > 0){
					if(e != null && NetworkUtils.isNetworkException(e)){
						CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
					}else{
						CommonUtils.showToast(ApplicationEx.application, "加载失败");
					}
				}
				items.clear();
				notifyDataSetChanged();
				showEmptyView(e);
			}
		}
		
		public void handleFileList(FileList fileList){
			if (getActivity() != null && !getActivity().isFinishing()) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				stopRefresh();
				
				// currentParam takes this request, so later load-more pages continue from it.
				currentParam = requestParam.copy();
				List<FolderOrFile> entries = FileMenuHelper.toFolderOrFileList(fileList);
				updateFileList(entries, true);
				//按页大小换算出已加载的页数
				if(requestParam.pageSize != CorpCompanyFileFragment.this.requestParam.pageSize){
					// Rounds up. Example: a reload with pageSize 60 over a base page size of 25
					// gives 60/25 = 2, plus 1 for the remainder, so pageNum 3 and pageSize 25.
					// Equal sizes leave the copy unchanged.
					currentParam.pageNum = requestParam.pageSize / CorpCompanyFileFragment.this.requestParam.pageSize + (requestParam.pageSize % CorpCompanyFileFragment.this.requestParam.pageSize == 0 ? 0 : 1);
					currentParam.pageSize = CorpCompanyFileFragment.this.requestParam.pageSize;
				}
				boolean hasMore = false;
				if(entries != null){
					// A full page means more may follow; a short page or null entries turns
					// load-more off. Example: 25 entries with pageSize 25 enables it, 24 disables
					// it.
					hasMore = entries.size() < requestParam.pageSize ? false : true;
				}
				hasMoreData = hasMore;
				setPullLoadEnabled(hasMoreData);

				// Only the first load from onActivityCreated sets fromCache. Its success
				// starts an auto refresh whose request clears the flag, so this runs once, and the
				// empty view is set only after that second load.
				if(requestParam.fromCache){
					int refreshDistance = (int)mContext.getResources().getDimension(R.dimen.refresh_height);
					mListView.autoRefresh(refreshDistance);
				}
				Logger2.i(TAG, "加载数据结束，来自缓存=" + requestParam.fromCache);
                //列表的刷新时间
				setRefreshTime(DateUtils.getCurrentDateTime());
				// A successful load takes down the error tip header if it was attached.
				removeErrorHeader();
				
				if(!requestParam.fromCache){
					 //刷新完成后，如果无数据展示，则显示EmptyView
	            showEmptyView(null);
				}
				
				 //服务器返回的总页数
				if (fileList != null && fileList.serverPageNum != 0) {
					// A nonzero serverPageNum overrides the page count worked out above.
					currentParam.pageNum = (int)fileList.serverPageNum;
				}
				onLoadFinished();
			}
		}
	}

	/**
	 * Empty hook called after each successful full load.
	 */
	protected void onLoadFinished(){
		
	}

	private void setRefreshTime(String date) {
		if(mListView != null){
			mListView.setRefreshTime(date);
		}	
	}


	/**
	 * Empty hook called when a load fails with an ECloudResponseException.
	 */
	protected void onServiceError(){
		
	}
	
	/**
	 * The list shows the chosen layout only while it has no rows. null picks the empty layout, a
	 * network exception the network error layout, and a server response error the service error
	 * layout. Any other exception leaves the empty view as it was.
	 */
	private void showEmptyView(Exception e){
        if (e == null) {
        	// 文件目录为空
            mListView.setEmptyView(mEmptyLayout);

        } else if (NetworkUtils.isNetworkException(e)) {
            mListView.setEmptyView(mNetworkErrorLayout);

        } else if (e instanceof ECloudResponseException) {
            mListView.setEmptyView(mServiceErrorLayout);
        }
	}
	/**
	 * Adds the tip header at most once, and only while the network state is connected.
	 */
	protected void addErrorHeader(){
		if (mListView != null && errorTipHeader != null && !headerAdded && NetworkStateHelper.getInstance().getState() == NetworkStateHelper.STATE_CONNECTED) {
			mListView.addHeaderView(errorTipHeader);
			headerAdded = true;
		}
	}
	
	protected void removeErrorHeader(){
		if (mListView != null && errorTipHeader != null && headerAdded) {
			mListView.removeHeaderView(errorTipHeader);
			headerAdded = false;
		}
	}
	
	/**
	 * Completes a page fetch; as in RefreshCallback, its requestParam field hides the fragment's.
	 */
	class LoadMoreCallback extends EmptyAsyncCallback {
		private FileListRequest requestParam;
		
		public LoadMoreCallback(FileListRequest param) {
			this.requestParam = param;
		}
		
		@Override
		public void onPostExecute(Object result) {
			handleFileList((FileList)result);
		}
		
		/**
		 * A CacheExpiredException becomes one full reload from page 1, sized to cover every page
		 * loaded so far. Example: pageNum 3 with pageSize 25 becomes pageNum 1 with pageSize 75.
		 * Other errors stop load-more and report the failure.
		 */
		@Override
		public void onError(Exception e) {
			if (getActivity() != null && !getActivity().isFinishing()) {
				if(e instanceof CacheExpiredException ){
					FileListRequest tmp = requestParam.copy();
					tmp.pageNum = 1;
					tmp.pageSize = requestParam.pageSize * requestParam.pageNum;
					tmp.fromCache = false;
					tmp.recursive = true;
					//缓存过期查询全部列表
					fetchFiles(tmp, new LoadMoreCallback(tmp));
				}else {
					stopLoadMore();
					if(e != null && e instanceof ECloudResponseException){
						onServiceError();
						showError(e, "网络错误，操作中断");
					}else if(e != null && NetworkUtils.isNetworkException(e)){
						CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
					}else{
						CommonUtils.showToast(ApplicationEx.application,  "加载失败");
					}
				}
			}
		}
		
		/**
		 * A page-1 result, such as the reload from onError, replaces the rows, and its pageSize is
		 * turned back into a page count as in RefreshCallback. Any other page is appended.
		 */
		public void handleFileList(FileList fileList){
			if (getActivity() != null && !getActivity().isFinishing()) {
				stopLoadMore();
				
				currentParam = requestParam.copy();		

				// 从第一页重新加载时，按页大小换算出已加载的页数，并替换列表
				boolean append = false;
				// append is passed as updateFileList's replace flag, so true here means the rows
				// are replaced.
				if (requestParam.pageNum == 1) {
					append = true;
					int pageMore = (requestParam.pageSize % CorpCompanyFileFragment.this.requestParam.pageSize) == 0 ? 0 : 1;
					currentParam.pageNum = pageMore + requestParam.pageSize / CorpCompanyFileFragment.this.requestParam.pageSize;
					currentParam.pageSize = CorpCompanyFileFragment.this.requestParam.pageSize;
				}

				List<FolderOrFile> entries = FileMenuHelper.toFolderOrFileList(fileList);
				updateFileList(entries, append);
				
                //如果返回的结果小于请求的总数，则代表无后续文件
                boolean hasMore = false;
                if(entries != null){
                	hasMore = entries.size() < requestParam.pageSize ? false : true;
                }
                hasMoreData = hasMore;
				setPullLoadEnabled(hasMoreData);
                removeErrorHeader();
			}
		}
	}

	/**
	 * Returns true when it took Back: it closes an open rename menu, or else leaves selection
	 * mode; otherwise the host handles Back.
	 */
	@Override
	public boolean handleBackPress() {
		boolean handled = true;
		if (renameDialog != null && renameDialog.isShowing()) {
			renameDialog.dismiss();

		} else if (selectionHelper != null && selectionHelper.isSelectionMode()) {
			exitSelectionMode();

		} else {
			handled = false;
		}

		return handled;
	}

	protected void initExtraViews() {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//EventBus注销
		EventBus.getDefault().unregister(this);
	}

	public void setMenuLocation(int[] menuLocation) {
		this.menuLocation = menuLocation;
	}
	
	/**
	 * Records the two space types under the keys type and result.
	 */
	final  void reportSaveResult(int fromSpaceType, int toSpaceType ) {
		Map<String, Object> logParams = new HashMap<String, Object>();
		logParams.put("type", fromSpaceType);
		logParams.put("result", toSpaceType);
		CommonUtils.recordUserActionSecondary("saveToPersonalCloud", logParams);
	}

	/**
	 * Receives row actions from the worker; onFileClick and onFileRename do nothing.
	 */
	class ItemActionListener implements CorpShareFileListWorker.OnFileActionListener {

		@Override
		public void onFileClick(FolderOrFile item) {
		}

		/**
		 * Only one row is expanded at a time, and collapsing sets -1. The scroll adds the header
		 * count because list positions include headers.
		 */
		@Override
		public void onFileToggle(FolderOrFile file, int position, boolean expand) {
			fileListWorker.setExpandedPosition(expand ? position : -1);
			notifyDataSetChanged();
			mListView.smoothScrollToPosition(mListView.getHeaderViewsCount() + position);
		}

		@Override
		public void onFileDownload(FolderOrFile item, boolean isExpanded, final int position) {
			final List<FolderOrFile> fl = new ArrayList<FolderOrFile>(1);
			fl.add(item);
			selectedPositions.clear();
			selectedPositions.add(position);
			// A row that is not expanded asks for a download with no parent path; an expanded one
			// uses the storage download path.
			if (!isExpanded) {
				showDownloadDialog(fl, null);
			} else {
				downloadToFolder(fl, item.nfile);
			}
		}

		/**
		 * In selection mode a tap toggles the row if it is selectable. Otherwise a file opens only
		 * with preview rights, and a file of any type other than 1 also needs download rights. A
		 * folder tap posts its upload right on eventbus_can_upload_rights, then opens the folder.
		 */
		@Override
		public void onItemClick(FolderOrFile file, int position) {
			if (selectionHelper.isSelectionMode()) {
				if (selectionHelper.isSelectable(position)) {
					selectionHelper.setSelected(position, !selectionHelper.isSelected(position));
					notifyDataSetChanged();
					menuHelper.updateSelectBar();
				}
			} else {
				if (file.isFile) {
					if(file.nfile._type == 1) {
						if(!file.getPreViewR()) {
							CommonUtils.showToast(getContext(), "没有预览权限，请联系管理员");
						} else {
							
							openFile(file.nfile);
						}
					} else {
						//预览权限和下载权限判断
						if(!file.getPreViewR()) {
							CommonUtils.showToast(getContext(), "没有预览权限，请联系管理员");
						} else if(!file.getDownloadR()) {
							CommonUtils.showToast(getContext(), "没有下载权限，请联系管理员");
						}else {
							openFile(file.nfile);
						}
					}
				} else {
					EventBus.getDefault().post(file.nfolder.getUploadR(), "eventbus_can_upload_rights");
					openFolder(file.nfolder);
				}
			}
		}

		@Override
		public void onFileMore(FolderOrFile item) {
			showRenameDialog(item);
		}

		@Override
		public void onFileDelete(FolderOrFile item) {
			// 删除文件
			List<FolderOrFile> fl = new ArrayList<FolderOrFile>(1);
			fl.add(item);
			confirmDelete(fl);
		}

		@Override
		public void onFileRename(FolderOrFile item) {
		}

		@Override
		public void onFileSave(FolderOrFile item) {
			//转存到我的云盘
			List<FolderOrFile> fl = new ArrayList<FolderOrFile>();
			fl.add(item);
			
			confirmSaveAs(fl);
			
		}
	}

	/**
	 * Forwards the list's scroll progress and direction to the base class notifiers.
	 */
	class OverScrollListener implements ScrollListener {
		@Override
		public void onProgress(float progress) {
			CorpCompanyFileFragment.this.notifyProgress(progress);
		}

		@Override
		public void onDirectionChanged(ScrollListener.ScrollDirection direction) {
			CorpCompanyFileFragment.this.notifyDirection(direction);
		}
	}

	/**
	 * Created along with the fragment, so updateFileList can reach it before the host asks for its
	 * views; updateSelectBar returns early until the selection bar exists.
	 */
	private MenuHelper menuHelper = new MenuHelper();

	//收到删除文件事件
	@Subscriber(tag = "CorpCompanyFragmentFileDelete")
	public void onEvent(Long fileId) {
		Log.e("====================", "================================== recieve event");
		// Handles events posted under CorpCompanyFragmentFileDelete: removes the row with this
		// file id and redraws only when a row was actually removed.
		if (FileUtil.removeFileById(items, fileId)) {
			notifyDataSetChanged();
		}
	}
	//收到上传成功事件
	@Subscriber(mode = ThreadMode.MAIN, tag = "fileUploadComplete")
	public void onEvent(UploadContext2 transferItem) {
		// Only file uploads (UploadContext2) reach here; a camera upload (UploadContext) posted under
		// the same tag goes to no subscriber of this type.
		long parentFolderId = transferItem.getParentId();
		//上传到当前目录时插入列表
		if(getCurrentFolderId() == parentFolderId && FileUtil.insertFileEntry(items, transferItem)) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Both refresh paths dismiss it when it is showing; null is allowed and skipped.
	 */
	LoadingDialog loadingDialog;
}
