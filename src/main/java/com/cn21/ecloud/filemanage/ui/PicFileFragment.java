/*
 * Shows a paged picture list in a fragment, loads pages through a FileOperationAgent, and lets the
 * user select, download or delete pictures. Loading starts in onActivityCreated with a cached
 * request. RefreshCallback and LoadMoreCallback then merge each result into fileItems through
 * updateFileList and notifyDataSetChanged, which builds the CategoryPicListWorker, the adapter and
 * the selection manager on first use. rootParam holds the first-page request, and currentParam
 * holds the last loaded page, which load-more advances. ActionBarController supplies the header,
 * selection bar and footer and keeps their enabled states in step with the selection, while edit
 * mode, the back key and drag selection all go through the shared selectionManager.
 */
package com.cn21.ecloud.filemanage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.base.log.Logger2;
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
import com.cn21.ecloud.common.adapter.GroupedSelectionManager;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.base.ModeObserver.Mode;
import com.cn21.ecloud.common.dragselect.DragSelectTouchListener;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.fileoperation.agent.PicFileOperationAgent;
import com.cn21.ecloud.filemanage.ui.listworker.CategoryPicListWorker;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.transfer.TransferManager;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Also answers back presses and padding changes from its host. It receives events tagged
 * PicFileFragmentFileDelete while registered on the default EventBus, from onCreate to onDestroy.
 */
public class PicFileFragment extends FileFragmentBase implements BackPressHandler, PaddingAdjustable {
    private final String TAG = "PicFileFragment";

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

    /**
     * Created together with the adapter on the first notifyDataSetChanged, so it stays null until
     * the first load result arrives.
     */
    protected CategoryPicListWorker picListWorker;

    /**
     * The one list behind the adapter: updateFileList, removeDeletedItems and the delete event all
     * change it in place, and the list worker receives this same list when created and on every
     * updateData call.
     */
    protected final List<FolderOrFile> fileItems = new ArrayList<FolderOrFile>();
    View bottomMenuView;
    private Handler mHandler;

    /**
     * listAdapter and selectionManager are null until the first notifyDataSetChanged, so any
     * method reached before a load must check them.
     */
    protected BaseAdapterWrapper listAdapter;
    protected SelectionManager selectionManager;
    List<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Lets addErrorHeader add the tip header at most once, and lets removeErrorHeader remove it
     * only when it is present.
     */
    private boolean errorHeaderAdded = false;
    private DragSelectTouchListener gestureHelper;
    Context mContext;

    FileListRequest rootParam; // 根数据请求的默认参数
    protected FileListRequest currentParam; // 当前数据请求的参数
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Photo to upload after the camera returns; it is saved and restored across recreation as its
     * path only.
     */
    private Uri cameraUploadUri = null;
    private ActionBarController actionBar = new ActionBarController();
    private View errorTipHeader;
    boolean isFlying;
    boolean isOpen = false;
    private boolean hasMore = false;
    /**
     * -1 means nothing is pending. setPaddingTop stores a value here while mListView does not
     * exist yet, and onCreateView applies it.
     */
    private int savedPaddingTop = -1;
    private int savedOutlineBottomMargin = -1;
    private boolean fromPrivateZone = false;
    /**
     * Folder id restored from saved state for the next camera upload; uploadCameraPhoto uses it
     * once and then resets it to -1.
     */
    private long savedFolderId = -1;
    com.cn21.ecloud.ui.widget.BottomMenu deleteConfirmDialog;
    com.cn21.ecloud.ui.widget.LoadingDialog loadingDialog;
    /**
     * Screen point the selected images fly to; animateSelectedItems does nothing while this is
     * null.
     */
    private int[] clickLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values written by onSaveInstanceState. getInt gives 0 for a missing key,
        // whereas the folder id defaults to -1.
        if (savedInstanceState != null) {
            savedPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
            savedOutlineBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");
            savedFolderId = savedInstanceState.getLong("savedCurFolderId", -1);
            String imgPath = savedInstanceState.getString("mCameraUploadUri");
            if (!TextUtils.isEmpty(imgPath)) {
                cameraUploadUri = Uri.parse(imgPath);
            }
        }

        mHandler = new Handler();

        // The arguments must hold a FileListRequest under RequestParam; without it rootParam is
        // null and the copy call on the next line throws.
        FileListRequest paramData = (FileListRequest) getArguments().getSerializable("RequestParam");

        rootParam = paramData;
        // rootParam stays the first-page request that every pull-to-refresh starts from, while
        // currentParam follows the page last loaded.
        currentParam = rootParam.copy();

        fromPrivateZone = getArguments().getBoolean("isFromPrivateZoon", false);

        BaseActivity baseActivity = (BaseActivity) getActivity();
        // Built from the activity's serial executor and request manager, so the host must be a
        // BaseActivity or the cast fails.
        presenter = new PicFileOperationAgent(baseActivity.getSerialExecutor(), baseActivity.getRequestManager());
        // Paired with the unregister in onDestroy; between the two calls onEvent receives delete
        // notifications.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.file_list, null);
        // Fills the @InjectView fields, so every later line that touches them depends on this call
        // coming first.
        ButterKnife.inject(this, view);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setXListViewListener(new ListEventListener());
        // Load-more stays off until a result reports a full page.
        mListView.setPullLoadEnable(false);

        onInitViews();

        // No adapter yet; notifyDataSetChanged attaches one when the first result arrives.
        mListView.setAdapter(null);
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);

        // Applies padding or margin that was requested before the list existed, or that was
        // restored from saved state.
        if (savedPaddingTop != -1) {
            mListView.setPaddingTop(savedPaddingTop);
        }

        if (savedOutlineBottomMargin != -1) {
            mListView.setOutlineBottomMargin(savedOutlineBottomMargin);
        }

        mFeedingBackBtn.setOnClickListener(new ClearCacheClickListener22(this));
        mServiceRefreshBtn.setOnClickListener(new PicRefreshClickListener(this));
        mNetworkErrorLayout = (LinearLayout) view.findViewById(R.id.network_error_layout);
        mNetworkRefreshBtn = (TextView) view.findViewById(R.id.network_refresh_btn);
        mNetworkRefreshBtn.setOnClickListener(new PicRefreshSingleClickListener(this));
        mNetTipText = (TextView) view.findViewById(R.id.net_tip_text);
        mNetTipText.setOnClickListener(new PicNetworkErrorClickListener(this));
        mEmptyTxt.setText("还没有图片哦");
        mEmptyBtn.setVisibility(View.VISIBLE);
        mEmptyBtn.setOnClickListener(new PicRetrySingleClickListener(this));
        // 添加错误提示header
        errorTipHeader = LayoutInflater.from(mContext).inflate(R.layout.error_tip_header, null);
        TextView errorTipTv = (TextView) errorTipHeader.findViewById(R.id.error_tip_tv);
        errorTipTv.setText("文件刷不出来？点击反馈>");

        // The header is only built here. addErrorHeader attaches it when a load fails with an
        // ECloudResponseException.
        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipHeader.setOnClickListener(new PicSettingsClickListener(this));
        View reloadPageBtn = errorTipHeader.findViewById(R.id.error_tip_closed_btn);
        reloadPageBtn.setOnClickListener(new PicReloadClickListener(this));

        // The refresh time shown comes from the cache history of the current folder, or is the
        // current time when there is no history.
        FileCacheFacade cacheFacade = FileCacheFacade.create(getActivity(), false);
        FileListHistory history = cacheFacade.getHistory(currentParam.folderId);
        if (history != null) {
            setRefreshTime(history.lastRefreshTime);
        } else {
            setRefreshTime(DateUtils.getCurrentDateTime());
        }

        // Disables the more button while fileItems is still empty.
        if (actionBar != null) {
            actionBar.updateMoreButton();
        }

        // Drag selection is wired up before any adapter exists; notifyDataSetChanged sets its
        // selector and index resolver later.
        gestureHelper = new DragSelectTouchListener(new TouchSelectListener(), mListView);
        mListView.setOnTouchListener(gestureHelper);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is flagged with fromCache=true. RefreshCallback treats that flag as
        // its from-cache marker (see its log line): it shows the refresh header and skips the
        // empty-view update.
        FileListRequest refreshParam = rootParam.copy();
        refreshParam.fromCache = true;
        loadFileList(refreshParam, new RefreshCallback(refreshParam));
    }

    protected void onInitViews() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Usage time is recorded under the same module code both when the fragment is hidden and
        // when it stops. A stay time of zero or less is not reported.
        if (hidden) {
            long stayTime = takeVisibleSeconds();
            if (0 < stayTime) {
                Map<String, Object> moduleUseMap = new HashMap<String, Object>();
                moduleUseMap.put("moduleCode", "cloudAlbum");
                moduleUseMap.put("stayTime", stayTime);
                CommonUtils.recordUserAction("firstLevelModuleUse", moduleUseMap);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //记录app一级模块使用情况
        long stayTime = takeVisibleSeconds();
        if (0 < stayTime) {
            Map<String, Object> moduleUseMap = new HashMap<String, Object>();
            moduleUseMap.put("moduleCode", "cloudAlbum");
            moduleUseMap.put("stayTime", stayTime);
            CommonUtils.recordUserAction("firstLevelModuleUse", moduleUseMap);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending values, not the list's current padding, so only values set before
        // mListView existed, or values restored earlier, survive recreation.
        outState.putInt("mListViewPendingPaddingTop", savedPaddingTop);
        outState.putInt("mListViewOutlineBottomMargin", savedOutlineBottomMargin);
        // Only the path is kept; onCreate rebuilds the Uri from it with Uri.parse.
        if (cameraUploadUri != null) {
            outState.putString("mCameraUploadUri", cameraUploadUri.getPath());
        }
    }

    /**
     * Set in onCreate; every list load and every delete goes through it.
     */
    protected FileOperationAgent presenter;

    /**
     * Always keys the load by the request's own folderId.
     */
    final void loadFileList(FileListRequest param, AsyncCallback<FileList> callback) {
        presenter.loadFileList(param.folderId, param, callback);
    }

    /**
     * Makes the same call as loadFileList; the load-more path and the cache-expired reload use
     * this one.
     */
    private void reloadFileList(FileListRequest param, AsyncCallback<FileList> callback) {
        presenter.loadFileList(param.folderId, param, callback);
    }

    private void stopRefreshing() {
        mListView.stopRefresh();
    }

    private void stopLoadingMore() {
        mListView.stopLoadMore();
    }

    private void enableLoadMore(boolean enable) {
        mListView.setPullLoadEnable(enable);
    }

    private void enableRefresh(boolean enable) {
        mListView.setPullRefreshEnable(enable);
    }

    /**
     * A refresh replaces the list, and otherwise newFiles is appended. A null newFiles after a
     * refresh leaves only the placeholder folder, if there is one.
     */
    private void updateFileList(List<FolderOrFile> newFiles, boolean isRefresh) {
        if (isRefresh) {
            // 刷新时候先清空列表
            fileItems.clear();

            // 私密空间伪装
            if (currentParam.folderId == -11 && currentParam.fileType == 0) {
                // For this folder id and file type, a synthetic folder with id -10 is put first,
                // ahead of the loaded items.
                Folder privateFolder = new Folder();
                privateFolder._id = -10;
                privateFolder._name = "私密空间";
                FolderOrFile folderOrFile = new FolderOrFile(privateFolder, null, false);
                fileItems.add(folderOrFile);
            }
        }

        if (newFiles != null) {
            // 再加入新的数据
            fileItems.addAll(newFiles);
        }

        if (actionBar != null) {
            // 更新选项菜单的状态
            actionBar.updateMoreButton();
        }

        // 更新列表UI
        notifyDataSetChanged();

        // selectionManager cannot be null here because the notifyDataSetChanged call above creates
        // it on first use.
        if (selectionManager.isSelectionMode()) {
            actionBar.updateSelectionBar();
        }
    }

    /**
     * The first call builds the list worker over fileItems, wraps it in the adapter, takes its
     * selection manager, and hands both the selector and an index resolver to the drag helper.
     * gestureHelper must already exist, so this cannot run before onCreateView. Later calls only
     * push fileItems to the worker and notify the adapter.
     */
    final void notifyDataSetChanged() {
        if (listAdapter == null) {
            picListWorker = new CategoryPicListWorker(getActivity(), fileItems, new ItemActionListener());
            listAdapter = new BaseAdapterWrapper(picListWorker);

            selectionManager = picListWorker.getSelection();
            gestureHelper.setSelector(selectionManager);

            gestureHelper.setIndexResolver(picListWorker.createIndexResolver(mListView));

            mListView.setAdapter(listAdapter);
            mListView.setOnItemClickListener(picListWorker);
        } else {
            picListWorker.updateData(fileItems);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Exposes the action bar controller as this fragment's ViewFactory.
     */
    @Override
    public ViewFactory getPresenter() {
        return actionBar;
    }

    /**
     * Clears every selection before leaving selection mode, then tells the observers and turns
     * pull-to-refresh back on. It does nothing before the first load.
     */
    final void exitEditMode() {
        if (selectionManager != null) {
            selectionManager.selectAll(false);
            selectionManager.setSelectedState(false);

            notifyDataSetChanged();
            notifyModeChanged(Mode.NORMAL);
            enableRefresh(true);
        }
    }

    /**
     * Records whether load-more was on, and disables pull-to-refresh until exitEditMode turns it
     * back on.
     */
    final void enterEditMode() {
        if (selectionManager != null) {
            selectionManager.setSelectedState(true);

            notifyDataSetChanged();
            notifyModeChanged(Mode.EDIT);
            hasMore = mListView.getPullLoadEnable();
            enableRefresh(false);
        }
    }

    /**
     * mObservers comes from the base class and may be null, in which case no observer is told.
     */
    private void notifyModeChanged(Mode mode) {
        if (mObservers != null) {
            for (ModeObserver observer : mObservers) {
                observer.onModeChanged(mode);
            }
        }
    }

    /**
     * Asks before downloading. The confirm listener receives the files and the save path; the
     * cancel listener receives only the dialog.
     */
    final void showDownloadConfirm(final List<FolderOrFile> targetFiles, final String savePath) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
        confirmDialog.setConfirmButton(null, new PicNetChangeConfirmListener(this, confirmDialog, targetFiles, savePath));
        confirmDialog.setCancelButton(null, new PicConfirmDismissListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * FileMenuHelper.getFiles turns the targets into File beans. Each bean is tagged with download
     * type 3 before being queued with a new SpaceInfo, and addToTransfer is passed both to the
     * callback and to the downloader.
     */
    final void downloadFiles(List<FolderOrFile> targetFiles, String savePath, boolean addToTransfer) {
        final List<File> downloadFiles = FileMenuHelper.getFiles(targetFiles);
        for (File downloadFile : downloadFiles) {
            downloadFile.downloadType = 3L;
        }
        PicDownloadCallback callback = new PicDownloadCallback(this, addToTransfer, targetFiles);
        FileDownloader2.create().addDownloadTasks((BaseActivity)getActivity(), downloadFiles, savePath,
                new SpaceInfo(), callback, addToTransfer);
    }

    /**
     * The dialog is kept in deleteConfirmDialog so that handleBackPress can dismiss it.
     */
    final void showDeleteConfirm(List<FolderOrFile> targetFiles) {
        deleteConfirmDialog = new BottomMenu(getActivity(), getActivity().getWindow().getDecorView());
        deleteConfirmDialog.addHeader("确认删除？", null);
        deleteConfirmDialog.addItem("确定", new PicMoveConfirmClickListener(this, targetFiles));
        deleteConfirmDialog.show();
    }

    /**
     * Splits the targets by isFile into the file list and the folder list of one FileList, so
     * everything goes out in a single deleteFiles call; the task also receives the original
     * targetFiles.
     */
    final void deleteFiles(List<FolderOrFile> targetFiles) {
        FileList deleteItems = new FileList();
        for (int i = 0; i < targetFiles.size(); i++) {
            FolderOrFile curFolderOrFile = targetFiles.get(i);
            if (curFolderOrFile.isFile) {
                deleteItems._fileList.add(curFolderOrFile.nfile);
            } else {
                deleteItems._folderList.add(curFolderOrFile.nfolder);
            }
        }
        presenter.deleteFiles(deleteItems, new PicDeleteTask(this, targetFiles));
    }

    /**
     * A network exception always takes priority. Otherwise the server reason codes listed below
     * each pick a message, and any other code or exception keeps the default. For example, reason
     * 14 or 44 gives the permission message, and 49 gives the batch-failure message.
     */
    final void showErrorToast(Exception e, String msg) {
        String errMsg = "网络错误，操作中断";
        if (NetworkUtils.isNetworkException(e)) {
            errMsg = getString(R.string.network_exception);
        } else if (e != null && e instanceof ECloudResponseException) {
            ECloudResponseException resException = (ECloudResponseException) e;
            int ecode = resException.getReason();
            if (ecode == 44 || ecode == 14) {
                errMsg = "权限不足，操作中断";
            } else if (ecode == 2) {
                errMsg = "文件已存在";
            } else if (ecode == 3) {
                errMsg = "文件不存在";
            } else if (ecode == 49) {
                errMsg = "批量操作失败";
            } else if (ecode == 32) {
                errMsg = "您创建的群空间已达上限，无法继续创建";
            } else if (ecode == 51) {
                errMsg = "不能加密包括群空间的文件夹";
            } else if (ecode == 52) {
                errMsg = "文件夹已经属于一个群空间文件夹";
            } else if (ecode == 53) {
                errMsg = "文件夹已经包含了一个群空间文件夹";
            }
        }
        CommonUtils.showCustomDialog(getActivity(), errMsg, Toast.LENGTH_SHORT);
    }

    /**
     * Requires bottomMenuView to be set. The menu panel and the blank area slide out with
     * fill-after so they stay hidden when the animations end, and the menu animation's listener
     * receives the decor view.
     */
    private void hideBottomMenu() {
        final View mainContentView = getActivity().getWindow().getDecorView();
        final RelativeLayout topMenuLayout = (RelativeLayout) bottomMenuView.findViewById(R.id.menu_rlyt);
        topMenuLayout.clearAnimation();
        Animation topMenuAnim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_view_out);
        topMenuAnim.setFillAfter(true);
        topMenuAnim.setAnimationListener(new PicTipHolder(this, mainContentView));
        topMenuLayout.startAnimation(topMenuAnim);
        final FrameLayout blankLayout = (FrameLayout) bottomMenuView.findViewById(R.id.blank_llyt);
        blankLayout.clearAnimation();
        Animation blankAnim = AnimationUtils.loadAnimation(mContext, R.anim.blank_llyt_out);
        blankAnim.setFillAfter(true);
        blankLayout.startAnimation(blankAnim);
    }

    /**
     * Only type 1 opens; any other type returns without doing anything.
     */
    protected void openImage(com.cn21.ecloud.analysis.bean.File imageFile) {
        if (getActivity() == null || getActivity().isFinishing()) {
            CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
            return;
        }

        switch (imageFile._type) {
            case 1: // pic
                // The viewer gets every type-1 picture in fileItems, plus the clicked picture's
                // position in that list; indexOf gives -1 if imageFile is not in it.
                ArrayList<File> images = CommonUtils.filterFilesByType(FileMenuHelper.getFiles(fileItems), 1);
                for (File image : images) {
                    image.downloadType = 3L;
                }
                ApplicationEx app = (ApplicationEx) getActivity().getApplication();
                // The list travels through the application object under the viewer's class name,
                // and the intent carries only that key.
                app.putExtra(DisplayMyPic.class.getName(), images);

                Intent intent = new Intent();
                intent.putExtra("activeImageIndex", images.indexOf(imageFile));
                intent.putExtra("imageListKey", DisplayMyPic.class.getName());
                // Pictures opened from the private zone get the viewer's bottom menu disabled.
                intent.putExtra("isBottomMenuDisable", fromPrivateZone);
                intent.setClass(getActivity(), DisplayMyPic.class);

                // If the activity cannot start, the stored list is dropped so it does not stay in
                // the application object.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    app.removeExtra(DisplayMyPic.class.getName());
                }
                break;
        }
    }

    @Override
    public void setPaddingTop(int paddingTop) {
        applyPaddingTop(paddingTop);
    }

    private void applyPaddingTop(int paddingTop) {
        if (mListView != null) {
            mListView.setPaddingTop(paddingTop);
        } else {
            // onCreateView中保存的值(因为setPaddingTop有可能在之前被调用,此时mListView还没被初始化)
            // (这里是处理有可能被调用、且raw padding > 0的情况。此时先保存起来，等到onCreateView中mListView被初始化时再被real set。)
            savedPaddingTop = paddingTop;
        }
    }

    /**
     * 从数据源中移除已经删除的节点
     */
    final void removeDeletedItems(FileList deleted, List<FolderOrFile> items) {
        if (deleted == null) {
            return;
        }

        // Removes from fileItems each of items whose id matches an entry in deleted.
        // Files and folders are matched in separate passes, so a file and a folder that share an
        // id never match each other. The cost grows with the product of both list sizes.
        for (int c = 0; c < deleted._fileList.size(); c++) {
            com.cn21.ecloud.analysis.bean.File deletedFile = deleted._fileList.get(c);

            // items is only searched, while removals are made on fileItems by object. Because of
            // the break, only the first match for each deleted id is removed: deleting file id 7
            // when items holds two entries with id 7 removes only the first.
            for (int d = 0; d < items.size(); d++) {
                FolderOrFile folderOrFile = items.get(d);
                if (folderOrFile.isFile && folderOrFile.nfile._id == deletedFile._id) {
                    fileItems.remove(folderOrFile);
                    break;
                }
            }
        }

        for (int j = 0; j < deleted._folderList.size(); j++) {
            Folder deletedFolder = deleted._folderList.get(j);

            for (int c = 0; c < items.size(); c++) {
                FolderOrFile folderOrFile = items.get(c);
                if (!folderOrFile.isFile && folderOrFile.nfolder._id == deletedFolder._id) {
                    fileItems.remove(folderOrFile);
                    break;

                }
            }
        }
    }

    /**
     * Only request code 1528 together with RESULT_OK continues to the upload; every other result
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1528) {
            if (resultCode == Activity.RESULT_OK) {
                checkNetworkBeforeUpload();
            }
        }
    }

    private void checkNetworkBeforeUpload() {
        // When familyFlag is set, a network-change dialog with cancel and download listeners is
        // shown instead of uploading directly; otherwise the photo uploads at once.
        if (AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(getActivity(), new PicCancelDownloadClickListener(this),
                    new PicShowDownloadClickListener(this));
        } else {
            uploadCameraPhoto(false);
        }
    }

    /**
     * Any exception ends in the generic failure dialog, including a null cameraUploadUri or a null
     * transfer manager.
     */
    protected void uploadCameraPhoto(boolean onlyAddToQueue) {
        try {
            java.io.File inputFile = new java.io.File(cameraUploadUri.getPath());
            TransferManager uploadMgr = (TransferManager) TransferRegistry.get("transfer");
            long targetId = currentParam.folderId;
            // A folder id restored from saved state overrides the current folder once and is then
            // cleared.
            if (savedFolderId != -1) {
                targetId = savedFolderId;
                savedFolderId = -1;
            }
            long resId = uploadMgr.addUpload(targetId, inputFile.getAbsolutePath(), inputFile.getName(), currentParam.extraParams.coshareId);
            // An id of zero or less means the file was not added, and the message reports it as
            // already in the transfer list.
            if (resId <= 0) {
                CommonUtils.showCustomDialog(getActivity(), inputFile.getName() + "已存在传输列表", Toast.LENGTH_SHORT);
                return;
            }

            if (!onlyAddToQueue) {  // 立即上传
                uploadMgr.resumeTask(resId);
                CommonUtils.showCustomDialog(getActivity(), "照片" + inputFile.getName() + "正在上传", Toast.LENGTH_LONG);
            } else {  // 仅添加到传输列表,并提示
                CommonUtils.showCustomDialog(getActivity(), "添加到传输列表，未开始上传", Toast.LENGTH_LONG);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showCustomDialog(getActivity(), "上传失败，请稍后再试", -1);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Returns false only when neither the bottom menu nor selection mode is open, so the host
        // handles the key. An open delete menu is closed first, but closing it does not by itself
        // count as handled.
        boolean handled = true;

        // 对话框优先
        if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()) {
            deleteConfirmDialog.dismiss();
            deleteConfirmDialog = null;
        }

        if (bottomMenuView != null) {
            hideBottomMenu();
        } else if (selectionManager != null && selectionManager.isSelectionMode()) {
            exitEditMode();
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * 列表中将选中的图片添加到动画列表中并调用执行动画的函数
     */
    final void animateSelectedItems(XListView xLv, List<FolderOrFile> imgfileItems) {
        if (xLv == null || clickLocation == null || imgfileItems == null || imgfileItems == null || imgfileItems.size() <= 0) {
            return;
        }

        // The target point is shifted up by the status bar height so that it matches the view
        // positions in animateItemsToTarget, which subtract the same height.
        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        int xOff = clickLocation[0];
        int yOff = clickLocation[1] - statusBarHeight;
        animateItemsToTarget(xLv, imgfileItems, xOff, yOff);

    }

    /**
     * 执行图片移动到目标操作
     */
    private void animateItemsToTarget(XListView xLv, List<FolderOrFile> validitems, int targetX, int targetY) {
        // The flying copies are drawn in a full-screen translucent overlay window that is neither
        // focusable nor touchable, so touches go through to the window below.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int activityStartY = CommonUtils.getStatusBarHeight(getActivity());
        RelativeLayout animPanel = new RelativeLayout(getActivity());
        WindowManager.LayoutParams animParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        wm.addView(animPanel, animParams);
        isFlying = false;
        // Only rows currently laid out in the list are visited, so selected pictures scrolled off
        // screen are not animated.
        for (int i = 0; i < xLv.getChildCount(); i++) {
            View view = xLv.getChildAt(i);
            if (view != null) {
                Object holderObj = view.getTag();
                if (holderObj instanceof CategoryPicListWorker.ImgsViewHolder) {
                    CategoryPicListWorker.ImgsViewHolder iHolder = (CategoryPicListWorker.ImgsViewHolder) holderObj;
                    CategoryPicListWorker.ImagesLine imagesLine = iHolder.group;
                    for (int c = 0; imagesLine != null && c < imagesLine.files.size(); c++) {
                        FolderOrFile cur = imagesLine.files.get(c);
                        if (validitems.contains(cur)) {
                            ImageView[] imgArray = new ImageView[4];
                            imgArray[0] = iHolder.showImg1;
                            imgArray[1] = iHolder.showImg2;
                            imgArray[2] = iHolder.showImg3;
                            imgArray[3] = iHolder.showImg4;
                            // A line holds up to four image views, so a file index of four or more
                            // has no view and is skipped.
                            if (c < imgArray.length) {
                                ImageView aniV = imgArray[c];
                                //获取图片相对于window的起始坐标
                                int[] absStart = new int[2];
                                aniV.getLocationOnScreen(absStart);
                                //获取图片内容
                                Drawable aniD = aniV.getDrawable();
                                //计算出图片相对于Activity的坐标,动画开始时用
                                int x = absStart[0];
                                int y = absStart[1] - activityStartY;
                                //定义目标图片的宽和高,动画结束时用
                                int w = aniV.getWidth();
                                int h = aniV.getHeight();
                                //创建动画图片
                                ImageView imgView = new ImageView(getActivity());
                                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                                //设置开始为原图片
                                imgView.setImageDrawable(aniD);

                                //设置显示出图片的宽、高及图片内容
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                                params.topMargin = y;
                                params.leftMargin = x;

                                animPanel.addView(imgView, params);
                                //创建位移动画
                                TranslateAnimation tsa = new TranslateAnimation(0, targetX - (x - w / 10), 0, targetY
                                        - ((y) - h / 10));
                                tsa.setDuration(1500);
                                tsa.setFillAfter(true);
                                //创建缩放动画
                                ScaleAnimation sca = new ScaleAnimation(1, 0.2f, 1, 0.2f,
                                        ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0);
                                sca.setDuration(1500);
                                sca.setFillAfter(true);

                                //创建组合动画
                                AnimationSet set = new AnimationSet(true);
                                set.setFillAfter(true);
                                //加入组合动画中

                                set.addAnimation(sca);
                                set.addAnimation(tsa);
                                //设置监听
                                set.setAnimationListener(new PicAnimHolder(this, wm, animPanel));
                                imgView.clearAnimation();
                                imgView.setAnimation(set);
                            }
                        }
                    }
                }
            }
        }
        // When no picture matched, no animation and no listener were created, so the empty overlay
        // is removed here.
        if (animPanel.getChildCount() == 0) {
            wm.removeView(animPanel);
        }
    }

    private void setRefreshTime(String refreshTime) {
        if (mListView != null) {
            mListView.setRefreshTime(refreshTime);
        }

    }

    /**
     * Chooses the layout the list shows when empty. Null means a plain empty result, a network
     * exception selects the network layout, and a server response error selects the service
     * layout; any other exception leaves the current empty view in place.
     */
    private void updateEmptyView(Exception e) {
        if (e == null) {
            mListView.setEmptyView(mEmptyLayout);
        } else if (NetworkUtils.isNetworkException(e)) {
            mListView.setEmptyView(mNetworkErrorLayout);
        } else if (e instanceof ECloudResponseException) {
            mListView.setEmptyView(mServiceErrorLayout);
        }
    }

    private void addErrorHeader() {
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

    /**
     * Removes the file with the posted id, and redraws only when something was actually removed.
     */
    @Subscriber(tag = "PicFileFragmentFileDelete")
    public void onEvent(Long fileId) {
        boolean res = FileUtil.removeFileById(fileItems, fileId);
        if (res) {
            notifyDataSetChanged();
        }
    }

    /**
     * Handles one load-more request, or the full reload that replaces it after the cache expires;
     * requestParam is the exact request this callback was created for.
     */
    class LoadMoreCallback extends EmptyAsyncCallback {
        private FileListRequest requestParam;

        @Override
        public void onPostExecute(Object result) {
            onFileListLoaded((FileList) result);
        }

        public LoadMoreCallback(FileListRequest param) {
            this.requestParam = param;
        }

        @Override
        public void onError(Exception ex) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // An expired cache is recovered by fetching, in one request starting from page 1, all
            // the pages loaded so far. For example, page 3 with size 20 becomes page 1 with size
            // 60, fetched fresh and recursive.
            if (ex instanceof CacheExpiredException) {
                FileListRequest reloadParam = requestParam.copy();
                reloadParam.pageNum = 1;
                reloadParam.pageSize = requestParam.pageSize * requestParam.pageNum;
                reloadParam.fromCache = false;
                reloadParam.recursive = true;

                reloadFileList(reloadParam, new LoadMoreCallback(reloadParam));
            } else {
                stopLoadingMore();

                showErrorToast(ex, "");
            }

            // Checked after either branch, so a server response error adds the tip header
            // whichever path was taken.
            if (ex != null && ex instanceof ECloudResponseException) {
                addErrorHeader();
            }
        }

        public void onFileListLoaded(FileList results) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            stopLoadingMore();

            // A page-1 result is the reload. It replaces the list, and currentParam is converted
            // back into pages of rootParam's size, rounding up. With a root size of 20, a size of
            // 60 gives page 3, and a size of 50 gives 50 / 20 + 1 = 3.
            boolean clear = false;
            currentParam = this.requestParam.copy();
            if (this.requestParam.pageNum == 1) {
                clear = true;
                int i = this.requestParam.pageSize % rootParam.pageSize;
                currentParam.pageNum = this.requestParam.pageSize / rootParam.pageSize + (i == 0 ? 0 : 1);
                currentParam.pageSize = rootParam.pageSize;
            }

            List<FolderOrFile> items = FileMenuHelper.toFolderOrFileList(results);
            updateFileList(items, clear);
            // A full page means more items may exist; a short or null page turns load-more off.
            boolean more = items != null && items.size() >= this.requestParam.pageSize;
            hasMore = more;
            enableLoadMore(more);

            // 清除标志的错误提示
            removeErrorHeader();
        }

    }

    /**
     * Handles a full refresh, including the first load from cache; every successful result
     * replaces fileItems.
     */
    class RefreshCallback extends EmptyAsyncCallback {
        private FileListRequest requestParam;

        @Override
        public void onPostExecute(Object result) {
            onRefreshLoaded((FileList) result);
        }

        public RefreshCallback(FileListRequest param) {
            this.requestParam = param;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onError(Exception ex) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // On failure, the loading dialog and the refresh header are closed just as they are on
            // success.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            stopRefreshing();

            // With items on screen, the error is shown by a toast or the tip header and the list
            // is kept. With no items, the header is removed and the empty view set below informs
            // the user.
            if (fileItems != null && fileItems.size() > 0) {
                if (ex != null && NetworkUtils.isNetworkException(ex)) {
                    CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
                } else if (ex != null && ex instanceof ECloudResponseException) {
                    addErrorHeader();
                } else {
                    CommonUtils.showToast(ApplicationEx.application, "加载失败");
                }
            } else {
                removeErrorHeader();
            }

            updateEmptyView(ex);
        }

        public void onRefreshLoaded(FileList results) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            stopRefreshing();

            List<FolderOrFile> items = FileMenuHelper.toFolderOrFileList(results);
            updateFileList(items, true);
            currentParam = this.requestParam.copy();
            // A refresh larger than one root page is converted back to a page number the same way
            // as in LoadMoreCallback, so the next load-more continues after it.
            if (this.requestParam.pageSize != rootParam.pageSize) {
                int i = this.requestParam.pageSize % rootParam.pageSize;
                currentParam.pageNum = this.requestParam.pageSize / rootParam.pageSize + (i == 0 ? 0 : 1);
                currentParam.pageSize = rootParam.pageSize;
            }
            boolean more = items != null && items.size() >= this.requestParam.pageSize;
            hasMore = more;
            enableLoadMore(more);

            // 来自缓存的设置响应的距离，否则取消
            if (this.requestParam.fromCache) {
                int refreshDistance = (int) mContext.getResources().getDimension(R.dimen.refresh_height);
                mListView.autoRefresh(refreshDistance);
            }

            Logger2.i(TAG, "加载数据结束，来自缓存=" + this.requestParam.fromCache);
            setRefreshTime(DateUtils.getCurrentDateTime());
            // The empty layout is set only for fresh results; a cached result leaves the empty
            // view unchanged.
            if (!this.requestParam.fromCache) {
                updateEmptyView(null);
            }

            // 清除标志的错误提示
            removeErrorHeader();
        }

    }

    class ListEventListener implements XListView.XListViewListener {

        @Override
        public void onRefresh() {
            // Pull-to-refresh always starts again from rootParam's first page, fresh and
            // recursive, using the user's saved sort order.
            FileListRequest param = rootParam.copy();
            param.recursive = true;
            param.fromCache = false;
            param.orderBy = AppPreferences.getFileSortFieldName(getActivity());
            param.descending = AppPreferences.isFileSortDescending(getActivity());
            loadFileList(param, new RefreshCallback(param));
        }

        @Override
        public void onLoadMore() {
            // Load-more continues from the last loaded page, so currentParam must describe the
            // pages already shown; for example, page 3 leads to a fresh, non-recursive request for
            // page 4.
            FileListRequest param = currentParam.copy();
            param.pageNum++;
            param.fromCache = false;
            param.recursive = false;
            reloadFileList(param, new LoadMoreCallback(param));
        }
    }

    class ItemActionListener implements CategoryPicListWorker.PicActionListener {

        @Override
        public void onImageClick(FolderOrFile fileItem, int position) {
            // In selection mode, a tap toggles that position and refreshes the list and the
            // selection bar; otherwise it opens the picture.
            if (selectionManager.isSelectionMode()) {
                boolean currentState = selectionManager.isSelected(position);
                selectionManager.setSelected(position, !currentState);
                notifyDataSetChanged();
                actionBar.updateSelectionBar();
            } else {
                openImage(fileItem.nfile);
            }
        }

        @Override
        public void onGroupSelected(int groupId) {
            // Requires the worker's selection manager to be a GroupedSelectionManager, or this
            // cast throws. A fully selected group is cleared, and a partly selected or unselected
            // group is selected whole.
            GroupedSelectionManager groupedSelection = ((GroupedSelectionManager) selectionManager);
            boolean groupSelected = groupedSelection.isGroupAllSelected(groupId);
            groupedSelection.setGroupSelected(groupId, !groupSelected);

            notifyDataSetChanged();
            actionBar.updateSelectionBar();
        }

    }

    /**
     * Supplies three views on demand: the more button as the header, the selection title bar as
     * the item view, and the action footer as the empty view. Each view is inflated once and then
     * reused, so its listeners are attached only once.
     */
    class ActionBarController implements ViewFactory {
        final PicFileFragment fragment = PicFileFragment.this;

        private PopupWindow popupWindow;
        private RightMenuView rightMenu;
        private View moreView;
        private View selectHeaderView;
        private View selectFooterView;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
            if (moreView == null) {
                moreView = inflater.inflate(R.layout.simple_imgv, null);
                moreView.setOnClickListener(new PicMenuItemClickListener(this));
            }

            return moreView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            if (selectHeaderView == null) {
                selectHeaderView = inflater.inflate(R.layout.header_show_count, null);
                selectHeaderView.findViewById(R.id.cancle_tv).setOnClickListener(new PicMenuDismissClickListener(this));
                TextView selectTv = (TextView) selectHeaderView.findViewById(R.id.select_tv);
                selectTv.setOnClickListener(new PicMenuToggleClickListener(this));
            }

            return selectHeaderView;
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup parent) {
            if (selectFooterView == null) {
                selectFooterView = inflater.inflate(R.layout.footer_cloud_tab, null);
                View downloadLayout = selectFooterView.findViewById(R.id.download_llyt);
                TextView dMenuTv = (TextView) selectFooterView.findViewById(R.id.download_txt);
                dMenuTv.setText("下载");
                downloadLayout.setOnClickListener(new PicMenuReloadClickListener(this));
                selectFooterView.findViewById(R.id.safe_llyt).setVisibility(View.GONE);
                selectFooterView.findViewById(R.id.move_llyt).setVisibility(View.GONE);
                selectFooterView.findViewById(R.id.delete_llyt).setOnClickListener(new PicMenuNavigateClickListener(this));
            }

            return selectFooterView;
        }

        private void updateMoreButton() {
            // Gets the cached button through createHeaderView, inflating it first if nothing has
            // asked for it yet; the button is disabled while the list is empty.
            ImageView more = (ImageView) createHeaderView(LayoutInflater.from(mContext), null);
            if (fileItems.size() <= 0) {
                more.setEnabled(false);
                more.setImageResource(R.drawable.header_more_pressed);
            } else {
                more.setEnabled(true);
                more.setImageResource(R.drawable.header_more_selector);
            }
        }

        /**
         * Does nothing until the selection header exists, and then expects the footer to exist as
         * well. Download needs a non-empty selection with no folders. Safe and move are enabled
         * only for fileType 0 with mediaType 0, and safe is also disabled when a group folder is
         * selected.
         */
        public void updateSelectionBar() {
            if (selectHeaderView != null) {
                TextView titleTv = (TextView) selectHeaderView.findViewById(R.id.title_tv);
                List<FolderOrFile> selectedItems = picListWorker.getSelectedFiles();
                boolean hasSelected = !selectedItems.isEmpty();
                if (!hasSelected) {
                    titleTv.setText("选择文件");
                } else {
                    titleTv.setText(String.format("已选择%d个", selectedItems.size()));
                }

                TextView selectTv = (TextView) selectHeaderView.findViewById(R.id.select_tv);
                if (selectionManager.isAllSelected()) {
                    selectTv.setText(R.string.unselect_all);
                } else {
                    selectTv.setText(R.string.select_all);
                }

                // update download button
                ViewGroup downloadBtn = (ViewGroup) selectFooterView.findViewById(R.id.download_llyt);
                boolean hasFolder = FileMenuHelper.containsFolder(selectedItems);
                if (!hasFolder && hasSelected) {
                    downloadBtn.setEnabled(true);
                } else {
                    downloadBtn.setEnabled(false);
                }

                // update move and safe button
                if (currentParam.fileType == 0 && currentParam.mediaType == 0) {
                    boolean hasShareFolder = FileMenuHelper.containsGroupFolder(selectedItems);
                    if (hasShareFolder) {
                        ((ViewGroup) selectFooterView.findViewById(R.id.safe_llyt)).setEnabled(false);//群空间的文件夹不能加密
                    } else {
                        ((ViewGroup) selectFooterView.findViewById(R.id.safe_llyt)).setEnabled(hasSelected);
                    }

                    ((ViewGroup) selectFooterView.findViewById(R.id.move_llyt)).setEnabled(hasSelected);
                } else {
                    ((ViewGroup) selectFooterView.findViewById(R.id.safe_llyt)).setEnabled(false);
                    ((ViewGroup) selectFooterView.findViewById(R.id.move_llyt)).setEnabled(false);
                }

                // update delete button
                ((ViewGroup) selectFooterView.findViewById(R.id.delete_llyt)).setEnabled(hasSelected);
            }
        }

        /**
         * Builds the menu once, closes any popup still open, and shows a new one under the more
         * button after setting the window alpha to AppGlobals.thumbnailScale.
         */
        final void showPopupMenu() {
            if (rightMenu == null) {
                createPopupMenu();
            }
            dismissPopupMenu();

            popupWindow = new PopupWindow(rightMenu.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = AppGlobals.thumbnailScale;
            getActivity().getWindow().setAttributes(params);
            popupWindow.setOnDismissListener(new PicPopupDismissListener(this));
            // Shifts the popup left so that the point lying the sharp-corner edge in from its
            // right side sits over the centre of the more button. A menu width of 150, an edge of
            // 20 and a button width of 40 give xoff = -(150 - 20 - 20) = -110.
            int xoff = -(getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                    - getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge) - (moreView.getWidth() / 2));
            int yoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);

            popupWindow.showAsDropDown(moreView, xoff, yoff);
        }

        private void createPopupMenu() {
            // 显示新的选项菜单
            rightMenu = new RightMenuView(mContext)
                    .addItem(R.drawable.menu_select_normal, "选择", new PicMenuSelectSingleClickListener(this));
        }

        /**
         * Does nothing when no popup is open; the reference is cleared so the next show creates a
         * new window.
         */
        final void dismissPopupMenu() {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    class TouchSelectListener implements DragSelectTouchListener.SelectionCallback {
        @Override
        public void onSelectionChanged() {
            // Drag changes redraw the list and the bar only in selection mode; outside it, this
            // callback has no effect.
            if (selectionManager.isSelectionMode()) {
                notifyDataSetChanged();
                actionBar.updateSelectionBar();
            }
        }
    }
}
