/*
 * Shows the user's heart-marked files in a pull-to-refresh list, and opens, shares, downloads and
 * unstars them. ListRefreshListener copies requestParam into a new request for
 * FileManageService.listStarFiles. RefreshLoadCallback or FileListLoadCallback then write the
 * result into the shared fileItems list, copy the request back into requestParam, and turn
 * load-more on only when a full page came back. notifyDataSetChanged builds the
 * CloudFileListWorker adapter on first use and takes its SelectionManager, so selection handling
 * waits for the first data. HeaderFooterProvider supplies the more button, selection bar and
 * footer, and EventBus events delete or update entries in place.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.bean.FileSearchMoreEvent;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.a.FileSearchParams;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.ui.listworker.CloudFileListWorker;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.music.PlayRecordStore;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.SelectionStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 心标文件列表
 */
public class StarFileFragment extends FileFragmentBase implements BackPressHandler, PaddingAdjustable {

    private final String TAG = "StarFileFragment";
    /**
     * Built in onCreate from the hosting BaseActivity's serial executor and request manager; list
     * requests and the unstar call go through it.
     */
    protected FileManageService fileRequester;
    /**
     * A single list instance handed to CloudFileListWorker when the adapter is built, so it is
     * cleared and refilled in place rather than replaced. Removals and event updates also act on
     * it.
     */
    protected final List<FolderOrFile> fileItems = new ArrayList<FolderOrFile>();

    /**
     * Taken from listWorker in notifyDataSetChanged, so it stays null until the first list update;
     * the edit-mode methods and handleBackPress check for that.
     */
    protected SelectionManager selectionManager;
    protected BaseAdapterWrapper listAdapter;
    protected CloudFileListWorker listWorker;

    /**
     * Parameters of the last page that loaded. Refresh and load-more copy it, and each successful
     * callback replaces it with a copy of the request it served.
     */
    protected FileSearchParams requestParam;

    Context mContext;
    /**
     * Keeps the error tip header from being added to the list more than once, and lets it be
     * removed only when present.
     */
    private boolean errorHeaderAdded = false;
    /**
     * Inflated once in onCreateView; tapping it or its close button fires listeners that are given
     * this fragment.
     */
    private View errorTipHeader;
    @InjectView(R.id.listview)
    protected XListView mListView;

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

    @InjectView(R.id.empty_layout)
    protected LinearLayout mEmptyLayout;
    @InjectView(R.id.empty_btn)
    protected TextView mEmptyBtn;
    @InjectView(R.id.empty_txt)
    protected TextView mEmptyTxt;

    private LoadingDialog loadingDialog;

    boolean isOpen = false;
    /**
     * Set from each page result, and set again from the list's pull-load flag when edit mode
     * starts.
     */
    private boolean hasMoreData = false;

    /**
     * Defaults for the first request are page 1 of 30 entries. The page size also decides when
     * more pages exist, because a result shorter than it ends paging.
     */
    public StarFileFragment() {
        requestParam = new FileSearchParams();
        requestParam.fileType = 0;
        requestParam.iconOption = 13;
        requestParam.pageNum = 1;
        requestParam.pageSize = 30;
    }

    /**
     * 飞行动画的目标坐标
     */
    private int[] targetPosition;
    /**
     * -1 means no padding is waiting. setPaddingTop stores the value here while the list view does
     * not exist yet, and onCreateView applies it; the value is kept across recreation through
     * onSaveInstanceState.
     */
    private int pendingPaddingTop = -1;

    /* 底边距 */
    private int outlineBottomMargin = -1;

    /**
     * Sort settings are read before any request, so the first refresh already uses the stored
     * order. The EventBus registration lasts from here until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSortSettings(getActivity(), requestParam);

        // Restores the values saved in onSaveInstanceState; without saved state the -1 defaults
        // stay.
        if (savedInstanceState != null) {
            pendingPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
            outlineBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");
            savedInstanceState.getString("mCameraUploadUri");
        }

        BaseActivity activity = (BaseActivity) getActivity();
        fileRequester = new FileOperationAgent(activity.getSerialExecutor(), activity.getRequestManager());

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // mContext is set here and later used by the header provider and onActivityCreated, so
        // those rely on the view having been created.
        mContext = getActivity();

        View view = inflater.inflate(R.layout.file_list, null);
        // Fills the @InjectView fields through the generated injector.
        ButterKnife.inject(this, view);

        ListRefreshListener listener = new ListRefreshListener();
        mListView.setXListViewListener(listener);
        // Load-more stays off until a result returns a full page and a callback turns it on.
        mListView.setPullLoadEnable(false);

        setupViews();
        // There is no adapter yet; notifyDataSetChanged creates it and sets it on the first data.
        mListView.setAdapter(null);

        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);

        // Applies padding or bottom margin that was requested before the view existed or restored
        // from saved state.
        if (pendingPaddingTop != -1) {
            mListView.setPaddingTop(pendingPaddingTop);
        }
        if (outlineBottomMargin != -1) {
            mListView.setOutlineBottomMargin(outlineBottomMargin);
        }
        // The buttons in the service error, network error and empty layouts each get a listener
        // that keeps a reference to this fragment.
        mFeedingBackBtn.setOnClickListener(new StarHelpListener(this));
        mServiceRefreshBtn.setOnClickListener(new StarBatchClickListener(this));
        mNetworkRefreshBtn.setOnClickListener(new StarBatchItemClick(this));
        mNetTipText.setOnClickListener(new NetworkErrorClickListener2(this));

        mEmptyTxt.setText("还没有心标文件哦");
        mEmptyBtn.setVisibility(View.VISIBLE);
        mEmptyBtn.setOnClickListener(new StarBatchMenuItemClick(this));

        // The tip header is built once here, but addErrorHeader attaches it to the list only after
        // a server response error.
        errorTipHeader = LayoutInflater.from(mContext).inflate(R.layout.error_tip_header, null);
        TextView tipTV = (TextView) errorTipHeader.findViewById(R.id.error_tip_tv);
        tipTV.setText("文件刷不出来？点击反馈>");
        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipHeader.setOnClickListener(new StarHelpAndRefreshListener(this));
        View closeeBtn = errorTipHeader.findViewById(R.id.error_tip_closed_btn);
        closeeBtn.setOnClickListener(new StarRefreshListener(this));


        // Shows the last refresh time kept in the file cache history, or the current time when
        // there is none.
        FileListHistory history = FileCacheFacade.create(getActivity(), false).getHistory(-1L);
        if (history != null) {
            setRefreshTime(history.lastRefreshTime);
        } else {
            setRefreshTime(DateUtils.getCurrentDateTime());
        }

        // Sets the more button's enabled state and icon from the list, which is still empty at
        // this point.
        if (headerFooterProvider != null)
            headerFooterProvider.updateMoreButton();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after the activity exists, by asking the list to refresh
        // itself using the refresh_height dimension.
        int refreshHeight = (int) mContext.getResources().getDimension(R.dimen.refresh_height);
        mListView.autoRefresh(refreshHeight);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Time spent visible is reported only on hiding, and only for a positive number of
        // seconds, under module code starFile.
        if (hidden) {
            long visibleSeconds = takeVisibleSeconds();
            if (visibleSeconds > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("moduleCode", "starFile");
                map.put("stayTime", visibleSeconds);
                CommonUtils.recordUserAction("firstLevelModuleUse", map);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Saved so that padding and margin set before recreation are restored in onCreate.
        outstate.putInt("mListViewPendingPaddingTop", pendingPaddingTop);
        outstate.putInt("mListViewOutlineBottomMargin", outlineBottomMargin);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The same stay-time report as onHiddenChanged, so leaving the screen while it is visible
        // is also counted.
        long visibleSeconds = takeVisibleSeconds();
        if (visibleSeconds > 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("moduleCode", "starFile");
            map.put("stayTime", visibleSeconds);
            CommonUtils.recordUserAction("firstLevelModuleUse", map);
        }
    }

    /**
     * 刷新时从服务器请求文件列表
     */
    final void requestFiles(FileSearchParams request, AsyncCallback<FileList> callback) {
        fileRequester.listStarFiles(request, callback);
    }

    /**
     * 从服务器请求更多页
     *
     * @param request  请求
     * @param callback 请求回调
     */
    private void requestNextPage(FileSearchParams request, AsyncCallback<FileList> callback) {
        // The same service call as requestFiles; the callback, not this method, decides whether
        // rows are appended or replaced.
        fileRequester.listStarFiles(request, callback);
    }

    private void stopRefresh() {
        mListView.stopRefresh();
    }

    private void stopLoadMore() {
        mListView.stopLoadMore();
    }

    private void setLoadEnabled(boolean enabled) {
        mListView.setPullLoadEnable(enabled);
    }

    private void setRefreshEnabled(boolean enabled) {
        mListView.setPullRefreshEnable(enabled);
    }

    /**
     * 设置文件列表
     * <p/>
     * 如果clear为true，则为刷新，将旧数据先清空；
     * 否则新的数据追加在原有数据之后
     *
     * @param files 要显示的列表数据
     * @param clear 是否清空旧数据
     */
    private void updateFileList(List<FolderOrFile> files, boolean clear) {
        // Example: a refresh returning 20 rows leaves exactly those 20, while a load-more of 30
        // onto 30 leaves 60. A null list only clears the old rows or keeps them.
        if (clear) {
            fileItems.clear();
        }
        if (files != null)
            fileItems.addAll(files);

        if (headerFooterProvider != null)
            headerFooterProvider.updateMoreButton();

        // This must run first: on the first call it creates the worker that provides
        // selectionManager, which the next check reads.
        notifyDataSetChanged();

        if (selectionManager.isSelectionMode())
            headerFooterProvider.updateSelectionUi();
    }


    /**
     * 更新列表
     */
    final void notifyDataSetChanged() {
        // The first call wraps fileItems in a CloudFileListWorker that reports item actions to
        // FileItemCallback, wraps that worker in BaseAdapterWrapper, and makes the worker the item
        // click listener. Later calls only hand the list to the worker again and notify the
        // adapter.
        if (listAdapter == null) {
            listWorker = new CloudFileListWorker(getActivity(), fileItems, new FileItemCallback());
            listAdapter = new BaseAdapterWrapper(listWorker);
            listWorker.setStarFiles(fileItems);

            selectionManager = listWorker.getSelectionManager();

            mListView.setAdapter(listAdapter);
            mListView.setOnItemClickListener(listWorker);
        } else {
            listWorker.setStarFiles(fileItems);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created with the fragment, so getPresenter and updateMoreButton can use it before any view
     * exists.
     */
    private HeaderFooterProvider headerFooterProvider = new HeaderFooterProvider();

    @Override
    public ViewFactory getPresenter() {
        return headerFooterProvider;
    }

    /**
     * 退出编辑模式
     */
    final void exitEditMode() {
        // Clears all selections, leaves selection mode, redraws, tells the mode observers and
        // allows pull-to-refresh again. It does nothing before the adapter exists.
        if (selectionManager != null) {
            selectionManager.selectAll(false);
            selectionManager.setSelectedState(false);
            notifyDataSetChanged();

            notifyEditState(ModeObserver.Mode.NORMAL);
            setRefreshEnabled(true);
        }
    }

    /**
     * Pull-to-refresh is turned off while selecting, after the current pull-load state is recorded
     * in hasMoreData.
     */
    final void enterEditMode() {
        if (selectionManager != null) {
            selectionManager.setSelectedState(true);
            notifyDataSetChanged();

            notifyEditState(ModeObserver.Mode.EDIT);
            hasMoreData = mListView.getPullLoadEnable();
            setRefreshEnabled(false);
        }
    }

    /**
     * mObservers comes from the base class; when it is null, no observer is told.
     */
    private void notifyEditState(ModeObserver.Mode mode) {
        if (mObservers != null) {
            for (ModeObserver observer : mObservers) {
                observer.onModeChanged(mode);
            }
        }
    }

    /**
     * 分享文件
     *
     * @param folderOrFiles
     */
    private void shareFile(FolderOrFile folderOrFiles) {
        // The item wraps either the file or the folder at index 0 and supplies the id and name
        // extras. ShareEntryActivity therefore receives both the whole object and those two
        // values.
        SelectionStack.Item item;
        if (folderOrFiles.isFile) {
            item = new SelectionStack().new Item(folderOrFiles.nfile, 0);
        } else {
            item = new SelectionStack().new Item(folderOrFiles.nfolder, 0);
        }

        Intent intent = new Intent(getActivity(), ShareEntryActivity.class);
        intent.putExtra("shareFile", folderOrFiles);

        intent.putExtra("shareFileId", item.id);
        intent.putExtra("shareFileName", item.name);
        startActivity(intent);
    }

    /***
     * 确认下载文件
     * @param files   文件集
     * @param downDir 下载目录
     */
    final void confirmDownload(final List<FolderOrFile> files, final String downDir) {
        // The confirm listener receives the dialog, the files and the directory, so the download
        // starts only after confirmation; a null downDir is passed through unchanged.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
        dialog.setConfirmButton(null, new NetChangeConfirmListener2(this, dialog, files, downDir));
        dialog.setCancelButton(null, new ConfirmDismissListener(this, dialog));
        dialog.show();

    }

    /**
     * 下载文件
     *
     * @param files 要下载的文件列表
     */
    final void downloadFiles(List<FolderOrFile> files, String downloadPath, boolean addToTransfer) {
        // Files are taken from the selection by FileMenuHelper.getFiles, and each is marked with
        // downloadType 3 before the tasks are queued.
        List<File> downloadableFiles = FileMenuHelper.getFiles(files);
        for (File file : downloadableFiles) {
            file.downloadType = 3L;

        }
        // The result callback keeps addToTransfer, the same flag given to the downloader, and a
        // new SpaceInfo is passed for this batch.
        StarSaveResultCallback callback = new StarSaveResultCallback(this, addToTransfer);

        FileDownloader2
                .create()
                .addDownloadTasks(
                        (BaseActivity) getActivity(),
                        downloadableFiles,
                        downloadPath, new SpaceInfo(),
                        callback,
                        addToTransfer
                );
    }

    /**
     * 新建下载目录
     */
    private void prepareDownloadDir(List<FolderOrFile> files, File file) {
        // Picture downloads go to <storage root>/DCIM/<account>/; for example, root /sdcard and
        // account user1 give /sdcard/DCIM/user1/. The folder is created if missing, before the
        // confirm dialog appears.
        String account = AppPreferences.getUserName(getActivity().getApplicationContext());
        String downloadRootPath = StorageManager2.getInstance().getRootPath();
        String downPathStr = downloadRootPath + "/" + "DCIM" + "/" + account + "/";

        java.io.File downPath = new java.io.File(downPathStr);

        if (!downPath.exists()) {// 创建目录
            downPath.mkdirs();
        }

        confirmDownload(files, downPathStr);
    }

    /**
     * 打开文件夹
     */
    protected void openFolder(Folder folder) {
        // Builds a recursive, non-cached listing request for the folder's first page of 30, and
        // opens it in CloudFileActivity together with the folder itself.
        FileListRequest request = new FileListRequest();
        request.folderId = folder._id;
        request.folderName = folder._name;
        request.fromCache = false;
        request.recursive = true;
        request.pageNum = 1;
        request.pageSize = 30;
        request.sortType = 15;

        Intent starFolder = new Intent(getActivity(), CloudFileActivity.class);
        starFolder.putExtra("request_param", request);
        starFolder.putExtra("folder", folder);
        starFolder.putExtra("request_param", request);
        startActivity(starFolder);
    }

    protected void openFileItem(File playFile) {
        // Documents and other files both go to openFile.
        if (FileUtil.isDocumentFile(playFile._name)) {
            openFile(playFile);
        } else {
            openFile(playFile);
        }
    }

    private List<File> getDownloadableFiles() {
        // Collects only file entries, skipping folders, and marks each with downloadType 3. The
        // media viewers index into this list, so positions count files only.
        List<File> downloadableFiles = new ArrayList<File>();
        for (FolderOrFile ff : fileItems) {
            if (ff.isFile) {
                ff.nfile.downloadType = 3L;
                downloadableFiles.add(ff.nfile);
            }
        }
        return downloadableFiles;
    }

    protected void openFile(File playFile) {

        // Starting activities needs a live activity, so a detached or finishing fragment shows an
        // error toast instead.
        if (getActivity() == null || getActivity().isFinishing()) {
            CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
            return;
        }

        // Types 0 and 4 go to OpenFileProcess. Types 1, 2 and 3 build a list of the same type from
        // the current files so the viewer can page through them. Case 4 falls through into
        // default, which does nothing more.
        switch (playFile._type) {
            case 0:
                OpenFileProcess.getInstance().openFile(getActivity(), playFile);
                break;
            case 1:
                // The image list is parked in the application under DisplayMyPic's class name, and
                // only that key and the index travel in the intent. Example: for entries [folder,
                // img A, doc, img B], tapping B gives the list [A, B] and index 1.
                ArrayList<File> imageFiles = CommonUtils.filterFilesByType(getDownloadableFiles(), 1);
                ApplicationEx imageApp = (ApplicationEx) getActivity().getApplication();
                imageApp.putExtra(DisplayMyPic.class.getName(), imageFiles);

                Intent imageIntent = new Intent();
                imageIntent.putExtra("activeImageIndex", imageFiles.indexOf(playFile));
                imageIntent.putExtra("imageListKey", DisplayMyPic.class.getName());
                imageIntent.setClass(getActivity(), DisplayMyPic.class);
                try {
                    startActivity(imageIntent);
                } catch (Exception e) {
                    imageApp.removeExtra(DisplayMyPic.class.getName());
                }
                break;
            case 2:
                // Sets the play record's file id to -1 before this music list is handed over.
                PlayRecordStore.getInstance().setFileId(-1L);
                ArrayList<File> musicFiles = CommonUtils.filterFilesByType(getDownloadableFiles(), 2);

                ApplicationEx musicApp = (ApplicationEx) getActivity().getApplication();

                OpenFileProcess.getInstance().playMusic(getActivity(), musicApp, musicFiles, playFile);
                break;
            case 3:
                // The video bean carries the tapped file with playType 1, and the video list is
                // parked like the image list, under TransparentActivity's class name.
                VideoBean bean = new VideoBean();
                bean.playFile = playFile;
                bean.playType = 1;

                ArrayList<File> videoFiles = CommonUtils.filterFilesByType(getDownloadableFiles(), 3);
                ApplicationEx videoApp = (ApplicationEx) getActivity().getApplication();
                videoApp.putExtra(TransparentActivity.class.getName(), videoFiles);
                Intent videoIntent = new Intent();
                videoIntent.putExtra("index", videoFiles.indexOf(playFile));
                videoIntent.putExtra("videoListKey", TransparentActivity.class.getName());
                videoIntent.putExtra("VideoBean", bean);
                videoIntent.setClass(getActivity(), TransparentActivity.class);
                try {
                    startActivity(videoIntent);
                } catch (Exception e) {
                    videoApp.removeExtra(TransparentActivity.class.getName());
                }
                break;
            case 4:
                OpenFileProcess.getInstance().openFile(getActivity(), playFile);
            default:
                // 不处理
                break;
        }
    }

    @Override
    public void setPaddingTop(int padding) {
        applyPaddingTop(padding);
    }

    /**
     * Before onCreateView the list view is null, so the value waits in pendingPaddingTop.
     */
    private void applyPaddingTop(int padding) {
        if (mListView != null) {
            mListView.setPaddingTop(padding);
        } else {
            pendingPaddingTop = padding;
        }
    }

    /**
     * An empty hook called from onCreateView after the refresh listener is set and before the
     * adapter is cleared; subclasses can add views here.
     */
    protected void setupViews() {
    }

    /**
     * 加载更多页时的回调
     */
    class FileListLoadCallback extends EmptyAsyncCallback<FileList> {

        /**
         * The request this callback serves; it becomes requestParam on success and is the base of
         * a catch-up request.
         */
        private FileSearchParams request;

        public FileListLoadCallback(FileSearchParams request) {
            this.request = request;
        }

        @Override
        public void onPostExecute(FileList result) {
            handleResult(result);
        }

        @Override
        public void onError(Exception e) {
            // Errors arriving after the activity is gone are ignored.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Example: loading page 3 of 30 fails as expired, so one request for page 1 with 90
            // entries reloads everything shown so far, and its result replaces the list. Load-more
            // keeps running until that request ends.
            if (e instanceof CacheExpiredException) {
                // 此时翻页数据已经不在本地缓存中（可能文件列表已经更改）
                FileSearchParams catchUpRequest = request.copy();
                catchUpRequest.pageNum = 1;
                catchUpRequest.pageSize = request.pageSize * request.pageNum;

                requestNextPage(catchUpRequest, new FileListLoadCallback(catchUpRequest));
            } else {
                stopLoadMore();
            }
            // A server response error also adds the tip header above the list.
            if (e != null && e instanceof ECloudResponseException) {
                addErrorHeader();
            }
        }

        public void handleResult(FileList filelist) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // A page-1 result is a catch-up reload, so the old rows are cleared. The page number
            // is rebuilt from the request's page size divided by the stored page size, rounded up.
            boolean clearOldData = false;

            stopLoadMore();
            requestParam = request.copy();
            if (request.pageNum == 1) {
                int appendItems = request.pageSize % requestParam.pageSize == 0 ? 0 : 1;
                requestParam.pageNum = (request.pageSize / requestParam.pageSize) + appendItems;
                clearOldData = true;
            }

            List<FolderOrFile> currFileItems = FileMenuHelper.toFolderOrFileList(filelist);

            updateFileList(currFileItems, clearOldData);

            // A page shorter than the requested size is the last one. Example: with size 30, a
            // page of 30 rows keeps load-more on, while 12 rows or a null conversion turn it off.
            boolean hasMore = true;
            if (currFileItems != null) {
                hasMore = (currFileItems.size() < request.pageSize ? false : true);
            } else
                hasMore = false;
            hasMoreData = hasMore;
            setLoadEnabled(hasMore);

            // A successful page removes any error tip.
            removeErrorHeader();
        }
    }

    /**
     * 刷新时的回调
     */
    class RefreshLoadCallback extends EmptyAsyncCallback<FileList> {

        private FileSearchParams request;

        public RefreshLoadCallback(FileSearchParams request) {
            this.request = request;
        }

        @Override
        public void onPostExecute(FileList result) {
            handleResult(result);
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // A loading dialog, if showing, is closed first on both failure and success.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            stopRefresh();

            // With no rows left, the service error empty view shows the problem, so the tip header
            // is removed; with rows still shown, the header is added instead.
            if (e != null && e instanceof ECloudResponseException) {
                if (fileItems.size() <= 0) {
                    removeErrorHeader();
                } else {
                    addErrorHeader();
                }
            }
            // Toasts appear only while old rows remain on screen; an empty list relies on the
            // empty view chosen by showEmptyState.
            if (fileItems != null && fileItems.size() > 0) {
                if (e != null && NetworkUtils.isNetworkException(e)) {
                    CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
                } else {
                    CommonUtils.showToast(ApplicationEx.application, "加载失败");
                }
            }
            showEmptyState(e);
        }

        public void handleResult(FileList filelist) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            stopRefresh();
            List<FolderOrFile> currFileItems = FileMenuHelper.toFolderOrFileList(filelist);

            // A refresh replaces the list instead of appending to it.
            updateFileList(currFileItems, true);

            // The refreshed page-1 request becomes the base for the next load-more, which then
            // asks for page 2.
            requestParam = request.copy();
            if (request.pageSize != requestParam.pageSize) {
                int appendItems = request.pageSize % requestParam.pageSize == 0 ? 0 : 1;
                requestParam.pageNum = (request.pageSize / requestParam.pageSize) + appendItems;
            }

            // The same last-page rule as load-more: fewer rows than the page size disable pulling
            // up.
            boolean hasMore = true;
            if (currFileItems != null) {
                hasMore = (currFileItems.size() < request.pageSize ? false : true);
            } else
                hasMore = false;

            hasMoreData = hasMore;
            setLoadEnabled(hasMore);

            // 显示刷新时间信息
            setRefreshTime(DateUtils.getCurrentDateTime());
            // Success clears the tip header and sets the plain empty view, which shows if the list
            // came back empty.
            removeErrorHeader();
            showEmptyState(null);
        }
    }

    /**
     * 下拉刷新，上拉加载时的监听
     */
    class ListRefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            // Sort settings are read again on each refresh, so a changed order takes effect on the
            // next pull.
            FileSearchParams request = requestParam.copy();
            request.pageNum = 1;
            loadSortSettings(getActivity(), request);
            requestFiles(request, new RefreshLoadCallback(request));
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the last stored one, e.g. page 2 after a refresh.
            FileSearchParams request = requestParam.copy();
            request.pageNum = request.pageNum + 1;
            requestNextPage(request, new FileListLoadCallback(request));
        }

    }

    /**
     * 列表项操作的回调
     */
    class FileItemCallback implements CloudFileListWorker.FileOperationListener {
        @Override
        public void onItemClick(FolderOrFile folderOrFiles, int position) {
            // In selection mode a tap toggles a selectable row and updates the count in the title
            // bar; otherwise files open and folders open in CloudFileActivity.
            if (selectionManager.isSelectionMode()) {// 选择模式
                if (selectionManager.isSelectable(position)) {
                    selectionManager.setSelected(position, !selectionManager.isSelected(position));
                    notifyDataSetChanged();
                    // 更新标题栏上的文件选中个数
                    headerFooterProvider.updateSelectionUi();
                }
            } else {// 非选择模式
                if (folderOrFiles.isFile) {
                    //用户点击的是单个文件
                    openFileItem(folderOrFiles.nfile);
                } else {
                    // 用户点击的是文件夹
                    openFolder(folderOrFiles.nfolder);
                }
            }
        }

        @Override
        public void onFileDelete(FolderOrFile folderOrFiles) {
        }

        @Override
        public void onFileSave(FolderOrFile folderOrFiles) {
        }

        @Override
        public void onFileRename(FolderOrFile folderOrFiles) {
        }

        @Override
        public void onFileMore(FolderOrFile folderOrFile) {
        }

        @Override
        public void onFileUnstar(FolderOrFile folderOrFile) {
            // A single unstar takes the same path as a batch, wrapped in a one-element list.
            if (folderOrFile != null) {
                List<FolderOrFile> files = new ArrayList<FolderOrFile>();
                files.add(folderOrFile);

                unstarFiles(files);
            }
        }

        @Override
        public void onFileShare(FolderOrFile folderOrFiles) {
            if (folderOrFiles != null)
                shareFile(folderOrFiles);
        }

        @Override
        public void onFileAction(FolderOrFile folderOrFiles, int position, boolean expand) {
            // Only one row is expanded at a time: expanding stores its position and collapsing
            // stores -1. The scroll target adds the header count, because list positions include
            // headers.
            listWorker.setExpandedPosition(expand ? position : -1);
            notifyDataSetChanged();

            mListView.smoothScrollToPosition(mListView.getHeaderViewsCount() + position);
        }

        @Override
        public void onFileDownload(FolderOrFile folderOrFile, boolean isPicture, int currentPosition) {
            // selectedPositions is reset to this single position. Pictures get the DCIM download
            // folder, while other files pass no folder to the confirm dialog.
            List<FolderOrFile> folderOrFileList = new ArrayList<FolderOrFile>(1);
            folderOrFileList.add(folderOrFile);
            selectedPositions.clear();
            selectedPositions.add(currentPosition);

            if (!isPicture) {
                confirmDownload(folderOrFileList, null);
            } else {
                prepareDownloadDir(folderOrFileList, folderOrFile.nfile);
            }
        }
    }

    /**
     * Adapter positions of the rows last acted on; onFileDownload replaces them with a single
     * entry.
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();

    /**
     * 提供标题栏和底部栏的视图
     */
    class HeaderFooterProvider implements ViewFactory {
        final StarFileFragment fragment = StarFileFragment.this;

        /**
         * Each view is inflated on the first request and then reused, so its listeners are
         * attached only once.
         */
        private View headerView, itemView, footerView;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup container) {
            // The header is the more button; updateMoreButton also calls this method, so it may be
            // the one that creates the view.
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.simple_imgv, null);
                headerView.setOnClickListener(new ShareCancelMenuItemClick(this));
            }
            return headerView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup container) {
            if (itemView == null) {
                // A selection bar with cancel and select-all buttons; updateSelectionUi writes the
                // selected count here.
                itemView = inflater.inflate(R.layout.header_show_count, null);

                itemView.findViewById(R.id.cancle_tv).setOnClickListener(new ShareCloseListener(this));
                TextView selectTV = (TextView) itemView.findViewById(R.id.select_tv);
                selectTV.setOnClickListener(new ShareToggleSelectListener(this));
            }
            return itemView;
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup container) {
            if (footerView == null) {
                // A footer with download and unstar buttons, whose enabled state updateSelectionUi
                // sets.
                footerView = inflater.inflate(R.layout.footer_star_tab, null);
                footerView.findViewById(R.id.download_llyt).setOnClickListener(new ShareRefreshListener(this));
                footerView.findViewById(R.id.unstar_llyt).setOnClickListener(new ShareCancelAllClickListener(this));

            }
            return footerView;
        }

        /**
         * sortByName is the row index of the sort entry in the menu; sortByTime is compared with
         * the stored sort type in refreshSortMenu.
         */
        private final int sortByName = 0, sortByTime = 1;

        /**
         * Enabled with the normal selector when rows exist; disabled with the pressed image when
         * the list is empty.
         */
        private void updateMoreButton() {
            ImageView imageView = (ImageView) createHeaderView(LayoutInflater.from(mContext), null);
            if (fileItems.size() > 0) {
                imageView.setEnabled(true);
                imageView.setImageResource(R.drawable.header_more_selector);
            } else {
                imageView.setEnabled(false);
                imageView.setImageResource(R.drawable.header_more_pressed);
            }
        }

        public void updateSelectionUi() {
            // Does nothing until the selection bar exists. The title reads 选择文件 with no selection,
            // or 已选择N个 otherwise, e.g. 已选择3个 for three files, and the select button switches
            // between select all and unselect all.
            if (itemView != null) {
                TextView titleTV = (TextView) itemView.findViewById(R.id.title_tv);
                final List<FolderOrFile> selectedFiles = listWorker.getSelectedFiles();
                boolean flag = selectedFiles.isEmpty() ? false : true;

                if (!flag) {
                    titleTV.setText("选择文件");
                } else {
                    titleTV.setText(String.format("已选择%d个", selectedFiles.size()));
                }

                TextView selectTv = (TextView) itemView.findViewById(R.id.select_tv);

                if (selectionManager.isAllSelected()) {
                    selectTv.setText(R.string.unselect_all);
                } else {
                    selectTv.setText(R.string.select_all);
                }


                ViewGroup downloadGroup = (ViewGroup) footerView.findViewById(R.id.download_llyt);
                // Download is enabled only for a non-empty selection that contains no folder;
                // unstar only needs a non-empty selection.
                boolean flSel = FileMenuHelper.containsFolder(selectedFiles);
                if (flSel || !flag) {
                    downloadGroup.setEnabled(false);
                } else {
                    downloadGroup.setEnabled(true);
                }

                ViewGroup moreGroup = (ViewGroup) footerView.findViewById(R.id.unstar_llyt);
                if (moreGroup != null) {
                    moreGroup.setEnabled(flag);
                }
            }
        }


        private PopupWindow popupWindow;

        final void refreshSortMenu() {
            // Only an existing popup is updated: stored type 1 shows the time label, type 3 shows
            // the name label, and other types leave the row unchanged.
            int sortType = AppPreferences.getFileSortType(mContext);
            if (popupWindow != null) {
                if (sortType == sortByTime)
                    sortMenu.setItem(sortByName, R.drawable.menu_time_sort_normal, "按时间排序", null);
                if (sortType == 3)
                    sortMenu.setItem(sortByName, R.drawable.menu_name_sort_normal, "按名称排序", null);
            }
        }

        final void showPopup() {
            if (sortMenu == null) {
                createMenu();
            }

            // A new focusable popup is made on each call around the cached menu content, with a
            // ColorDrawable background.
            popupWindow = new PopupWindow(sortMenu.getContentView(),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);   //设置焦点
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            Window window = getActivity().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The activity window is set to 0.9 alpha while the menu opens; the dismiss listener
            // is given this provider.
            params.alpha = 0.9f;
            getActivity().getWindow().setAttributes(params);

            popupWindow.setOnDismissListener(new SharePopupWindowDismissListener(this));

            // Shifts the menu left by its width, then back right by the corner edge plus half the
            // header width, so the corner lines up with the button centre. Example: width 150,
            // edge 20 and header 48 px give x = -106; y raises the menu by right_top_menu_yoff.
            int x = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                    + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge) + headerView.getWidth() / 2;
            int y = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);

            popupWindow.showAsDropDown(headerView, x, y);
        }

        private RightMenuView sortMenu;

        private void createMenu() {
            // The sort row's label follows the stored type: 3 shows 按名称排序 and any other value
            // shows 按时间排序. The second row is labelled 选择.
            int sortType = AppPreferences.getFileSortType(mContext);
            sortMenu = new RightMenuView(mContext).
                    addItem(R.drawable.menu_name_sort_normal,
                            sortType == 3 ? "按名称排序" : "按时间排序",
                            new StarFileToggleListener(this)).
                    addItem(R.drawable.menu_select_normal, "选择", new ShareDeleteMenuItemClick(this));
        }

        final void dismissPopup() {
            // Does nothing if no popup was ever shown.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    private void setRefreshTime(String lastRefreshTime) {
        // Ignored before the list view exists.
        if (mListView != null) {
            mListView.setRefreshTime(lastRefreshTime);
        }
    }

    /**
     * The empty view depends on the cause: no error shows the empty layout, network errors the
     * network layout, and server response errors the service layout. Any other error keeps the
     * current empty view.
     */
    private void showEmptyState(Exception e) {
        if (e == null) {
            mListView.setEmptyView(mEmptyLayout);
        } else if (NetworkUtils.isNetworkException(e)) {
            mListView.setEmptyView(mNetworkErrorLayout);
        } else if (e instanceof ECloudResponseException) {
            mListView.setEmptyView(mServiceErrorLayout);
        }
    }

    final void loadSortSettings(Context context, FileSearchParams params) {
        // Type 3 sorts by field 3 descending and type 1 by field 1 ascending; any other stored
        // value leaves params as they were.
        int sortType = AppPreferences.getFileSortType(context);
        if (sortType == 3) {
            params.orderFieldType = 3L;
            params.orderOrientation = "DESC";
        } else if (1 == sortType) {
            params.orderFieldType = 1L;
            params.orderOrientation = "ASC";
        }
    }

    final void unstarFiles(List<FolderOrFile> files) {
        // CancelStarTask receives both the converted list sent to the service and the original
        // rows.
        FileList unstartedFiles = FileMenuHelper.toFileList(files);
        fileRequester.unstarFiles(unstartedFiles, new CancelStarTask(this, unstartedFiles, files));
    }

    final void animateItemsToMenu(XListView listView, List<Integer> selectedPositions) {
        // Returns early when the list, target position or positions are missing. The target y is
        // shifted by the status bar height, just as the icon start points are in addFlyingIcons.
        if (listView == null || targetPosition == null || selectedPositions == null)
            return;

        List<Integer> selectedViews = findVisibleSelectedViews(listView, selectedPositions);
        if (selectedViews != null && selectedViews.size() > 0) {
            int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
            addFlyingIcons(listView, selectedViews, targetPosition[0], targetPosition[1] - statusBarHeight);
        }
    }

    /**
     * 根据选择项的位置，找出当前已显示的子View的索引，动画效果将会关联这些View
     */
    private List<Integer> findVisibleSelectedViews(XListView listView, List<Integer> selectedPositions) {
        List<Integer> selectedViewList = new ArrayList<Integer>();
        // For each selected adapter position, scans the children after the headers and keeps the
        // index of any child whose holder has that position, if the position lies between the
        // first and last visible ones. Example: selected [5] with rows 3 to 9 visible adds the
        // child showing row 5.
        for (int position = 0; position < selectedPositions.size(); position++) {
            int selected = selectedPositions.get(position);
            for (int i = listView.getHeaderViewsCount(); i < listView.getChildCount(); i++) {
                CloudFileListWorker.ViewHolder holder = (CloudFileListWorker.ViewHolder) listView.getChildAt(i).getTag();
                if (holder != null && holder.position == selected
                        && listView.getFirstVisiblePosition() <= selected && selected <= listView.getLastVisiblePosition()) {
                    selectedViewList.add(i);
                }
            }
        }
        return selectedViewList;
    }

    /**
     * When set, handleBackPress removes it from the decor view and then does nothing else.
     */
    private View floatingView;

    private void addFlyingIcons(XListView listView, List<Integer> selectedViews, int x, int y) {
        // A full-screen overlay window that neither takes focus nor receives touches carries the
        // flying copies, so the list below stays usable.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(relativeLayout, layoutParams);

        for (int i = 0; i < selectedViews.size(); i++) {
            // Each copy starts where the row icon sits on screen, shifted up by the status bar
            // height to match the overlay's origin, and uses the icon's size and drawable.
            CloudFileListWorker.ViewHolder holder = (CloudFileListWorker.ViewHolder) listView.getChildAt(selectedViews.get(i)).getTag();
            int[] startXY = new int[2];
            holder.icon.getLocationOnScreen(startXY);

            // 计算坐标系原点不一致
            startXY[1] = startXY[1] - statusBarHeight;

            Drawable drawable = holder.icon.getDrawable();

            int imgVLeftMargin = startXY[0];
            int imgVtopMargin = startXY[1];
            int imgVWidth = holder.icon.getWidth();
            int imgVHeight = holder.icon.getHeight();

            // 动态创建图标，供动画使用
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(drawable);

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(imgVWidth, imgVHeight);
            iconParams.topMargin = imgVtopMargin;
            iconParams.leftMargin = imgVLeftMargin;
            relativeLayout.addView(imageView, iconParams);

            // Over 1500 ms the copy moves to (x, y) and shrinks to half size about its centre, and
            // fill-after keeps it at the end point. Example: an icon at (40, 300) with target
            // (700, 60) moves by (660, -240).
            TranslateAnimation animation = new TranslateAnimation(0, x - startXY[0], 0, y - startXY[1]);
            animation.setDuration(1500);
            animation.setFillAfter(true);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1500);
            scaleAnimation.setFillAfter(true);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(animation);

            // Only the last animation set gets the ListItemOverlay listener, which holds the
            // window manager and the overlay.
            if (i == selectedViews.size() - 1) {
                animationSet.setAnimationListener(new ListItemOverlay(this, windowManager, relativeLayout));
            }

            imageView.clearAnimation();
            imageView.setAnimation(animationSet);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back first closes a floating view, then leaves selection mode; returning false lets the
        // host handle back.
        if (floatingView != null) {
            Window window = getActivity().getWindow();
            ViewGroup topView = (ViewGroup) window.getDecorView();
            topView.removeView(floatingView);
            floatingView = null;
            return true;
        } else if (selectionManager != null && selectionManager.isSelectionMode()) {
            exitEditMode();
            return true;
        }

        return false;
    }


    @Subscriber(tag = "StarFileFragmentDelete")
    public void onEvent(Long deleteFileId) {
        // Redraws only when an entry with that id was actually removed.
        if (FileUtil.removeFileById(fileItems, deleteFileId))
            notifyDataSetChanged();
    }

    @Subscriber(tag = "fileSearchMoreOperate")
    public void onEvent(FileSearchMoreEvent operateEvent) {
        if (operateEvent != null) {
            // Types 1 and 2 apply operation 1 and then operation 4 after the switch. Type 3
            // applies operation 3 with the event's extra and returns. Type 4 applies only
            // operation 4, and other types do nothing.
            switch (operateEvent.operateType) {
                case 1:
                case 2:
                    if (FileUtil.applyFileOperation(fileItems, operateEvent.fileId, 1, "")) {
                        notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (FileUtil.applyFileOperation(fileItems, operateEvent.fileId, 3, operateEvent.extra)) {
                        notifyDataSetChanged();
                    }
                    return;
                case 4:
                    break;
                default:
                    return;
            }
            if (FileUtil.applyFileOperation(fileItems, operateEvent.fileId, 4, "")) {
                notifyDataSetChanged();
            }
        }
    }

    private void addErrorHeader() {
        // Needs both the list view and the tip header; the flag keeps a second call from adding
        // the header again.
        if (mListView != null && errorTipHeader != null && !errorHeaderAdded) {
            mListView.addHeaderView(errorTipHeader);
            errorHeaderAdded = true;
        }
    }

    final void removeErrorHeader() {
        if (mListView != null && errorTipHeader != null && errorHeaderAdded) {
            mListView.removeHeaderView(errorTipHeader);
            errorHeaderAdded = false;
        }
    }

    final void removeDeletedFiles(FileList deletedFiles, List<FolderOrFile> unstarFiles) {
        // Each returned file or folder removes the first original row of the same kind and id from
        // fileItems; a null result changes nothing. Afterwards no row stays expanded.
        if (deletedFiles != null) {
            for (int i = 0; i < deletedFiles._fileList.size(); i++) {
                File file = deletedFiles._fileList.get(i);
                for (int j = 0; j < unstarFiles.size(); j++) {
                    FolderOrFile deleteFile = unstarFiles.get(j);
                    if (deleteFile.isFile) {
                        if (deleteFile.nfile._id == file._id) {
                            fileItems.remove(deleteFile);
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < deletedFiles._folderList.size(); i++) {
                Folder folder = deletedFiles._folderList.get(i);
                for (int j = 0; j < unstarFiles.size(); j++) {
                    FolderOrFile deleteFile = unstarFiles.get(j);
                    if (!deleteFile.isFile) {
                        if (deleteFile.nfolder._id == folder._id) {
                            fileItems.remove(deleteFile);
                            break;
                        }
                    }
                }
            }
            listWorker.setExpandedPosition(-1);
        }
    }
}
