/*
 * Shows the files and folders of one share in a pull-to-refresh list and lets the user open,
 * download or save them. A request built from the fragment arguments goes to fileManageService.
 * RefreshCallback and LoadMoreCallback turn each FileList into FolderOrFile rows, write them into
 * fileItems through updateItems, and move the paging state held in currentRequestParam. fileItems
 * is the same list the CloudFileListWorker adapter draws, and the worker's SelectionManager drives
 * selection mode, whose bar views and overflow menu come from SelectionBarProvider. Item taps,
 * downloads and saves arrive through FileOperationHandler, while padding requested before the
 * views exist is held and applied in onCreateView.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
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
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.family.PrivateZoneChecker;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.fileoperation.agent.SharedFileOperationAgent;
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
import com.cn21.ecloud.utils.PathStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the contents of a share. The first load asks for cached data (fromCache true) and is
 * then replaced by a network refresh. The callbacks keep currentRequestParam in step with the
 * pages already shown.
 */
public class ShareFileFragment extends FileFragmentBase implements BackPressHandler, PaddingAdjustable {

    private static final String TAG = "BeshareFileFragment";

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

    @InjectView(R.id.share_illegal_error_layout)
    protected RelativeLayout mShareIllegalErrorLayout;

    /**
     * The one list the adapter reads. notifyDataSetChanged hands this same instance to
     * CloudFileListWorker, so updateItems changes what the list shows by clearing and appending to
     * it, never by replacing the field.
     */
    protected final List<FolderOrFile> fileItems = new ArrayList<FolderOrFile>();
    protected FileListRequest currentRequestParam; //需要先初始化。

    /**
     * These three are created by the first notifyDataSetChanged, so they stay null until the first
     * result arrives. The selection-mode methods and handleBackPress check selectionManager for
     * null for that reason.
     */
    protected CloudFileListWorker listWorker;
    protected SelectionManager selectionManager;
    protected BaseAdapterWrapper listAdapter;

    private PathStack pathStack;
    Context mContext;
    private View overlayView;
    protected FileManageService fileManageService;

    boolean isOpen = false;

    private SelectionBarProvider viewFactory = new SelectionBarProvider();
    /**
     * Remembers whether load-more is on. Each result callback stores its hasMore here,
     * enterSelectionMode saves the list's current setting before switching it off, and
     * exitSelectionMode restores it.
     */
    private boolean pullLoadEnabled = false;

    /**
     * -1 means no value is pending. applyPaddingTop stores the padding here only while mListView
     * is not yet injected, and onCreateView applies whichever of the two values is not -1.
     */
    private int pendingPaddingTop = -1;
    private int pendingOutlineBottomMargin = -1;

    private boolean fromPrivateZone = false;
    /**
     * Read from the from_share argument. 1 makes the header more button follow whether fileItems
     * is empty, and 2 hides the worker's selection controls when the adapter is built.
     */
    private int fromShare = 0;
    private long curFolderId = -1;

    /**
     * The request taken from the arguments. It is not changed in this class after onCreate. It
     * serves as the template that onRefresh and subfolder launches copy, and as the base page size
     * for the paging math.
     */
    FileListRequest initialRequestParam;

    /**
     * Positions of the rows in the current download action. onFileDownload replaces the content
     * with the single tapped position.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    private Uri cameraUploadUri = null;

    //首次加载数据的时候，显示窗口
    boolean showLoadingDialog = false;

    // 飞入动画的目标位置
    private int[] anchorLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the padding, folder id and camera upload uri of an earlier instance. A blank
        // uri string leaves cameraUploadUri null.
        if (savedInstanceState != null) {
            pendingPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
            pendingOutlineBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");

            curFolderId = savedInstanceState.getLong("savedCurFolderId", -1);
            String uriStr = savedInstanceState.getString("mCameraUploadUri");
            if (!TextUtils.isEmpty(uriStr)) {
                cameraUploadUri = Uri.parse(uriStr);
            }
        }

        // The arguments must carry a FileListRequest under RequestParam. currentRequestParam is a
        // copy, so paging and folder changes never alter initialRequestParam.
        initialRequestParam = (FileListRequest) getArguments().getSerializable("RequestParam");
        currentRequestParam = initialRequestParam.copy();
        fromPrivateZone = getArguments().getBoolean("isFromPrivateZoon", false);
        fromShare = getArguments().getInt("from_share", 0);
        // The host must be a BaseActivity, because its serial executor and request manager back
        // the agent that every load and save in this fragment goes through.
        BaseActivity activity = (BaseActivity) getActivity();
        fileManageService = new SharedFileOperationAgent(activity.getSerialExecutor(), activity.getRequestManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.file_list, null);
        // Injection must come before any use of the view fields below, since it is what fills them
        // from the inflated layout.
        ButterKnife.inject(this, view);

        // The list starts with no adapter and with load-more off. The adapter is attached on the
        // first updateItems, and load-more is turned on only when a page comes back full.
        mListView.setXListViewListener(new ListRefreshListener());
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(null);
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);

        // Applies padding that was requested before the view existed.
        if (pendingPaddingTop != -1) {
            mListView.setPaddingTop(pendingPaddingTop);
        }
        if (pendingOutlineBottomMargin != -1) {
            mListView.setOutlineBottomMargin(pendingOutlineBottomMargin);
        }

        initListAdapter();

        // The refresh time shown in the pull header is the last refresh recorded in the cache
        // history for the starting folder, or the current time when there is no history.
        FileListHistory history = FileCacheFacade.create(getActivity(), false).getHistory(currentRequestParam.folderId);
        if(history != null){
            setRefreshTime(history.lastRefreshTime);
        } else {
            setRefreshTime(DateUtils.getCurrentDateTime());
        }

        mFeedingBackBtn.setOnClickListener(new ShareSettingsClickListener(this));
        mServiceRefreshBtn.setOnClickListener(new ShareRefreshClickListener(this));
        mNetworkRefreshBtn.setOnClickListener(new ShareRefreshSingleClickListener(this));
        mNetTipText.setOnClickListener(new ShareNetworkErrorClickListener(this));
        mEmptyTxt.setText("没有文件哦");
        mEmptyBtn.setVisibility(View.VISIBLE);
        mEmptyBtn.setOnClickListener(new ShareRetrySingleClickListener(this));
        // Sets the more button for the still empty list, which disables it when fromShare is 1.
        if (viewFactory != null) {
            viewFactory.updateHeaderMoreButton();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with a cache-first load. RefreshCallback shows the cached rows and then starts a
        // network refresh through autoRefresh.
        FileListRequest param = initialRequestParam.copy();
        param.fromCache = true;//优先获取缓存
        loadFileList(param, new RefreshCallback(param));
    }

    //当应用被回收时，记录fragment的状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the two pending padding values are saved, and onCreate reads them back under the
        // same keys.
        outState.putInt("mListViewPendingPaddingTop", pendingPaddingTop);
        outState.putInt("mListViewOutlineBottomMargin", pendingOutlineBottomMargin);
    }

    public void setPathStack(PathStack pathStack) {
        this.pathStack = pathStack;
    }

    /**
     * The request's folderId is forwarded together with the request itself. The callback passed in
     * decides whether the result replaces the list or extends it.
     */
    final void loadFileList(FileListRequest param, AsyncCallback<FileList> callback) {
        fileManageService.loadFileList(param.folderId, param, callback);
    }

    private void loadFileListPage(FileListRequest params, AsyncCallback<FileList> callback) {
        fileManageService.loadFileList(params.folderId, params, callback);
    }

    private void stopListRefreshing() {
        mListView.stopRefresh();
    }

    private void stopLoadMore() {
        mListView.stopLoadMore();
    }

    private void setLoadMoreEnabled(boolean yesOrno) {
        mListView.setPullLoadEnable(yesOrno);
    }

    private void setRefreshEnabled(boolean yesOrno) {
        mListView.setPullRefreshEnable(yesOrno);
    }

    /**
     * With repaceAll the list is cleared first. When the current request is at folder id -11 with
     * file type 0, a synthetic folder with id -10 goes to the top, and onFolderClicked recognises
     * that id. A null itemList leaves the list empty, or unchanged when appending. The more button
     * and the adapter are refreshed afterwards in every case.
     */
    private void updateItems(List<FolderOrFile> itemList, boolean repaceAll) {
        if (repaceAll) {
            fileItems.clear();
            //添加一个文件夹入口
            if (currentRequestParam.folderId == -11 && currentRequestParam.fileType == 0) {
                Folder folder = new Folder();
                folder._id = -10;
                folder._name = "私密空间";
                FolderOrFile item = new FolderOrFile(folder, null, false);
                this.fileItems.add(item);
            }
        }
        if (itemList != null) {
            this.fileItems.addAll(itemList);
        }
        if (viewFactory != null){
            viewFactory.updateHeaderMoreButton();
        }
        notifyDataSetChanged();
    }

    /**
     * The first call builds the worker over fileItems, wraps it as the adapter, takes the worker's
     * SelectionManager and routes item clicks to the worker. Later calls only hand the list over
     * again and notify. The fromShare 2 switch is applied only at creation.
     */
    final void notifyDataSetChanged() {
        if (listAdapter == null) {
            listWorker = new CloudFileListWorker(getActivity(), fileItems, new FileOperationHandler());
            listAdapter = new BaseAdapterWrapper(listWorker);
            listWorker.setBeshareFiles(fileItems);
            this.selectionManager = listWorker.getSelectionManager();
            mListView.setAdapter(listAdapter);
            mListView.setOnItemClickListener(listWorker);
            if(fromShare == 2){
                listWorker.setShowSelect(false);
            }
        } else {
            listWorker.setBeshareFiles(fileItems);
            listAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public ViewFactory getPresenter() {
        return viewFactory;
    }

    /**
     * createHeaderView returns the more button, createItemView the count header and
     * createEmptyView the action footer. Each view is inflated once and cached, so its listeners
     * are attached only once. The parent argument is ignored, and the views are inflated without a
     * parent.
     */
    class SelectionBarProvider implements ViewFactory {
        final ShareFileFragment fragment = ShareFileFragment.this;
        private View headerView;
        private View footerView;
        private View moreButtonView;

        private RightMenuView rightMenuView;
        private PopupWindow popupWindow;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
            if (moreButtonView == null) {
                moreButtonView = inflater.inflate(R.layout.simple_imgv, null);
                moreButtonView.setOnClickListener(new ShareFileMenuItemClick(this));
            }
            return moreButtonView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.header_show_count, null);
                headerView.findViewById(R.id.cancle_tv).setOnClickListener(new ShareDismissListener(this));
                TextView selectTv = (TextView) headerView.findViewById(R.id.select_tv);
                selectTv.setOnClickListener(new ShareToggleSelectAllListener(this));
            }
            return headerView;
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup parent) {
            if (footerView == null) {
                // download_llyt and save_llyt get their actions here and the delete entry is
                // hidden. updateSelectionHeader later enables or disables the two entries.
                footerView = inflater.inflate(R.layout.footer_group_tab, null);
                View downViewItem = footerView.findViewById(R.id.download_llyt);
                downViewItem.setOnClickListener(new ShareRefreshFolderListener(this));
                View saveView = footerView.findViewById(R.id.save_llyt);
                saveView.setOnClickListener(new ShareShowSelectedListener(this));
                View deleteView = footerView.findViewById(R.id.delete_llyt);
                deleteView.setVisibility(View.GONE);
            }
            return footerView;
        }

        /**
         * Only for fromShare 1. The button is created if needed, and the cast requires the root of
         * simple_imgv to be an ImageView. While fileItems is empty the button is disabled and
         * shows the pressed image.
         */
        private void updateHeaderMoreButton() {
            if (fromShare == 1) {
                ImageView moreButtonView = (ImageView)createHeaderView(LayoutInflater.from(mContext), null);
                if (fileItems == null || fileItems.size() <= 0) {
                    moreButtonView.setEnabled(false);
                    moreButtonView.setImageResource(R.drawable.header_more_pressed);
                } else {
                    moreButtonView.setEnabled(true);
                    moreButtonView.setImageResource(R.drawable.header_more_selector);
                }
            }
        }

        /**
         * Does nothing until the header has been inflated. The title shows a prompt when nothing
         * is selected and otherwise the selected count, and the select-all label flips with
         * isAllSelected.
         */
        public void updateSelectionHeader() {
            if (headerView == null) {
                return;
            }
            TextView titleView = (TextView) headerView.findViewById(R.id.title_tv);
            List<FolderOrFile> itemChildList = listWorker.getSelectedFiles();
            boolean noEmpty = !itemChildList.isEmpty();
            if (!noEmpty) {
                titleView.setText("选择文件");
            } else {
                titleView.setText(String.format("已选择%d个文件", itemChildList.size()));
            }

            TextView selectAllTv = (TextView) headerView.findViewById(R.id.select_tv);
            if (selectionManager.isAllSelected()) {
                selectAllTv.setText(R.string.unselect_all);
            } else {
                selectAllTv.setText(R.string.select_all);
            }

            /**
             * 没有选择文件或者选的有文件夹时候，都不能点击
             */
            ViewGroup downView = (ViewGroup) footerView.findViewById(R.id.download_llyt);
            boolean isEnable = !FileMenuHelper.containsFolder(itemChildList) && noEmpty;
            if (isEnable) {
                // The icon child at index 0 is toggled together with its container, so both look
                // the same.
                downView.setEnabled(true);
                downView.getChildAt(0).setEnabled(true);
            } else {
                downView.setEnabled(false);
                downView.getChildAt(0).setEnabled(false);
            }

            // Save needs only a non-empty selection, and selected folders are allowed.
            View saveView = footerView.findViewById(R.id.save_llyt);
            boolean saveIsEnable = noEmpty;
            saveView.setEnabled(saveIsEnable);

        }

        /**
         * The menu view is built once. Its entry at index 0 is set while fileItems has rows and
         * removed when the list is empty. A new PopupWindow is created on each call, and the
         * activity window is dimmed to alpha 0.9 before the window is shown.
         */
        final void showPopupMenu() {
            if (rightMenuView == null){
                rightMenuView = new RightMenuView(mContext)
                        .addItem(R.drawable.menu_select_normal, "选择", new ShareClearSelectionItemClick(this));
            }
            if (fileItems != null && fileItems.size() > 0) {
                rightMenuView.setItem(0,0,null,null);
            }else{
                rightMenuView.removeItem(0);
            }
            popupWindow = new PopupWindow(rightMenuView.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams wlBackground = getActivity().getWindow().getAttributes();
            wlBackground.alpha = 0.9f; // 0.0-1.0
            getActivity().getWindow().setAttributes(wlBackground);
            popupWindow.setOnDismissListener(new SharePopupDismissListener(this));

            // Places the menu's corner under the middle of the more button. For a 200 px menu, a
            // 20 px corner edge and a 48 px button, the x offset is -200 + 20 + 24 = -156. The
            // menu is also raised by the y-offset dimension.
            int offsetX = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                    + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge)
                    + (moreButtonView.getWidth()/2);
            int offsetY = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
            popupWindow.showAsDropDown(moreButtonView, offsetX, offsetY);
        }

        final void dismissPopupMenu() {
            // Does nothing before the first showPopupMenu.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Clears every selection before leaving the mode, redraws, tells the observers NORMAL, and
     * restores pull refresh and the load-more state saved on entry. Nothing happens while no
     * selection manager exists.
     */
    final void exitSelectionMode() {
        if (selectionManager != null) {
            selectionManager.selectAll(false);
            selectionManager.setSelectedState(false);
            notifyDataSetChanged();
            notifyModeChanged(ModeObserver.Mode.NORMAL);
            setRefreshEnabled(true);
            setLoadMoreEnabled(pullLoadEnabled);
        }
    }

    final void enterSelectionMode() {
        if (selectionManager != null) {
            selectionManager.setSelectedState(true);
            notifyDataSetChanged();
            notifyModeChanged(ModeObserver.Mode.EDIT);
            // The list's load-more state must be read before it is switched off on the next line,
            // or exitSelectionMode would restore false.
            pullLoadEnabled = mListView.getPullLoadEnable();
            setLoadMoreEnabled(false);
            setRefreshEnabled(false);
        }
    }

    /**
     * mObservers is not declared in this class. Each observer in it is told the new mode, and a
     * null collection is skipped.
     */
    private void notifyModeChanged(ModeObserver.Mode mode) {
        if (mObservers != null) {
            for (ModeObserver ob : mObservers) {
                ob.onModeChanged(mode);
            }
        }
    }

    /**
     * Receives the list worker's item events. Unstar, rename, share, delete and more have empty
     * bodies, so those actions do nothing in this view.
     */
    class FileOperationHandler implements CloudFileListWorker.FileOperationListener {

        @Override
        public void onItemClick(FolderOrFile fileOrFolder, int position) {
            // In selection mode a tap toggles a selectable row and refreshes the header count.
            // Outside it, a tap opens the file or enters the folder.
            if (selectionManager.isSelectionMode()) {
                if (selectionManager.isSelectable(position)) {
                    selectionManager.setSelected(position, !selectionManager.isSelected(position));
                    notifyDataSetChanged();
                    viewFactory.updateSelectionHeader();
                }
            } else {
                if (fileOrFolder.isFile) {
                    onFileClicked(fileOrFolder.nfile);
                } else {
                    onFolderClicked(fileOrFolder.nfolder);
                }
            }
        }

        @Override
        public void onFileAction(FolderOrFile file, int position, boolean expand) {
            // Only one row is expanded at a time: the tapped position, or -1 to collapse. The
            // scroll target adds the header count because list positions include headers, so
            // position 4 with one header scrolls to 5.
            if(expand){
                listWorker.setExpandedPosition(position);
            } else {
                listWorker.setExpandedPosition(-1);
            }

            notifyDataSetChanged();

            mListView.smoothScrollToPosition(mListView.getHeaderViewsCount() + position);
        }

        @Override
        public void onFileDownload(FolderOrFile file, boolean isPicture, int position) {
            // Wraps the single file in a list so that it takes the same confirm path as a
            // multi-file download.
            List<FolderOrFile> fileList = new ArrayList<FolderOrFile>(1);
            fileList.add(file);
            selectedPositions.clear();
            selectedPositions.add(position);
            // A false isPicture asks for confirmation without a save folder. A true one passes the
            // default save path from StorageManager2.
            if (!isPicture) {

                showDownloadConfirm(fileList, null);

            } else {
                confirmDownloadWithDefaultPath(fileList, file.nfile);
            }
        }

        @Override
        public void onFileUnstar(FolderOrFile file) {

        }

        @Override
        public void onFileRename(FolderOrFile file) {

        }

        /**
         * Sends a single row through the same save confirmation as a multi-row selection.
         */
        @Override
        public void onFileSave(FolderOrFile file) {
            List<FolderOrFile> fileList = new ArrayList<FolderOrFile>(1);
            fileList.add(file);
            showSaveConfirm(fileList);
        }

        @Override
        public void onFileShare(FolderOrFile file) {

        }


        @Override
        public void onFileDelete(FolderOrFile file) {

        }

        @Override
        public void onFileMore(FolderOrFile file) {

        }
    }

    /**
     * The confirm listener receives the files and defSaveFolder. defSaveFolder is null for
     * non-picture downloads and the default save path for pictures.
     */
    final void showDownloadConfirm(final List<FolderOrFile> theDownloadFiles, final String defSaveFolder) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
        dialog.setConfirmButton(null, new ShareNetChangeConfirmListener(this, dialog, theDownloadFiles, defSaveFolder));
        dialog.setCancelButton(null, new DismissDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Marks every extracted File with downloadType 1 and the share id, the same marks
     * onFileClicked and collectFiles set, then queues the files with a fresh SpaceInfo.
     * addToTransfer goes both to the downloader and to the result callback.
     */
    final void downloadFiles(List<FolderOrFile> downFiles, String saveFolderPathBase, boolean addToTransfer) {
        List<File> files = FileMenuHelper.getFiles(downFiles);
        for (File ff : files) {
            ff.downloadType = 1;
            ff.shareId = currentRequestParam.shareId;
        }

        ShareSaveResultCallback cb = new ShareSaveResultCallback(this, addToTransfer);
        FileDownloader2.create().addDownloadTasks((BaseActivity) getActivity(), files, saveFolderPathBase, new SpaceInfo(), cb, addToTransfer);
    }

    /**
     * Network failures get the network message first. Response errors are mapped by reason code to
     * fixed messages: 59, 60 and 63 share one message, and 91 opens the register-member dialog
     * instead. An unlisted reason shows a generic failure dialog, and a null throwable or any
     * other kind only shows a toast.
     */
    final void showSaveResultError(Throwable t) {
        if (t != null && NetworkUtils.isNetworkException((Exception) t)) {
            CommonUtils.showCustomDialog(getActivity(), getString(R.string.network_exception), 0);
        } else if (t != null && t instanceof ECloudResponseException) {
            ECloudResponseException me = (ECloudResponseException) t;
            int reason = me.getReason();
            if (reason == 91) {
                CommonUtils.showRegisterMemberDialog(getActivity());
            } else if (reason == 2) {
                CommonUtils.showCustomDialog(getActivity(),
                        getString(R.string.saveAs_result_alreadyErrorMessage), 0);
            } else if (reason == 59 || reason == 60 || reason == 63) {
                CommonUtils.showCustomDialog(getActivity(),
                        getString(R.string.saveAs_result_infoSecurityErrorMessage), 0);
            } else if (reason == 3) {
                CommonUtils.showCustomDialog(getActivity(),
                        getString(R.string.saveAs_result_fileNotFoundErrorMessage), 0);
            } else if (reason == 62) {
                CommonUtils.showCustomDialog(getActivity(),
                        getString(R.string.saveAs_result_overLimitedNumErrorMessage), 0);
            } else if (reason == 61) {
                CommonUtils.showCustomDialog(getActivity(),
                        getString(R.string.saveAs_result_overLimitedSpaceErrorMessage), 0);
            } else {
                CommonUtils.showConfirmDialog(getActivity(), "转存文件失败", "服务器开小差了，转存文件失败");
            }
        } else {
            CommonUtils.showToast(getActivity(), "转存文件失败");
        }
    }

    /**
     * Asks before saving. The confirm listener receives the selected rows.
     */
    final void showSaveConfirm(final List<FolderOrFile> mSelectItemList) {
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否转存", null);
        dialog.setConfirmButton(null, new DeleteConfirmListener(this, dialog, mSelectItemList));
        dialog.setCancelButton(null, new ShareConfirmDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * A null list is ignored. Otherwise the rows are split into one FileList and passed to
     * saveFiles, and ShareTransferTask receives the outcome.
     */
    final void transferFiles(List<FolderOrFile> mSelectItemList) {
        if (mSelectItemList != null) {
            FileList del = toFileList(mSelectItemList);
            fileManageService.saveFiles(del, null, new ShareTransferTask(this));
        }
    }

    protected void onFolderClicked(Folder folder) {

        // At folder id -11 folders are not opened in place. The synthetic -10 entry from
        // updateItems starts checkSafePhone, and any other folder opens CloudFileActivity with a
        // copy of the initial request aimed at that folder. Elsewhere the current folder id is
        // switched, and autoRefresh(0) triggers onRefresh, which reads that id.
        if (currentRequestParam.folderId == -11) {
            if (folder._id == -10) {
                PrivateZoneChecker checker = new PrivateZoneChecker((BaseActivity) getActivity());
                checker.checkSafePhone();
            } else {
                Intent intent = new Intent(getActivity(), CloudFileActivity.class);
                intent.putExtra("folder", folder);
                FileListRequest param = initialRequestParam.copy();
                param.folderId = folder._id;
                param.folderName = folder._name;
                intent.putExtra("request_param", param);
                startActivity(intent);
            }
        } else {
            currentRequestParam.folderId = folder._id;
            mListView.autoRefresh(0);
        }
    }

    protected void onFileClicked(com.cn21.ecloud.analysis.bean.File file) {
        if (file != null) {
            // Stamps the share id and downloadType 1 on the file before opening it, as
            // collectFiles does for the neighbouring files.
            file.shareId = currentRequestParam.shareId;
            file.downloadType = 1;
            if (FileUtil.isDocumentFile(file._name)) {
                openFileByType(file);
            } else {
                openFileByType(file);
            }
        }
    }

    /*
   * 收集当期文件夹中的文件列表
   */
    private List<com.cn21.ecloud.analysis.bean.File> collectFiles() {
        List<com.cn21.ecloud.analysis.bean.File> mImageFiles = new ArrayList<com.cn21.ecloud.analysis.bean.File>();
        if (fileItems != null && fileItems.size() > 0) {

            // Folders are skipped. Each file is stamped in place with downloadType 1 and the share
            // id, so the viewer lists carry the same marks as the tapped file.
            for (FolderOrFile fileOrFolder : fileItems) {
                if (fileOrFolder.isFile) {
                    fileOrFolder.nfile.downloadType = 1;
                    fileOrFolder.nfile.shareId = currentRequestParam.shareId;
                    mImageFiles.add(fileOrFolder.nfile);
                }
            }
        }
        return mImageFiles;
    }

    /**
     * 根据类型来打开相应的文件 类型包括 图片，音频，视频等
     *
     * @param file   将要打开的文件
     */
    protected void openFileByType(com.cn21.ecloud.analysis.bean.File file) {
        // With no live activity nothing can be started, so a toast is shown through the
        // application context instead.
        if (getActivity() == null || getActivity().isFinishing()) {
            CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
        } else {
            switch (file._type) {
                case 1://图片
                    // The viewer receives every image of the folder through the application's
                    // extra store, keyed by the DisplayMyPic class name, plus the tapped file's
                    // index in that list (-1 if indexOf does not find it). If startActivity
                    // throws, the stored list is removed again.
                    List<com.cn21.ecloud.analysis.bean.File> alInnerPic = CommonUtils.filterFilesByType(collectFiles(), 1);
                    ApplicationEx mAppcaliton = (ApplicationEx) getActivity().getApplication();
                    mAppcaliton.putExtra(DisplayMyPic.class.getName(), alInnerPic);
                    Intent intent = new Intent();
                    int fileIndex = alInnerPic.indexOf(file);
                    intent.putExtra("activeImageIndex", fileIndex);
                    intent.putExtra("imageListKey", DisplayMyPic.class.getName());
                    intent.putExtra("isBottomMenuDisable",true);
                    intent.setClass(getActivity(), DisplayMyPic.class);
                    try {
                        startActivity(intent);
                    } catch (Exception e1) {
                        mAppcaliton.removeExtra(DisplayMyPic.class.getName());
                    }
                    break;
                case 2://音频
                    // The play record is tied to the current folder id before the folder's audio
                    // files are handed to the player.
                    PlayRecordStore.getInstance().setFileId(currentRequestParam.folderId);
                    List<com.cn21.ecloud.analysis.bean.File> recorderList = CommonUtils.filterFilesByType(collectFiles(), 2);
                    ApplicationEx ae = (ApplicationEx) (getActivity().getApplication());
                    OpenFileProcess.getInstance().playMusic(getActivity(), ae,
                            recorderList, file);
                    break;
                case 3://视频
                    // Videos follow the image pattern with TransparentActivity. The list goes into
                    // the application store under that class name, and a VideoBean with playType 1
                    // names the tapped file. The stored list is removed if the start fails.
                    VideoBean bean = new VideoBean();
                    bean.playFile = file;
                    bean.playType = 1;
                    List<com.cn21.ecloud.analysis.bean.File> pList = CommonUtils.filterFilesByType(collectFiles(), 3);
                    ApplicationEx app = (ApplicationEx) getActivity().getApplication();
                    app.putExtra(TransparentActivity.class.getName(), pList);
                    Intent i = new Intent();
                    i.putExtra("index", pList.indexOf(file));

                    i.putExtra("videoListKey", TransparentActivity.class.getName());
                    i.putExtra("VideoBean", bean);
                    i.setClass(getActivity(), TransparentActivity.class);
                    try {
                        startActivity(i);
                    } catch (Exception exception) {
                        app.removeExtra(TransparentActivity.class.getName());
                    }
                    break;
                default:
                    // Any other type opens the generic file menu with sharing shown.
                    OpenFileProcess.OpenMenuParam param = new OpenFileProcess.OpenMenuParam();
                    param.showShare = true;
                    OpenFileProcess.getInstance().openFileWithMenu(getActivity(), file, param);
                    break;
            }
        }
    }


    @Override
    public void setPaddingTop(int paddingTop) {
        applyPaddingTop(paddingTop);
    }

    private void applyPaddingTop(int paddingTop) {
        // Applies the padding at once when the list exists. Before onCreateView the value waits in
        // pendingPaddingTop.
        if (mListView != null) {
            mListView.setPaddingTop(paddingTop);
        } else {
            pendingPaddingTop = paddingTop;
        }
    }

    /**
     * An empty hook that onCreateView calls before any data arrives. Subclasses can override it.
     */
    protected void initListAdapter() {

    }

    class ListRefreshListener implements
            com.cn21.ecloud.ui.widget.XListView.XListViewListener {

        /**
         * A pull-to-refresh starts from a copy of the initial request, pointed at the current folder.
         * fromCache is false, so the cache-first path is not taken. The sort settings come
         * from preferences.
         */
        @Override
        public void onRefresh() {
            showLoadingDialog = false;
            FileListRequest param = initialRequestParam.copy();
            param.folderId = currentRequestParam.folderId;
            param.recursive = true;
            param.fromCache = false;
            param.orderBy = AppPreferences.getFileSortFieldName(getActivity());
            param.descending = AppPreferences.isFileSortDescending(getActivity());
            loadFileList(param, new RefreshCallback(param));
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the one in currentRequestParam, so pageNum 2 becomes 3. The
            // request is non-recursive and always goes to the network, and LoadMoreCallback
            // appends the result.
            FileListRequest param = currentRequestParam.copy();
            param.pageNum++;
            param.fromCache = false;
            param.recursive = false;
            loadFileListPage(param, new LoadMoreCallback(param));
        }
    }

    @Override
    public boolean handleBackPress() {
        // An overlay added to the decor view is removed first, and selection mode is left second.
        // Either of these consumes the press by returning true; otherwise false passes it on.
        if (overlayView != null) {
            ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(overlayView);
            overlayView = null;
            return true;
        } else if (selectionManager != null && selectionManager.isSelectionMode()) {
            exitSelectionMode();
            return true;
        }
        return false;
    }

    /**
     * Appends one page and moves currentRequestParam to that page. When the cache behind the page
     * has expired, it reloads everything up to that page in one request.
     */
    class LoadMoreCallback extends EmptyAsyncCallback<FileList> {

        private FileListRequest requestParam;

        public LoadMoreCallback(FileListRequest requestParam) {
            this.requestParam = requestParam;
        }

        @Override
        public void onPostExecute(FileList result) {
            handleResult(result);
        }

        public void handleResult(FileList result) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            stopLoadMore();
            // currentRequestParam takes the page just loaded, so the next onLoadMore asks for the
            // one after it.
            currentRequestParam = requestParam.copy();
            boolean clear = false;
            // A pageNum of 1 is what the expired-cache reload sends, with a pageSize that covers
            // several pages, and it is split back into base pages. With a base size of 30 and 90
            // rows, 90 / 30 = 3 with no remainder gives pageNum 3. With 100 rows it gives 3 + 1 =
            // 4. The list is then replaced instead of appended.
            if (requestParam.pageNum == 1) {
                int pageSizeDiff = requestParam.pageSize % initialRequestParam.pageSize;
                currentRequestParam.pageNum = requestParam.pageSize
                        / initialRequestParam.pageSize + (pageSizeDiff == 0 ? 0 : 1);
                currentRequestParam.pageSize = initialRequestParam.pageSize;
                clear = true;
            }
            List<FolderOrFile> fileOrFolderList = FileMenuHelper.toFolderOrFileList(result);
            updateItems(fileOrFolderList, clear);
            // A page shorter than the requested size means the end was reached. Load-more is
            // switched off, and that state is remembered for selection mode.
            boolean hasMore = fileOrFolderList != null
                    && fileOrFolderList.size() >= requestParam.pageSize;
            pullLoadEnabled = hasMore;
            setLoadMoreEnabled(hasMore);
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // On an expired cache, every page up to the one asked for is fetched again as page 1:
            // pageNum 3 with pageSize 30 becomes one recursive request for 90 rows, and
            // handleResult splits the result back into pages. Other errors only stop the load-more
            // spinner.
            if (e instanceof CacheExpiredException) {
                FileListRequest theRequestParam = requestParam.copy();
                theRequestParam.pageNum = 1;
                theRequestParam.pageSize = requestParam.pageSize * requestParam.pageNum;
                theRequestParam.fromCache = false;
                theRequestParam.recursive = true;
                loadFileListPage(theRequestParam, new LoadMoreCallback(theRequestParam));
            } else {
                stopLoadMore();
            }
        }
    }

    /**
     * Handles both the cache-first load and network refreshes. Each result replaces the whole
     * list.
     */
    class RefreshCallback extends EmptyAsyncCallback<FileList> {
        private FileListRequest requestParam;

        public RefreshCallback(FileListRequest requestParam) {
            this.requestParam = requestParam;
        }

        @Override
        public void onPostExecute(FileList result) {
            handleResult(result);
        }

        @Override
        public void onPreExecute() {
            // The dialog is created only while showLoadingDialog is set, and onRefresh clears that
            // flag.
            if(showLoadingDialog){
                progressDialog = new LoadingDialog(mContext);
                progressDialog.show();
            }

        }

        public void handleResult(FileList result) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            stopListRefreshing();
            List<FolderOrFile> fileOrFolderList = FileMenuHelper.toFolderOrFileList(result);
            updateItems(fileOrFolderList, true);
            currentRequestParam = requestParam.copy();
            // A refresh that asked for more than one base page is split back the same way as in
            // LoadMoreCallback. For example, 60 rows with a base of 20 leaves pageNum 3 and
            // pageSize 20, so load-more continues after the rows already shown.
            if (requestParam.pageSize != initialRequestParam.pageSize) {
                int pageSizeDiff = requestParam.pageSize % initialRequestParam.pageSize;
                currentRequestParam.pageNum = requestParam.pageSize
                        / initialRequestParam.pageSize + (pageSizeDiff == 0 ? 0 : 1);
                currentRequestParam.pageSize = initialRequestParam.pageSize;
            }

            boolean hasMore = fileOrFolderList != null
                    && fileOrFolderList.size() >= requestParam.pageSize;
            pullLoadEnabled = hasMore;
            setLoadMoreEnabled(hasMore);

            // A cache-first result immediately starts a real refresh, offset by the refresh header
            // height. That refresh comes back here with fromCache false.
            if (requestParam.fromCache) {
                int translation = (int) mContext.getResources().getDimension(
                        R.dimen.refresh_height);
                mListView.autoRefresh(translation);
            }
            Logger2.i(TAG, "加载数据结束，来自缓存=" + requestParam.fromCache);
            setRefreshTime(DateUtils.getCurrentDateTime());
            // The empty layout is attached only after a network result. A cache result leaves the
            // list's empty view as it was.
            if (!requestParam.fromCache) {
                showErrorView(null);
            }
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            stopListRefreshing();
            // A toast is shown only when rows are already on screen. With an empty list, the
            // layout chosen by showErrorView carries the message instead.
            if (fileItems != null && fileItems.size() > 0) {
                //在有数据的情况下显示toast
                if (e != null && NetworkUtils.isNetworkException(e)) {
                    CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
                } else {
                    CommonUtils.showToast(ApplicationEx.application, "加载失败");
                }
            }
            showErrorView(e);
        }
    }

    private void setRefreshTime(String refreshTime) {
        if (mListView != null) {
            mListView.setRefreshTime(refreshTime);
        }
    }

    /**
     * Chooses the list's empty view, which AdapterView displays only while the adapter is empty or
     * absent. No error selects the empty layout, and a network failure selects the network layout.
     * Response reason 63 selects the illegal-share layout, and other response reasons select the
     * service layout. Any other exception leaves the empty view unchanged.
     */
    private void showErrorView(Exception e) {

        if (e == null) {
            mListView.setEmptyView(mEmptyLayout);
        } else if (NetworkUtils.isNetworkException(e)) {
            mListView.setEmptyView(mNetworkErrorLayout);
        } else if (e instanceof ECloudResponseException) {
            ECloudResponseException executeException = (ECloudResponseException) e;
            int reason = executeException.getReason();
            if (reason == 63) {
                mListView.setEmptyView(mShareIllegalErrorLayout);
            } else{
                mListView.setEmptyView(mServiceErrorLayout);
            }

        }
    }

    /**
     * Splits the rows by isFile into the file and folder lists of a new FileList, keeping their
     * order.
     */
    private FileList toFileList(List<FolderOrFile> items) {
        FileList fl = new FileList();
        for (int i = 0; i < items.size(); i++) {
            FolderOrFile s = items.get(i);
            if (s.isFile) {
                fl._fileList.add(s.nfile);
            } else {
                fl._folderList.add(s.nfolder);
            }
        }
        return fl;
    }

    /**
     * Created in RefreshCallback.onPreExecute and dismissed when a result or error arrives.
     */
    private LoadingDialog progressDialog;

    private static int defaultDelay = 5 * 1000;

    private void confirmDownloadWithDefaultPath(List<FolderOrFile> fileList, File file) {
        // The storage manager's default save path becomes the folder passed to the confirm dialog.
        String downloadLocation = StorageManager2.getInstance().getDefaultSavePath(null);
        showDownloadConfirm(fileList, downloadLocation);
    }

    final void animateItems(XListView senderView, List<Integer> itemPositions) {
        // Nothing happens without a list, positions or anchor, or when none of the rows is on
        // screen. The anchor's y is reduced by the status-bar height, as each icon's y is in
        // startFlyAnimation, so both use the same origin.
        if (senderView == null || anchorLocation == null || itemPositions == null)
            return;
        List<Integer> bItemPositions = findVisibleItemViews(senderView, itemPositions);
        if (bItemPositions != null && bItemPositions.size() > 0) {
            int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
            startFlyAnimation(senderView, bItemPositions, anchorLocation[0], anchorLocation[1] - statusBarHeight);
        }
    }

    /**
     * Maps adapter positions to child indexes of the list. Children from the header count onward
     * are matched through their ViewHolder tag, and a match counts only inside the visible range.
     * The result holds child indexes, not positions, and startFlyAnimation passes them to
     * getChildAt.
     */
    private List<Integer> findVisibleItemViews(XListView senderView, List<Integer> itemPositions) {
        List<Integer> newPositions = new ArrayList<>();
        for (int i = 0; i < itemPositions.size(); i++) {
            int position = itemPositions.get(i);
            int childCount = senderView.getChildCount();
            for (int j = senderView.getHeaderViewsCount(); j < childCount; j++) {
                View target = senderView.getChildAt(j);
                CloudFileListWorker.ViewHolder viewHolder = (CloudFileListWorker.ViewHolder) target.getTag();
                if (viewHolder != null && viewHolder.position == position
                        && senderView.getFirstVisiblePosition() <= position
                        && position <= senderView.getLastVisiblePosition()) {
                    newPositions.add(j);
                }
            }

        }
        return newPositions;
    }

    private void startFlyAnimation(XListView senderView, List<Integer> itemIndexs, int targetX, int targetY) {
        int duration = 1500;
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        RelativeLayout animatLayer = new RelativeLayout(getActivity());

        // A full-screen translucent layer that takes neither focus nor touches, so the list
        // underneath keeps working while the copies fly.
        WindowManager.LayoutParams paramsLayer = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

        windowManager.addView(animatLayer, paramsLayer);

        for (int i = 0; i < itemIndexs.size(); i++) {
            View target = senderView.getChildAt(itemIndexs.get(i));
            int[] location = new int[2];
            ((CloudFileListWorker.ViewHolder) target.getTag()).icon.getLocationOnScreen(location);
            Drawable drawable = ((CloudFileListWorker.ViewHolder) target.getTag()).icon.getDrawable();

            int x = location[0];
            int y = location[1] - statusBarHeight;

            // Each copy gets the icon's own size and sits at the icon's on-screen spot through its
            // margins.
            int w = ((CloudFileListWorker.ViewHolder) target.getTag()).icon.getWidth();
            int h = ((CloudFileListWorker.ViewHolder) target.getTag()).icon.getHeight();

            ImageView addedImg = new ImageView(getActivity());
            addedImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addedImg.setImageDrawable(drawable);
            RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(w, h);
            paramsImg.topMargin = y;
            paramsImg.leftMargin = x;
            animatLayer.addView(addedImg, paramsImg);

            // Each copy moves by the distance to the target and shrinks to half size around its
            // centre over 1.5 s, and fillAfter keeps it at the end point. An icon at (40, 300)
            // with a target at (600, 50) moves by (560, -250).
            TranslateAnimation translateAnim = new TranslateAnimation(0, targetX - x, 0, targetY - y);
            translateAnim.setDuration(duration);
            translateAnim.setFillAfter(true);

            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(duration);
            scaleAnim.setFillAfter(true);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(scaleAnim);
            animationSet.addAnimation(translateAnim);
            // Only the last item's set gets ShareAnimHolder, which receives the window manager and
            // the layer. Every set has the same duration.
            if (i == itemIndexs.size() - 1){
                animationSet.setAnimationListener(new ShareAnimHolder(this, windowManager, animatLayer));
            }

            addedImg.clearAnimation();
            addedImg.setAnimation(animationSet);

        }

    }
}
