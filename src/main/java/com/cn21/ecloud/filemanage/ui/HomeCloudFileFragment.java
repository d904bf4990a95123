/*
 * Shows the folders and files of one cloud folder in a pull-to-refresh list and loads them page by
 * page through a FileManageService. It also hosts the menus for opening, downloading, deleting,
 * renaming, moving, uploading and creating folders. The RequestParam argument is kept as
 * requestParam, the template for page size and extra parameters, while currentParam tracks the
 * folder and page currently shown. onActivityCreated loads a cached first page, and its
 * RefreshCallback then starts a real pull refresh; results flow through setFileList into fileItems
 * and notifyDataSetChanged, whose first call builds the list worker, adapter and selectionManager.
 * Edit mode, the bottom more-menu overlay and the right popup menu share fileItems and
 * selectionManager, and handleBackPress closes the overlay first, then edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.CreateFolderAcitivity;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.base.ScrollListener;
import com.cn21.ecloud.common.pathpicker.PathPicker;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.AdController;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.family.PrivateZoneChecker;
import com.cn21.ecloud.filemanage.exception.ReloadRequiredException;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.ui.listworker.CloudFileListWorker;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.music.PlayRecordStore;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.CornerListView;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.PathStack;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeCloudFileFragment extends FileFragmentBase implements BackPressHandler, PaddingAdjustable {
    /**
     * 日志TAG
     */
    private final String TAG = "HomeCloudFileFragment";
    /**
     * 主线程中定时执行某个单元线程
     */
    private Handler mHandler;
    /**
     * 文件列表View
     */
    @InjectView(R.id.listview)
    protected XListView mListView;
    @InjectView(R.id.service_error_layout)
    protected LinearLayout mServiceErrorLayout;//服务器异常空view
    @InjectView(R.id.feeding_back)
    protected TextView mFeedingBackBtn;//服务器异常空view的反馈按钮
    @InjectView(R.id.refresh_btn)
    protected TextView mServiceRefreshBtn;//服务器异常空view的刷新按钮


    @InjectView(R.id.network_error_layout)
    protected LinearLayout mNetworkErrorLayout;//网络异常空view
    @InjectView(R.id.network_refresh_btn)
    protected TextView mNetworkRefreshBtn;//网络异常空view的刷新按钮
    @InjectView(R.id.net_tip_text)
    protected TextView mNetTipText;//网络异常空view的提示文本

    @InjectView(R.id.empty_layout)
    protected LinearLayout mEmptyLayout;//空view
    @InjectView(R.id.empty_btn)
    protected TextView mEmptyBtn;//空view的刷新按钮

    LoadingDialog progressDialog;

    private View errorTipHeader;//错误提示条view
    private boolean errorTipShown = false;//错误提示条是否显示

    boolean isOpen = false;

    /**
     * Rows shown in the list, including the synthetic private-space folder that setFileList may
     * prepend. Changes to this list reach the screen only after notifyDataSetChanged.
     */
    protected final List<FolderOrFile> fileItems = new ArrayList<FolderOrFile>();
    protected CloudFileListWorker fileListWorker;
    /**
     * listAdapter, fileListWorker and selectionManager stay null until the first
     * notifyDataSetChanged, which is why exitEditMode, enterEditMode and handleBackPress check
     * selectionManager for null.
     */
    protected BaseAdapterWrapper listAdapter;
    protected SelectionManager selectionManager;
    protected FileManageService fileLoader;

    /**
     * Screen coordinates {x, y} of the target that animateItems flies icons toward; while null,
     * animateItems does nothing.
     */
    private int[] iconLocation;

    /// 广告管理器
    AdController adManager;
    /**
     * 更多菜单视图
     */
    View moreMenuView;

    Context mContext;

    /**
     * 需要加载的文件请求参数
     */
    protected FileListRequest currentParam;
    /**
     * 请求的参数
     */
    FileListRequest requestParam;
    private PathStack pathStack;
    /**
     * 是否有更多文件可供加载
     */
    private boolean hasMore = false;
    /**
     * A value of -1 means nothing is pending. Padding that arrives before the list view exists is
     * kept here, applied in onCreateView and saved with the instance state.
     */
    private int pendingPaddingTop = -1;
    private int pendingBottomMargin = -1;

    /**
     * When true, sharing, open-in-app and the picture viewer's bottom menu are turned off.
     */
    private boolean fromPrivateZone = false;
    /**
     * Folder id restored from saved state. doUpload uses it once in place of currentParam.folderId
     * and then resets it to -1.
     */
    private long savedFolderId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is only non-null when the fragment is being recreated, so the pending values
        // keep their -1 defaults on a first start.
        if (null != savedInstanceState) {
            pendingPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
            pendingBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");
            savedFolderId = savedInstanceState.getLong("savedCurFolderId", -1);
            // Restores the camera photo path so that a camera result with request code 1528 can
            // still be uploaded after recreation.
            String uriPath = savedInstanceState.getString("mCameraUploadUri");
            if (!TextUtils.isEmpty(uriPath)) {
                cameraUploadUri = Uri.parse(uriPath);
            }
        }

        mHandler = new Handler();

        // The arguments must hold a FileListRequest under "RequestParam"; if it is missing, the
        // copy() below fails with a NullPointerException.
        requestParam = (FileListRequest) getArguments().getSerializable("RequestParam");//获取请求参数
        // currentParam is a copy, so navigation that changes currentParam.folderId never alters
        // requestParam.
        currentParam = requestParam.copy();
        fromPrivateZone = getArguments().getBoolean("isFromPrivateZoon", false);

        BaseActivity ba = (BaseActivity) getActivity();
        // The cast requires the host activity to be a BaseActivity; list, delete and other loader
        // calls run on that activity's serial executor.
        fileLoader = new FileOperationAgent(ba.getSerialExecutor(), ba.getRequestManager(), requestParam.extraParams);
        // Ads are only set up for a folder-only request on the AppGlobals.homeFolderId folder.
        // Every other use of adManager checks it for null.
        if (requestParam.onlyFolders && requestParam.folderId == AppGlobals.homeFolderId) {
            Logger2.d(TAG, "init ad...");
            adManager = new AdController(getActivity(), new HomeCloudAdRemoveListener(this));
            adManager.onCreate();
        }

        // Paired with unregister in onDestroy; this registration delivers the tagged onEvent
        // deletions.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ad view is created before the layout is inflated, so that addAdHeader can insert it
        // as a list header.
        if (adManager != null) {
            adManager.createAdView();
        }

        mContext = getActivity();
        View view = inflater.inflate(R.layout.file_list, null);//绘制布局文件
        ButterKnife.inject(this, view);

        mListView.setXListViewListener(new PullListener());//设置上拉下拉刷新监听
        mListView.setScrollListener(new ListScrollListener());//设置滑动监听
        mListView.setPullLoadEnable(false);//设置是否支持上拉加载
        // The ad header is added before any adapter is set. setAdapter(null) leaves the list empty
        // until notifyDataSetChanged installs the real adapter.
        addAdHeader();
        mListView.setAdapter(null);
        mListView.setFooterViewEnable(true);//设置支持footer
        mListView.setFooterDividersEnabled(false);
        // Replays padding that setPaddingTop or the saved state supplied before this view existed.
        if (pendingPaddingTop != -1) {
            mListView.setPaddingTop(pendingPaddingTop);
        }
        if (pendingBottomMargin != -1) {
            mListView.setOutlineBottomMargin(pendingBottomMargin);
        }
        mFeedingBackBtn.setOnClickListener(new CloudHelpClickListener(this));
        mServiceRefreshBtn.setOnClickListener(new RefreshListClickListener(this));
        mNetworkRefreshBtn.setOnClickListener(new RefreshTapListener(this));
        mNetTipText.setOnClickListener(new NetworkErrorTapListener(this));
        mEmptyBtn.setVisibility(View.VISIBLE);
        mEmptyBtn.setOnClickListener(new RefreshTapListener2(this));

        // The tip bar is only inflated here; showErrorTipHeader adds it as a list header after
        // server errors, and hideErrorTipHeader removes it again.
        errorTipHeader = LayoutInflater.from(mContext).inflate(R.layout.error_tip_header, null);//生成文件刷新不出来的提示条
        ((TextView) errorTipHeader.findViewById(R.id.error_tip_tv)).setText("文件刷不出来？点击反馈>");
        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipHeader.setOnClickListener(new ClearCacheClickListener2(this));
        errorTipHeader.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new ReloadClickListener3(this));

        // The cached history of the current folder supplies the "last refreshed" time; a folder
        // with no history shows the current time instead.
        FileCacheFacade facade = FileCacheFacade.create(getActivity(), false);
        FileListHistory history = facade.getHistory(currentParam.folderId);

        if(null != history){
            setRefreshTime(history.lastRefreshTime);//设置上次刷新的提示时间
        }else{
            setRefreshTime(DateUtils.getCurrentDateTime());
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load works on a copy, so the fromCache flag never leaks into
        // requestParam. A result from this request triggers an automatic pull refresh in
        // RefreshCallback.
        FileListRequest param = requestParam.copy();//复制请求参数
        param.fromCache = true;
        loadFirstPage(param, new RefreshCallback(param));//加载数据的入口
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both pending values are saved even when they are -1, and onCreateView then ignores them.
        outState.putInt("mListViewPendingPaddingTop", pendingPaddingTop);
        outState.putInt("mListViewOutlineBottomMargin", pendingBottomMargin);
        // The folder id is saved only together with a camera URI, because only doUpload consumes
        // savedFolderId.
        if (null != cameraUploadUri) {
            outState.putString("mCameraUploadUri", cameraUploadUri.getPath());
            outState.putLong("savedCurFolderId", currentParam.folderId);
        }
    }

    public void setPathStack(PathStack pathStack) {
        this.pathStack = pathStack;
    }

    /**
     * loadFirstPage and loadNextPage make the same loader call and differ only in the callback the
     * callers pass; loadFirstPage gets RefreshCallback, loadNextPage gets LoadMoreCallback.
     */
    final void loadFirstPage(final FileListRequest param, final AsyncCallback<FileList> callback) {
        fileLoader.loadFileList(param.folderId, param, callback);
    }

    private void loadNextPage(final FileListRequest param, final AsyncCallback<FileList> callback) {
        fileLoader.loadFileList(param.folderId, param, callback);
    }

    private void stopRefreshAnim() {
        mListView.stopRefresh();//停止加载动画
    }

    private void stopLoadMoreAnim() {
        mListView.stopLoadMore();//停止底部加载更多完毕动画
    }

    private void setLoadMoreEnabled(boolean enabled) {
        mListView.setPullLoadEnable(enabled);
    }

    private void setRefreshEnabled(boolean enabled) {
        mListView.setPullRefreshEnable(enabled);
    }

    /**
     * With refresh true the rows are replaced, and with false the page is appended. For folder -11
     * with fileType 0, a synthetic folder with id -10 named "私密空间" is put first; openFolder sends
     * that id to PrivateZoneChecker instead of opening it.
     */
    private void setFileList(List<FolderOrFile> fileList, boolean refresh) {
        if (refresh) {
            fileItems.clear();
            if (currentParam.folderId == -11L && currentParam.fileType == 0) {
                Folder folder = new Folder();
                folder._id = -10;
                folder._name = "私密空间";
                FolderOrFile item = new FolderOrFile(folder, null, false);
                fileItems.add(item);
            }
        }

        // A null page leaves the current rows in place, but the adapter is still notified.
        if (null != fileList) {
            fileItems.addAll(fileList);
        }

        notifyDataSetChanged();

        // Keeps the selection count and the footer button states in line with rows that changed
        // during edit mode.
        if (selectionManager.isSelectionMode()) {
            actionBarController.refreshSelectionBar();
        }
    }

    /**
     * The first call creates the CloudFileListWorker, wraps it in the adapter, takes its
     * selectionManager and makes it handle row clicks, passing true to setHomeFiles. Later calls
     * pass requestParam.onlyFolders to setHomeFiles and only notify the adapter.
     */
    final void notifyDataSetChanged() {
        if (listAdapter == null) {
            fileListWorker = new CloudFileListWorker(
                    getActivity(), fileItems, new FileItemListener());//创建listview数据的生成工具类CloudFileListWorker
            fileListWorker.setHomeFiles(fileItems, true);

            listAdapter = new BaseAdapterWrapper(fileListWorker);

            selectionManager = fileListWorker.getSelectionManager();

            // Sharing is turned off when the list was opened from the private zone.
            fileListWorker.setShareEnabled(fromPrivateZone ? false : true);
            mListView.setAdapter(listAdapter);

            mListView.setOnItemClickListener(fileListWorker);//把主列表点击监听交给CloudFileListWorker
        } else {
            fileListWorker.setHomeFiles(fileItems, requestParam.onlyFolders);
            listAdapter.notifyDataSetChanged();//刷新数据到listview
        }
    }

    @Override
    public ViewFactory getPresenter() {
        // The presenter is the ActionBarController, which supplies the more button, the selection
        // header and the action footer views.
        return actionBarController;
    }

    /**
     * 退出编辑模式调用
     */
    final void exitEditMode() {
        // Every item is deselected before selection state is left, so no item stays selected when
        // edit mode is entered again. Pull refresh, turned off on entry, is turned back on here.
        if (selectionManager != null) {
            selectionManager.selectAll(false);//取消所有item的选中状态
            selectionManager.setSelectedState(false);
            notifyDataSetChanged();
            notifyModeChanged(ModeObserver.Mode.NORMAL);//通知观察者模式转换
            setRefreshEnabled(true);
        }
    }

    /**
     * 进入编辑模式调用
     */
    final void enterEditMode() {
        if (selectionManager != null) {
            selectionManager.setSelectedState(true);//进入选择状态
            notifyDataSetChanged();
            notifyModeChanged(ModeObserver.Mode.EDIT);//通知观察者进入编辑模式
            // Records the current pull-load state in hasMore when edit mode begins.
            hasMore = mListView.getPullLoadEnable();
            // Pull refresh stays off for the whole of edit mode; exitEditMode turns it back on.
            setRefreshEnabled(false);
        }
    }

    /**
     * 当编辑模式改变时调用
     */
    private void notifyModeChanged(ModeObserver.Mode mode) {
        // mObservers comes from the base class and may be null, in which case no observer is
        // notified.
        if (mObservers != null) {
            for (ModeObserver observer : mObservers) {
                observer.onModeChanged(mode);
            }
        }
    }

    /**
     * With homeGatewayEnabled set, a bottom menu of download actions is shown. Otherwise the plain
     * confirm dialog appears. A null location is passed through unchanged.
     */
    final void showTransferOptions(final List<FolderOrFile> fileItems, String location) {
        if (AppDebugConfig.homeGatewayEnabled) {
            List<FileMenuHelper.MenuAction> actions = FileMenuHelper.getHomeDownloadMenu();
            CornerListView lv = createMoreMenu(actions);
            lv.setOnItemClickListener(new MenuItemClickListener2(this, actions, fileItems, location));
        } else {
            showDownloadConfirm(fileItems, location);
        }
    }

    /**
     * 展示下载决策框
     */
    final void showDownloadConfirm(final List<FolderOrFile> fileItems,
                                   final String location) {
        ConfirmDialog confirm = new ConfirmDialog(getActivity());
        confirm.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
        // The confirm listener is given the dialog, the rows and the location; the cancel listener
        // only receives the dialog.
        confirm.setConfirmButton(null, new NetChangeDownloadClickListener(this, confirm, fileItems, location));
        confirm.setCancelButton(null, new ConfirmDialogDismissListener(this, confirm));
        confirm.show();

    }

    /**
     * Turns the rows into File objects, sets downloadType 3 on each and queues them through
     * FileDownloader2 with the request's extra params. addToTransfer is passed through unchanged.
     */
    final void downloadFiles(List<FolderOrFile> fileItems, String location, boolean addToTransfer) {
        List<File> files = FileMenuHelper.getFiles(fileItems);
        for (File file : files) {
            file.downloadType = 3;
        }

        HomeCloudOperationCallback cb = new HomeCloudOperationCallback(this);
        FileDownloader2.create().addDownloadTasks((BaseActivity) getActivity(), files, location, requestParam.extraParams, cb, addToTransfer);
    }

    /**
     * 展示删除确认提示
     */
    final void showDeleteConfirm(final List<FolderOrFile> fileItems) {

        ConfirmDialog confirm = new ConfirmDialog(getActivity());
        confirm.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除", null);
        confirm.setConfirmButton(null, new ConfirmListActionClickListener(this, fileItems, confirm));
        confirm.setCancelButton(null, new ConfirmDialogCancelListener(this, confirm));
        confirm.show();

    }

    /**
     * 删除文件
     */
    final void deleteFiles(final List<FolderOrFile> fileItems) {
        // The selection is split by kind, because one FileList carries separate file and folder
        // lists to the delete call.
        FileList fileList = new FileList();
        for (int i = 0; i < fileItems.size(); ++i) {
            FolderOrFile item = fileItems.get(i);
            if (item.isFile) {
                fileList._fileList.add(item.nfile);
            } else {
                fileList._folderList.add(item.nfolder);
            }
        }

        // The callback receives the same row objects that were selected, not copies.
        fileLoader.deleteFiles(fileList, new DeleteFilesTask2(this, fileItems));

    }

    /**
     * Picks a message from the exception's reason code. For example, an ECloudResponseException
     * with reason 2 gives the save-as string when type is "save_as_personal_cloud" and "文件已存在" for
     * any other type. Any other ECloud reason gets the unknown-server message, while
     * defaultErrorMessage remains only for other exception types or unmatched family reasons.
     */
    final void showOperationError(Exception e, String type, String defaultErrorMessage) {
        String errorMessage = defaultErrorMessage;
        if (e != null && e instanceof ECloudResponseException) {
            int reason = ((ECloudResponseException) e).getReason();
            if (reason == 44 || reason == 14) {
                errorMessage = "权限不足，操作中断";
            } else if (reason == 2) {
                if ("save_as_personal_cloud".equalsIgnoreCase(type)) {
                    errorMessage = getString(R.string.saveAs_result_fileNotFoundErrorMessage);
                } else {
                    errorMessage = "文件已存在";
                }
            } else if (reason == 3) {
                errorMessage = "文件不存在";
            } else if (reason == 49) {
                errorMessage = "批量操作失败";
            } else if (reason == 32) {
                errorMessage = "您创建的群空间已达上限，无法继续创建";
            } else if (reason == 51) {
                errorMessage = "不能加密包括群空间的文件夹";
            } else if (reason == 52) {
                errorMessage = "文件夹已经属于一个群空间文件夹";
            } else if (reason == 53) {
                errorMessage = "文件夹已经包含了一个群空间文件夹";
            } else {
                errorMessage = CommonUtils.getUnknownServerErrorMessage();
            }
        } else if (e != null && e instanceof FamilyResponseException) {
            int reason = ((FamilyResponseException) e).getReason();
            if (reason == 15) {
                if ("save_as_personal_cloud".equalsIgnoreCase(type)) {
                    errorMessage = "已经转存过啦~";
                } else {
                    errorMessage = "文件已存在";
                }
            } else if (reason == 10) {
                errorMessage = "文件不存在";
            }
        }
        //如果错误信息是ECLOUD_UNKNOWN_ERR则就别显示,显示具体处理说明
        if (e != null && e instanceof ECloudResponseException && CommonUtils.isUnknownServerError(errorMessage)) {
            CommonUtils.showConfirmDialog(getActivity(), "转存文件失败", "服务器开小差了，转存文件失败");
        } else {
            CommonUtils.showCustomDialog(getActivity(), errorMessage, Toast.LENGTH_SHORT);
        }
    }

    private void showNetworkError(Exception e, String type) {
        // The network message is only the default, so a recognized response exception still gets
        // its own specific text.
        String errorMessage = getString(R.string.network_exception);
        showOperationError(e, type, errorMessage);
    }

    private void showFileMenu(FolderOrFile fileItem) {
        // The row menu offers save to the personal cloud, rename and move, built from
        // FileMenuHelper.getSaveToCloudMenu.
        List<FileMenuHelper.MenuAction> actions = FileMenuHelper.getSaveToCloudMenu(fileItem);
        CornerListView lv = createMoreMenu(actions);
        lv.setOnItemClickListener(new HomeItemClickListener(this, actions, fileItem));
    }

    /**
     * 创建更多菜单
     */
    private CornerListView createMoreMenu(List<FileMenuHelper.MenuAction> actions) {
        View decorView = getActivity().getWindow().getDecorView();
        moreMenuView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cloud_more_menu, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                mContext, R.layout.cloud_more_menu_item, R.id.tv, FileMenuHelper.getMenuLabels(actions));
        CornerListView menuLv = (CornerListView) moreMenuView.findViewById(R.id.more_list);

        menuLv.setAdapter(adapter);

        View bottomLl = moreMenuView.findViewById(R.id.blank_llyt);
        RelativeLayout view = (RelativeLayout) moreMenuView.findViewById(R.id.menu_rlyt);

        //添加动画
        view.clearAnimation();
        view.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_view_in));
        bottomLl.clearAnimation();
        Animation bottomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blank_llyt_in);
        // Fill-after keeps the dimmed background at the end state of its fade-in.
        bottomAnimation.setFillAfter(true);
        bottomLl.setAnimation(bottomAnimation);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((FrameLayout) decorView).addView(moreMenuView, layoutParams);

        bottomLl.setOnClickListener(new HomeRefreshClickListener(this));
        moreMenuView.findViewById(R.id.tv_cancel).setOnClickListener(new HomeRetryClickListener(this));

        return menuLv;
    }

    /**
     * 关闭更多菜单
     */
    final void dismissMoreMenu() {
        View decorView = getActivity().getWindow().getDecorView();
        RelativeLayout view = (RelativeLayout) moreMenuView.findViewById(R.id.menu_rlyt);
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_view_out);
        animation.setFillAfter(true);

        animation.setAnimationListener(new AdViewHolder(this, decorView));
        view.startAnimation(animation);

        //移除黑色透明背景
        FrameLayout bottomLl = (FrameLayout) moreMenuView.findViewById(R.id.blank_llyt);
        bottomLl.clearAnimation();
        Animation bottomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blank_llyt_out);
        bottomAnimation.setFillAfter(true);
        bottomLl.startAnimation(bottomAnimation);

    }

    final void onMenuAction(final FolderOrFile file, FileMenuHelper.MenuAction action) {
        // The single item is wrapped in a list because moveFiles works on lists.
        List<FolderOrFile> selectedItems = new ArrayList<FolderOrFile>();
        selectedItems.add(file);
        switch (action) {
            case MENU_SAVE_TO_PERSONAL_CLOUD:
                saveToPersonalCloud(file);
                break;
            case MENU_RENAME:
                renameFile(file);
                break;
            case MENU_MOVE:
                moveFiles(selectedItems);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the one id together with the current family id to SaveAsPersonalCloudTask on the
     * activity's music executor. The task is then registered with the activity through addRequest.
     */
    private void saveToPersonalCloud(final FolderOrFile file) {
        BaseActivity ma = (BaseActivity) getActivity();
        long familyId = FamilyManager.getInstance().getFamilyId();
        Logger2.d(TAG, "save from family: " + familyId);

        List<Long> ids = new ArrayList<Long>(1);
        ids.add(file.isFile ? file.nfile._id : file.nfolder._id);
        BaseAsyncTask<Object, Void, Boolean> mTask = new SaveAsPersonalCloudTask(this, ma, ma)
                .executeOn(ma.getMusicExecutor(), new Object[]{ids, null, familyId});
        ((BaseActivity) getActivity()).addRequest(mTask);
    }

    /**
     * 显示传输文件选项
     */
    private void showTransferFromFile(List<FolderOrFile> selectedItems, File fromFile) {
        // Pictures go to the storage path with index 1, while other downloads pass a null location
        // to showTransferOptions.
        String location = StorageManager2.getInstance().getStoragePath(1);
        showTransferOptions(selectedItems, location);

    }

    /**
     * Files and folders go through different renamers, and both receive fileItems and the
     * request's extra params; a null item does nothing.
     */
    public void renameFile(FolderOrFile file) {
        if (null != file) {
            if (file.isFile) {
                FileRenameProcess fileRename = new FileRenameProcess(
                        (BaseActivity) getActivity(), new FileRenameListener(this, file), requestParam.extraParams);
                fileRename.renameFile(file.nfile, fileItems);
            } else {
                FolderRenamer folderrename = new FolderRenamer((BaseActivity) getActivity(), new FolderRenameListener(this, file), requestParam.extraParams);
                folderrename.showRenameDialog(file.nfolder, fileItems);
            }
        }
    }

    /**
     * 移动文件
     */
    final void moveFiles(final List<FolderOrFile> fileItems) {
        // Opens a cloud path picker rooted at AppGlobals.homeFolderId; num is the item count as
        // text, for example "3". The chosen target is handed to MoveTargetPickedListener together
        // with the ids and the rows.
        List<Long> ids = FileMenuHelper.getIds(fileItems);

        PathPicker pathPicker = new PathPicker();//路径挑选器
        PathPicker.PickerParams pickerParams = pathPicker.new PickerParams();
        pickerParams.context = getActivity();
        pickerParams.pathType = PathPicker.PathType.CLOUD;
        pickerParams.buttonText = "移动";
        pickerParams.prefixText = "MOVE";
        pickerParams.title = "title";
        pickerParams.rootFolderId = AppGlobals.homeFolderId;//选择器的起始目录
        pickerParams.rootFolderName = AppGlobals.defaultFamilyName;
        pickerParams.num = ids.size() + "";
        pickerParams.spaceToken = requestParam.extraParams;
        PathPicker.start(pickerParams, new MoveTargetPickedListener(this, ids, fileItems));
    }


    /**
     * 显示移动文件确认框
     */
    public void showMoveConfirm(List<FolderOrFile> fileItems, long folderId) {
        ConfirmDialog confirm = new ConfirmDialog(getActivity());
        confirm.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否移动？", null);
        // The confirm listener receives the dialog, the rows and the target folder id.
        confirm.setConfirmButton(null, new MoveConfirmClickListener3(this, confirm, fileItems, folderId));
        confirm.setCancelButton(null, new ConfirmDismissClickListener(this, confirm));
        confirm.show();
    }

    final long getFolderId() {
        return currentParam.folderId;
    }


    /**
     * 打开文件夹
     */
    protected void openFolder(Folder folder) {
        if (null != folder) {
            if (currentParam.folderId == -11L) {
                if (folder._id == -10) {
                    new PrivateZoneChecker((BaseActivity) getActivity()).checkSafePhone();
                } else {
                    Intent intent = new Intent(getActivity(), CloudFileActivity.class);
                    intent.putExtra("folder", folder);
                    FileListRequest param = requestParam.copy();
                    param.folderId = folder._id;
                    param.folderName = folder._name;
                    intent.putExtra("request_param", param);
                    startActivity(intent);
                }
            } else {
                currentParam.folderId = folder._id;
                mListView.autoRefresh(0);
            }
        }
    }

    /**
     * 打开文件
     */
    protected void openFile(File nfile) {
        // Document and non-document files take the same path.
        if (FileUtil.isDocumentFile(nfile._name)) {//判断是否是文档文件
            openFileByType(nfile);
        } else {
            openFileByType(nfile);
        }
    }

    /**
     * 根据文件类型打开文件:
     * 0和4: 弹出打开菜单
     * 1: 图片,跳转到图片展示Activity
     * 2: 音频,播放音乐
     * 3: 视频,跳转到视频播放界面
     */
    protected void openFileByType(final File nfile) {
        // With no live activity there is nothing to start, so a toast is shown through the
        // application context instead.
        if (getActivity() == null || getActivity().isFinishing()) {
            CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
            return;
        }
        switch (nfile._type) {
            case 0:
            // Types 0 and 4 open a menu that allows share, delete and rename, and allows
            // open-in-app except from the private zone.
            case 4:
                OpenFileProcess.OpenMenuParam param = new OpenFileProcess.OpenMenuParam();
                param.showShare = true;
                param.showMore = true;
                param.showOpenInApp = !fromPrivateZone;
                param.showDelete = true;
                param.showRename = true;
                param.netRequest = requestParam.extraParams;
                OpenFileProcess.getInstance().openFileWithMenu(getActivity(), nfile, param);
                break;
            case 1: {
                // All type-1 rows are passed to the viewer through the application extras under
                // DisplayMyPic's class name, with the tapped image's index. If starting the
                // activity throws, the stored list is removed again.
                ArrayList<File> images = CommonUtils.filterFilesByType(FileMenuHelper.getFiles(fileItems), 1);
                ApplicationEx application = (ApplicationEx) getActivity().getApplication();
                application.putExtra(DisplayMyPic.class.getName(), images);
                Intent intent = new Intent();
                int i = images.indexOf(nfile);
                intent.putExtra("activeImageIndex", i);
                intent.putExtra("imageListKey", DisplayMyPic.class.getName());
                intent.putExtra("isBottomMenuDisable", fromPrivateZone);
                intent.putExtra("platformSpaceToken",requestParam.extraParams);
                intent.setClass(getActivity(), DisplayMyPic.class);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    application.removeExtra(DisplayMyPic.class.getName());
                }
            }
            break;
            case 2: {
                // The play record is tied to the current folder id before the type-2 rows are
                // handed to the player.
                PlayRecordStore.getInstance().setFileId(currentParam.folderId);
                ArrayList<File> musics = CommonUtils.filterFilesByType(FileMenuHelper.getFiles(fileItems), 2);
                ApplicationEx application = (ApplicationEx) getActivity().getApplication();
                OpenFileProcess.getInstance().playMusic(getActivity(), application, musics, nfile);
            }
            break;
            case 3: {
                VideoBean videoBean = new VideoBean();
                videoBean.playFile = nfile;
                videoBean.playType = 1;
                // Videos follow the picture pattern: the list goes into the application extras
                // under TransparentActivity's name, and it is removed again if the start fails.
                ArrayList<File> videos = CommonUtils.filterFilesByType(FileMenuHelper.getFiles(fileItems), 3);
                ApplicationEx application = (ApplicationEx) getActivity().getApplication();
                application.putExtra(TransparentActivity.class.getName(), videos);
                Intent intent = new Intent();
                int i = videos.indexOf(nfile);
                intent.putExtra("index", i);
                intent.putExtra("videoListKey", TransparentActivity.class.getName());
                intent.putExtra("isHomeSpace",requestParam.onlyFolders);
                intent.putExtra("VideoBean", videoBean);
                intent.setClass(getActivity(), TransparentActivity.class);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    application.removeExtra(TransparentActivity.class.getName());
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * 文件列表的处理类
     */
    class FileItemListener implements CloudFileListWorker.FileOperationListener {

        @Override
        public void onItemClick(FolderOrFile folderOrFile, int pos) {
            // In selection mode a tap toggles the selection of selectable rows and refreshes the
            // bar. Outside it, the tap opens the file or folder.
            if (selectionManager.isSelectionMode()) {
                //处于编辑模式下
                if (selectionManager.isSelectable(pos)) {//当前item可选
                    selectionManager.setSelected(pos, !
                            selectionManager.isSelected(pos));            //切换该item的选中状态
                    notifyDataSetChanged();                  //刷新数据到列表
                    actionBarController.refreshSelectionBar();//刷新选择栏
                }
            } else {
                if (folderOrFile.isFile) {

                    openFile(folderOrFile.nfile);
                } else {

                    openFolder(folderOrFile.nfolder);
                }

            }
        }

        @Override
        public void onFileDownload(FolderOrFile folderOrFile, boolean isPicture, int pos) {
            List<FolderOrFile> selectedItems = new ArrayList<>(1);
            selectedItems.add(folderOrFile);
            // selectedPositions is reset to hold only this row's position.
            selectedPositions.clear();
            selectedPositions.add(pos);

            // A picture download resolves a storage location first; other files go straight to the
            // options with a null location.
            if (!isPicture) {
                showTransferOptions(selectedItems, null);
            } else {
                showTransferFromFile(selectedItems, folderOrFile.nfile);
            }
        }

        @Override
        public void onFileDelete(FolderOrFile folderOrFile) {
            List<FolderOrFile> selectedItems = new ArrayList(1);
            selectedItems.add(folderOrFile);
            showDeleteConfirm(selectedItems);
        }

        /**
         * The row's 更多 (CloudFileListWorker binds it to onFileMore) opens the row's menu: move,
         * rename and save to the personal cloud.
         */
        @Override
        public void onFileMore(FolderOrFile folderOrFile) {
            showFileMenu(folderOrFile);
        }

        @Override
        public void onFileSave(FolderOrFile folderOrFile) {
        }

        @Override
        public void onFileUnstar(FolderOrFile folderOrFile) {
        }

        @Override
        public void onFileRename(FolderOrFile folderOrFile) {

        }

        @Override
        public void onFileAction(FolderOrFile folderOrFile, int pos, boolean expand) {
            // Expanding records the row as the expanded one, and collapsing stores -1.
            fileListWorker.setExpandedPosition(expand ? pos : -1);
            notifyDataSetChanged();
            // 滚动到该item所在位置
            mListView.smoothScrollToPosition(mListView.getHeaderViewsCount() + pos);
        }

        @Override
        public void onFileShare(FolderOrFile folderOrFile) {
            // Share opens the same row menu as more.
            showFileMenu(folderOrFile);
        }

    }

    List<Integer> selectedPositions = new ArrayList<>();
    protected void uploadPhoto(final boolean isHome) {
        // With AppGlobals.familyFlag set, the upload choice goes through NetChangeDialogActivity,
        // whose two listeners are bound to isHome. Otherwise the upload starts at once with
        // addOnly set to false.
        if (AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(getActivity(), new ShowAllClickListener(this, isHome), new ShowSelectedClickListener(this, isHome));
        } else {
            doUpload(isHome, false);
        }
    }

    /**
     * isHome picks the transfer manager, and addOnly queues the task without starting
     * it. Any exception, including a missing cameraUploadUri, ends in the generic failure dialog.
     */
    protected void doUpload(final boolean isHome, final boolean addOnly) {
        try {
            java.io.File file = new java.io.File(cameraUploadUri.getPath());
            long fId = currentParam.folderId;

            TransferManager transferManager = (TransferManager) TransferRegistry
                    .get(isHome ? "homeTransfer" : "transfer");
            // The one-shot savedFolderId from restored state takes the place of the current
            // folder, and it is cleared so later uploads use currentParam again.
            if (savedFolderId != -1) {
                fId = savedFolderId;
                savedFolderId = -1;
            }
            long taskId = transferManager.addUpload(fId, file.getAbsolutePath(), file.getName(), currentParam.extraParams.coshareId);
            // A non-positive task id is reported as a file already in the transfer list.
            if (taskId <= 0) {
                CommonUtils.showCustomDialog(getActivity(), file.getName() + "已存在传输列表", Toast.LENGTH_SHORT);
            } else {
                if(!addOnly){
                    transferManager.resumeTask(taskId);
                    CommonUtils.showCustomDialog(getActivity(), "照片" + file.getName() + "正在上传", 1);
                } else {
                    CommonUtils.showCustomDialog(getActivity(), "添加到传输列表，未开始上传", 1);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showCustomDialog(getActivity(), "上传失败，请稍后再试", -1);
        }
    }

    private Uri cameraUploadUri = null;

    /**
     * Created with the fragment, so getPresenter never returns null.
     */
    private ActionBarController actionBarController = new ActionBarController();

    /**
     * Builds the more button, the selection header and the action footer, each at most once and
     * then cached, and keeps them and the right popup menu in step with the selection and the sort
     * preference.
     */
    class ActionBarController implements ViewFactory {
        final HomeCloudFileFragment fragment = HomeCloudFileFragment.this;
        private PopupWindow popupWindow;
        private View moreButtonView;
        private View selectHeaderView;
        private View actionFooterView;
        private RightMenuView rightMenu;

        /**
         * These are positions in rightMenu, in the order buildRightMenu adds the items.
         */
        private final int menuIndexNewFolder = 0;
        private final int menuIndexSort = 1;
        private final int menuIndexSelect = 2;
        private final int menuIndexSettings = 3;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
            // Later calls return the cached view, so the click listener is attached only once.
            if (moreButtonView == null) {
                moreButtonView = inflater.inflate(R.layout.simple_imgv, null);
                moreButtonView.setOnClickListener(new SortTapListener(this));
            }
            return moreButtonView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            if (selectHeaderView == null) {
                selectHeaderView = inflater.inflate(R.layout.header_show_count, null);
                selectHeaderView.findViewById(R.id.cancle_tv).setOnClickListener(new CloseMenuClickListener(this));
                TextView selectTv = (TextView) selectHeaderView.findViewById(R.id.select_tv);
                selectTv.setOnClickListener(new ToggleViewClickListener(this));
            }
            return selectHeaderView;
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup parent) {
            if (actionFooterView == null) {
                actionFooterView = inflater.inflate(R.layout.footer_cloud_tab, null);
                actionFooterView.findViewById(R.id.download_llyt).setOnClickListener(new OpenParentClickListener(this));
                actionFooterView.findViewById(R.id.safe_llyt).setVisibility(View.GONE);
                actionFooterView.findViewById(R.id.move_llyt).setOnClickListener(new CreateFolderClickListener(this));
                actionFooterView.findViewById(R.id.delete_llyt).setOnClickListener(new DeleteClickListener2(this));
            }
            return actionFooterView;
        }

        /**
         * Does nothing until createItemView has built selectHeaderView, and it then also needs
         * actionFooterView from createEmptyView. The title shows "选择文件" when nothing is selected
         * and otherwise a count, for example "已选择3个" for three items.
         */
        public void refreshSelectionBar() {
            if (selectHeaderView != null) {
                TextView titleTv = (TextView) selectHeaderView.findViewById(R.id.title_tv);
                List<FolderOrFile> selectedItems = fileListWorker.getSelectedFiles();
                boolean hasSelected = selectedItems.size() > 0;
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

                ViewGroup downloadLayout = (ViewGroup) actionFooterView.findViewById(R.id.download_llyt);
                // Download is allowed only for a non-empty selection that contains no folder.
                if (FileMenuHelper.containsFolder(selectedItems) || !hasSelected) {
                    downloadLayout.setEnabled(false);
                } else {
                    downloadLayout.setEnabled(true);
                }
                // Safe and move are managed only in a plain listing with fileType 0 and mediaType
                // 0; in any other listing both are hidden.
                if (currentParam.fileType == 0 && currentParam.mediaType == 0) {
                    if (FileMenuHelper.containsGroupFolder(selectedItems)) {
                        ((ViewGroup) actionFooterView.findViewById(R.id.safe_llyt)).setEnabled(false);
                    } else {
                        ((ViewGroup) actionFooterView.findViewById(R.id.safe_llyt)).setEnabled(hasSelected);
                    }
                    ((ViewGroup) actionFooterView.findViewById(R.id.move_llyt)).setEnabled(hasSelected);
                } else {
                    ((ViewGroup) actionFooterView.findViewById(R.id.safe_llyt)).setVisibility(View.GONE);
                    ((ViewGroup) actionFooterView.findViewById(R.id.move_llyt)).setVisibility(View.GONE);
                }
                ((ViewGroup) actionFooterView.findViewById(R.id.delete_llyt)).setEnabled(hasSelected);
            }
        }

        /**
         * The menu is built once and then reused. With no rows, the select and sort entries are
         * removed, and otherwise they are restored. Any popup already open is dismissed before a
         * new one is created.
         */
        final void showRightMenu() {
            if (rightMenu == null) {
                buildRightMenu();
            }
            if (fileItems.size() <= 0) {
                rightMenu.removeItem(menuIndexSelect);
                rightMenu.removeItem(menuIndexSort);
            } else {
                rightMenu.setItem(menuIndexSelect, 0, null, null);
                rightMenu.setItem(menuIndexSort, 0, null, null);
            }

            dismissRightMenu();
            popupWindow = new PopupWindow(
                    rightMenu.getContentView(),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set because PopupWindow on older platform versions closes
            // on an outside touch or back press only when it has one.
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            // Dims the whole activity window while the popup is shown, using
            // AppGlobals.thumbnailScale as the alpha.
            params.alpha = AppGlobals.thumbnailScale; //0.0-1.0
            getActivity().getWindow().setAttributes(params);
            popupWindow.setOnDismissListener(new PopupDismissListener2(this));
            // Lines up the popup with the button's centre. For example, a menu width of 150, a
            // corner edge of 20 and a button width of 48 give xoff = -150 + 20 + 24 = -106.
            int xoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width) + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge) +
                    +moreButtonView.getWidth() / 2;
            int yoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
            popupWindow.showAsDropDown(
                    moreButtonView,
                    xoff, yoff);
        }

        private void buildRightMenu() {
            // The sort label is read from preferences only when the menu is built: a sort type of
            // 3 shows "按名称排序", and any other value shows "按时间排序".
            int sort = AppPreferences.getFileSortType(mContext);
            rightMenu = new RightMenuView(mContext)
                    .addItem(R.drawable.file_new_normal, "新建文件夹", new ShowMenuTapListener(this))
                    .addItem(R.drawable.menu_name_sort_normal, sort == 3 ? "按名称排序" : "按时间排序", new SortOrderTapListener(this))
                    .addItem(R.drawable.menu_select_normal, "选择", new RefreshTapListener3(this))
                    .addItem(R.drawable.set_album_normal, "设置", new FamilySettingTapListener(this));
        }

        final void dismissRightMenu() {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }

        final void updateSortMenuItem() {
            // Changes the item only while the popup is open; sort values other than 3 and 1 leave
            // it as it is.
            int sort = AppPreferences.getFileSortType(mContext);
            if (popupWindow != null) {
                if (sort == 3) {
                    rightMenu.setItem(menuIndexSort, R.drawable.menu_name_sort_normal, "按名称排序", null);
                }
                if (sort == 1) {
                    rightMenu.setItem(menuIndexSort, R.drawable.menu_time_sort_normal, "按时间排序", null);
                }
            }
        }
    }

    @Override
    public void setPaddingTop(int paddingTop) {
        applyPaddingTop(paddingTop);
    }

    /**
     * Before onCreateView the value is kept as pending, so onCreateView can apply it and
     * onSaveInstanceState can save it.
     */
    private void applyPaddingTop(int paddingTop) {
        if (mListView != null) {
            mListView.setPaddingTop(paddingTop);
        } else {
            pendingPaddingTop = paddingTop;
        }
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");


    /**
     * 打开新增文件夹Activity,新增数据后回调
     */
    final void openCreateFolder() {
        // Request code 100 returns to onActivityResult, which inserts the new folder.
        Intent intent = new Intent((BaseActivity) getActivity(), CreateFolderAcitivity.class);
        intent.putExtra("parentID", currentParam.folderId);
        intent.putExtra("platformSpaceToken", requestParam.extraParams);
        startActivityForResult(intent, 100);
    }

    /**
     * For each file and folder in fileList, the first row of the same kind with the same id in
     * deletedItems is removed from fileItems. A null fileList changes nothing. The expanded row is
     * cleared, but the adapter is not notified here, so the caller must call notifyDataSetChanged.
     */
    final void removeDeletedFiles(FileList fileList, List<FolderOrFile> deletedItems) {
        if(null != fileList){
            for (int i = 0; i < fileList._fileList.size(); ++i) {
                File sourceFile = fileList._fileList.get(i);
                for (int j = 0; j < deletedItems.size(); ++j) {
                    FolderOrFile deletedFile = deletedItems.get(j);
                    if (deletedFile.isFile && deletedFile.nfile._id == sourceFile._id) {
                        fileItems.remove(deletedFile);
                        break;
                    }
                }
            }

            for (int i = 0; i < fileList._folderList.size(); ++i) {
                Folder sourceFolder = fileList._folderList.get(i);
                for (int j = 0; j < deletedItems.size(); ++j) {
                    FolderOrFile deletedFile = deletedItems.get(j);
                    if (!deletedFile.isFile && deletedFile.nfolder._id == sourceFolder._id) {
                        fileItems.remove(deletedFile);
                        break;
                    }
                }
            }

            fileListWorker.setExpandedPosition(-1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Code 1528 uploads the camera photo with onlyFolders as isHome, code 100 adds a created
        // folder, and code 101 leaves edit mode.
        if (requestCode == 1528 && resultCode == Activity.RESULT_OK) {
            uploadPhoto(requestParam.onlyFolders);
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Folder newFolder = (Folder) data.getSerializableExtra("Folder");
            if (newFolder != null) {
                boolean itemExist = false;
                if (fileItems != null && fileItems.size() > 0) {
                    for (FolderOrFile item : fileItems) {
                        // A duplicate is an existing folder row with exactly the same name; file
                        // rows are ignored.
                        if (!item.isFile && item.nfolder._name.equals(newFolder._name)) {
                            itemExist = true;
                            break;
                        }
                    }
                }

                if (itemExist) {
                    CommonUtils.showCustomDialog(getActivity(), "新建文件夹已存在", -1);
                } else {
                    CommonUtils.showCustomDialog(getActivity(), "新建文件夹成功", 1);
                    FileCacheFacade cache = FileCacheFacade.getInstance(ApplicationEx.application);
                    // The new folder is saved to the file cache, so cached loads include it.
                    cache.saveFolder(newFolder);
                    if (currentParam.fileType == 0 && currentParam.mediaType == 0) {
                        // In a plain listing, the folder is inserted before the first file row,
                        // after the existing folders. For example, rows [folder A, folder B, file
                        // x] give pos 2. With no file rows, pos stays at fileItems.size() and the
                        // folder is appended.
                        int pos = fileItems.size();
                        for (int i = 0; i < fileItems.size(); i++) {
                            FolderOrFile item = fileItems.get(i);
                            if (item.isFile == true) {
                                pos = i;
                                break;
                            }
                        }
                        FolderOrFile folderAtTop = new FolderOrFile(newFolder, null, false);
                        fileItems.add(pos, folderAtTop);
                        notifyDataSetChanged();
                    }
                    // OpenFolderRunnable is posted to the main-thread handler and runs after 100
                    // ms.
                    mHandler.postDelayed(new OpenFolderRunnable(this, newFolder), 100);
                }
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            exitEditMode();
        }

    }

    protected void addAdHeader() {
        // Only the home folder-only listing has an adManager, so other listings get no ad header.
        if (adManager != null) {
            mListView.addHeaderView(adManager.getAdContainerView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.onDestroy();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(null != adManager){
            adManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back first closes the more menu, then leaves edit mode; returning false lets the
        // activity handle the press.
        boolean handled = true;
        if (null != moreMenuView) {
            dismissMoreMenu();
        } else if (null != selectionManager && selectionManager.isSelectionMode()) {
            exitEditMode();
        } else {
            handled = false;
        }
        return handled;
    }

    public void setIconLocation(int[] location) {
        iconLocation = location;
    }

    /**
     * 主列表滚动监听
     */
    class ListScrollListener implements ScrollListener {
        @Override
        public void onProgress(float percent) {
            // Scroll progress and direction are passed on to the base class notify methods.
            notifyProgress(percent);
        }

        @Override
        public void onDirectionChanged(ScrollListener.ScrollDirection scrollDirection) {
            notifyDirection(scrollDirection);
        }
    }

    /**
     * 主列表加载监听
     */
    class PullListener implements XListView.XListViewListener {


        @Override
        public void onRefresh() {
            // Starts from the current folder but resets to requestParam's first page. The sort
            // field and direction are read from preferences, and fromCache is false, so
            // RefreshCallback does not start another auto refresh.
            FileListRequest param = currentParam.copy();
            param.pageNum = requestParam.pageNum;
            param.recursive = true;
            param.fromCache = false;
            param.orderBy = AppPreferences.getFileSortFieldName(getActivity());
            param.descending = AppPreferences.isFileSortDescending(getActivity());
            loadFirstPage(param, new RefreshCallback(param));
        }

        @Override
        public void onLoadMore() {
            FileListRequest param = currentParam.copy();
            // Asks for the page after the one currentParam last recorded.
            param.pageNum = new Integer(param.pageNum + 1);
            param.fromCache = false;
            param.recursive = false;
            loadNextPage(param, new LoadMoreCallback(param));
        }
    }

    /**
     * 加载更多后的处理
     */
    class LoadMoreCallback extends EmptyAsyncCallback<FileList> {
        /**
         * This field hides the fragment's requestParam inside the callback; the fragment's own
         * value is reached through HomeCloudFileFragment.this.
         */
        private FileListRequest requestParam;

        public LoadMoreCallback(FileListRequest param) {
            this.requestParam = param;
        }

        @Override
        public void onPostExecute(FileList result) {
            handleLoadResult(result);
        }

        @Override
        public void onError(Exception e) {

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Reloads everything shown so far as one enlarged first page. For example, pageSize 30
            // at page 3 becomes a single request of 90 rows on page 1, and its result replaces the
            // list in handleLoadResult.
            if (e instanceof ReloadRequiredException) {
                FileListRequest param = requestParam.copy();
                param.pageNum = 1;
                param.pageSize = new Integer(requestParam.pageSize * requestParam.pageNum);
                param.fromCache = false;
                param.recursive = true;
                loadNextPage(param, new LoadMoreCallback(param));
            } else {
                stopLoadMoreAnim();
                // Server errors show the tip bar, while other errors remove it and show the
                // network or operation message.
                if (e != null && e instanceof ECloudResponseException) {
                    showErrorTipHeader();
                } else {
                    hideErrorTipHeader();
                    showNetworkError(e, "");
                }
            }
        }

        /**
         * Drops results that arrive after the activity is gone. A page-1 result, such as the
         * enlarged reload, replaces the rows, and its size is turned back into base pages. With a
         * base size of 30, a size of 90 gives pageNum 3, and 95 gives 3 + 1 = 4, with pageSize
         * reset to 30.
         */
        public void handleLoadResult(FileList fileList) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            stopLoadMoreAnim();
            currentParam = requestParam.copy();
            boolean refresh = false;
            if (requestParam.pageNum == 1) {
                refresh = true;
                int more = requestParam.pageSize % HomeCloudFileFragment.this.requestParam.pageSize;
                currentParam.pageNum = requestParam.pageSize / HomeCloudFileFragment.this.requestParam.pageSize + (more == 0 ? 0 : 1);
                currentParam.pageSize = HomeCloudFileFragment.this.requestParam.pageSize;
            }
            List<FolderOrFile> list = FileMenuHelper.toFolderOrFileList(fileList);
            setFileList(list, refresh);
            // More pages are assumed only when the page came back full. For example, a 30-row
            // request that returns 30 rows enables load-more, while 29 rows turns it off.
            hasMore = list != null && list.size() >= requestParam.pageSize;
            setLoadMoreEnabled(hasMore);
            hideErrorTipHeader();
        }
    }

    /**
     * 主列表加载数据完成后的处理
     */
    class RefreshCallback extends EmptyAsyncCallback<FileList> {
        /**
         * As in LoadMoreCallback, this field hides the fragment's requestParam.
         */
        private FileListRequest requestParam;

        public RefreshCallback(FileListRequest param) {
            this.requestParam = param;
        }

        @Override
        public void onPostExecute(FileList result) {
            handleRefreshResult(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            stopRefreshAnim();
            // With a server error and rows still shown, the tip bar appears. With no rows it stays
            // hidden, because the service-error empty view covers that case.
            if (e != null && e instanceof ECloudResponseException) {
                if (fileItems.size() <= 0) {
                    hideErrorTipHeader();
                } else {
                    showErrorTipHeader();
                }
            } else {
                hideErrorTipHeader();
            }

            // Toasts appear only when rows are still shown; an empty list relies on
            // updateEmptyView instead.
            if (fileItems != null && fileItems.size() > 0) {
                if (e != null && NetworkUtils.isNetworkException(e)) {
                    CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
                } else {
                    CommonUtils.showToast(ApplicationEx.application, "加载失败");
                }
            }
            updateEmptyView(e);
        }

        /**
         * Always replaces the rows. An enlarged page size is turned back into a page count the
         * same way as in LoadMoreCallback, for example 60 with a base size of 30 gives pageNum 2.
         */
        public void handleRefreshResult(FileList fileList) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            stopRefreshAnim();


            List<FolderOrFile> list = FileMenuHelper.toFolderOrFileList(fileList);
            setFileList(list, true);
            currentParam = requestParam.copy();
            if (requestParam.pageSize != HomeCloudFileFragment.this.requestParam.pageSize) {
                int more = requestParam.pageSize % HomeCloudFileFragment.this.requestParam.pageSize;
                currentParam.pageNum = (requestParam.pageSize / HomeCloudFileFragment.this.requestParam.pageSize + (more == 0 ? 0 : 1));
                currentParam.pageSize = HomeCloudFileFragment.this.requestParam.pageSize;
            }
            hasMore = list != null && list.size() >= requestParam.pageSize;
            setLoadMoreEnabled(hasMore);

            // An fromCache result (the first load from onActivityCreated) starts a pull
            // refresh at once, and its empty view is not updated. Only the refreshed result
            // decides the empty view.
            if (requestParam.fromCache) {
                // The list is pulled down by the height of the refresh header, so the follow-up
                // refresh shows its header.
                int headHeight = (int) mContext.getResources().getDimension(R.dimen.refresh_height);
                mListView.autoRefresh(headHeight);
            }

            Logger2.i(TAG, "加载数据结束，来自缓存=" + requestParam.fromCache);
            setRefreshTime(DateUtils.getCurrentDateTime());

            hideErrorTipHeader();
            if (!requestParam.fromCache) {
                updateEmptyView(null);
            }
        }
    }

    @Subscriber(tag = "HomeCloudFileFragmentFileDelete")
    public void onEvent(final Long id) {
        if (FileUtil.removeFileById(fileItems, id)) {
            notifyDataSetChanged();
        }
    }

    final void animateItems(XListView lv, List<Integer> allPositions) {
        // No target location or no positions means nothing is animated.
        if (lv == null || null == iconLocation || null == allPositions) {
            return;
        }
        List<Integer> positions = findVisibleViews(lv, allPositions);
        if (null == positions || positions.size() <= 0) {
            return;
        }
        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        // The status bar height is taken off the target's y, as it is taken off each icon's y, so
        // both sit in the overlay's coordinate system.
        flyIconsToTarget(lv, positions, iconLocation[0], iconLocation[1] - statusBarHeight);
    }

    // 将可见的列表位置转换为子View的索引
    private List<Integer> findVisibleViews(XListView lv, List<Integer> allPositions) {
        List<Integer> posViews = new ArrayList<>();
        List<Integer> posInList = new ArrayList<>();
        int headerCount = lv.getHeaderViewsCount();
        int startPosition = lv.getFirstVisiblePosition() - headerCount;
        int endPosition = lv.getLastVisiblePosition() - headerCount;

        for (int i = 0; i < allPositions.size(); ++i) {
            int pos = allPositions.get(i).intValue();

            if (startPosition <= pos && pos <= endPosition) {
                posInList.add(pos);
            }
        }

        for (int i = 0; i < posInList.size(); ++i) {
            int pos = posInList.get(i);
            for (int j = 0; j < lv.getChildCount(); ++j) {
                CloudFileListWorker.ViewHolder holder = (CloudFileListWorker.ViewHolder) lv.getChildAt(j).getTag();
                if (holder != null && holder.position == pos) {
                    posViews.add(j);
                }
            }
        }
        return posViews;

    }

    /**
     * Adds a full-screen overlay window that takes no focus or touches. A copy of each listed icon
     * is placed at its screen position and moves to the target over 1500 ms while shrinking to
     * half size around its centre. The last icon's animation listener receives the window manager
     * and the overlay.
     */
    private void flyIconsToTarget(XListView lv, List<Integer> positions, int targetLeft, int targetTop) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        RelativeLayout overlayLayout = new RelativeLayout(getActivity());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        wm.addView(overlayLayout, lp);

        for (int i = 0; i < positions.size(); ++i) {
            View ch = lv.getChildAt(positions.get(i));
            if (null == ch) {
                break;
            }
            CloudFileListWorker.ViewHolder holder = (CloudFileListWorker.ViewHolder) ch.getTag();

            int[] itemLocation = new int[2];
            holder.icon.getLocationOnScreen(itemLocation);
            Drawable iconDr = holder.icon.getDrawable();
            int itemLeft = itemLocation[0];
            int itemTop = itemLocation[1] - statusBarHeight;
            int width = holder.icon.getWidth();
            int height = holder.icon.getHeight();
            ImageView iconClone = new ImageView(getActivity());
            iconClone.setScaleType(ImageView.ScaleType.FIT_XY);
            iconClone.setImageDrawable(iconDr);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
            rl.topMargin = itemTop;
            rl.leftMargin = itemLeft;
            overlayLayout.addView(iconClone, rl);

            // The translation is the distance from icon to target. For example, an icon at (40,
            // 300) and a target at (600, 80) move by (560, -220).
            TranslateAnimation trAnimation = new TranslateAnimation(0.0f, targetLeft - itemLeft, 0.0f, targetTop - itemTop);
            trAnimation.setDuration(1500L);
            trAnimation.setFillAfter(true);
            ScaleAnimation sAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            sAnimation.setDuration(1500L);
            sAnimation.setFillAfter(true);

            AnimationSet aniset = new AnimationSet(true);
            aniset.setFillAfter(true);
            aniset.addAnimation(sAnimation);
            aniset.addAnimation(trAnimation);
            if (i == positions.size() - 1) {
                aniset.setAnimationListener(new RemoveViewOwner(this, wm, overlayLayout));
            }
            iconClone.clearAnimation();
            iconClone.setAnimation(aniset);
        }
    }

    private void setRefreshTime(String time) {
        // Guarded because callbacks may call this when the list view does not exist.
        if(null != mListView){
            mListView.setRefreshTime(time);
        }
    }

    /**
     * 根据数据源改变列表的空布局
     */
    private void updateEmptyView(Exception e) {
        // A null exception selects the plain empty layout, a network exception the network layout,
        // and an ECloudResponseException the service layout. Any other exception leaves the
        // previous empty view in place; the list shows it only while the adapter has no rows.
        if (e == null) {
            mListView.setEmptyView(mEmptyLayout);
        } else if (NetworkUtils.isNetworkException(e)) {
            mListView.setEmptyView(mNetworkErrorLayout);
        } else if (e instanceof ECloudResponseException) {
            mListView.setEmptyView(mServiceErrorLayout);
        }
    }

    /**
     * 展示错误headerView
     */
    private void showErrorTipHeader() {
        // The tip bar is added at most once, tracked by errorTipShown, and only while the network
        // state is connected.
        if (null != mListView && null != errorTipHeader && !errorTipShown && NetworkStateHelper.getInstance().getState() == NetworkStateHelper.STATE_CONNECTED) {
            mListView.addHeaderView(errorTipHeader);
            errorTipShown = true;
        }
    }
    final void hideErrorTipHeader() {
        // Removes the header only if it was added, which keeps errorTipShown matched to the list's
        // real headers.
        if (null != mListView && null != errorTipHeader && errorTipShown) {
            mListView.removeHeaderView(errorTipHeader);
            errorTipShown = false;
        }
    }
}
