/*
 * Shows one shared folder as a pull-to-refresh, pageable list and runs actions on its rows: open,
 * download, delete, save to personal cloud, rename, upload and new folder, one row at a time or in
 * multi-select mode. The items list is the single data source. Refresh and load-more callbacks
 * rewrite it through setItems, operation callbacks and EventBus events edit it, and
 * notifyDataSetChanged hands it to the worker-backed adapter. rootParam is the template each
 * request is copied from, while currentParam tracks the folder and page on screen. MenuController
 * builds the more button, selection header, bottom toolbar and popup menu, and updates them from
 * the selection.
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

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CloudFileActivity;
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
import com.cn21.ecloud.corp.adapter.CorpShareFileListWorker;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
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
import com.cn21.base.log.Logger2;
import com.cn21.transfer.TransferItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * As a BackPressHandler it uses back presses to close the rename menu or leave selection mode. As
 * PaddingAdjustable it accepts a top padding either before or after its list view exists.
 */
public class CorpShareFileFragment extends FileFragmentBase implements BackPressHandler, PaddingAdjustable {
	/**
	 * These fields are filled by ButterKnife.inject in onCreateView and cleared by the injector's
	 * reset, so they are null outside that span.
	 */
	@InjectView(R.id.listview)
	protected XListView mListView;
	
	@InjectView(R.id.network_error_layout)
	protected LinearLayout mNetworkErrorLayout;
	@InjectView(R.id.network_refresh_btn)
	protected TextView mNetworkRefreshBtn;
	@InjectView(R.id.net_tip_text)
	protected TextView mNetTipText;
	
	@InjectView(R.id.service_error_layout)
	protected LinearLayout mServiceErrorLayout;
	@InjectView(R.id.refresh_btn)
	protected TextView mServiceRefreshBtn;
	@InjectView(R.id.feeding_back)
	protected TextView mFeedingBackBtn;
	
	@InjectView(R.id.empty_layout)
	protected LinearLayout mEmptyLayout;
	@InjectView(R.id.empty_btn)
	protected TextView mEmptyBtn;
	@InjectView(R.id.empty_txt)
	protected TextView mEmptyTxt;
	
	/**
	 * The refresh callbacks dismiss this only when it is non-null and currently showing.
	 */
	LoadingDialog loadingDialog;
	
	// File parameter
	protected final List<FolderOrFile> items = new ArrayList<FolderOrFile>();
	/**
	 * Request from the fragment arguments. This class never changes it, only copies it, so its
	 * page size stays the unit used to turn large reloads back into page counts.
	 */
	FileListRequest rootParam;
	/**
	 * Folder and paging state of what is on screen. It is replaced by a copy of the request when a
	 * load succeeds, and its folderId is changed in place when a subfolder opens inside this
	 * fragment.
	 */
	protected FileListRequest currentParam;
	protected FileManageService fileService;
	/**
	 * Taken from the list worker the first time notifyDataSetChanged builds the adapter, so it
	 * stays null until the first load result arrives.
	 */
	protected SelectionManager selectionManager;
	protected BaseAdapterWrapper listAdapter;
	protected CorpShareFileListWorker fileListWorker;
	private PathStack pathStack;

	
	private final String TAG = "CorpShareFileFragment";
	
	Context mContext;
	/**
	 * Used only to post UploadRightsRunnable after a new folder has been added.
	 */
	private Handler mHandler;
	
	private View errorTipHeader;
	/**
	 * Tracks whether errorTipHeader is currently in the list, so it is never added or removed
	 * twice.
	 */
	private boolean headerAdded = false;
	
	/**
	 * Set to the load-more state after each page result. enterSelectMode also stores the list's
	 * pull-load flag here.
	 */
	private boolean hasMorePages = false;
	/**
	 * -1 means unset. setPaddingTop stores a value here while the list is not yet injected, and
	 * onCreateView applies both values once it is.
	 */
	private int pendingPaddingTop = -1;
	private int outlineBottomMargin = -1;
	private int[] menuLocation; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the values written by onSaveInstanceState. savedFolderId falls back to -1,
		// meaning none, and queueUpload then uses the current folder instead.
		if (savedInstanceState != null) {
			pendingPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
			outlineBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");

			savedFolderId = savedInstanceState.getLong("savedCurFolderId", -1);
			String uploadUriString = savedInstanceState
					.getString("mCameraUploadUri");
			if (!TextUtils.isEmpty(uploadUriString)) {
				cameraUploadUri = Uri.parse(uploadUriString);
			}
		}

		mHandler = new Handler();
		// The arguments must carry a FileListRequest under RequestParam; the copy two lines down
		// dereferences it.
		rootParam = (FileListRequest) getArguments().getSerializable(
				"RequestParam");
		// Pushes the initial create-folder right. showPopupMenu reads only the last element, and a
		// missing argument counts as false.
		createFolderRights.add(getArguments().getBoolean("CreateFolderRight"));
		currentParam = rootParam.copy();

		BaseActivity host = (BaseActivity) getActivity();
		// The service uses the host's database executor and request manager, so the host activity
		// must be a BaseActivity.
		fileService = new FileOperationAgent(host.getDbExecutor(), 
				host.getRequestManager(), rootParam.extraParams);
		// Lets the @Subscriber methods at the end receive delete and upload events. onDestroy
		// undoes this.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.file_list, null);
		// Must run before any injected field below is used.
		ButterKnife.inject(this, view);
		
		mListView.setXListViewListener(new PullRefreshListener());
		mListView.setScrollListener(new ScrollListener());
		// Load more stays off until a result comes back with a full page.
		mListView.setPullLoadEnable(false);
		setupExtraViews();
		// There is no adapter until the first result arrives; notifyDataSetChanged creates it
		// then.
		mListView.setAdapter(null);
		mListView.setFooterViewEnable(true);
		mListView.setFooterDividersEnabled(false);
		mListView.setFooterBlankShow(true);
		
		// Applies padding values that were stored before this view existed or restored from saved
		// state.
		if (pendingPaddingTop != -1) {
			mListView.setPaddingTop(pendingPaddingTop);
		}
		if (outlineBottomMargin != -1) {
			mListView.setOutlineBottomMargin(outlineBottomMargin);
		}

		mFeedingBackBtn.setOnClickListener(new ShareFileClickListener(this));
		mServiceRefreshBtn.setOnClickListener(new RefreshClickListener(this));
		mNetworkRefreshBtn.setOnClickListener(new RefreshTapListener(this));
		mNetTipText.setOnClickListener(new NetworkErrorClickListener2(this));
		
		mEmptyTxt.setText("还没有协作文件哦");
		mEmptyBtn.setVisibility(View.VISIBLE);
		mEmptyBtn.setOnClickListener(new ReloadClickListener2(this));
		// The error tip header is built once here, but it only enters the list through
		// showErrorHeader.
		errorTipHeader = LayoutInflater.from(mContext).inflate(R.layout.error_tip_header, null);
		((TextView)errorTipHeader.findViewById(R.id.error_tip_tv)).setText("文件刷不出来？点击反馈>");
		errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
		errorTipHeader.setOnClickListener(new ClearAndReloadClickListener(this));
		errorTipHeader.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new ReloadListener(this));
		
		// The refresh-time label starts from the cached history of the starting folder, or from
		// the current time when there is none.
		FileListHistory fileListHistory = FileCacheFacade.create(getActivity(), false).getHistory(currentParam.folderId);
		if (fileListHistory != null) {
			setRefreshTime(fileListHistory.lastRefreshTime);
		} else {
			setRefreshTime(DateUtils.getCurrentDateTime());
		}
		
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load sets fromCache, and RefreshTask uses that flag to tell it apart from
		// a pull refresh.
		FileListRequest param = rootParam.copy();
		param.fromCache = true;
		loadFolder(param, new RefreshTask(param));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Both values are -1 when never set, which onCreate and onCreateView read as unset.
		outState.putInt("mListViewPendingPaddingTop", pendingPaddingTop);
		outState.putInt("mListViewOutlineBottomMargin", outlineBottomMargin);
		if (cameraUploadUri != null) {
			outState.putString("mCameraUploadUri", cameraUploadUri.getPath());
		}
	}

	public void setPathStack(PathStack pathStack) {
		this.pathStack = pathStack;
	}

	/* load data */

	final void loadFolder(FileListRequest param, AsyncCallback<FileList> callback) {
		// The folder id is passed both on its own and inside param, so callers set param.folderId
		// before calling.
		fileService.loadFileList(param.folderId, param, callback);
		// An analytics event is recorded for every full load; loadPage makes the same service call
		// without it.
		CommonUtils.trackCustomEvent("corp_refreshShareFilelist", null);
	}

	private void loadPage(FileListRequest param, AsyncCallback<FileList> callback) {
		// Used for load-more pages and for their cache-expiry retries.
		fileService.loadFileList(param.folderId, param, callback);
	}

	private void stopRefresh() {
		mListView.stopRefresh();
	}

	private void stopLoadMore() {
		mListView.stopLoadMore();
	}

	private void setLoadMoreEnabled(boolean isEnabled) {
		mListView.setPullLoadEnable(isEnabled);
	}

	private void setRefreshEnabled(boolean isEnabled) {
		mListView.setPullRefreshEnable(isEnabled);
	}

	/** Appends folders or files to items list, update adapter, and maybe refresh menu if necessary. */
	private void setItems(List<FolderOrFile> list, boolean loadFirst) {
		// A first load replaces the rows, while later pages are appended to the existing ones.
		if (loadFirst) {
			items.clear();

			// When currentParam has folderId -11 and fileType 0, a locally built Folder with id
			// -10 is put ahead of the loaded rows. It does not come from the server list.
			if (currentParam.folderId == -11 && currentParam.fileType == 0) {
				Folder _folder = new Folder();
				_folder._id = -10;
				_folder._name = "私密空间";
				FolderOrFile folderOrFile = new FolderOrFile(_folder, null,
						false);
				items.add(folderOrFile);
			}
		}
		// A null list leaves a first load empty apart from that extra row, if it was added.
		if (list != null) {
			items.addAll(list);
		}

		notifyDataSetChanged();

		// In selection mode the toolbar count and buttons are recomputed, because the rows under
		// the selection have changed.
		if (selectionManager.isSelectionMode()) {
			this.moreMenu.updateToolbar();
		}
	}

	/**
	 * The first call builds the worker, adapter and selection manager and binds them to the list
	 * view. Later calls hand the same items list to the worker again and refresh the adapter, so
	 * any direct edit to items becomes visible only after this call.
	 */
	final void notifyDataSetChanged() {
		if (listAdapter == null) {
			fileListWorker = new CorpShareFileListWorker(getActivity(), items, new ListItemListener());
			fileListWorker.setCorpShareFiles(items);
			listAdapter = new BaseAdapterWrapper(fileListWorker);
			selectionManager = fileListWorker.getSelection();
			mListView.setAdapter(listAdapter);
			mListView.setOnItemClickListener(fileListWorker);
		} else {
			fileListWorker.setCorpShareFiles(items);
			listAdapter.notifyDataSetChanged();
		}
	}

	/* menu and actions */

	private MenuController moreMenu = new MenuController();

	@Override
	public ViewFactory getPresenter() {
		return moreMenu;
	}

	/**
	 * Clears all selections before leaving edit mode and turns pull refresh back on, reversing
	 * enterSelectMode. It does nothing before the adapter exists.
	 */
	final void exitSelectMode() {
		if (selectionManager != null) {
			selectionManager.selectAll(false);
			selectionManager.setSelectedState(false);
			notifyDataSetChanged();
			notifyModeChanged(ModeObserver.Mode.NORMAL);
			setRefreshEnabled(true);
		}
	}

	final void enterSelectMode() {
		if (selectionManager != null) {
			selectionManager.setSelectedState(true);
			notifyDataSetChanged();
			notifyModeChanged(ModeObserver.Mode.EDIT);
			// The list's pull-load flag is read here, before refresh is switched off.
			hasMorePages = this.mListView.getPullLoadEnable();
			setRefreshEnabled(false);
		}
	}

	private void notifyModeChanged(ModeObserver.Mode mode) {
		// mObservers is inherited from the base class; null means no observer has been registered.
		if (mObservers != null) {
			for (ModeObserver observer : mObservers)
				observer.onModeChanged(mode);
		}
	}
	

	/**
	 * A null path is passed on unchanged to the confirm listener. showCopyDialog supplies a
	 * storage path instead.
	 */
	final void showDownloadConfirm(final List<FolderOrFile> its, final String path) {
		ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
		confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
		confirmDialog.setConfirmButton(null, new DownloadConfirmClickListener2(this, confirmDialog, its, path));
		confirmDialog.setCancelButton(null, new DismissDialogClickListener2(this, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Every File gets downloadType 3 before the tasks are queued. onlyAddToQueue is passed to the
	 * downloader as is.
	 */
	final void downloadFiles(List<FolderOrFile> its, String destPath ,boolean onlyAddToQueue) {
		List<File> list = FileMenuHelper.getFiles(its);
		for(File f : list) {
			f.downloadType = 3L;
		}
		
		ShareOperationCallback callback = new ShareOperationCallback(this);
		// Download tasks use the space parameters from rootParam, and ShareOperationCallback
		// receives the outcome.
		FileDownloader2.create().addDownloadTasks((BaseActivity) getActivity(), list, destPath, rootParam.extraParams, callback, onlyAddToQueue);
		
	}

	final void showDeleteConfirm(final List<FolderOrFile> its) {
		ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
		confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除", null);
		confirmDialog.setConfirmButton(null, new ConfirmDeleteShareListener(this, its , confirmDialog));
		confirmDialog.setCancelButton(null, new DismissDeleteDialogListener(this, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Splits the chosen rows into the file and folder lists that the delete call takes.
	 * DeleteShareFileTask receives its and fileList, the same pair that removeItems expects.
	 */
	final void deleteFiles(List<FolderOrFile> its) {
		FileList fileList = new FileList();
		for (int i = 0; i < its.size(); i++) {
			FolderOrFile item = its.get(i);
			if (item.isFile) {
				fileList._fileList.add(item.nfile);
			} else {
				fileList._folderList.add(item.nfolder);
			}
		}

		fileService.deleteFileList(fileList, new DeleteShareFileTask(this, its, fileList));
	}

	/**
	 * A network exception, or an ECloudResponseException reason, replaces the given message; any
	 * other error keeps it. For example, reason 62 maps to the over-limited-count string, while an
	 * unlisted reason maps to the unknown-server-error text. That text is then shown as a confirm
	 * dialog instead of a custom dialog.
	 */
	private void showSaveError(Exception error, String message) {
		if(error != null && NetworkUtils.isNetworkException(error)){
			message = getString(R.string.network_exception);
		}else if(error != null && error instanceof ECloudResponseException){
			ECloudResponseException ecloudResponseException = (ECloudResponseException) error;
			Integer errorCode = ecloudResponseException.getReason();
			if(errorCode == 509
					|| errorCode == 510
					|| errorCode == 14){
				message = "权限不足，操作中断";
			}else if(errorCode == 2){
				// 目标用户中已存在此文件
				message = getString(R.string.saveAs_result_alreadyErrorMessage);
			}else if(errorCode == 3){
				// 源用户中的文件不存在
				message = getString(R.string.saveAs_result_fileNotFoundErrorMessage);
			}else if(errorCode == 49){
				message = "批量操作失败";
			}else if(errorCode == 59
					|| errorCode == 60
					|| errorCode == 63){
				message = getString(R.string.saveAs_result_infoSecurityErrorMessage);
			}else if(errorCode == 62){
				message = getString(R.string.saveAs_result_overLimitedNumErrorMessage);
			}else if(errorCode == 61){
				message = getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
			}else {
				message = CommonUtils.getUnknownServerErrorMessage();
			}			
		}
		
		// 服务器未知错误时展示Dialog，否则展示Toast
		if(CommonUtils.isUnknownServerError(message)){
			CommonUtils.showConfirmDialog(getActivity(), "转存文件失败", "服务器开小差了，转存文件失败");
		}else{
			CommonUtils.showCustomDialog(getActivity(), message, 0);
		}
	}


	/**
	 * Kept in a field so handleBackPress can dismiss it.
	 */
	private BottomMenu renameDialog;
	/**
	 * Builds a new bottom menu on each call, holding a single rename entry bound to this item.
	 */
	private void showRenameDialog(FolderOrFile item) {
		renameDialog = new BottomMenu(getActivity(), getActivity().getWindow().getDecorView());
		renameDialog.addItem("重命名", new RenameShareFileClickListener(this, item));
		renameDialog.show();
	}

	/**
	 * The confirm listener receives the list and the dialog, so the save runs only after the user
	 * confirms.
	 */
	final void showSaveAsDialog(List<FolderOrFile> list) {
		ConfirmDialog mSaveAsDialog = new ConfirmDialog(getActivity());
		mSaveAsDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否转存", mContext.getResources().getString(R.string.saveAs_dest_path));
		mSaveAsDialog.setConfirmButton(null, new ConfirmCancelShareListener(this, list, mSaveAsDialog));
		mSaveAsDialog.setCancelButton(null, new DismissCancelShareDialogListener(this, mSaveAsDialog));
		mSaveAsDialog.show();
	}
	
	final void saveToPersonalCloud(List<FolderOrFile> its) {
		CommonUtils.trackCustomEvent("corp_saveFileToPersonalCloud",null);
		CommonUtils.recordUserActionSecondary("saveToPersonalCloud ", null);
		
		// A null list records the analytics events but starts no save.
		if(its  != null){
			FileList fileList = toFileList(its);
			// The second argument is passed as null, and TransferFileTask receives the built
			// FileList.
			fileService.saveFiles(fileList, null, new TransferFileTask(this,fileList));
		}		
	}

	/**
	 * Uses the same file/folder split as deleteFiles.
	 */
	private FileList toFileList(List<FolderOrFile> list) {
		FileList fileList = new FileList();
		for (int i = 0; i < list.size(); i++) {
			FolderOrFile item = list.get(i);
			if (item.isFile) {
				fileList._fileList.add(item.nfile);
			} else {
				fileList._folderList.add(item.nfolder);
			}
		}
		return fileList;
	}

	private void showCopyDialog(List<FolderOrFile> its, File nFile) {
		// Goes through the download confirm, with the path StorageManager2 returns for type 1.
		showDownloadConfirm(its, StorageManager2.getInstance().getPathByType(Integer.valueOf(1)));
	}

	/* file operation callback */

	public void startRename(FolderOrFile item) {
		// Files and folders use separate rename flows. Both receive the current items list, and a
		// callback bound to the item.
		if (item != null) {
			if (item.isFile) {
				new FileRenameProcess((BaseActivity) getActivity(),
						new FileRenameCallback(this, item), rootParam.extraParams).renameFile(
						item.nfile, items);
			} else {
				new FolderRenamer((BaseActivity)getActivity(), 
						new FolderRenameCallback(this, item), rootParam.extraParams).showRenameDialog(item.nfolder, items);
			}
		}
	}

	private long getCurrentFolderId() {
		// Falls back to -11 while currentParam is null.
		return (currentParam == null) ? -11 : currentParam.folderId;
	}

	/* open action */

	protected void openFolder(Folder item) {
		if (item != null) {
			// From the -11 list, a subfolder opens in a new CloudFileActivity, with a copy of
			// rootParam pointed at it. From any other folder this fragment reuses itself: it
			// changes currentParam.folderId and triggers a refresh, and onRefresh reads that id.
			if (currentParam.folderId == -11) {
				Intent intent = new Intent(getActivity(),
						CloudFileActivity.class);
				intent.putExtra("folder", item);
				FileListRequest copy = rootParam.copy();
				copy.folderId = item._id;
				copy.folderName = item._name;
				intent.putExtra("request_param", copy);
				startActivity(intent);
			} else {
				currentParam.folderId = item._id;
				
				mListView.autoRefresh(0);
			}
		}
	}

	protected void openFile(File item) {
		if (FileUtil.isDocumentFile(item._name)) {
			openFileByType(item);
		} else {
			openFileByType(item);
		}
	}

	protected void openFileByType(File item) {
		// The activity may already be gone when a click lands, so this shows a toast and opens
		// nothing.
		if (getActivity() == null || getActivity().isFinishing()){
            CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
            return;
        }

		// _type 1 opens DisplayMyPic, 2 and 3 show a toast, and 4 and 0 open the file menu. Any
		// other value does nothing.
		switch (item._type) {
		case 1:
			// The filtered list travels through an application-level extra keyed by the activity
			// class name. activeImageIndex is the file's position in that list, or -1 if indexOf
			// finds no equal file.
			ArrayList<File> mImageList = CommonUtils
					.filterFilesByType(FileMenuHelper.getFiles(items), 1);
			ApplicationEx application = ((ApplicationEx) getActivity()
					.getApplication());
			application.putExtra(DisplayMyPic.class.getName(), mImageList);
			Intent it = new Intent();
			it.putExtra("activeImageIndex", mImageList.indexOf(item));
			it.putExtra("imageListKey", DisplayMyPic.class.getName());
			it.putExtra("platformSpaceToken", rootParam.extraParams);
			it.setClass(getActivity(), DisplayMyPic.class);
			try {
				startActivity(it);
			} catch (Exception e) {
				// Removes the extra again when the activity fails to start, so it is not left in
				// the application.
				application.removeExtra(DisplayMyPic.class.getName());
			}
			break;
		case 2:
		case 3:
			CommonUtils.showToast(getActivity(), "暂不支持播放");
			break;
		case 4:
		case 0:
			OpenFileProcess.OpenMenuParam openMenuParam = new OpenFileProcess.OpenMenuParam();
			openMenuParam.showShare = true;
			openMenuParam.showMore = true;
			// Delete is offered according to the file's editable flag; rename is never offered
			// from this menu.
			openMenuParam.showDelete = item.editable;
			openMenuParam.showRename = false;
			openMenuParam.netRequest = rootParam.extraParams;
			OpenFileProcess.getInstance().openFileWithMenu(getActivity(), item, openMenuParam);
			break;
		}
	}

	/**
	 * Receives row events from the list worker. Taps either toggle a selection or open the row,
	 * subject to the row's permissions.
	 */
	class ListItemListener implements CorpShareFileListWorker.OnFileActionListener {

		@Override
		public void onItemClick(FolderOrFile forf, int position) {
			if (selectionManager.isSelectionMode()) {
				// Rows that are not selectable ignore taps while in selection mode.
				if (selectionManager.isSelectable(position)) {
					selectionManager.setSelected(position, !selectionManager.isSelected(position));
					notifyDataSetChanged();
					moreMenu.updateToolbar();
				}
			} else {
				if (forf.isFile) {
					// A type-1 file needs only preview permission to open. Any other file needs
					// both preview and download permission.
					if(forf.nfile._type == 1){
						if(forf.getPreViewR()){
							openFile(forf.nfile);	
						}else{
							CommonUtils.showToast(getContext(), "没有预览权限，请联系管理员");
						}
					}else{
						if(forf.getPreViewR()){
							if(forf.getDownloadR()){
								openFile(forf.nfile);
							}else{
								CommonUtils.showToast(getContext(), "没有下载权限，请联系管理员");
							}
						}else{
							CommonUtils.showToast(getContext(), "没有预览权限，请联系管理员");
						}
					}					
				} else {
					// The folder's upload permission is posted under its tag before the folder
					// opens.
					EventBus.getDefault().post(Boolean.valueOf(forf.nfolder.getUploadR()), "eventbus_can_upload_rights");
					
					openFolder(forf.nfolder);
				}
			}

		}

		@Override
		public void onFileDelete(final FolderOrFile item) {
			// A single-row delete reuses the same confirm flow as a multi-row delete.
			List<FolderOrFile> list = new ArrayList<FolderOrFile>(1);
			list.add(item);
			showDeleteConfirm(list);
		}

		@Override
		public void onFileMore(final FolderOrFile item) {
			showRenameDialog(item);
		}

		@Override
		public void onFileSave(FolderOrFile item) {
			List<FolderOrFile> list = new ArrayList<FolderOrFile>();
			list.add(item);
			showSaveAsDialog(list);
		}

		@Override
		public void onFileRename(FolderOrFile item) {
		}

		@Override
		public void onFileClick(FolderOrFile item) {
		}

		@Override
		public void onFileDownload(FolderOrFile item, boolean isExpanded, int position) {
			List<FolderOrFile> list = new ArrayList<>(1);
			list.add(item);
			// Afterwards the tapped position is the only entry in selectedPositions.
			selectedPositions.clear();
			selectedPositions.add(position);
			// A collapsed row downloads with no path. An expanded row downloads into the storage
			// path chosen in showCopyDialog.
			if (!isExpanded) {
				showDownloadConfirm(list, null);
			} else {
				showCopyDialog(list, item.nfile);
			}
		}

		@Override
		public void onFileToggle(FolderOrFile forf, int position, boolean expand) {
			// -1 collapses the rows, so at most one row is expanded at a time.
			fileListWorker.setExpandedPosition(expand ? position : -1);
			notifyDataSetChanged();
			
			// The header count is added because list positions include the header views.
			mListView.smoothScrollToPosition(mListView.getHeaderViewsCount()+position);
		}
	}

	/* helpers */

	protected void confirmUpload(boolean onlyfolder) {
		// When AppGlobals.familyFlag is set, the network-change dialog's two listeners decide how
		// to continue; otherwise the upload starts at once.
		if (AppGlobals.familyFlag) {
			NetChangeDialogActivity.showNetChangeDialog(getActivity(),
					new NetChangeContinueListener(this, onlyfolder),
					new NetChangeRetryListener(this, onlyfolder));
		} else {
			queueUpload(onlyfolder, false);
		}
	}

	protected void queueUpload(boolean onlyfolder, boolean onlyAddToQueue) {
		try {
			// A null cameraUploadUri throws inside the try block and ends in the failure dialog.
			java.io.File mFile = new java.io.File(cameraUploadUri.getPath());
			// The transfer manager is looked up by the type key of the current space parameters.
			TransferManager mgr = (TransferManager) TransferRegistry.get(TransferRegistry.getTypeKey(currentParam.extraParams));
			long parentID = currentParam.folderId;
			// A restored savedFolderId is used once and then reset to -1, so later uploads go to
			// the current folder.
			if (savedFolderId != -1) {
				parentID = savedFolderId;
				savedFolderId =-1;
			}
			long ret = mgr.addUpload(parentID, mFile.getAbsolutePath(),
					mFile.getName(), currentParam.extraParams.coshareId);
			// addUpload returns a task id. Zero or less is treated as the file already being in
			// the transfer list.
			if (ret <= 0) {
				CommonUtils.showCustomDialog(getActivity(), mFile.getName()
						+ "已存在传输列表", 0);
			} else {
				// With onlyAddToQueue set, the task is queued but not resumed.
				if (!onlyAddToQueue) {
					mgr.resumeTask(ret);
					CommonUtils.showCustomDialog(getActivity(), "照片"
							+ mFile.getName() + "正在上传", 1);
				} else {
					CommonUtils.showCustomDialog(getActivity(), "添加到传输列表，未开始上传",
							1);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			CommonUtils.showCustomDialog(getActivity(), "上传失败，请稍后再试",
					-1);
		}
	}

	final void createFolder() {
		Intent intent = new Intent((BaseActivity) getActivity(), CreateFolderAcitivity.class);
		// onActivityResult matches request code 100 and inserts the returned folder.
		intent.putExtra("parentID", currentParam.folderId);
		intent.putExtra("platformSpaceToken", rootParam.extraParams);
		startActivityForResult(intent, 100);
	}

	/**
	 * For each file and folder in fileList, this removes from items the first entry in its with
	 * the same kind and id. Entries with no match are skipped. For example, if fileList holds
	 * files 7 and 9 but its holds only file 7, only file 7 is removed. It does not refresh the
	 * adapter, so the caller must call notifyDataSetChanged.
	 */
	final void removeItems(FileList fileList, List<FolderOrFile> its) {
		if (fileList != null) {
			for (int i = 0; i < fileList._fileList.size(); i++) {
				File item = fileList._fileList.get(i);

				for (int j = 0; j < its.size(); j++) {
					FolderOrFile forf = its.get(j);
					if (forf.isFile && forf.nfile._id == item._id) {
						items.remove(forf);
						break;
					}
				}
			}

			for (int i = 0; i < fileList._folderList.size(); i++) {

				Folder item = fileList._folderList.get(i);

				for (int j = 0; j < its.size(); j++) {
					FolderOrFile forf = its.get(j);
					if (!forf.isFile && forf.nfolder._id == item._id) {
						items.remove(forf);
						break;
					}
				}

			}

			// Row positions shift after removal, so any expanded row is collapsed.
			fileListWorker.setExpandedPosition(-1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1528 goes to the upload confirm, 100 adds a new folder, and 101 leaves selection
		// mode. Each acts only on RESULT_OK.
		if (requestCode == 1528 && resultCode == Activity.RESULT_OK) {

			confirmUpload(rootParam.onlyFolders);
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Folder item = (Folder) data.getSerializableExtra("Folder");
			if (item != null) {

				// A name clash is checked against folders only; a file with the same name does not
				// block the new folder.
				boolean existsFolder = false;
				if (items != null && items.size() > 0) {
					for (FolderOrFile f : items) {
						if (!f.isFile && f.nfolder._name.equals(item._name)) {
							existsFolder = true;
							break;
						}
					}
				}

				if (existsFolder) {
					CommonUtils
							.showCustomDialog(getActivity(), "新建文件夹已存在", -1);
					return;
				}
				
				CommonUtils.showCustomDialog(getActivity(), "新建文件夹成功", 1);

				FileCacheFacade facade = FileCacheFacade.getInstance(ApplicationEx.application);
				facade.saveFolder(item);
				// The new folder is inserted locally only in fileType 0, mediaType 0 lists. It
				// goes at the index of the first file, so it lands after the existing folders:
				// with folders at 0 to 2 and the first file at 3, it goes to index 3. With no
				// files it goes at the end.
				if (currentParam.fileType == 0
						&& currentParam.mediaType == 0) {
					int pos =items.size();
					for(int i =0 ;i<items.size();i++) {
						FolderOrFile forf = items.get(i);
						if(forf.isFile) {
							pos =i;
							break;
						}
					}		
					items.add(pos, new FolderOrFile(item, null, false));
					notifyDataSetChanged();
				}
				
				// UploadRightsRunnable runs 100 ms later on the main thread, with the new folder.
				mHandler.postDelayed(new UploadRightsRunnable(this, item),100);
			}
		} else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			// 退出多选
			exitSelectMode();
		}
	}

	@Override
	public void setPaddingTop(int paddingTop) {
		applyPaddingTop(paddingTop);
	}

	/**
	 * Before onCreateView has run, the value is kept in pendingPaddingTop; it is applied on
	 * injection and saved across recreation.
	 */
	private void applyPaddingTop(int paddingTop) {
		if (mListView != null) {
			mListView.setPaddingTop(paddingTop);
		} else {
			pendingPaddingTop = paddingTop;
		}
	}
	
	/* inner class */

	class PullRefreshListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			// A pull refresh always restarts from rootParam in the current folder, with the sort
			// field and direction read from preferences.
			FileListRequest param = rootParam.copy();
			param.folderId = currentParam.folderId;
			param.recursive = true;
			param.fromCache = false;
			param.orderBy = AppPreferences.getFileSortFieldName(getActivity());
			param.descending = AppPreferences.isFileSortDescending(getActivity());
			loadFolder(param, new RefreshTask(param));
		}

		@Override
		public void onLoadMore() {
			FileListRequest param = currentParam.copy();
			param.pageNum += 1;
			param.fromCache = false;
			param.recursive = false;
			loadPage(param, new LoadMoreTask(param));
		}

	}

	/**
	 * Appends one page. If the cache has expired, it instead reloads everything up to that page as
	 * one network page.
	 */
	class LoadMoreTask extends EmptyAsyncCallback {
		private FileListRequest requestParam;
		
		public LoadMoreTask(FileListRequest param) {
			this.requestParam = param;
		}
		
		@Override
		public void onError(Exception error) {
			// The fragment may have been detached while the request was running, so the result is
			// dropped.
			if (getActivity() == null || getActivity().isFinishing())
				return;

			// Example: an expiry while loading page 3 of size 20 reloads page 1 of size 60.
			// onLoadSuccess then converts that back into currentParam page 3 of size 20.
			if (error instanceof CacheExpiredException) {
				// Load network page 1
				FileListRequest param = requestParam.copy();
				param.pageNum = 1;
				param.pageSize = requestParam.pageSize * requestParam.pageNum;
				param.fromCache = false;
				param.recursive = true;
				loadPage(param, new LoadMoreTask(param));
			} else {
				stopLoadMore();
				// Server errors run the onListError hook and show the mapped save-error message;
				// network errors and other errors only show a toast.
				if (error != null && error instanceof ECloudResponseException) {
					onListError();
					showSaveError(error, "网络错误，操作中断");
				} else if (error != null && NetworkUtils.isNetworkException(error)) {
					CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
				} else {
					CommonUtils.showToast(ApplicationEx.application, "加载失败");
				}
			}
		}
		
		public void onLoadSuccess(FileList list) {
			if (getActivity() == null 
					|| getActivity().isFinishing())
				return;

			stopLoadMore();

			boolean refresh = false;
			currentParam = requestParam.copy();
			// A page-1 result replaces the list instead of appending. Its enlarged page size is
			// turned back into a page count of rootParam.pageSize, rounding up: size 50 with a
			// root size of 20 gives pageNum 3.
			if (requestParam.pageNum == 1) {
				refresh = true;

				int m = requestParam.pageSize % rootParam.pageSize;
				currentParam.pageNum = requestParam.pageSize / rootParam.pageSize + (m == 0 ? 0 : 1);
				currentParam.pageSize = rootParam.pageSize;
			}

			List<FolderOrFile> mlist = FileMenuHelper.toFolderOrFileList(list);
			setItems(mlist, refresh);

			// A full page means more may follow, and a short page turns load more off. For
			// example, 20 rows for size 20 keeps it on, while 13 rows turn it off.
			boolean hasMore = mlist != null && mlist.size() >= requestParam.pageSize;

			hasMorePages = hasMore;
			setLoadMoreEnabled(hasMore);
			
			// A successful page removes any error tip header.
			hideErrorHeader();
		}

		@Override
		public void onPostExecute(Object result) {
			onLoadSuccess((FileList) result);
			
		}
		
	}
	
	/**
	 * Handles full reloads: the cache-first load from onActivityCreated, and pull refreshes.
	 */
	class RefreshTask extends EmptyAsyncCallback {
		private FileListRequest requestParam;

		public RefreshTask(FileListRequest param) {
			this.requestParam = param;
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onError(Exception error) {
			if (getActivity() == null  
					|| getActivity().isFinishing())
				return;

			if (loadingDialog != null &&
					loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			
			stopRefresh();
			
			// Only server errors reach the onListError hook.
			if (error != null && error instanceof ECloudResponseException) {
				onListError();
			}
			
			// A toast appears only when old rows are still shown. With an empty list, the empty
			// view set below shows the error instead.
			if (items != null && items.size() > 0) {
				if (error != null && NetworkUtils.isNetworkException(error)) {
					CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
				} else {
					CommonUtils.showToast(ApplicationEx.application, "加载失败");
				}
			}
			updateEmptyView(error);
		}
		
		public void onRefreshSuccess(FileList list) {
			if (getActivity() == null
					|| getActivity().isFinishing())
				return;
			if (loadingDialog != null &&
					loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			
			stopRefresh();
			
			List<FolderOrFile> mlist = FileMenuHelper.toFolderOrFileList(list);
			// A refresh always replaces the whole list.
			setItems(mlist, true);

			currentParam = requestParam.copy();
			// Converts a page size larger than the root one back into a page count of root size,
			// as in LoadMoreTask.
			if (requestParam.pageSize != rootParam.pageSize) {
				int m = requestParam.pageSize % rootParam.pageSize;
				currentParam.pageNum = requestParam.pageSize / rootParam.pageSize + (m == 0 ? 0 : 1);
				currentParam.pageSize = rootParam.pageSize;
			}
			
			boolean hasMore = mlist != null && mlist.size() >= requestParam.pageSize;

			hasMorePages = hasMore;
			setLoadMoreEnabled(hasMore);
			
			// Only the first load in onActivityCreated sets fromCache. That load scrolls by
			// the refresh height and leaves the empty view alone, and the log prints the flag as
			// its from-cache marker.
			if (requestParam.fromCache) {
				int refersHeight = (int) mContext.getResources().getDimension(R.dimen.refresh_height);
				mListView.autoRefresh(refersHeight);
			}
			
			Logger2.i(TAG, "加载数据结束，来自缓存=" + requestParam.fromCache);
			
			setRefreshTime(DateUtils.getCurrentDateTime());
			hideErrorHeader();
			if (!requestParam.fromCache) {
				updateEmptyView(null);
			}
			
			// A nonzero serverPageNum in the result overrides the computed page number.
			if (list != null && list.serverPageNum != 0)
				currentParam.pageNum = (int) list.serverPageNum;
			// Hook for subclasses, run after every successful refresh.
			onListLoaded();
		}

		@Override
		public void onPostExecute(Object result) {
			onRefreshSuccess((FileList) result);
		}
	}

	/**
	 * Forwards scroll progress and direction to the base class's notify methods.
	 */
	class ScrollListener implements com.cn21.ecloud.common.base.ScrollListener {
		@Override
		public void onProgress(float progress) {
			notifyProgress(progress);
		}

		@Override
		public void onDirectionChanged(ScrollDirection direction) {
			notifyDirection(direction);
		}
	}

	/**
	 * Supplies the more button, the selection header and the bottom toolbar to the host through
	 * ViewFactory, and owns the popup menu shown from the more button.
	 */
	class MenuController implements ViewFactory {
		final CorpShareFileFragment fragment = CorpShareFileFragment.this;
		private View headerView;
		private View footView;
		View moreButton;

		private final int menuIdNewFolder = 0;
		private final int menuIdSort = 1;
		private final int menuIdSelect = 2;
		private final int menuIdSearch = 3;
		private RightMenuView rightMenu;
		private PopupWindow popupWindow;

		@Override
		public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
			// The button is created once and reused. Each call disables it and sets the pressed
			// icon, and the layout listener is attached again.
			if (moreButton == null) {
				moreButton = inflater.inflate(R.layout.simple_imgv, null);
				moreButton.setOnClickListener(new MenuActionOneListener(this));
			}
			moreButton.setEnabled(false);
			((ImageView) moreButton).setImageResource(R.drawable.header_more_pressed);
			moreButton.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderMoreIconLayoutListener(this));
			return moreButton;
		}

		@Override
		public View createItemView(LayoutInflater inflater, ViewGroup parent) {
			// Built once, with its cancel and select-all handlers attached.
			if (headerView == null) {
				headerView =  inflater.inflate(R.layout.header_show_count, null);
				headerView.findViewById(R.id.cancle_tv).setOnClickListener(new RefreshDataClickListener(this));
				((TextView)headerView.findViewById(R.id.select_tv)).setOnClickListener(new ViewModeToggleListener(this));
			}
			return headerView;
		}

		@Override
		public View createEmptyView(LayoutInflater inflater, ViewGroup parent) {
			// Built once; its download, save and delete areas get their handlers here.
			if (footView == null) {
				footView = inflater.inflate(R.layout.foot_corp_share_tab, null);
				footView.findViewById(R.id.download_llyt).setOnClickListener(new ParentFolderClickListener(this));
				footView.findViewById(R.id.save_llyt).setOnClickListener(new ShareFolderListener(this));
				footView.findViewById(R.id.delete_llyt).setOnClickListener(new MoreActionClickListener(this));
			}
			return footView;
		}

		/**
		 * Does nothing until createItemView has built headerView. It also reads footView, so
		 * createEmptyView must have run before it.
		 */
		public void updateToolbar() {
			if (headerView != null) {
				TextView textView = (TextView) headerView.findViewById(R.id.title_tv);
				List<FolderOrFile> list = fileListWorker.getSelectedFiles();
				boolean hasSelected = !list.isEmpty();
				
				if (!hasSelected) {
					textView.setText("选择文件");
				} else {
					textView.setText(String.format("已选择%d个", list.size()));
				}
				
				TextView select_tv = (TextView)headerView.findViewById(R.id.select_tv);
				if (selectionManager.isAllSelected()) {
					select_tv.setText(R.string.unselect_all);
				} else {
					select_tv.setText(R.string.select_all);
				}
				
				// Download is shown only when no folder is selected and every selected file is
				// downloadable.
				ViewGroup download = (ViewGroup)footView.findViewById(R.id.download_llyt);
				if(FileMenuHelper.containsFolder(list)){
					download.setVisibility(View.GONE);
				}else if(FileMenuHelper.isAllDownloadable(list)){
					download.setVisibility(View.VISIBLE);
				}else{
					download.setVisibility(View.GONE);
				}

				
				ViewGroup delete = (ViewGroup) footView.findViewById(R.id.delete_llyt);
				if (FileMenuHelper.isAllDeletable(list)) {
					// The delete area stays visible when all rows allow deletion, but its first
					// child is enabled only if something is selected.
					delete.getChildAt(0).setEnabled(hasSelected);
					delete.setVisibility(View.VISIBLE);
				} else {
					delete.setVisibility(View.GONE);
				}
				
				ViewGroup save = (ViewGroup) footView.findViewById(R.id.save_llyt);
				if (FileMenuHelper.isAllSaveable(list)) {
					save.setVisibility(View.VISIBLE);
				} else {
					save.setVisibility(View.GONE);
				}
				
				
				// && binds tighter than ||, so the condition reads: something selected, and either
				// (no folder and all downloadable) or all saveable or all deletable. These match
				// the conditions that show the footer buttons above.
				if (hasSelected
						&& (!FileMenuHelper.containsFolder(list) && FileMenuHelper.isAllDownloadable(list) || FileMenuHelper.isAllSaveable(list) || FileMenuHelper.isAllDeletable(list))) {
					EventBus.getDefault().post(Boolean.valueOf(true), "eventbus_bottom_toolbar_visible");
				} else {
					if(hasSelected){
						CommonUtils.showToast(getContext(), "权限不足，请联系管理员");
					}
					EventBus.getDefault().post(Boolean.valueOf(false), "eventbus_bottom_toolbar_visible");
				}
			}
		}

		final void showPopupMenu() {
			
			// The menu is built on first use and then reused.
			if (rightMenu == null) {
				buildMenu();
			}
			
			// With an empty list, select, search and sort are removed. Otherwise select and sort
			// are restored, and search is kept only when the current folder equals CorpManager's
			// corp folder id.
			if (items.size() <= 0) {
				rightMenu.removeItem(menuIdSelect);
				rightMenu.removeItem(menuIdSearch);
				rightMenu.removeItem(menuIdSort);
			} else {
				rightMenu.setItem(menuIdSelect, 0, null, null);
				rightMenu.setItem(menuIdSort, 0, null, null);
					if(currentParam.folderId == CorpManager.getInstance().getCorpFolderId()){
						rightMenu.setItem(menuIdSearch, 0, null, null);
					}else{
						rightMenu.removeItem(menuIdSearch);
					}
			}
			// Returns without showing anything when getItem() reports 0.
			if (rightMenu.getItem() == 0) {
				return;
			}
			
			// Uses the newest create-folder right, the last element pushed. This removal comes
			// after the empty check above, so that check still counts the new-folder item.
			if (createFolderRights != null && !createFolderRights.get(createFolderRights.size()-1)) {
				rightMenu.removeItem(menuIdNewFolder);
			}
			
			popupWindow = new PopupWindow(rightMenu.getContentView(),
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			// Dims the host window using AppGlobals.thumbnailScale as its alpha while the popup is
			// open.
			lp.alpha = AppGlobals.thumbnailScale;
			getActivity().getWindow().setAttributes(lp);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
			
			// Moves left by the menu width, back right by the corner edge, then right by half the
			// button width, so the menu's pointed corner sits under the middle of the more button.
			int xoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
					+ getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge)
					+ moreButton.getWidth()/2;
			int yoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
			popupWindow.showAsDropDown(moreButton, xoff, yoff);
		}

		private void buildMenu() {
			int sortType = AppPreferences.getFileSortType(mContext);
			// The sort label depends on the stored sort type: type 3 shows the name-sort label,
			// and any other type shows the time-sort label.
			rightMenu = new RightMenuView(mContext).addItem(
					R.drawable.file_new_normal, "新建文件夹", new CreateShareFolderListener(this)).addItem(
							R.drawable.menu_name_sort_normal,
					(sortType == 3 ? "按名称排序"
							: "按时间排序"), new SortToggleListener(this))
							.addItem(R.drawable.menu_select_normal, "选择",
									new MenuActionTwoListener(this))
									.addItem(R.drawable.group_search_normal, "搜索",
											new SearchClickListener(this));
		}

		final void dismissPopup() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}

		/**
		 * Works only once a popup has been created. Sort types other than 1 and 3 leave the item
		 * unchanged.
		 */
		final void refreshSortItem() {
			int sortType = AppPreferences.getFileSortType(mContext);
			if (popupWindow != null) {
				if (sortType == 3) {
					rightMenu.setItem(menuIdSort, R.drawable.menu_name_sort_normal,
							"按名称排序", null);
				}
				if (sortType == 1) {
					rightMenu.setItem(menuIdSort, R.drawable.menu_time_sort_normal,
							"按时间排序", null);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	/**
	 * Restored in onCreate, saved as its path, and read by queueUpload.
	 */
	private Uri cameraUploadUri = null;
	/**
	 * Hook for subclasses, called in onCreateView before the adapter and padding are set up.
	 */
	protected void setupExtraViews() {}
	
	/**
	 * -1 means no restored folder; queueUpload uses a stored id once and then resets it.
	 */
	private long savedFolderId = -1;

	/**
	 * onFileDownload leaves exactly the tapped position in this list.
	 */
	List<Integer> selectedPositions = new ArrayList<Integer>();

	/**
	 * Filled in onCreate from the arguments. showPopupMenu reads only the last element.
	 */
	protected List<Boolean> createFolderRights  = new ArrayList<>();

	/**
	 * Back closes the rename menu first, then leaves selection mode. Returning false lets the host
	 * handle the press.
	 */
	@Override
	public boolean handleBackPress() {
		if (renameDialog != null && renameDialog.isShowing()) {
			renameDialog.dismiss();
			return true;
		}
		if (selectionManager != null && selectionManager.isSelectionMode() == true) {
			exitSelectMode();
			return true;
		}
		return false;
	}

	public void setMenuLocation(int[] location) {
		menuLocation = location;
		
	}
	
	protected void onListLoaded()
	{}
	
	/**
	 * Hook for subclasses, called on server errors during refresh or load more.
	 */
	protected void onListError() {
	}
	

	private void setRefreshTime(String time) {
		// Ignored while the list is not yet injected.
		if (mListView != null) {
			mListView.setRefreshTime(time);
		}
	}
	
	/**
	 * No error shows the normal empty layout, a network exception the network-error layout, and a
	 * server error the service-error layout. Any other exception leaves the current empty view in
	 * place.
	 */
	private void updateEmptyView(Exception error) {
		if (error == null) {
			mListView.setEmptyView(mEmptyLayout);
		} else if (NetworkUtils.isNetworkException(error)) {
			mListView.setEmptyView(mNetworkErrorLayout);
		} else if (error instanceof ECloudResponseException) {
			mListView.setEmptyView(mServiceErrorLayout);
		}
	}
	
	
	protected void showErrorHeader() {
		// The header is added only while the network state is connected, and only if it is not
		// already in the list.
		if (mListView != null
				&& errorTipHeader != null
				&& !headerAdded
				&& NetworkStateHelper.getInstance().getState() == NetworkStateHelper.STATE_CONNECTED
				) {
			mListView.addHeaderView(errorTipHeader);
			headerAdded = true;
		}
	}
	
	/**
	 * Called after every successful refresh or page load.
	 */
	protected void hideErrorHeader() {
		if (mListView != null
				&& errorTipHeader != null
				&& headerAdded) {
			mListView.removeHeaderView(errorTipHeader);
			headerAdded = false;
		}
	}
	
	/**
	 * Records the save type and result as parameters of the saveToPersonalCloud user action.
	 */
	final void logSaveResult(final int type, int saveResult) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("result", saveResult);
		CommonUtils.recordUserActionSecondary("saveToPersonalCloud", params);
	}
	
	@Subscriber(tag = "CropShareFragmentFileDelete")
	public void onEvent(Long id) {
		// Refreshes the list only when a row with that id was actually removed.
		if (FileUtil.removeFileById(items, id)) {
			notifyDataSetChanged();
		}
	}
	
	@Subscriber(mode = ThreadMode.MAIN, tag = "fileUploadComplete")
	public void onEvent(UploadContext2 transferItem) {
		// Only file uploads (UploadContext2) reach here, not camera uploads (UploadContext). The row
		// is inserted only when the upload's parent is the folder on screen.
		UploadContext2 ctx = transferItem;
		long folderId = ctx.getParentId();
		if (getCurrentFolderId() == folderId) {
			// Refreshes the list only when insertFileEntry reports that it changed items.
			if(FileUtil.insertFileEntry(items, transferItem)) {
				notifyDataSetChanged();
			}
		}
	}
	
	
}
