/*
 * Shows one cloud folder as a paged, pull-to-refresh list and runs file operations on its entries.
 * The first load reads cached data. RefreshCallback then starts a network refresh, and
 * LoadMoreCallback appends later pages while currentParam tracks the folder and page reached.
 * Every list change goes through updateFileList and notifyDataSetChanged, which build the
 * CloudFileListWorker, adapter and SelectionManager on first use. MenuHelper supplies the header,
 * selection bar and footer views and the popup menu. Row actions go through ItemActionListener to
 * confirm dialogs whose listener classes call back into deleteFiles, downloadFiles, moveFiles and
 * similar methods here.
 */
package com.cn21.ecloud.filemanage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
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

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.CreateFolderAcitivity;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.activity.PrivateZoneCheckActivity;
import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppGlobals;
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
import com.cn21.ecloud.common.pathpicker.PathPicker;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.family.PrivateZoneChecker;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.ui.listworker.CloudFileListWorker;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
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
import com.cn21.ecloud.utils.PathStack;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.SelectionStack;
import com.cn21.ecloud.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CloudFileFragment extends FileFragmentBase implements BackPressHandler, PaddingAdjustable {
    private final String TAG = "CloudFileFragment";
    
    /**
     * Folder id restored from saved state. -1 means none. addCameraUploadTask uses it once in
     * place of the current folder and then resets it to -1.
     */
    private long savedFolderId = -1;

    /**
     * Created with the fragment, so updateFileList and onCreateView can use it before any view
     * exists.
     */
    private MenuHelper menuHelper = new MenuHelper();

    /**
     * Overlay inflated by showMoreMenu and attached to the window's decor view. While it is
     * non-null, handleBackPress routes back presses to hideMoreMenu.
     */
    View menuView;

    private View errorTipHeader;

    /**
     * Records whether errorTipHeader is in the list. It stops a second addHeaderView and an
     * unmatched removeHeaderView.
     */
    private boolean headerAdded = false;

    LoadingDialog progressDialog;

    boolean isOpen = false;

    private Handler mHandler;

    @InjectView(R.id.empty_btn)
    protected TextView mEmptyBtn;

    @InjectView(R.id.empty_layout)
    protected LinearLayout mEmptyLayout;

    @InjectView(R.id.feeding_back)
    protected TextView mFeedingBackBtn;

    @InjectView(R.id.listview)
    protected XListView mListView;

    @InjectView(R.id.net_tip_text)
    protected TextView mNetTipText;

    @InjectView(R.id.network_error_layout)
    protected LinearLayout mNetworkErrorLayout;

    @InjectView(R.id.network_refresh_btn)
    protected TextView mNetworkRefreshBtn;

    @InjectView(R.id.service_error_layout)
    protected LinearLayout mServiceErrorLayout;

    @InjectView(R.id.refresh_btn)
    protected TextView mServiceRefreshBtn;

    // Members to hold intent params

    /** Init param and param used when refreshing list. */
    FileListRequest requestParam;

    /** The current folder's param. */
    protected FileListRequest currentParam;

    /**
     * Whether the last page came back full. The result callbacks set it, and enterSelectionMode
     * overwrites it with the current pull-load state.
     */
    private boolean hasMore = false;

    /**
     * Screen coordinates {x, y} that animateItemsToMenu flies icons toward. Nothing is animated
     * while it is null.
     */
    private int[] menuLocation;

    private PathStack pathStack;

    /**
     * -1 means no padding is pending. Otherwise it holds a top padding requested before mListView
     * existed, applied in onCreateView and written to saved state.
     */
    private int pendingPaddingTop = -1;

    /**
     * Restored from and written to saved state. -1 means onCreateView leaves the list's outline
     * margin untouched.
     */
    private int outlineBottomMargin = -1;

    /** fileManageService provides several interface for file manage */
    protected FileManageService fileManageService;

    /** Builds the list items and handles item clicks */
    protected CloudFileListWorker listWorker;

    /** Adapter for the list view */
    protected BaseAdapterWrapper adapter;

    /** The file data displayed in the list */
    protected final List<FolderOrFile> fileItems = new ArrayList<FolderOrFile>();
    /**
     * Taken from listWorker, so it stays null until the first notifyDataSetChanged. This is why
     * the selection-mode methods check it for null.
     */
    protected SelectionManager selector;

    /** Context of current activity. */
    Context mContext;

    /**
     * Read from the argument "isFromPrivateZoon". It hides encrypt and share actions, changes the
     * move root and turns on the safe-phone check for reason code 21.
     */
    boolean fromPrivateZone = false;

    /**
     * Holds the adapter position of the row most recently downloaded through onFileDownload. It is
     * cleared before each new position is added.
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();

    private SimpleDateFormat cameraDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Location of the photo taken for camera upload. It is saved as a path string and parsed back
     * in onCreate, and addCameraUploadTask reads it.
     */
    private Uri cameraUploadUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the padding, margin, folder id and camera path before the view exists.
        // onCreateView and addCameraUploadTask read these values later.
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            pendingPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
            outlineBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");
            savedFolderId = savedInstanceState.getLong("savedCurFolderId", -1);
            String fPath = savedInstanceState.getString("mCameraUploadUri");
            if(!TextUtils.isEmpty(fPath)){
            	cameraUploadUri = Uri.parse(fPath);
            }
        }

        mHandler = new Handler();

        // The "RequestParam" argument is required. Its extraParams field is dereferenced a few
        // lines below, and it is the template copied for every later request.
        requestParam = (FileListRequest) getArguments().getSerializable("RequestParam");
        if (requestParam != null) {
            // currentParam starts as an independent copy, so later folder and page changes do not
            // alter requestParam.
            currentParam = requestParam.copy();
        }
        fromPrivateZone = getArguments().getBoolean("isFromPrivateZoon", false);

        // The host must be a BaseActivity, because the service borrows its network executor and
        // request manager.
        BaseActivity ba = (BaseActivity) getActivity();
        fileManageService = new FileOperationAgent(ba.getNetworkExecutor(), ba.getRequestManager(), requestParam.extraParams);

        // Subscribes the two @Subscriber onEvent methods. The matching unregister in onDestroy
        // keeps the bus from holding a destroyed fragment.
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
        // Inflated without a parent and returned to the framework, which attaches it.
        View root = inflater.inflate(R.layout.file_list, null);
        ButterKnife.inject(this, root);

        // Init list views

        errorTipHeader = LayoutInflater.from(mContext).inflate(R.layout.error_tip_header, null);
        // The tip header is prepared here but only shown when addErrorHeader inserts it into the
        // list.
        TextView errorTipTV = (TextView) errorTipHeader.findViewById(R.id.error_tip_tv);
        errorTipTV.setText("文件刷不出来？点击反馈>");
        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipHeader.setOnClickListener(new RefreshClickListener3(this));
        View closeTipBtn = errorTipHeader.findViewById(R.id.error_tip_closed_btn);
        closeTipBtn.setOnClickListener(new CloudFileClickListener(this));

        mListView.setXListViewListener(new ListEventListener());
        mListView.setScrollListener(new ScrollListener());
        // Loading more stays off until a result callback finds a full page and sets hasMore.
        mListView.setPullLoadEnable(false);
        onInitListView();

        // No adapter is set yet. notifyDataSetChanged creates and attaches it when the first
        // result arrives.
        mListView.setAdapter(null);
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);

        // Applies padding or margin that was requested or restored before this view existed. The
        // value -1 means nothing was stored.
        if (pendingPaddingTop != -1) {
            mListView.setPaddingTop(pendingPaddingTop);
        }
        if (outlineBottomMargin != -1) {
            mListView.setOutlineBottomMargin(outlineBottomMargin);
        }

        mFeedingBackBtn.setOnClickListener(new OpenActionClickListener(this));
        mServiceRefreshBtn.setOnClickListener(new RefreshClickListener(this));
        mNetworkRefreshBtn.setOnClickListener(new RefreshItemClickListener(this));
        mNetTipText.setOnClickListener(new NetworkErrorClickListener(this));
        mEmptyBtn.setVisibility(View.VISIBLE);
        mEmptyBtn.setOnClickListener(new RetryLoadClickListener(this));

        // Update last refresh time if cache exists.
        FileCacheFacade cache = FileCacheFacade.create(getActivity(), false);
        FileListHistory history = cache.getHistory(currentParam.folderId);
        if (history != null) {
            setRefreshTime(history.lastRefreshTime);
        } else {
            setRefreshTime(DateUtils.getCurrentDateTime());
        }

        // Sets the more-button state for the list as it stands: still empty on first creation.
        if (menuHelper != null) {
            menuHelper.updateMoreButton();
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreate has set requestParam and fileManageService, which requestFiles
        // needs.
        super.onActivityCreated(savedInstanceState);

        // Init file list
        FileListRequest param = requestParam.copy();
        // The first load is a cache read. fromCache=true marks it as one: RefreshCallback
        // logs it as cached data and then starts a network refresh.
        param.fromCache = true;
        requestFiles(param, new RefreshCallback(param));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written so onCreate can restore padding and margin after the fragment is recreated.
        outState.putInt("mListViewPendingPaddingTop", pendingPaddingTop);
        outState.putInt("mListViewOutlineBottomMargin", outlineBottomMargin);
        if (cameraUploadUri != null) {
        	// Stored as a path string and turned back into a Uri with Uri.parse in onCreate.
        	outState.putString("mCameraUploadUri", cameraUploadUri.getPath());
        }
    }

    public void setPathStack(PathStack pathStack) {
        this.pathStack = pathStack;
    }

    // ////////////////////////////////////////////////
    // Data Loading, Pagination
    // ////////////////////////////////////////////////
    final void requestFiles(FileListRequest param, AsyncCallback<FileList> callback) {
        // Loads the folder in param.folderId. The callback decides whether the result replaces the
        // list or is appended to it.
        fileManageService.loadFileList(param.folderId, param, callback);
    }

    private void requestNextPage(FileListRequest param, AsyncCallback<FileList> callback) {
        fileManageService.loadFileList(param.folderId, param, callback);
    }

    private void stopRefresh() {
        mListView.stopRefresh();
    }

    private void stopLoadMore() {
        mListView.stopLoadMore();
    }

    private void setPullLoadEnabled(boolean enabled) {
        mListView.setPullLoadEnable(enabled);
    }

    private void setPullRefreshEnabled(boolean enabled) {
        mListView.setPullRefreshEnable(enabled);
    }

    /**
     * With replace set, the list is cleared and rebuilt. In the cloud root (folder -11, fileType
     * 0) the entry -10 named "私密空间" goes first. This entry is not part of the server result, so
     * the page-size checks in the callbacks never count it.
     */
    private void updateFileList(List<FolderOrFile> folderOfFiles, boolean replace){
        if (replace) {
            fileItems.clear();
            // 云盘根目录下额外显示私密空间入口
            if(currentParam.folderId == -11L && currentParam.fileType == 0){
                Folder folder = new Folder();
                folder._id = -10L;
                folder._name = "私密空间";
                FolderOrFile foof = new FolderOrFile(folder, null, false);
                fileItems.add(foof);
            }
        }
        if (folderOfFiles != null) {
            // Appends the converted server items. For a later page with replace false, this adds
            // them after the rows already shown.
            fileItems.addAll(folderOfFiles);
        }
        if (menuHelper != null) {
            menuHelper.updateMoreButton();
        }
        // notifyDataSetChanged guarantees that selector exists, so the selection-mode check below
        // cannot see null.
        notifyDataSetChanged();
        // The item count changed, so the "已选择%d个" title and the footer button states are
        // recomputed.
        if (selector.isSelectionMode()) {
            menuHelper.updateActionBar();
        }
    }

    // ///////////////////////////////////////////
    // Widget
    // ///////////////////////////////////////////

    final void notifyDataSetChanged() {
        // Lazy first-time setup: the worker wraps the shared fileItems list, the adapter wraps the
        // worker, and selector comes from the worker. Sharing is turned off in the private zone.
        if (adapter == null) {
            listWorker = new CloudFileListWorker(getActivity(), fileItems, new ItemActionListener());
            adapter = new BaseAdapterWrapper(listWorker);
            selector = listWorker.getSelectionManager();
            listWorker.setShareEnabled(!fromPrivateZone);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(listWorker);
        } else {
            // Later calls hand the same list back to the worker, passing requestParam.onlyFolders,
            // then redraw.
            listWorker.setHomeFiles(fileItems, requestParam.onlyFolders);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The host asks for this to get the header more button, the selection bar and the footer
     * action bar.
     */
    @Override
    public ViewFactory getPresenter() {
        return menuHelper;
    }

    /**
     * Builds the views the host places around the list and the top-right popup menu. Each view is
     * inflated once and cached, so repeated create calls return the same instance with its
     * listeners already attached.
     */
    class MenuHelper implements ViewFactory {
        final CloudFileFragment fragment = CloudFileFragment.this;

        /**
         * Item indexes in the order createPopupMenu adds them. removeItem and setItem address
         * entries by these values.
         */
        private final int menuIdNewFolder = 0;

        private final int menuIdSort = 1;

        private final int menuIdSelect = 2;

        private final int menuIdScan = 3;

        private View moreButton;

        private View selectHeader;

        private View footerView;

        private RightMenuView popupMenu;

        private PopupWindow popupWindow;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup root) {
            // Also called by updateMoreButton, so the button exists even before the host asks for
            // it.
            if (moreButton == null) {
                moreButton = inflater.inflate(R.layout.simple_imgv, null);
                moreButton.setOnClickListener(new FirstOptionClickListener(this));
            }
            return moreButton;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup root) {
            if (selectHeader == null) {
                selectHeader = inflater.inflate(R.layout.header_show_count, null);
                selectHeader.findViewById(R.id.cancle_tv).setOnClickListener(new ToggleModeClickListener(this));
                TextView selectTv = (TextView)selectHeader.findViewById(R.id.select_tv);
                selectTv.setOnClickListener(new SelectAllClickListener(this));
            }
            return selectHeader;
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup root) {
            // The footer's enabled and visible states are set later by updateActionBar from the
            // current selection.
            if (footerView == null) {
                footerView = inflater.inflate(R.layout.footer_cloud_tab, null);
                footerView.findViewById(R.id.download_llyt).setOnClickListener(new SelectedFilesClickListener(this));
                //私密空间不允许移入加密
                View safeLayout = footerView.findViewById(R.id.safe_llyt);
                // Encrypting from inside the private zone is not offered, so the safe action is
                // hidden and gets no listener.
                if (fromPrivateZone) {
                    safeLayout.setVisibility(View.GONE);
                } else {
                    safeLayout.setOnClickListener(new MoveClickListener(this));
                }
                footerView.findViewById(R.id.move_llyt).setOnClickListener(new CopyClickListener(this));
                footerView.findViewById(R.id.delete_llyt).setOnClickListener(new DeleteClickListener(this));
            }
            return footerView;
        }

        /**
         * Does nothing until the selection header has been created. It also reads footerView, so
         * createEmptyView must have run first.
         */
        public void updateActionBar() {
            if (selectHeader != null) {
                TextView tv = (TextView) selectHeader.findViewById(R.id.title_tv);
                List<FolderOrFile> files = listWorker.getSelectedFiles();
                boolean hasSelection = !files.isEmpty();
                if (!hasSelection) {
                    tv.setText("选择文件");
                } else {
                    tv.setText(String.format("已选择%d个", files.size()));
                }

                TextView selectTv = (TextView)selectHeader.findViewById(R.id.select_tv);
                // The toggle text swaps between select-all and unselect-all depending on whether
                // everything is already selected.
                if (selector.isAllSelected()) {
                    selectTv.setText(R.string.unselect_all);
                } else {
                    selectTv.setText(R.string.select_all);
                }

                ViewGroup saveLayout = (ViewGroup) footerView.findViewById(R.id.download_llyt);
                // Saving is enabled only for a non-empty selection with no folders. For example,
                // two files give enabled, and one file plus one folder gives disabled.
                if (!FileMenuHelper.containsFolder(files) && hasSelection) {
                    saveLayout.setEnabled(true);
                } else {
                    saveLayout.setEnabled(false);
                }

                // The safe and move actions exist only in a plain listing (fileType 0, mediaType
                // 0). Any other view hides them instead of disabling them.
                if (currentParam.fileType == 0 && currentParam.mediaType == 0) {
                    // A selection that contains a group-space folder cannot use the safe action,
                    // however many items are selected.
                    if (FileMenuHelper.containsGroupFolder(files)) {
                        ViewGroup safeLayout = (ViewGroup) footerView.findViewById(R.id.safe_llyt);
                        safeLayout.setEnabled(false);
                    } else {
                        ViewGroup safeLayout = (ViewGroup) footerView.findViewById(R.id.safe_llyt);
                        safeLayout.setEnabled(hasSelection);
                    }
                    ViewGroup moveLayout = (ViewGroup) footerView.findViewById(R.id.move_llyt);
                    moveLayout.setEnabled(hasSelection);
                } else {
                    ViewGroup safeLayout = (ViewGroup) footerView.findViewById(R.id.safe_llyt);
                    safeLayout.setVisibility(View.GONE);
                    ViewGroup moveLayout = (ViewGroup) footerView.findViewById(R.id.move_llyt);
                    moveLayout.setVisibility(View.GONE);
                }

                ViewGroup deleteLayout = (ViewGroup) footerView.findViewById(R.id.delete_llyt);
                deleteLayout.setEnabled(hasSelection);
            }
        }

        public void updateMoreButton() {
            // Passing a null root is enough here, because createHeaderView ignores it and returns
            // the cached button.
            ImageView moreBtn = (ImageView) createHeaderView(LayoutInflater.from(mContext), null);
            // The button is disabled only when the list is empty and mediaType is not 0. An empty
            // plain folder keeps it active, since it still offers new-folder and scan.
            if (fileItems.size() <= 0 && currentParam.mediaType != 0) {
                moreBtn.setEnabled(false);
                moreBtn.setImageResource(R.drawable.header_more_pressed);
            } else {
                moreBtn.setEnabled(true);
                moreBtn.setImageResource(R.drawable.header_more_selector);
            }
        }

        final void showPopupMenu() {
            if (popupMenu == null) {
                createPopupMenu();
            }
            // Sort and select make no sense for an empty list. setItem with icon 0 and null text
            // seems to restore an entry removed by an earlier call, since this same cached menu is
            // reused each time.
            if (fileItems.size() <= 0) {
                popupMenu.removeItem(menuIdSort);
                popupMenu.removeItem(menuIdSelect);
            } else {
                popupMenu.setItem(menuIdSelect, 0, null, null);
                popupMenu.setItem(menuIdSort, 0, null, null);
            }

            // In a media-type view, sort, new-folder and scan are removed on top of the rules
            // above.
            if (currentParam.mediaType != 0) {
                popupMenu.removeItem(menuIdSort);
                popupMenu.removeItem(menuIdNewFolder);
                popupMenu.removeItem(menuIdScan);
            }
            // Closes any earlier window first, so at most one popup is ever showing.
            dismissPopupMenu();

            popupWindow = new PopupWindow(popupMenu.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Dims the activity window behind the popup by setting its alpha.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = AppGlobals.thumbnailScale; // 背景的透明度
            getActivity().getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));

            // Moves the menu left by its full width, then right by the corner offset and half the
            // button width, so the pointer sits under the button's centre. For example, width 150,
            // edge 20 and button 48 give an xoff of -150 + 20 + 24 = -106.
            int xoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                    + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge)
                    + moreButton.getWidth() / 2;
            int yoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
            popupWindow.showAsDropDown(moreButton, xoff, yoff);
        }

        private void createPopupMenu() {
            // The sort label depends on the saved sort type: 3 shows "按名称排序", and any other value
            // shows "按时间排序".
            int savedSort = AppPreferences.getFileSortType(mContext);
            popupMenu = new RightMenuView(mContext).addItem(R.drawable.file_new_normal, "新建文件夹",
                    new ReloadClickListener(this)).addItem(
                    R.drawable.menu_name_sort_normal,
                    savedSort == 3 ? "按名称排序" : "按时间排序",
                    new SortOrderClickListener(this)).addItem(R.drawable.menu_select_normal, "选择",
                    new SecondOptionClickListener(this)).addItem(R.drawable.menu_scan_normal,
                    "扫一扫", new CameraScanClickListener(this));
        }

        final void dismissPopupMenu() {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }

        /**
         * Only updates the label while the popup is open. Sort types other than 1 or 3 leave it as
         * it is.
         */
        final void updateSortItem() {
            int savedSort = AppPreferences.getFileSortType(mContext);
            if (popupWindow != null) {
                if (savedSort == 3) {
                    popupMenu.setItem(menuIdSort, R.drawable.menu_name_sort_normal, "按名称排序", null);
                }
                if (savedSort == 1) {
                    popupMenu.setItem(menuIdSort, R.drawable.menu_time_sort_normal, "按时间排序", null);
                }
            }
        }
    }

    /**
     * Clears every selection before leaving the mode, so re-entering starts empty. Observers then
     * switch back to NORMAL and pull-to-refresh is allowed again.
     */
    final void exitSelectionMode() {
        if (selector != null) {
            selector.selectAll(false);
            selector.setSelectedState(false);
            notifyDataSetChanged();
            dispatchModeChange(ModeObserver.Mode.NORMAL);
            setPullRefreshEnabled(true);
        }
    }

    final void enterSelectionMode() {
        if (selector != null) {
            selector.setSelectedState(true);
            notifyDataSetChanged();
            dispatchModeChange(ModeObserver.Mode.EDIT);
            // Saves whether paging was possible before entering the mode, then turns off
            // pull-to-refresh so a reload cannot replace the list during selection.
            hasMore = mListView.getPullLoadEnable();
            setPullRefreshEnabled(false);
        }
    }

    private void dispatchModeChange(ModeObserver.Mode mode) {
        // mObservers comes from the base class and may be null if nothing has registered.
        if (mObservers != null) {
            for (ModeObserver observer : mObservers) {
                observer.onModeChanged(mode);
            }
        }
    }

    // /////////////////////////////////////////////
    // File Operations
    // ///////////////////////////////////////////
    private void shareFiles(List<FolderOrFile> files) {
        // Only the first item is shared. A SelectionStack item is built for it just to obtain the
        // id and name sent to ShareEntryActivity.
        if (files != null && !files.isEmpty()) {
            FolderOrFile file = files.get(0);
            SelectionStack.Item shareItem;
            if (file.isFile) {
                shareItem = new SelectionStack().new Item(file.nfile, 0);
            } else {
                shareItem = new SelectionStack().new Item(file.nfolder, 0);
            }
            Intent intent = new Intent(getActivity(), ShareEntryActivity.class);
            intent.putExtra("shareFile", file);
            intent.putExtra("shareFileId", shareItem.id);
            intent.putExtra("shareFileName", shareItem.name);
            startActivity(intent);
        }
    }

    /**
     * The confirm listener receives the files and targetDir. targetDir is null for a plain
     * download and a storage path for pictures.
     */
    private void confirmDownload(final List<FolderOrFile> files, final String targetDir) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
        dialog.setConfirmButton(null, new NetChangeClickListener(this, dialog,
                files, targetDir));
        dialog.setCancelButton(null, new DismissNetDialogListener(this, dialog));
        dialog.show();
    }

    final void downloadFiles(List<FolderOrFile> files, String targetDir, boolean addToTransfer) {
        // Each extracted File is given downloadType 3 before the download tasks are queued.
        List<File> downloadFiles = FileMenuHelper.getFiles(files);
        Iterator<File> it = downloadFiles.iterator();
        while(it.hasNext()){
            File file = it.next();
            file.downloadType = 3;
        }
        // addToTransfer goes to both the result callback and the downloader.
        DownloadResultCallback callback = new DownloadResultCallback(this, addToTransfer);
        FileDownloader2 downloader = FileDownloader2.create();
        downloader.addDownloadTasks((BaseActivity)getActivity(), downloadFiles,
                targetDir, requestParam.extraParams, callback, addToTransfer);
    }

    final void confirmDelete(final List<FolderOrFile> files) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除", null);
        dialog.setConfirmButton(null, new ConfirmDeleteListener(this, files, dialog));
        dialog.setCancelButton(null, new CancelDialogListener2(this, dialog));
        dialog.show();
    }

    /**
     * Splits the selection into the file and folder lists of one FileList, so a single request
     * deletes both kinds. DeleteFileTask also gets the original items so they can be matched
     * afterwards.
     */
    final void deleteFiles(List<FolderOrFile> files) {
        FileList fl = new FileList();
        for (int i = 0; i < files.size(); i++) {
            FolderOrFile foof = files.get(i);
            if (foof.isFile) {
                fl._fileList.add(foof.nfile);
            } else {
                fl._folderList.add(foof.nfolder);
            }
        }

        fileManageService.deleteFiles(fl, new DeleteFileTask(this, files));
    }

    private void showMoreMenu(FolderOrFile folderFile) {
        // The labels and the item-click handler come from the same items list, so a click's index
        // lines up with its action.
        final List items = FileMenuHelper.getFileMenu(folderFile, fromPrivateZone);

        View mainView = getActivity().getWindow().getDecorView();

        menuView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cloud_more_menu, null);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.cloud_more_menu_item,
                R.id.tv, FileMenuHelper.getMenuLabels(items));
        CornerListView moreList = (CornerListView) menuView.findViewById(R.id.more_list);
        moreList.setAdapter(adapter);
        final View blankView = menuView.findViewById(R.id.blank_llyt);
        RelativeLayout menu = (RelativeLayout) menuView.findViewById(R.id.menu_rlyt);

        menu.clearAnimation();
        menu.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_view_in));

        blankView.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.blank_llyt_in);
        anim.setFillAfter(true);
        blankView.setAnimation(anim);

        // Covers the whole decor view, which must be a FrameLayout for this cast to work. The menu
        // stays on screen until hideMoreMenu runs.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout) mainView).addView(menuView, lp);

        blankView.setOnClickListener(new FragmentActionClickListener(this));

        View cancel = menuView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new OtherActionClickListener(this));
        
        // ItemClickListener receives the menu items and the entry the menu was opened for.
        moreList.setOnItemClickListener(new ItemClickListener(this, items, folderFile));
    }

    /**
     * menuView must already be set. Both out-animations keep their last frame.
     * MenuHost receives the decor view.
     */
    final void hideMoreMenu() {
        View mainView = getActivity().getWindow().getDecorView();
        RelativeLayout menu = (RelativeLayout) menuView.findViewById(R.id.menu_rlyt);

        menu.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_view_out);
        anim.setFillAfter(true);
        anim.setAnimationListener(new MenuHost(this, mainView));
        // startAnimation begins at once. MenuHost is the listener for the menu's out-animation.
        menu.startAnimation(anim);

        FrameLayout blankView = (FrameLayout) menuView.findViewById(R.id.blank_llyt);

        blankView.clearAnimation();
        Animation aa = AnimationUtils.loadAnimation(mContext, R.anim.blank_llyt_out);
        aa.setFillAfter(true);
        blankView.startAnimation(aa);
    }

    /**
     * Wraps the single entry in a list because the move, decrypt and group-space flows take lists.
     * Unknown actions do nothing.
     */
    final void handleMenuAction(FolderOrFile ff, FileMenuHelper.MenuAction action) {
        List<FolderOrFile> files = new ArrayList<FolderOrFile>();
        files.add(ff);

        switch (action) {
            case MENU_MOVE:
                pickMoveTarget(files);
                break;
            case MENU_DECRYPT:
                confirmDecrypt(files);
                break;
            case MENU_NEW_GROUP:
                createGroupSpace(files);
                break;
            case MENU_DEL_GROUP:
                cancelGroupSpace(files);
                break;
            case MENU_RENAME:
                showFileInfo(files.get(0));
                break;
            case MENU_SET_STAR:
                setStar(ff, true);
                break;
            case MENU_DEL_STAR:
                setStar(ff, false);
                break;
            case MENU_ENCRYPT:
                encryptFiles(files);
                break;
            default:
                break;
        }

    }

    final void prepareDownloadDir(List<FolderOrFile> files, File file) {

        // Uses storage path 1 as the picture download folder, creating it first if it does not
        // exist, then asks for confirmation with that path.
        String targetPath = StorageManager2.getInstance().getStoragePath(1);
        java.io.File targetDirFile = new java.io.File(targetPath);
        if (!targetDirFile.exists()) {
            targetDirFile.mkdirs();
        }
        confirmDownload(files, targetPath);
    }

    public void cancelGroupSpace(List<FolderOrFile> files) {
        // Only the first item is considered. A file has no group space, so the method returns
        // without any dialog.
        FolderOrFile foof = files.get(0);
        if (foof.isFile) {
            return;
        }

        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "取消文件夹\"" + foof.nfolder._name + "\"为群空间?", null);
        dialog.setConfirmButton(null, new ConfirmRemoveListener(this, dialog, foof));
        dialog.setCancelButton(null, new DismissConfirmDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Sends a cancel-group-space request for folder. CancelGroupTask handles the result.
     */
    final void loadFolder(Folder folder) {
        fileManageService.cancelGroupSpace(folder, new CancelGroupTask(this));
    }

    public void createGroupSpace(List<FolderOrFile> files) {
        // As with cancelling, only a folder given as the first item can start this flow.
        FolderOrFile foof = files.get(0);
        if (foof.isFile) {
            return;
        }

        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否使用\"" + foof.nfolder._name + "\"创建群空间?", null);
        dialog.setConfirmButton(null, new DeleteFileClickListener(this, foof, dialog));
        dialog.setCancelButton(null, new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    final void createGroup(Folder folder) {
        // The dialog cannot be dismissed by the user. CreateGroupTask receives it along with the
        // folder.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在创建群...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnCancelListener(new CancelOperationDialogListener(this));
        loadingDialog.show();

        fileManageService.createGroupSpace(folder, 2L, 2L, 2L, 4L, null, new CreateGroupTask(this,
                loadingDialog, folder));
    }

    public void confirmDecrypt(final List<FolderOrFile> files) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "取消加密，会将您的文件从私密空间移出至云盘", null);
        dialog
                .setConfirmButton("确定", new MoveConfirmClickListener(this, dialog, files));
        dialog.setCancelButton("放弃", new DismissConfirmClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Decrypted files always go somewhere under the 云盘 root (-11), even when the list is in the
     * private zone.
     */
    public void pickDecryptTarget(List<FolderOrFile> files) {
        List toDecrypt = FileMenuHelper.getIds(files);
        PathPicker picker = new PathPicker();
        PathPicker.PickerParams params = picker.new PickerParams();
        params.context = getActivity();
        params.pathType = PathPicker.PathType.CLOUD;
        params.buttonText = "解密";
        params.prefixText = "MOVE";
        params.title = "title";

        params.rootFolderId = -11L;
        params.rootFolderName = "云盘";
        params.spaceToken = requestParam.extraParams;
        // The count is passed as text, e.g. three ids become "3".
        params.num = "" + toDecrypt.size();

        PathPicker.start(params, new MovePathPickerCallback(
                this, toDecrypt, files));
    }

    /**
     * Sends a decryptFiles request that moves the given entries into targetId.
     */
    final void moveFiles(List<FolderOrFile> files, long targetId) {
        FileList fl = FileMenuHelper.toFileList(files);
        fileManageService.decryptFiles(fl, targetId, new DecryptTask(this, files));
    }

    public void encryptFiles(final List<FolderOrFile> files) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否加密？", null);
        dialog.setConfirmButton(null, new DeleteConfirmClickListener(this, files, dialog));
        dialog.setCancelButton(null, new DismissDialogClickListener2(this, dialog));
        dialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog, then sends all the entries as one FileList.
     * EncryptFilesTask receives the dialog.
     */
    public void performEncrypt(List<FolderOrFile> files) {

        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在加密...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnCancelListener(new ProgressCancelListener(this));
        loadingDialog.show();

        FileList fl = FileMenuHelper.toFileList(files);
        fileManageService.encryptFiles(fl, new EncryptFilesTask(this, loadingDialog, files));
    }

    /**
     * Starts the rename flow, for files or folders. The current list is passed along with the
     * entry.
     */
    public void showFileInfo(final FolderOrFile folderFile) {
        if (folderFile == null) {
            return;
        }

        if (folderFile.isFile) {
            new FileRenameProcess((BaseActivity) getActivity(),
                    new RenameFileCallback(this, folderFile),
                    requestParam.extraParams).renameFile(folderFile.nfile, fileItems);
        } else {
            new FolderRenamer((BaseActivity) getActivity(),
                    new RenameFolderCallback(this, folderFile),
                    requestParam.extraParams).showRenameDialog(folderFile.nfolder, fileItems);
        }
    }

    final void pickMoveTarget(List<FolderOrFile> files) {
        List toMove = FileMenuHelper.getIds(files);
        PathPicker picker = new PathPicker();
        PathPicker.PickerParams params = picker.new PickerParams();
        params.context = getActivity();
        params.pathType = PathPicker.PathType.CLOUD;
        params.buttonText = "移动";
        params.prefixText = "MOVE";
        params.title = "title";

        // The picker's root matches the space being browsed: the private zone (-10) or the cloud
        // disk (-11).
        if (fromPrivateZone) {
            params.rootFolderId = -10L;
            params.rootFolderName = "私密空间";
        } else {
            params.rootFolderId = -11L;
            params.rootFolderName = "云盘";
        }
        params.spaceToken = requestParam.extraParams;
        params.num = "" + toMove.size();

        PathPicker.start(params, new MovePathCallback(
                this, toMove, files));
    }

    public void confirmMove(final List<FolderOrFile> files, final long targetFolderId) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否移动？", null);
        dialog.setConfirmButton(null, new MoveConfirmClickListener2(this, dialog, files,
                targetFolderId));
        dialog.setCancelButton(null, new DismissDialogListener2(this, dialog));
        dialog.show();
    }

    final long getCurrentFolderId() {
        return currentParam.folderId;
    }

    /**
     * Files and folders use different service calls but share one result handler, which is told
     * whether a star was set or removed.
     */
    private void setStar(FolderOrFile ff, final boolean star) {
        if (ff.isFile) {
            fileManageService.starFile(ff.nfile, star, new StarFileTask(this, star));
        } else {
            fileManageService.starFolder(ff.nfolder, star, new StarFileTask(this, star));
        }
    }

    final void sendGroupSpaceUpdate() {
        Intent intent = new Intent("com.cn21.ecloud.ACTION_UPDATE_GROUP_SPACE");
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
    }

    // 记录文件移动结果
    final void reportMoveResult(int result, int moveType) {
        // Records a "moveFile" user action with the given result and moveType values.
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("result", result);
        parameter.put("moveType", moveType);
        CommonUtils.recordUserAction("moveFile", parameter);
    }

    // ////////////////////////////////////////////////
    // Other widget interface
    // ////////////////////////////////////////////////
    protected void onInitListView() {

    }

    protected void onServerError() {

    }

    /**
     * Only in the root folder (-11) does a folder open a new CloudFileActivity, with a copy of
     * requestParam pointing at it. The private entry -10 runs the safe-phone check instead. Deeper
     * folders are browsed in place: folderId changes and onRefresh, which reads
     * currentParam.folderId, loads the new folder.
     */
    protected void onFolderClick(Folder folder) {
        if (folder != null) {
            if (currentParam.folderId == -11L) {
                if (folder._id == -10L) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    new PrivateZoneChecker(activity).checkSafePhone();
                } else {
                    Intent intent = new Intent(getActivity(), CloudFileActivity.class);
                    intent.putExtra("folder", folder);
                    FileListRequest listParam = requestParam.copy();
                    listParam.folderId = folder._id;
                    listParam.folderName = folder._name;
                    intent.putExtra("request_param", listParam);
                    startActivity(intent);
                }
            } else {
                currentParam.folderId = folder._id;
                mListView.autoRefresh(0);
            }
        }
    }

    protected void onFileClick(File file) {

        if (FileUtil.isDocumentFile(file._name)) {
			openFile(file);
        } else {
            openFile(file);
        }

    }

    /**
     * 打开文件：图片、音乐、视频、文档等
     */
    protected void openFile(File playFile) {
        // Any of the branches below needs a live activity, so a finishing or missing one only
        // produces an error toast.
        if (getActivity() == null || getActivity().isFinishing()) {
            CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
            return;
        }

        switch (playFile._type) {
            case 1:
                // 图片集合、预览
                ArrayList<File> fl = CommonUtils.filterFilesByType(FileMenuHelper.getFiles(fileItems), 1);
                Iterator<File> it = fl.iterator();
                while (it.hasNext()) {
                    File file = it.next();
                    file.downloadType = 3;
                }
                ApplicationEx mApp = (ApplicationEx) getActivity().getApplication();
                mApp.putExtra(DisplayMyPic.class.getName(), fl);
                Intent i = new Intent();
                i.putExtra("activeImageIndex", fl.indexOf(playFile));
                i.putExtra("imageListKey", DisplayMyPic.class.getName());
                i.putExtra("isBottomMenuDisable", fromPrivateZone);
                i.setClass(getActivity(), DisplayMyPic.class);
                try {
                    startActivity(i);
                } catch (Exception ec) {
                    // If the viewer cannot start, the stored list is removed so it does not stay
                    // in the application extras.
                    mApp.removeExtra(DisplayMyPic.class.getName());
                }
                break;
            case 2:
                // 音乐、播放
                PlayRecordStore.getInstance().setFileId(
                        currentParam.folderId);
                ArrayList<File> playList = CommonUtils.filterFilesByType(
                        FileMenuHelper.getFiles(fileItems), 2);
                ApplicationEx mAppEx = (ApplicationEx) getActivity().getApplication();
                OpenFileProcess.getInstance().playMusic(getActivity(), mAppEx, playList, playFile);
                break;
            case 3:
                // 视频集合、播放
                VideoBean vBean = new VideoBean();
                vBean.playFile = playFile;
                vBean.playType = 1;
                ArrayList<File> videoList = CommonUtils.filterFilesByType(
                        FileMenuHelper.getFiles(fileItems), 3);
                ApplicationEx applicationEx = (ApplicationEx) getActivity().getApplication();
                applicationEx.putExtra(TransparentActivity.class.getName(), videoList);
                Intent intent = new Intent();
                intent.putExtra("index", videoList.indexOf(playFile));
                intent.putExtra("videoListKey", TransparentActivity.class.getName());
                intent.putExtra("VideoBean", vBean);
                intent.setClass(getActivity(), TransparentActivity.class);
                try {
                    startActivity(intent);
                } catch (Exception ec) {
                    applicationEx.removeExtra(TransparentActivity.class.getName());
                }
                break;
            default:
                // Other types open with a menu. Opening in another app is not offered in the
                // private zone.
                OpenFileProcess.OpenMenuParam menuParam = new OpenFileProcess.OpenMenuParam();
                menuParam.showShare = true;
                menuParam.showMore = true;
                menuParam.showOpenInApp = !fromPrivateZone;
                menuParam.showDelete = true;
                menuParam.showRename = true;

                OpenFileProcess.getInstance().openFileWithMenu(getActivity(), playFile, menuParam);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1528 reports a camera result. requestParam.onlyFolders is passed on as
        // isHome.
        if (requestCode == 1528 && resultCode == Activity.RESULT_OK) {
            uploadCameraPhoto(requestParam.onlyFolders);
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Folder newFolder = (Folder) data.getSerializableExtra("Folder");
            if (newFolder != null) {
                // 检查同名文件夹是否已在列表中
                boolean exists = false;
                // Checks only folder entries, by exact name. An equal name shows "新建文件夹已存在" and
                // nothing is added.
                if (fileItems != null && fileItems.size() > 0) {
                    for (FolderOrFile foof : fileItems) {
                        if (!foof.isFile && foof.nfolder._name.equals(newFolder._name)) {
                            exists = true;
                            break;
                        }
                    }
                }
                if (exists) {
                    CommonUtils.showCustomDialog(getActivity(), "新建文件夹已存在", -1);
                } else {
                    CommonUtils.showCustomDialog(getActivity(), "新建文件夹成功", 1);
                    FileCacheFacade.getInstance(ApplicationEx.application).saveFolder(newFolder);
                    // In a plain listing, the new folder goes before the first file, so folders
                    // stay grouped. For example, [A, B, f1, f2] gives index 2. If the list has no
                    // files, the folder goes at the end.
                    if (currentParam.fileType == 0 && currentParam.mediaType == 0) {
                        // 新文件夹插入到第一个文件之前
                        int insertIndex = fileItems.size();
                        for (int i = 0; i < fileItems.size(); i++) {
                            if (fileItems.get(i).isFile) {
                                insertIndex = i;
                                break;
                            }
                        }
                        fileItems.add(insertIndex, new FolderOrFile(newFolder, null, false));
                        notifyDataSetChanged();
                    }
                    // A RefreshFolderRunnable for the new folder runs 100 ms later on the main
                    // thread handler.
                    mHandler.postDelayed(new RefreshFolderRunnable(this, newFolder), 100L);
                }
            }
        }
    }

    protected void uploadCameraPhoto(boolean isHome) {
        // With familyFlag set, the network dialog's two listeners choose the next step. Otherwise
        // the upload is queued and started at once.
        if (AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(getActivity(), new ToggleDownloadClickListener(this, isHome),
                    new EnableDownloadClickListener(this, isHome));
        } else {
            addCameraUploadTask(isHome, false);
        }
    }

    protected void addCameraUploadTask(boolean isHome, boolean addOnly) {
        try {
            // Any failure in this block, including a missing cameraUploadUri, ends in the "上传失败"
            // dialog instead of an exception.
            java.io.File photo = new java.io.File(cameraUploadUri.getPath());
            TransferManager transferManager =
                    (TransferManager) TransferRegistry.get(isHome ? "homeTransfer" : "transfer");
            long folderId = currentParam.folderId;
            // A folder id restored from saved state wins once and is then cleared, so later
            // uploads go back to the current folder.
            if (savedFolderId != -1L) {
                folderId = savedFolderId;
                savedFolderId = -1L;
            }
            long taskId = transferManager.addUpload(folderId, photo.getAbsolutePath(), photo.getName(),
                    currentParam.extraParams.coshareId);
            // A non-positive task id means the photo is already in the transfer list. With addOnly
            // set, the task is queued but not resumed.
            if (taskId <= 0L) {
                CommonUtils.showCustomDialog(getActivity(), photo.getName() + "已存在传输列表", 0);
            } else if (!addOnly) {
                transferManager.resumeTask(taskId);
                CommonUtils.showCustomDialog(getActivity(), "照片" + photo.getName() + "正在上传", 1);
            } else {
                CommonUtils.showCustomDialog(getActivity(), "添加到传输列表，未开始上传", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showCustomDialog(getActivity(), "上传失败，请稍后再试", -1);
        }
    }
    
    @Override
    public boolean handleBackPress() {
        boolean handled = true;
        if (menuView != null) {
            hideMoreMenu();
        } else if (selector != null && selector.isSelectionMode()) {
            exitSelectionMode();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Set menu view location for item click animation.
     * 
     * @param menuLocation
     */
    public void setMenuLocation(int[] menuLocation) {
        this.menuLocation = menuLocation;
    }

    /**
     * Flies copies of the visible selected rows' icons toward menuLocation. The target y has the
     * status bar height subtracted, so it uses the same origin as the icon start points in
     * addFlyingIcons.
     */
    final void animateItemsToMenu(XListView lv, List<Integer> positions) {
        if (lv == null || menuLocation == null || positions == null) {
            return;
        }
        // 获取有效的item
        List<Integer> validItems = findVisibleSelectedViews(lv, positions);
        if (validItems != null && validItems.size() > 0) {
            int statusBarExtra = CommonUtils.getStatusBarHeight(getActivity());
            addFlyingIcons(lv, validItems, menuLocation[0], menuLocation[1] - statusBarExtra);
        }
    }

    /**
     * Converts adapter positions into child indexes of the list. For example, with one header and
     * visible list positions 1 to 8, the range is 0 to 7, so positions [2, 10] keep only 2. That
     * position is then matched to the child whose ViewHolder.position is 2.
     */
    private List<Integer> findVisibleSelectedViews(XListView lv, List<Integer> positions) {
        List<Integer> validItems = new ArrayList<>(); // 转换到index

        List<Integer> visiblePositions = new ArrayList<Integer>(); // positions
        int header = lv.getHeaderViewsCount();
        int from = lv.getFirstVisiblePosition() - header;
        int to = lv.getLastVisiblePosition() - header;

        // 先过滤出可见的item
        for (int i = 0; i < positions.size(); i++) {
            int pos = positions.get(i);
            if (from <= pos && pos <= to) {
                visiblePositions.add(pos);
            }
        }

        // 可见且被选择
        for (int i = 0; i < visiblePositions.size(); i++) {
            int pos = visiblePositions.get(i);
            View v;
            for (int k = 0; k < lv.getChildCount(); k++) {
                v = lv.getChildAt(k);
                CloudFileListWorker.ViewHolder holder = (CloudFileListWorker.ViewHolder) v.getTag();
                if (holder != null && holder.position == pos) {
                    validItems.add(k);
                }
            }
        }

        return validItems;
    }

    private void addFlyingIcons(XListView lv, List<Integer> validItems, int toX, int toY) {
        WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        int statusBarExtra = CommonUtils.getStatusBarHeight(getActivity());
        final RelativeLayout container = new RelativeLayout(getActivity());
        WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        // The overlay window is neither focusable nor touchable, so input still reaches the
        // activity during the animation.
        mWindowManager.addView(container, mWmParams);
        for (int i = 0; i < validItems.size(); i++) {
            View convertView = lv.getChildAt(validItems.get(i));
            if (convertView == null) {
                break;
            }
            CloudFileListWorker.ViewHolder holder = (CloudFileListWorker.ViewHolder) convertView.getTag();

            int[] pos = new int[2];
            // Each icon is copied at its on-screen position, with the status bar height subtracted
            // because it is laid out by margins inside the overlay.
            holder.icon.getLocationOnScreen(pos);
            Drawable icon = holder.icon.getDrawable();

            int fromX = pos[0];
            int fromY = pos[1] - statusBarExtra;
            int width = holder.icon.getWidth();
            int height = holder.icon.getHeight();
            final ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(icon);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    width, height);
            layoutParams.topMargin = fromY;
            layoutParams.leftMargin = fromX;
            container.addView(imageView, layoutParams);

            // Moves by the difference between start and target. For example, an icon at (40, 300)
            // and a target at (600, 50), with a 24 px status bar, gives start (40, 276), target
            // (600, 26) and a move of (560, -250).
            TranslateAnimation toMenu = new TranslateAnimation(0f, toX - fromX, 0f, toY - fromY);
            toMenu.setDuration(1500);
            toMenu.setFillAfter(true);
            // Shrinks to half size around its own centre over the same 1500 ms as the move.
            // fillAfter keeps the icon at the end state.
            ScaleAnimation scale =
                    new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(1500);
            scale.setFillAfter(true);

            // 创建组动画
            final AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            set.addAnimation(scale);
            set.addAnimation(toMenu);
            // Only the last icon's set has a listener. OverlayViewController receives the window
            // manager and the overlay container.
            if (i == validItems.size() - 1) {
                // 最后一个动画结束时处理浮层
                set.setAnimationListener(new OverlayViewController(this, mWindowManager, container));
            }

            // 执行动画
            imageView.clearAnimation();
            imageView.setAnimation(set);
        }
    }

    @Override
    public void setPaddingTop(int paddingTop) {
        applyPaddingTop(paddingTop);
    }

    /**
     * Before onCreateView the value is kept in pendingPaddingTop and applied when the list is
     * created.
     */
    private void applyPaddingTop(int paddingTop) {
        if (mListView != null) {
            mListView.setPaddingTop(paddingTop);
        } else {
            pendingPaddingTop = paddingTop;
        }
    }

    /**
     * Request code 100 is handled in onActivityResult, which inserts the returned folder into the
     * list.
     */
    final void createFolder() {
        BaseActivity activity = (BaseActivity) getActivity();
        Intent intent = new Intent(activity, CreateFolderAcitivity.class);
        intent.putExtra("parentID", currentParam.folderId);
        intent.putExtra("platformSpaceToken", requestParam.extraParams);
        startActivityForResult(intent, 100);
    }

    /**
     * For each deleted id, the first entry in files with the same kind and id is removed from
     * fileItems. Entries not in files are left alone. The expanded row is collapsed because
     * positions may have shifted.
     */
    final void removeDeletedItems(FileList deleted, List<FolderOrFile> files) {
        if (deleted != null) {
            for (int i = 0; i < deleted._fileList.size(); i++) {
                File file = deleted._fileList.get(i);
                for (int k = 0; k < files.size(); k++) {
                    FolderOrFile foof = files.get(k);
                    if (foof.isFile && foof.nfile._id == file._id) {
                        fileItems.remove(foof);
                        break;
                    }
                }
            }
            for (int i = 0; i < deleted._folderList.size(); i++) {
                Folder folder = deleted._folderList.get(i);
                for (int k = 0; k < files.size(); k++) {
                    FolderOrFile foof = files.get(k);
                    if (!foof.isFile && foof.nfolder._id == folder._id) {
                        fileItems.remove(foof);
                        break;
                    }
                }
            }
            listWorker.setExpandedPosition(-1);
        }
    }

    /**
     * Null-safe because result callbacks may arrive when no view exists.
     */
    private void setRefreshTime(String time) {
        if (mListView != null) {
            mListView.setRefreshTime(time);
        }
    }

    /**
     * 跳转到安全手机验证界面
     */
    private void openSafeVerify() {
        BaseActivity activity = (BaseActivity) getActivity();
        Intent toSafePhoneIntent = new Intent(activity, PrivateZoneCheckActivity.class);
        toSafePhoneIntent.putExtra("isExistSafePhone", true);// 已存在安全手机
        toSafePhoneIntent.putExtra("safePhone",
                AppGlobals.userInfoExt._safeMobile);
        activity.startActivity(toSafePhoneIntent);
        getActivity().finish();
        CommonUtils.showToast(ApplicationEx.application, "验证码失去时效，请重新获取！");
    }

    /**
     * A null error selects the plain empty layout. A network error selects the network layout, and
     * an ECloudResponseException the service layout. Any other exception leaves the empty view as
     * it was.
     */
    private void updateEmptyView(Exception e) {
        if (e == null) {
            mListView.setEmptyView(mEmptyLayout);
            mNetworkErrorLayout.setVisibility(View.GONE);
            mServiceErrorLayout.setVisibility(View.GONE);
        } else if (NetworkUtils.isNetworkException(e)) {
            mListView.setEmptyView(mNetworkErrorLayout);
            mEmptyLayout.setVisibility(View.GONE);
            mServiceErrorLayout.setVisibility(View.GONE);
        } else if (e instanceof ECloudResponseException) {
            mListView.setEmptyView(mServiceErrorLayout);
            mEmptyLayout.setVisibility(View.GONE);
            mNetworkErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 66 opens the scan screen only if the first requested permission was
        // granted.
        if(requestCode == 66 ){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                Intent intent = new Intent(mContext,CaptureActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(),"需要授予拍照权限",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Does nothing if the view or header is missing, or if the header is already in the list.
     */
    protected void addErrorHeader() {
        // Added only while NetworkStateHelper reports a connected network.
        if (mListView != null && errorTipHeader != null && !headerAdded
                && NetworkStateHelper.getInstance().getState() == NetworkStateHelper.STATE_CONNECTED) {
            mListView.addHeaderView(errorTipHeader);
            headerAdded = true;
        }
    }

    protected void removeErrorHeader() {
        if (mListView != null && errorTipHeader != null && headerAdded) {
            mListView.removeHeaderView(errorTipHeader);
            headerAdded = false;
        }
    }

    /**
     * Appends one further page. If the cache for that page has expired, it reloads every page up
     * to and including it in a single request and then replaces the list.
     */
    class LoadMoreCallback extends EmptyAsyncCallback<FileList> {
        private FileListRequest pendingParam;

        public LoadMoreCallback(FileListRequest param) {
            this.pendingParam = param;
        }

        @Override
        public void onError(Exception e) {
            	if (getActivity() != null && !getActivity().isFinishing()) {
                     if (e instanceof CacheExpiredException) {
                         // Fill cache and recompute file list
                         FileListRequest param = pendingParam.copy();
                         param.pageNum = 1;
                         param.pageSize = pendingParam.pageSize * pendingParam.pageNum;
                         param.fromCache = false;
                         param.recursive = true;
                         requestNextPage(param, new LoadMoreCallback(param));
                     } else if (fromPrivateZone && e instanceof ECloudResponseException && ((ECloudResponseException)e).getReason() == 21) {
                         openSafeVerify();
                     } else if(e != null && e instanceof ECloudResponseException){
                         onServerError();
                     } else {
                         CommonUtils.logException(e);
                     }
                     // The refill above keeps the footer loading until its own result arrives.
                     if (!(e instanceof CacheExpiredException)) {
                         stopLoadMore();
                     }
                 }
        }

        @Override
        public void onPostExecute(FileList list) {
        	handleResult(list);    
        }
        public void handleResult(FileList list) {
        	if (getActivity() != null && !getActivity().isFinishing()) {
                 stopLoadMore();
                 // Any result, from the cache or not, becomes the new current page state.
                 currentParam = pendingParam.copy();
                 boolean replace;
                 // A page-1 result is a refill, so it replaces the list. Its pageSize is turned
                 // back into a page count that rounds up. For example, 90 over 30 gives 3, and 70
                 // over 30 gives 2 + 1 = 3.
                 if (pendingParam.pageNum == 1) {
                     replace = true;
                     currentParam.pageNum = pendingParam.pageSize / requestParam.pageSize
                             + (pendingParam.pageSize % requestParam.pageSize == 0 ? 0 : 1);
                     currentParam.pageSize = requestParam.pageSize;
                 } else {
                     replace = false;
                 }

                 List<FolderOrFile> files = FileMenuHelper.toFolderOrFileList(list);
                 updateFileList(files, replace);

                 if (files == null) {
                     hasMore = false;
                 } else {
                     // The page counts as full when at least the requested number arrived. For
                     // example, 30 of 30 keeps pull-load on, and 12 of 30 turns it off.
                     int tmpPageSize = pendingParam.pageSize;
                     hasMore = files.size() >= tmpPageSize;
                 }

                 setPullLoadEnabled(hasMore);
                
                 removeErrorHeader();
             }
        }
    }

    /** Main refresh action. */
    class RefreshCallback extends EmptyAsyncCallback<FileList> {
        private FileListRequest pendingParam;

        public RefreshCallback(FileListRequest param) {
            this.pendingParam = param;
        }

        /**
         * Adds nothing beyond the inherited behaviour.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The progress dialog and the refresh spinner are closed on every error, before
                // the cause is examined.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                stopRefresh();

                if (fromPrivateZone && e instanceof ECloudResponseException && ((ECloudResponseException)e).getReason() == 21) {
                    openSafeVerify();
                } else if(e != null && e instanceof ECloudResponseException){
                    onServerError();
                }else if (fileItems != null && fileItems.size() > 0) {
                    if (e != null && NetworkUtils.isNetworkException(e)) {
                        CommonUtils.showToast(ApplicationEx.application,
                                getString(R.string.network_exception));
                    } else {
                        CommonUtils.showToast(ApplicationEx.application, "加载失败");
                    }
                }

                updateEmptyView(e);

            }
        }

        @Override
        public void onPostExecute(FileList list) {
        	 handleRefresh(list);
        }
        
        public void handleRefresh(FileList list) {
        	if (getActivity() != null && !getActivity().isFinishing()) {
        		
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                stopRefresh();

                List<FolderOrFile> files = FileMenuHelper.toFolderOrFileList(list);
                // A refresh always replaces the whole list, cached or not.
                updateFileList(files, true);

                currentParam = pendingParam.copy();
                // A refresh asking for more than one page is turned back into a page count, like
                // the refill in LoadMoreCallback. onLoadMore then continues from the correct next
                // page.
                if (pendingParam.pageSize != requestParam.pageSize) {
                    int pageNum = pendingParam.pageSize / requestParam.pageSize
                            + (pendingParam.pageSize % requestParam.pageSize == 0 ? 0 : 1);
                    currentParam.pageNum = pageNum;
                    currentParam.pageSize = requestParam.pageSize;
                }

                if (files == null) {
                    hasMore = false;
                } else {
                    int tmpPageSize = pendingParam.pageSize;
                    hasMore = files.size() >= tmpPageSize;
                }
                setPullLoadEnabled(hasMore);

                // A cached result is shown at once and then followed by a real refresh:
                // autoRefresh with the header height starts the pull-refresh path, which reads
                // from the network.
                if (pendingParam.fromCache) {
            		int height = (int)mContext.getResources().getDimension(R.dimen.refresh_height);
            		mListView.autoRefresh(height);
        		}                
        		Logger2.i(TAG, "加载数据结束，来自缓存=" + pendingParam.fromCache);

                setRefreshTime(DateUtils.getCurrentDateTime());
                
                removeErrorHeader();
                
        		//来自缓存的数据，保持原状
                 if (!pendingParam.fromCache) {
                	updateEmptyView(null);
        		}                
             }
        }
    }

    class ListEventListener implements XListView.XListViewListener {

        @Override
        public void onRefresh() {
            // Pull refresh always starts again from requestParam for the current folder, reads
            // from the network (fromCache false) and uses the saved sort preferences.
            FileListRequest param = requestParam.copy();
            param.folderId = currentParam.folderId;
            param.recursive = true;
            param.fromCache = false;
            param.orderBy = AppPreferences.getFileSortFieldName(getActivity());
            param.descending = AppPreferences.isFileSortDescending(getActivity());
            requestFiles(param, new RefreshCallback(param));
        }

        @Override
        public void onLoadMore() {
            FileListRequest param = currentParam.copy();
            int pageNum = param.pageNum;
            param.pageNum = pageNum + 1;
            param.fromCache = false;
            param.recursive = false;
            requestNextPage(param, new LoadMoreCallback(param));
        }

    }

    /**
     * Passes list scroll direction and progress to the base class's notify methods.
     */
    class ScrollListener implements com.cn21.ecloud.common.base.ScrollListener {

        @Override
        public void onDirectionChanged(
                com.cn21.ecloud.common.base.ScrollListener.ScrollDirection direction) {
            notifyDirection(direction);
        }

        @Override
        public void onProgress(float y) {
            notifyProgress(y);
        }

    }

    class ItemActionListener implements CloudFileListWorker.FileOperationListener {

        @Override
        public void onItemClick(FolderOrFile folder, int position) {
            // In selection mode, a tap on a selectable row toggles it and updates the count bar.
            // Outside that mode, a tap opens the file or folder.
            if (selector.isSelectionMode()) {
                if (selector.isSelectable(position)) {
                    selector.setSelected(position, !selector.isSelected(position));
                    notifyDataSetChanged();
                    menuHelper.updateActionBar();
                }
            } else {
                if (folder.isFile) {
                    onFileClick(folder.nfile);
                } else {
                    onFolderClick(folder.nfolder);
                }
            }
        }

        @Override
        public void onFileAction(FolderOrFile folder, int position, boolean expand) {
            // Only one row can be expanded. Collapsing passes -1, and the scroll adds the header
            // count to turn the adapter position into a list position.
            listWorker.setExpandedPosition(expand ? position : -1);
            notifyDataSetChanged();
            mListView.smoothScrollToPosition(mListView.getHeaderViewsCount() + position);
        }

        @Override
        public void onFileShare(FolderOrFile folder) {
            List<FolderOrFile> files = new ArrayList<FolderOrFile>(1);
            files.add(folder);
            shareFiles(files);
        }

        @Override
        public void onFileDownload(FolderOrFile folder, boolean isPicture, int position) {
            List<FolderOrFile> files = new ArrayList<FolderOrFile>(1);
            files.add(folder);
            // Only the position of the current row is kept.
            selectedPositions.clear();
            selectedPositions.add(position);

            // A plain download is confirmed with no target directory. A picture first gets the
            // storage directory prepared.
            if (!isPicture) {
                confirmDownload(files, null);
            } else {
                prepareDownloadDir(files, folder.nfile);
            }
        }

        @Override
        public void onFileDelete(FolderOrFile folder) {
            List<FolderOrFile> files = new ArrayList<FolderOrFile>(1);
            files.add(folder);
            confirmDelete(files);
        }

        @Override
        public void onFileMore(FolderOrFile folder) {
            showMoreMenu(folder);
        }

        @Override
        public void onFileSave(FolderOrFile folder) {
        }

        @Override
        public void onFileUnstar(FolderOrFile folder) {
        }

        @Override
        public void onFileRename(FolderOrFile folder) {
        }

    }

    /**
     * Removes the entry with this id. The list is redrawn only if something was removed.
     */
    @Subscriber(tag="CloudFileFragmentFileDelete")
    public void onEvent(Long fileId){
        if(FileUtil.removeFileById(fileItems, fileId)){
            notifyDataSetChanged();
        }
    }

    @Subscriber(tag="fileSearchMoreOperate")
    public void onEvent(FileSearchMoreEvent fileSearchMoreEvent){
        if(null == fileSearchMoreEvent){
            return;
        }
        // Types 2 and 3 apply that operation alone and return, with 3 also passing the event's
        // extra text. Type 4 applies operation 4. Type 1 applies operation 1, then breaks out and
        // applies operation 4 as well. Any other type is ignored.
        switch (fileSearchMoreEvent.operateType){
            case 1:
                if(FileUtil.applyFileOperation(fileItems, fileSearchMoreEvent.fileId, 1, "")){
                   notifyDataSetChanged();
                }
                break;
            case 2:
                if(FileUtil.applyFileOperation(fileItems, fileSearchMoreEvent.fileId, 2, "")){
                    notifyDataSetChanged();
                }
                return;
            case 3:
                if(FileUtil.applyFileOperation(fileItems, fileSearchMoreEvent.fileId, 3, fileSearchMoreEvent.extra)){
                    notifyDataSetChanged();
                }
                return;
            case 4:
                break;
            default:
                return;
        }
        if(FileUtil.applyFileOperation(fileItems, fileSearchMoreEvent.fileId, 4, "")){
            notifyDataSetChanged();
        }
    }
}
