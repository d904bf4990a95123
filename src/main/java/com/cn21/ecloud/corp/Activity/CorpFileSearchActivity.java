/*
 * Runs a file search inside one cloud space and lists the hits in a paged XListView, where each
 * row can be opened, downloaded, saved to the personal cloud, deleted or renamed. onCreate reads
 * the search root and space token from the intent, builds the views, wires a FileSearchPresenter
 * to a CloudSearchSource and to the inner SearchViewCallback, then registers on EventBus and
 * creates the FileOperationAgent that carries out saves and deletes. Query submits and load-more
 * requests go to the presenter, which reports back through SearchViewCallback. Each page is
 * converted to FolderOrFile items and appended to searchResults, the one list shared by the
 * adapter worker, rename processes, deletion and the delete event handler. notifyDataSetChanged
 * builds the worker and adapter on its first call and refreshes them after that.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.filesearch.CloudSearchSource;
import com.cn21.ecloud.activity.filesearch.FileSearchPresenter;
import com.cn21.ecloud.activity.filesearch.SearchView2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.corp.adapter.CorpShareFileListWorker;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CorpFileSearchActivity extends BaseActivity
		implements SearchView.OnQueryTextListener, View.OnClickListener, XListView.XListViewListener {
	EditTextWithDrawable searchEdit;
	private TextView cancelButton;
	
	TextView.OnEditorActionListener editorActionListener;
	
	private XListView resultList;
	private LinearLayout emptyView;
	private ImageView errorIcon;
	private TextView errorText;
	private View feedbackButton;
	private TextView netTipButton;

	private BottomMenu menuDialog;

	private CorpShareFileListWorker fileListWorker;
	/**
	 * The one result list for the activity's lifetime. The same reference is handed to the list
	 * worker, so items must be added to or removed from it in place, never replaced.
	 */
	protected final List<FolderOrFile> searchResults;
	private BaseAdapterWrapper listAdapter;
	private LoadingDialog progressDialog;
	
	/**
	 * Read from the intent. notifyDataSetChanged calls isCorpSpace() on it without a null check,
	 * so it must be present before any results arrive. reportSaveResult is the only place that
	 * checks for null.
	 */
	SpaceInfo spaceToken;
	protected FileManageService fileManager;
	FileSearchPresenter searchPresenter;
	/**
	 * Defaults to 0 when the intent has no "ParamSearchRoot" extra. The same value is passed to
	 * both the first search and every later page request.
	 */
	long searchRootId;
	
	/**
	 * The list and the editor listener are created here so initViews can attach the listener as
	 * soon as onCreate runs.
	 */
	public CorpFileSearchActivity() {
		searchResults = new ArrayList<FolderOrFile>();
		editorActionListener = new SearchEditorActionListener(this);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.search_file);
        searchRootId = getIntent().getLongExtra("ParamSearchRoot", 0L);
        spaceToken = (SpaceInfo) getIntent().getSerializableExtra("ParamSpaceToken");
        
        initViews();
        initPresenter();
        // Registered only after initViews. onEvent can lead to notifyDataSetChanged, which needs
        // resultList to exist.
        EventBus.getDefault().register(this);
        // Created last. Save and delete actions depend on it, so they only work once onCreate has
        // finished.
        fileManager = new FileOperationAgent(getSerialExecutor(), getRequestManager(), spaceToken);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Balances the registration in onCreate so the bus no longer delivers CorpFileSearchDelete
    	// events to a destroyed activity.
    	EventBus.getDefault().unregister(this);
    }
    
    private void initViews() {
		searchEdit = (EditTextWithDrawable)findViewById(R.id.search_edittext);
		searchEdit.setOnEditorActionListener(editorActionListener);
		
		cancelButton = (TextView)findViewById(R.id.search_file_cancle);
		cancelButton.setOnClickListener(this);
		
		resultList = (XListView) findViewById(R.id.list_search_file);
		// Pull-to-refresh stays off, which is why onRefresh is empty. Load-more starts enabled,
		// and setHasMore switches it after each page.
		resultList.setPullRefreshEnable(false);
		resultList.setPullLoadEnable(true);
		resultList.setFooterViewEnable(true);
		resultList.setHeaderDividersEnabled(false);
		resultList.setFooterDividersEnabled(false);
		resultList.setXListViewListener(this);
	
		emptyView = (LinearLayout)findViewById(R.id.no_content);
		errorText = (TextView)findViewById(R.id.txt_err_msg);
		errorIcon = (ImageView)findViewById(R.id.img_err_icon);
		feedbackButton = findViewById(R.id.btn_feedback);
		feedbackButton.setOnClickListener(new NetworkSettingsClickListener(this));
		this.netTipButton = (TextView)findViewById(R.id.net_tip_btn);
		this.netTipButton.setOnClickListener(new NetworkErrorLinkListener(this));
    }
    
    private void initPresenter() {
    	CloudSearchSource cloudSearch = new CloudSearchSource(this, spaceToken);
    	// The activity drives the presenter through search and loadNextPage. The presenter answers
    	// through the callback below, which updates this activity's views and result list.
    	searchPresenter = new FileSearchPresenter(cloudSearch, new SearchViewCallback());
    }

    class SearchViewCallback implements SearchView2 {
		@Override
		public void showError(int errType, String errMsg) {
			if (searchResults.size() == 0) {
				// errType 1 shows the feedback button, errType 2 shows the network tip button, and
				// any other value shows the empty-content art.
				if (errType == 1) {
					errorIcon.setImageResource(R.drawable.service_error_icon);
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) errorIcon.getLayoutParams();
					lp.topMargin = 0;
					errorIcon.setLayoutParams(lp);
					errorText.setText("服务器开小差了，请稍后再试");
					netTipButton.setVisibility(View.GONE);
					feedbackButton.setVisibility(View.VISIBLE);
				} else if (errType == 2) {
					errorIcon.setImageResource(R.drawable.service_error_icon);
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) errorIcon.getLayoutParams();
					lp.topMargin = 0;
					errorIcon.setLayoutParams(lp);
					errorText.setText("网络开小差了");
					netTipButton.setVisibility(View.VISIBLE);
					feedbackButton.setVisibility(View.GONE);
				} else {
					errorIcon.setImageResource(R.drawable.empty_view_icon);
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) errorIcon.getLayoutParams();
					// Converts 100dp to pixels for the current screen, for example 200px at a
					// density of 2.0. The two error cases reset the margin to 0.
					lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, getResources().getDisplayMetrics());
					errorIcon.setLayoutParams(lp);
					errorText.setText("没有内容哦");
					feedbackButton.setVisibility(View.GONE);
					netTipButton.setVisibility(View.GONE);
					CommonUtils.showToast(ApplicationEx.application, "没有搜索到更多内容");
				}
				emptyView.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
			} else {
				CommonUtils.showToast(ApplicationEx.application, "没有搜索到更多内容");
			}
		}

		@Override
		public void showResults(com.cn21.ecloud.analysis.bean.FileList fileList) {
			// Ends the footer's load-more state before the new rows are added.
			resultList.stopLoadMore();
			List<FolderOrFile> results = toFolderOrFileList(fileList);
			// The page is appended after the existing rows rather than replacing them. A null
			// FileList adds nothing, but the list is still refreshed.
			appendResults(results, true);
			resultList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		@Override
		public void setHasMore(boolean hasMore) {
			resultList.setPullLoadEnable(hasMore);
		}

		@Override
		public void setLoading(boolean loading) {
			// One dialog is created on first use and reused. The isShowing checks make repeated
			// show or hide calls harmless.
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(CorpFileSearchActivity.this);
				progressDialog.setMessage("正在搜索...");
			}
			
			if (loading) {
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}

		@Override
		public void clearSearchFocus() {
			searchEdit.clearFocus();
		}
    }
    
    private void appendResults(List<FolderOrFile> extraResults, boolean dismissKeyboard) {
    	if (extraResults != null) {
    		searchResults.addAll(extraResults);
    	}
    	
		notifyDataSetChanged();
    }
    
    /**
     * On the first call this builds the worker around searchResults, feeds it as corp files with
     * the user's role or as shared files depending on the space, wraps it in an adapter and makes
     * the worker handle item clicks. Later calls push the same list again, re-reading the role
     * each time, and notify the adapter.
     */
    final void notifyDataSetChanged() {
		if (listAdapter == null) {
			fileListWorker = new CorpShareFileListWorker(this, searchResults, new FileActionListener());
			if(spaceToken.isCorpSpace()){
				fileListWorker.setCorpFiles(searchResults, CorpManager.getInstance().getUserRole());
			}else {
				fileListWorker.setCorpShareFiles(searchResults);
			}

			listAdapter = new BaseAdapterWrapper(fileListWorker);
			resultList.setAdapter(listAdapter);
			resultList.setOnItemClickListener(this.fileListWorker);
		} else {
			if(spaceToken.isCorpSpace()){
				fileListWorker.setCorpFiles(searchResults, CorpManager.getInstance().getUserRole());
			}else {
				fileListWorker.setCorpShareFiles(searchResults);
			}
			listAdapter.notifyDataSetChanged();
		}
    }
    
    /**
     * Folders come first, then files. For example, a page with 2 folders and 3 files gives 5
     * items: folders at 0–1 and files at 2–4. Folder entries are built with false and file entries
     * with true. A null FileList returns null, not an empty list.
     */
    private List<FolderOrFile> toFolderOrFileList(com.cn21.ecloud.analysis.bean.FileList fileList) {
    	List<FolderOrFile> results;
    	if (fileList == null) {
    		results = null;
    	} else {
    		results = new ArrayList<FolderOrFile>();
        	if (fileList._folderList != null) {
        		for (Folder folder : fileList._folderList) {
        			results.add(new FolderOrFile(folder, null, false));
        		}
        	}
        	if (fileList._fileList != null) {
        		for (File file : fileList._fileList) {
        			results.add(new FolderOrFile(null, file, true));
        		}
        	}
    	}
    	
    	return results;
    }

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Asks the presenter for the next page under the same search root.
		searchPresenter.loadNextPage(searchRootId);
	}
	
	@Override
	public void onClick(View v) {
		// Both the cancel button and the back key return RESULT_OK with an empty Intent and
		// finish.
		if (v == this.cancelButton) {
			this.setResult(RESULT_OK, new Intent());
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_OK, new Intent());
			this.finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning true marks the submit as handled. Text changes return false and trigger
		// nothing.
		searchPresenter.search(searchRootId, query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	protected void handleFileClick(File file) {
		if (FileUtil.isDocumentFile(file._name)) {
			openFile(file);
		} else {
			openFile(file);
		}
	}
	
	/**
	 * Keeps only the file entries, in result order, and skips folders. openFile uses this to build
	 * the list handed to the picture viewer.
	 */
	private List<File> collectFileItems() {
    	List<File> images = new ArrayList<File>();
    	for (FolderOrFile item : searchResults) {
    		if (item.isFile) {
    			images.add(item.nfile);
    		}
    	}
    	return images;
    }
    
	/**
	 * The bottom menu has a single entry, and choosing it starts the rename flow for the item.
	 */
	private void showRenameDialog(FolderOrFile item) {
		this.menuDialog = new BottomMenu(this, getWindow().getDecorView());
		menuDialog.addItem("重命名", new RenameClickListener(this, item));
		menuDialog.show();
	}
	
	/**
	 * A null item is ignored. Files and folders go to different rename processes, and each gets
	 * the item plus the whole result list.
	 */
	public void startRename(FolderOrFile item) {
		if (item != null) {
			if (item.isFile) {
				FileRenameProcess process = new FileRenameProcess(this, new RenameFileCallback(this, item), this.spaceToken);
				process.renameFile(item.nfile, searchResults);
			} else {
				FolderRenamer renamer = new FolderRenamer(this, new RenameFolderCallback(this, item), this.spaceToken);
				renamer.showRenameDialog(item.nfolder, searchResults);
			}
		}
	}

	private void showSaveAsDialog(List<FolderOrFile> fileList) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否转存", getResources().getString(R.string.saveAs_dest_path));
		confirmDialog.setConfirmButton(null, new SaveToPersonalClickListener(this, fileList, confirmDialog));
		confirmDialog.setCancelButton(null, new DismissClickListener(this, confirmDialog));
		confirmDialog.show();
	}
	
	/**
	 * A null list is ignored. The list is converted to a FileList of files and folders, and the
	 * copy request goes to fileManager with FileCopyTask as its listener.
	 */
	final void saveToCloud(List<FolderOrFile> fileList) {
		if (fileList != null) {
			FileList request = toFileList(fileList);
			this.fileManager.saveFiles(request, null, new FileCopyTask(this));
		}
	}
	
	private void showDownloadDialog(List<FolderOrFile> items, String lastPath) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
		confirmDialog.setConfirmButton(null, new DownloadClickListener(this, confirmDialog, items, lastPath));
		confirmDialog.setCancelButton(null, new DismissDialogListener(this, confirmDialog));
		confirmDialog.show();
	}
	
	/**
	 * The download directory is created if it is missing, before the confirm dialog appears. The
	 * result of mkdirs is not checked.
	 */
	private void downloadToLocal(List<FolderOrFile> items) {
		final String localPath = StorageManager2.getInstance().getDownloadPath(1);
		final java.io.File file = new java.io.File(localPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		showDownloadDialog(items, localPath);
	}

	/**
	 * onlyAddToQueue is passed to both the result-toast listener and the downloader, so both see
	 * the same mode.
	 */
	final void startDownload(List<FolderOrFile> downList, String lastPath, boolean onlyAddToQueue) {
		List<File> result = FileMenuHelper.getFiles(downList);
		DownloadResultToastListener callbackAdapter = new DownloadResultToastListener(this, onlyAddToQueue);
		FileDownloader2 downloader2 = FileDownloader2.create();
		downloader2.addDownloadTasks(this, result, lastPath, spaceToken, callbackAdapter, onlyAddToQueue);
	}

	private void showDeleteDialog(List<FolderOrFile> items) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除", null);
		confirmDialog.setConfirmButton(null, new DeleteConfirmListener(this, items, confirmDialog));
		confirmDialog.setCancelButton(null, new CancelDeleteListener(this, confirmDialog));
		confirmDialog.show();
	}
	
	/**
	 * Splits the chosen items into the file list and folder list of one request. The original
	 * items go to the listener along with the request.
	 */
	final void deleteFiles(final List<FolderOrFile> items) {
		com.cn21.ecloud.analysis.bean.FileList fileList = new com.cn21.ecloud.analysis.bean.FileList();
    	
    	for (int i = 0; i < items.size(); i++) {
    		FolderOrFile fof = items.get(i);
    		if (fof.isFile) {
    			fileList._fileList.add(fof.nfile);
    		} else {
    			fileList._folderList.add(fof.nfolder);
    		}
    	}
    	
    	DeleteFilesTask listener = new DeleteFilesTask(this, items);
    	fileManager.deleteFileList(fileList, listener);
	}

	/**
	 * For each deleted file or folder, scans parentItems for an entry of the same kind with the
	 * same _id and removes only the first match from searchResults. For example, if file 7 is
	 * deleted and parentItems is [folder 7, file 7], the folder is skipped because isFile is
	 * false, and file 7 is removed. A null deletedFiles changes nothing and skips the refresh.
	 */
	final void removeDeletedItems(com.cn21.ecloud.analysis.bean.FileList deletedFiles,
			List<FolderOrFile> parentItems) {
		if (deletedFiles != null) {
			for (int i = 0; i < deletedFiles._fileList.size(); i++) {
				File file = deletedFiles._fileList.get(i);
				for (int k = 0; k < parentItems.size(); k++) {
					FolderOrFile item = parentItems.get(k);
				
					if (item.isFile && item.nfile._id == file._id) {
						searchResults.remove(item);
						break;
					}
				}
			}
			
			for (int i = 0; i < deletedFiles._folderList.size(); i++) {
				Folder file = deletedFiles._folderList.get(i);
				for (int k = 0; k < parentItems.size(); k++) {
					FolderOrFile item = parentItems.get(k);
					
					if (!item.isFile && item.nfolder._id == file._id) {
						searchResults.remove(item);
						break;
					}
				}
			}
			
			// Collapses any expanded row before refreshing, because positions shift after
			// removals.
			fileListWorker.setExpandedPosition(-1);
			notifyDataSetChanged();
		}
	}

	/**
	 * If the activity is finishing, it shows a toast and opens nothing.
	 */
	protected void openFile(File file) {
		if (this == null || this.isFinishing()) {
			Toast.makeText(ApplicationEx.application, "很抱歉，出错了", Toast.LENGTH_SHORT).show();
			return;
		}
		
	    switch (file._type) {
        case 0:
        case 4:
            
            long role = CorpManager.getInstance().getUserRole();
            
            OpenFileProcess.OpenMenuParam menuParam = new OpenFileProcess.OpenMenuParam();
            menuParam.showShare = true;
            menuParam.showMore = false;
            
            // Only roles 1 and 2 get the delete entry. Rename and "more" are always hidden here,
            // and share is always shown.
            if (role == 1 || role == 2) {
                menuParam.showDelete = true;
            } else {
                menuParam.showDelete = false;
            }
            
            menuParam.showRename = false;
            
            menuParam.netRequest = this.spaceToken;
            OpenFileProcess.getInstance().openFileWithMenu(this, file, menuParam);
            break;
        case 2:
        case 3:
        	Toast.makeText(this, "暂不支持播放", Toast.LENGTH_SHORT).show();
        	break;
        case 1:
            // The type-1 files among all current results are stored in the application extras
            // under the viewer's class name. The index of the clicked file is taken from that
            // filtered list, and indexOf gives -1 if the file is not in it.
            ArrayList<File> files = CommonUtils.filterFilesByType(collectFileItems(), 1);
            ApplicationEx application = (ApplicationEx) this.getApplication();
            application.putExtra(DisplayMyPic.class.getName(), files);

            Intent intent = new Intent();
            intent.putExtra("activeImageIndex", files.indexOf(file));
            intent.putExtra("imageListKey", DisplayMyPic.class.getName());
            intent.putExtra("platformSpaceToken", this.spaceToken);
            intent.setClass(this, DisplayMyPic.class);

            try {
            	this.startActivity(intent);
            } catch (Exception e) {
                // If the viewer cannot be started, the stored list is removed so it does not stay
                // in the application extras.
                application.removeExtra(DisplayMyPic.class.getName());
            }
            break;
        default:
        	break;
        }
	}
    
	/**
	 * Opens the folder in CorpCloudFileActivity with a first-page request of 30 items, sorted by
	 * the saved preference field and direction, scoped to this space token.
	 */
	protected void openFolder(Folder folder) {
		Intent intent = new Intent(this, CorpCloudFileActivity.class);
		intent.putExtra("folder", folder);
		
		FileListRequest request = new FileListRequest();
		request.extraParams = this.spaceToken;
		request.folderId = folder._id;
		request.fileType = 0;
		request.sortType = 15;
		request.orderBy = AppPreferences.getFileSortFieldName(this);
		request.descending = AppPreferences.isFileSortDescending(this);
		request.pageNum = 1;
		request.pageSize = 30;
		intent.putExtra("request_param", request);

		this.startActivity(intent);
	}
	
	/**
	 * Performs the same file/folder split as deleteFiles and keeps the input order within each
	 * list.
	 */
	private FileList toFileList(List<FolderOrFile> files) {
    	FileList fileList = new FileList();
    	
    	for (int i = 0; i < files.size(); i++) {
    		FolderOrFile fof = files.get(i);
    		if (fof.isFile) {
    			fileList._fileList.add(fof.nfile);
    		} else {
    			fileList._folderList.add(fof.nfolder);
    		}
    	}
    	return fileList;
	}
	
	/**
	 * Package-visible so the listener classes in this package can reach it. Network errors are
	 * checked first. ECloudResponseException reason codes then choose a specific message, and
	 * unknown codes fall back to the generic server-error text. Any other exception keeps the
	 * default save-failed text.
	 */
	final void showSaveError(Exception e) {
		String errorMsg = "转存失败";
		
		if (NetworkUtils.isNetworkException(e)) {
			errorMsg = this.getString(R.string.network_exception);
		} else if (e != null && e instanceof ECloudResponseException) {
			ECloudResponseException se = (ECloudResponseException) e;
			Integer reason = se.getReason();
			if(reason == 510 || reason == 509 || reason == 14) {
				errorMsg = "权限不足，操作中断";
			}else if (reason == 2) {
				errorMsg = this.getString(R.string.saveAs_result_alreadyErrorMessage);
			} else if (reason == 3) {
				errorMsg = this.getString(R.string.saveAs_result_fileNotFoundErrorMessage);
			}else if (reason == 49) {
				errorMsg = "批量操作失败";
			} else if (reason == 59 || reason == 60 || reason == 63) {
				errorMsg = this.getString(R.string.saveAs_result_infoSecurityErrorMessage);
			} else if (reason == 62) {
				errorMsg = this.getString(R.string.saveAs_result_overLimitedNumErrorMessage);
			} else if (reason == 61) {
				errorMsg = this.getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
			} else {
				errorMsg = CommonUtils.getUnknownServerErrorMessage();
			}
		}
		
		// The generic server-error text opens a confirm dialog. Every other message opens a custom
		// dialog.
		if (CommonUtils.isUnknownServerError(errorMsg)) {
			CommonUtils.showConfirmDialog(this, "转存文件失败", "服务器开小差了，转存文件失败");
		} else {
			CommonUtils.showCustomDialog(this, errorMsg, 0);
		}
	}

	/**
	 * Logs the save outcome under "saveToPersonalCloud". The type is 1 for a corp space and 2
	 * otherwise, which includes a null space token.
	 */
	final void reportSaveResult(int result) {
		Map<String, Object> action = new HashMap<String, Object>();
		
		if (spaceToken != null && spaceToken.isCorpSpace()) {
			action.put("type", 1);
		} else {
			action.put("type", 2);
		}
		action.put("result", result);
		CommonUtils.recordUserActionSecondary("saveToPersonalCloud", action);
	}

	/**
	 * Receives row actions from CorpShareFileListWorker. Single-item actions wrap the item in a
	 * list, because the dialogs and operations work on lists.
	 */
	class FileActionListener implements CorpShareFileListWorker.OnFileActionListener {
		@Override
		public void onFileToggle(FolderOrFile item, int position, boolean expand) {
			// Only one row can be expanded: expanding stores its position, and collapsing stores
			// -1.
			fileListWorker.setExpandedPosition(expand ? position : -1);
			notifyDataSetChanged();
			
	        // Adds the header count because XListView positions include header rows. For example,
	        // with 1 header and position 4, it scrolls to 5.
	        resultList.smoothScrollToPosition(resultList.getHeaderViewsCount() + position);
		}
	
		@Override
		public void onFileDelete(FolderOrFile item) {
			List<FolderOrFile> nextPath = new ArrayList<FolderOrFile>(1);
			nextPath.add(item);
			showDeleteDialog(nextPath);
		}
	
		@Override
		public void onFileMore(FolderOrFile item) {
			// The "more" action opens the menu whose only entry is rename.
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
		public void onFileDownload(FolderOrFile item, boolean isExpanded, int position) {
			List<FolderOrFile> downList = new ArrayList<FolderOrFile>(1);
			downList.add(item);
			// A row that is not expanded gets a dialog with no path. Otherwise the download path
			// is resolved and created first.
			if (!isExpanded) {
				showDownloadDialog(downList, null);
			} else {
				downloadToLocal(downList);
			}
		}
	
		@Override
		public void onItemClick(FolderOrFile item, int position) {
			if (item.isFile) {
				handleFileClick(item.nfile);
			} else {
				openFolder(item.nfolder);
			}
		}
	
		@Override
		public void onFileClick(FolderOrFile item) {
		}
	}
	
	/**
	 * Receives the id of a resource deleted elsewhere. The list is refreshed only when
	 * removeFileById reports that it removed a matching entry.
	 */
	@Subscriber(tag = "CorpFileSearchDelete")
    public void onEvent(Long resId) {
		if (FileUtil.removeFileById(this.searchResults, resId)) {
			notifyDataSetChanged();
		}
    }
}
