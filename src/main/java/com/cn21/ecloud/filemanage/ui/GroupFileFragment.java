/*
 * Shows the file list of one group space and drives the operations on it. A GroupFileListRequest
 * from the launch arguments seeds every load, and RefreshCallback and LoadMoreCallback fill the
 * shared fileItems and topFileItems lists through fileListLoader. notifyDataSetChanged hands both
 * lists and the admin flag to a CloudFileListWorker adapter. User actions reach the service calls
 * (delete, set top, save, rename), activity launches (preview, report, share, new folder) or
 * uploads by four routes: FileItemListener, the bottom more-menu, the SelectionMenu bar and
 * footer, and the right-hand popup. requestParam tracks the current folder and page while
 * originalParam stays as launched, and the error header and empty views switch as results and
 * errors come back.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.CreateFolderAcitivity;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupFile;
import com.cn21.ecloud.analysis.bean.GroupFolder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;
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
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.FileFolderOperator;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.family.PrivateZoneChecker;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.GroupFileListRequest;
import com.cn21.ecloud.filemanage.a.GroupFileService;
import com.cn21.ecloud.filemanage.a.GroupSpaceParams;
import com.cn21.ecloud.filemanage.fileoperation.agent.GroupFileOperationAgent;
import com.cn21.ecloud.filemanage.ui.listworker.CloudFileListWorker;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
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
import com.cn21.ecloud.utils.SelectionStack;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * handleBackPress closes the more menu or leaves selection mode before the host gets the key.
 * setPaddingTop values that arrive before the view exists are stored and applied in onCreateView.
 */
public class GroupFileFragment extends FileFragmentBase implements BackPressHandler, PaddingAdjustable {
    private final String TAG = "GroupFileFragment";
    private static int DEFAULT_TIMEOUT = 5 * 1000;

    /**
     * Main list for the current folder. The same instance is handed to CloudFileListWorker, so it
     * is only changed in place and each change is followed by notifyDataSetChanged.
     */
    protected final List<FolderOrFile> fileItems = new ArrayList<FolderOrFile>();
    /**
     * Pinned items shown apart from fileItems. RefreshCallback fills it when built with isTop
     * true, and applyTopState and onEvent edit it.
     */
    protected final List<FolderOrFile> topFileItems = new ArrayList<FolderOrFile>();

    GroupFileListRequest originalParam; // 启动参数，目前包含群号
    /**
     * Current position: the folder id, page number and page size of the last successful load.
     * onLoadMore asks for its pageNum + 1, and openFolder changes its folderId in place. It starts
     * as the same object as originalParam, so in-place edits reach both until a callback replaces
     * it with a copy.
     */
    protected GroupFileListRequest requestParam;
    /**
     * Request for the top-files call: page 1 of size 100 in the launch group space, set up in
     * onCreate.
     */
    GroupSpaceParams rootParam;

    /**
     * Created lazily by the first notifyDataSetChanged, together with listWorker and selector, so
     * all three are null before the first result arrives.
     */
    protected BaseAdapterWrapper adapter;
    protected SelectionManager selector;
    protected CloudFileListWorker listWorker;
    protected GroupFileService fileListLoader;

    /**
     * Screen point [x, y] that selected item icons fly to in flyItemsToView. No animation runs
     * while it is null.
     */
    private int[] anchorPosition;
    private PathStack pathStack;
    Context mContext;
    View moreMenuView;

    @InjectView(R.id.listview) protected XListView mListView;
    @InjectView(R.id.service_error_layout) protected LinearLayout mServiceErrorLayout;
    @InjectView(R.id.feeding_back) protected TextView mFeedingBackBtn;
    @InjectView(R.id.refresh_btn) protected TextView mServiceRefreshBtn;

    @InjectView(R.id.network_error_layout) protected LinearLayout mNetworkErrorLayout;
    @InjectView(R.id.network_refresh_btn) protected TextView mNetworkRefreshBtn;
    @InjectView(R.id.net_tip_text) protected TextView mNetTipText;

    @InjectView(R.id.empty_layout) protected LinearLayout mEmptyLayout;
    @InjectView(R.id.empty_btn) protected TextView mEmptyBtn;
    @InjectView(R.id.empty_txt) protected TextView mEmptyTxt;

    private View errorTipHeader;
    private boolean pullLoadEnabledBeforeEdit = false;
    private XListView.XListViewListener refreshListener;
    private boolean errorHeaderAdded = false;

    /**
     * -1 means unset. It holds a padding requested before mListView exists and is carried across
     * recreation through the saved state.
     */
    private int pendingPaddingTop = -1;
    /**
     * Restored from saved state and applied to the list in onCreateView when it is not -1.
     */
    private int outlineBottomMargin = -1;

    boolean isOpen = false;

    /**
     * Folder an upload should go to instead of the current folder, read from saved state. -1 means
     * none, and uploadCameraPhoto consumes it once.
     */
    private long pendingFolderId = -1;
    /**
     * List positions whose icons animateSelectedItems may fly. onFileDownload resets it to the
     * tapped row.
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();

    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Photo to upload once the camera returns. Only its path survives recreation.
     */
    private Uri cameraUploadUri = null;

    private SelectionMenu rightMenu = new SelectionMenu();

    LoadingDialog loadingDialog;

    /**
     * Set only from the main list's _role in RefreshCallback. The more menu, the delete rights in
     * refreshTitle and previewFile, and the list worker all read it.
     */
    private boolean isAdmin; // 是否管理员

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state brings back the list layout values, a pending upload folder and the camera
        // photo path.
        if (savedInstanceState != null) {
            pendingPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
            outlineBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");
            pendingFolderId = savedInstanceState.getLong("savedCurFolderId", -1);
            String path = savedInstanceState.getString("mCameraUploadUri");
            if (!TextUtils.isEmpty(path)) {
                cameraUploadUri = Uri.parse(path);
            }
        }

        // The arguments must carry a GroupFileListRequest under RequestParam, or the lines below
        // throw.
        originalParam = (GroupFileListRequest) getArguments().getSerializable("RequestParam");
        requestParam = originalParam;
        // rootParam mirrors the launch group space but uses its own fixed paging for top-file
        // requests.
        rootParam = new GroupSpaceParams();
        rootParam.groupSpaceId = requestParam.groupSpaceId;
        rootParam.pageNum = 1;
        rootParam.pageSize = 100;
        // The host must be a BaseActivity. Its serial executor and request manager back every
        // service call made through fileListLoader.
        BaseActivity mActivity = (BaseActivity) getActivity();
        fileListLoader = new GroupFileOperationAgent(mActivity.getSerialExecutor(), mActivity.getRequestManager());

        // Records a groupSpace user action carrying the group id each time the fragment is
        // created, including after recreation.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("groupId", requestParam.groupSpaceId);
        CommonUtils.recordUserAction("groupSpace", map);

        // Undone in onDestroy. While registered, onEvent receives file ids posted with the
        // GroupFileFragmentFileDelete tag.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "GroupFileFragmentFileDelete")
    public void onEvent(Long fileId) {
        // Removes the deleted id from both lists. |= rather than || makes both removals run even
        // when the first one finds the id, and the view refreshes only if something was removed.
        boolean changed = false;
        changed |= FileUtil.removeFileById(topFileItems, fileId);
        changed |= FileUtil.removeFileById(fileItems, fileId);
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View outlineView = inflater.inflate(R.layout.file_list, null);
        ButterKnife.inject(this, outlineView);

        // The listener is kept in a field so onActivityResult can start a refresh by hand.
        refreshListener = new RefreshListener();
        mListView.setXListViewListener(refreshListener);
        mListView.setScrollListener(new ListScrollListener());
        // Load-more stays off until a result brings a full page.
        mListView.setPullLoadEnable(false);

        initListView();

        mListView.setAdapter(null);
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);

        // Values saved before the view existed, or restored from saved state, are applied now that
        // mListView is injected.
        if (pendingPaddingTop != -1) {
            mListView.setPaddingTop(pendingPaddingTop);
        }
        if (outlineBottomMargin != -1) {
            mListView.setOutlineBottomMargin(outlineBottomMargin);
        }

        // 绑定点击事件
        mFeedingBackBtn.setOnClickListener(new ContextClickListener(this));
        mServiceRefreshBtn.setOnClickListener(new ShowSortMenuClickListener(this));
        mNetworkRefreshBtn.setOnClickListener(new SortMenuItemListener(this));
        mNetTipText.setOnClickListener(new NetworkErrorMenuItemListener(this));

        mEmptyTxt.setText("还没有群文件哦");
        mEmptyBtn.setVisibility(View.VISIBLE);// 按钮
        mEmptyBtn.setOnClickListener(new SortByNameMenuItemListener(this));

        // error header
        errorTipHeader = LayoutInflater.from(mContext).inflate(R.layout.error_tip_header, null);
        TextView errorTexView = (TextView) errorTipHeader.findViewById(R.id.error_tip_tv);
        errorTexView.setText("文件刷不出来？点击反馈>");

        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipHeader.setOnClickListener(new ClearCacheClickListener(this));
        errorTipHeader.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new ReloadClickListener2(this));

        // refresh time
        FileCacheFacade cacheFacade = FileCacheFacade.create(getActivity(), true);
        FileListHistory fileHistory = cacheFacade.getHistory(requestParam.folderId);
        if (fileHistory != null) {
            setRefreshTime(fileHistory.lastRefreshTime);
        } else {
            setRefreshTime(DateUtils.getCurrentDateTime());
        }

        return outlineView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Two copies of originalParam are made, so the launch parameters stay unchanged. The copy
        // used for the main list has fromCache set, and RefreshCallback logs and handles that
        // flag as the cached load.
        FileListRequest cacheParam = originalParam.copyAsGroup();
        cacheParam.fromCache = true;

        FileListRequest refreshParam = originalParam.copyAsGroup();
        refreshParam.fromCache = false;

        // Only the main-list callback's request has fromCache set, so the cached main-list result
        // is the one that calls autoRefresh in RefreshCallback.handleResult.
        loadFolderPages(cacheParam, rootParam, new RefreshCallback(refreshParam, topFileItems, true), new RefreshCallback(cacheParam, fileItems, false));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mListViewPendingPaddingTop", pendingPaddingTop);
        outState.putInt("mListViewOutlineBottomMargin", outlineBottomMargin);
        // Only the Uri's path is stored. onCreate rebuilds it with Uri.parse, so the scheme is not
        // carried over; uploadCameraPhoto reads only getPath anyway.
        if (cameraUploadUri != null) {
            outState.putString("mCameraUploadUri", cameraUploadUri.getPath());
        }
    }

    protected void setPathStack(PathStack pathStack) {
        this.pathStack = pathStack;
    }

    /**
     * Handles next-page loads and the single long reload that replaces them when the cache has
     * expired. Results append to fileItems, except a page-1 request, whose result replaces the
     * list.
     */
    class LoadMoreCallback extends EmptyAsyncCallback<FileList> {
        private FileListRequest request;

        @Override
        public void onPostExecute(FileList result) {
            handleResult(result);
        }

        public LoadMoreCallback(FileListRequest param) {
            request = param;
        }

        @Override
        public void onError(Exception e) {
            // Results that arrive after the fragment is detached, or while its activity is
            // finishing, are dropped.
            if (getActivity() == null) {
                return;
            }
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }

            // On an expired cache, everything up to the failed page is reloaded as one server page
            // that is recursive and not from cache. For example, page 3 of size 30 becomes page 1
            // of size 90, handled by a new LoadMoreCallback.
            if (e instanceof CacheExpiredException) {
                FileListRequest longRequest = request.copy();
                longRequest.pageNum = 1;
                longRequest.pageSize = request.pageSize.intValue() * request.pageNum.intValue();
                longRequest.fromCache = false;
                longRequest.recursive = true;
                loadPage(longRequest, new LoadMoreCallback(longRequest));
            } else {
                stopLoadMore();
                showErrorMessage(e, "");
            }
            // Server errors also show the error header, whichever branch ran above. addErrorHeader
            // itself skips duplicates and offline states.
            if (e != null && e instanceof ECloudResponseException) {
                addErrorHeader();
            }
        }

        public void handleResult(FileList result) {
            if (getActivity() == null) {
                return;
            }
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            stopLoadMore();
            // The request becomes the new paging position as a copy, so later edits to
            // requestParam do not reach this callback's request.
            requestParam = (GroupFileListRequest) request.copy();

            if (request.pageNum.intValue() == 1) {// 加长刷新
                // Maps the long page back to pages of the launch size, rounding up. With a launch
                // size of 30, size 90 gives page 3 and size 100 gives 3 + 1 = 4, so the next
                // onLoadMore asks for the page after that.
                int modules = request.pageSize.intValue() % originalParam.pageSize.intValue();
                int countOriginals = modules == 0 ? 0 : 1;
                countOriginals += request.pageSize.intValue() / originalParam.pageSize.intValue();

                requestParam.pageNum = countOriginals;
                requestParam.pageSize = originalParam.pageSize;
            }

            int total = 0;
            List<FolderOrFile> items = FileMenuHelper.toFolderOrFileList(result);
            // Page 1 replaces the list and any later page appends. If items is null, nothing is
            // added and load-more turns off.
            replaceItems(fileItems, items, request.pageNum.intValue() == 1);
            boolean enabled = false;
            if (items != null) {
                total = items.size();
                // A full page, for example 30 items for size 30, keeps pull-to-load on because
                // more may follow; a shorter page turns it off.
                enabled = total >= request.pageSize;
            }
            setPullLoadEnable(enabled);
            // A successful page clears any error header left from an earlier failure.
            removeErrorHeader();
        }
    }

    /**
     * 刷新回调：填充列表并判断是否有更多数据
     */
    class RefreshCallback extends EmptyAsyncCallback<FileList> {
        private FileListRequest request;
        /**
         * The list this callback fills: fileItems for the main list or topFileItems for pinned
         * items.
         */
        List<FolderOrFile> targetList;
        /**
         * True for the top-list callback. Such results only replace targetList and skip the
         * paging, admin flag and refresh-time updates.
         */
        boolean isTopList;

        @Override
        public void onPostExecute(FileList result) {
            handleResult(result);
        }

        public RefreshCallback(FileListRequest param, List<FolderOrFile> items, boolean isTop) {
            request = param;
            targetList = items;
            isTopList = isTop;
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null) {
                return;
            }
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            // Dismisses a loading dialog if one is showing, as the success path does.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            stopRefresh();

            // The feedback depends on whether the main list already shows items. With none, the
            // header is removed and the empty view chosen below reports the error. With some,
            // server errors show the header and other errors show a message.
            boolean isEmpty = fileItems == null || fileItems.size() <= 0;
            if (isEmpty) {
                removeErrorHeader();
            } else {
                if ((e != null && e instanceof ECloudResponseException)) {
                    addErrorHeader();
                } else {
                    showErrorMessage(e, "refresh");
                }
            }
            // Picks the network or service error layout as the list's empty view. Any other
            // exception type leaves the current empty view in place.
            updateEmptyView(e);
        }

        public void handleResult(FileList result) {
            if (getActivity() == null) {
                return;
            }
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            stopRefresh();

            // Only a main-list result sets the admin flag: a _role of 1 or 2 sets isAdmin,
            // anything else or a null result clears it. It is set before replaceItems so the
            // adapter receives the new value on that same refresh.
            if (!isTopList) {
                if (result != null && (1 == result._role || 2 == result._role)) {
                    isAdmin = true;
                } else {
                    isAdmin = false;
                }
            }

            int total = 0;
            List<FolderOrFile> items = FileMenuHelper.toFolderOrFileList(result);
            // Refresh results always replace targetList instead of appending to it.
            replaceItems(targetList, items, true);
            if (!isTopList) {
                // The main list's request becomes the paging position for onLoadMore; top-list
                // results never change it.
                requestParam = (GroupFileListRequest) request.copy();

                boolean isEnabled = false;
                if (items != null) {
                    total = items.size();
                    isEnabled = total >= request.pageSize;
                }
                setPullLoadEnable(isEnabled);
                // The shown refresh time updates only on main-list loads.
                setRefreshTime(DateUtils.getCurrentDateTime());
            }

            // The header offset is applied only for main-list results of a request with
            // fromCache set, which is how the initial load in onActivityCreated is built.
            if (!isTopList && request.fromCache) {
                int pullOffset = (int) mContext.getResources().getDimension(R.dimen.refresh_height);
                mListView.autoRefresh(pullOffset);
            }
            // When the request asks for sub-groups and is recursive, a separate top-list load via
            // listGroupTopFiles is chained after the main list arrives.
            if (((GroupFileListRequest) request).showTopFiles && !isTopList && request.recursive) {
                // The top-list request is a fresh copy of the launch parameters, not from cache,
                // and the call itself is paged by rootParam.
                FileListRequest innerParam = originalParam.copyAsGroup();
                innerParam.fromCache = false;
                fileListLoader.listGroupTopFiles(rootParam, new RefreshCallback(innerParam, topFileItems, true));
            }

            Logger2.info(TAG, "加载数据结束，来自缓存=" + request.fromCache + "; isTopFileList=" + isTopList);

            // Every successful result removes the error header. Recursive requests also restore
            // the normal empty layout, replacing an error view set by an earlier failure.
            removeErrorHeader();
            if (request.recursive) {
                updateEmptyView(null);
            }
        }
    }

    /**
     * Starts the main-list load for listParam's folder. Its result or error arrives in
     * filesCallback.
     */
    final void loadFolderPages(FileListRequest listParam, GroupSpaceParams topFilesParams, AsyncCallback<FileList> topFilesCallback, AsyncCallback<FileList> filesCallback) {
        fileListLoader.loadFileList(listParam.folderId, listParam, filesCallback);
    }

    /**
     * Single-page load used by onLoadMore and by the cache-expiry reload.
     */
    private void loadPage(FileListRequest param, AsyncCallback<FileList> callback) {
        fileListLoader.loadFileList(param.folderId, param, callback);
    }

    private void stopRefresh() {
        mListView.stopRefresh();
    }

    private void stopLoadMore() {
        mListView.stopLoadMore();
    }

    private void setPullLoadEnable(boolean enable) {
        mListView.setPullLoadEnable(enable);
    }

    private void setPullRefreshEnable(boolean enable) {
        mListView.setPullRefreshEnable(enable);
    }

    /**
     * Ignored while mListView is null, that is, before onCreateView has injected it.
     */
    private void setRefreshTime(String time) {
        if (mListView != null) {
            mListView.setRefreshTime(time);
        }
    }

    /**
     * With isRefresh the target is cleared first; otherwise source is appended, and a null source
     * adds nothing. notifyDataSetChanged must run before the selector check, because on the first
     * load that call is what creates selector.
     */
    private void replaceItems(List<FolderOrFile> target, List<FolderOrFile> source, boolean isRefresh) {
        if (isRefresh) {
            target.clear();
        }
        if (source != null) {
            target.addAll(source);
        }

        notifyDataSetChanged();
        if (selector.isSelectionMode()) {
            rightMenu.refreshTitle();
        }
    }

    /**
     * The first call builds the list worker over fileItems and wraps it as the adapter. It also
     * takes the worker's selection manager and installs the adapter and click listener on
     * mListView. Later calls pass in the latest lists and isAdmin, then refresh the adapter. Both
     * paths read isAdmin at call time, so a changed flag shows on the next call.
     */
    final void notifyDataSetChanged() {
        if (adapter == null) {
            listWorker = new CloudFileListWorker(getActivity(), fileItems, new FileItemListener());
            adapter = new BaseAdapterWrapper(listWorker);

            listWorker.setGroupFiles(topFileItems, fileItems, isAdmin);

            selector = listWorker.getSelectionManager();
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(listWorker);
        } else {
            listWorker.setGroupFiles(topFileItems, fileItems, isAdmin);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The host takes rightMenu as its ViewFactory for the header, selection bar and footer views.
     */
    @Override
    public ViewFactory getPresenter() {
        return rightMenu;
    }

    /**
     * Clears every selection and leaves selection state, tells the mode observers NORMAL, and
     * turns pull-to-refresh back on. It does nothing before the first load, while selector is
     * null.
     */
    final void exitEditMode() {
        if (selector != null) {
            selector.selectAll(false);
            selector.setSelectedState(false);
            notifyDataSetChanged();

            dispatchEditState(ModeObserver.Mode.NORMAL);

            setPullRefreshEnable(true);
        }
    }

    /**
     * Pull-to-refresh is off while editing. Before that, the current load-more setting is stored
     * in pullLoadEnabledBeforeEdit.
     */
    final void enterEditMode() {
        if (selector != null) {
            selector.setSelectedState(true);
            notifyDataSetChanged();

            dispatchEditState(ModeObserver.Mode.EDIT);

            pullLoadEnabledBeforeEdit = mListView.getPullLoadEnable();
            setPullRefreshEnable(false);
        }
    }

    /**
     * mObservers is inherited from the base class; each observer is told the new mode in turn.
     */
    private void dispatchEditState(ModeObserver.Mode m) {
        if (mObservers != null) {
            for (ModeObserver o : mObservers) {
                o.onModeChanged(m);
            }
        }
    }

    /**
     * Builds the action sheet for one item. Its labels come from the actions FileMenuHelper allows
     * for this item and isAdmin, and it slides in over the window with animations.
     * MenuItemClickListener receives the same menuActions list, so row order matches action order.
     */
    private void showMoreMenu(final FolderOrFile mfile) {
        final List<FileMenuHelper.MenuAction> menuActions = FileMenuHelper.getGroupFileMenu(mfile, isAdmin);
        View container = getActivity().getWindow().getDecorView();
        moreMenuView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cloud_more_menu, null);
        ArrayAdapter<String> moreMenuAdapter = new ArrayAdapter<String>(mContext, R.layout.cloud_more_menu_item, R.id.tv, FileMenuHelper.getMenuLabels(menuActions));

        CornerListView listView = (CornerListView) moreMenuView.findViewById(R.id.more_list);
        listView.setAdapter(moreMenuAdapter);
        View blankView = moreMenuView.findViewById(R.id.blank_llyt);
        RelativeLayout menuLayout = (RelativeLayout) moreMenuView.findViewById(R.id.menu_rlyt);

        menuLayout.clearAnimation();
        menuLayout.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_view_in));
        blankView.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.blank_llyt_in);
        animation.setFillAfter(true);
        blankView.setAnimation(animation);

        // The decor view is cast to FrameLayout and the sheet fills it. moreMenuView keeps the
        // sheet, and handleBackPress treats a non-null value as an open menu.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout) container).addView(moreMenuView, lp);

        // 注册弹出菜单点击消失
        blankView.setOnClickListener(new RetryClickListener(this));

        // 注册取消button点击事件
        View cancleLabel = moreMenuView.findViewById(R.id.tv_cancel);
        cancleLabel.setOnClickListener(new RetryFooterClickListener(this));

        listView.setOnItemClickListener(new MenuItemClickListener(this, menuActions, mfile));
    }

    /**
     * Plays the exit animations on the bottom sheet and the blank area. PendingViewRemoval
     * receives the sheet animation's callbacks together with the decor view container.
     */
    final void hideMoreMenu() {
        View container = getActivity().getWindow().getDecorView();
        RelativeLayout bottomMenu = (RelativeLayout) moreMenuView.findViewById(R.id.menu_rlyt);
        bottomMenu.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_view_out);
        animation.setFillAfter(true);
        animation.setAnimationListener(new PendingViewRemoval(this, container));
        bottomMenu.startAnimation(animation);
        FrameLayout blankMenu = (FrameLayout) moreMenuView.findViewById(R.id.blank_llyt);
        blankMenu.clearAnimation();
        Animation blankAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blank_llyt_out);
        blankAnimation.setFillAfter(true);
        blankMenu.startAnimation(blankAnimation);
    }

    /**
     * Runs one sheet action for one item. Delete goes through the same confirm dialog as other
     * deletes, using a one-item list, and any other action value is ignored.
     */
    final void handleMenuAction(final FolderOrFile mfile, FileMenuHelper.MenuAction action) {
        List<FolderOrFile> singleFile = new ArrayList<FolderOrFile>();
        singleFile.add(mfile);

        switch (action) {
        case MENU_GROUPFILE_DEL:
            confirmDelete(singleFile);
            break;
        case MENU_GROUPFILE_TOP:
            setFileTop(mfile, true);
            break;
        case MENU_GROUPFILE_UNTOP:
            setFileTop(mfile, false);
            break;
        case MENU_GROUPFILE_RENAME:
            renameFile(mfile);
            break;
        case MENU_GROUPFILE_REPORT:
            reportGroupFile(mfile);
            break;
        default:
            break;
        }
    }

    /**
     * The report page needs the group number. When requestParam lacks it, fetchFolderDetail
     * queries the group space info first.
     */
    private void reportGroupFile(FolderOrFile mfile) {
        if (!TextUtils.isEmpty(requestParam.groupNumber)) {
            openReportPage(mfile, requestParam.groupNumber, requestParam.groupName);
        } else {
            fetchFolderDetail(requestParam.groupSpaceId, mfile);
        }
    }

    /**
     * Builds the report URL with the file name and group name URL-encoded as UTF-8, while the
     * number is appended as given. UrlHelper adds session parameters and WebViewSimpleActivity
     * opens the result. Any exception, such as a null name, is printed and no page opens.
     */
    final void openReportPage(FolderOrFile mfile, String number, String name) {
        String url = "";
        try {
            String fileName = URLEncoder.encode(mfile.nfile._name, "utf-8");
            String groupName = URLEncoder.encode(name, "utf-8");
            url = "http://m.files.example/toReportGroup.action?fileId=" + mfile.nfile._id + "&fileName=" + fileName + "&groupNumber=" + number + "&groupName=" + groupName;
            Logger2.verbose(TAG, "loadUrl-->" + url);
            String realUrl = UrlHelper.buildSessionUrl(url);
            Intent webIntent = new Intent(mContext, WebViewSimpleActivity.class);
            webIntent.putExtra("loadUrl", realUrl);
            webIntent.putExtra("title", "群举报");
            startActivity(webIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first item is shared, and a null or empty list does nothing. SelectionStack.Item
     * supplies the id and name put into the intent, for either a file or a folder.
     */
    private void shareFiles(List<FolderOrFile> files) {
        if (null != files && !files.isEmpty()) {
            FolderOrFile folderOrFile = files.get(0);
            SelectionStack.Item targetInfo;
            if (folderOrFile.isFile) {
                targetInfo = new SelectionStack().new Item(folderOrFile.nfile, 0);
            } else {
                targetInfo = new SelectionStack().new Item(folderOrFile.nfolder, 0);
            }

            Intent intent = new Intent(getActivity(), ShareEntryActivity.class);
            intent.putExtra("shareFile", folderOrFile);
            intent.putExtra("shareFileId", targetInfo.id);
            intent.putExtra("shareFileName", targetInfo.name);
            startActivity(intent);
        }
    }

    /**
     * Anything that is not a file goes down the folder path. The result tasks receive this
     * fragment, isTop and the item.
     */
    private void setFileTop(final FolderOrFile target, final boolean isTop) {
        if (target != null && target.isFile) {
            // Files go through setFileTop and folders through setFolderTop, both with the launch
            // group space id.
            fileListLoader.setFileTop(originalParam.groupSpaceId, target.nfile, isTop, new SetTopFileTask(this, isTop, target));
        } else {
            fileListLoader.setFolderTop(originalParam.groupSpaceId, target.nfolder, isTop, new SetTopFolderTask(this, isTop, target));
        }
    }

    /**
     * Updates local state after a set-top call. Pinning adds a new holder with topLable 1 to
     * topFileItems, wrapping the same file or folder object. Unpinning removes target from
     * topFileItems. In both cases the matching fileItems entry, found through indexOf and so
     * through FolderOrFile.equals, gets its topLable set, and then the list refreshes.
     */
    final void applyTopState(FolderOrFile target, boolean isTop) {
        if (isTop) {
            if (target.isFile) {
                GroupFile file = (GroupFile) target.nfile;
                file.topLable = 1;
                FolderOrFile holder = new FolderOrFile(null, file, true);
                topFileItems.add(holder);
            } else {
                GroupFolder file = (GroupFolder) target.nfolder;
                file.topLable = 1;
                FolderOrFile holder = new FolderOrFile(file, null, false);
                topFileItems.add(holder);
            }
            int index = fileItems.indexOf(target);
            if (index >= 0) {
                FolderOrFile fileHolder = fileItems.get(index);
                if (fileHolder != null && fileHolder.isFile) {
                    ((GroupFile) fileHolder.nfile).topLable = 1;
                } else {
                    ((GroupFolder) fileHolder.nfolder).topLable = 1;
                }
            }
        } else {
            topFileItems.remove(target);
            int index = fileItems.indexOf(target);
            if (index >= 0) {
                FolderOrFile fileHolder = fileItems.get(index);
                if (fileHolder.isFile) {
                    ((GroupFile) fileHolder.nfile).topLable = 0;
                } else {
                    ((GroupFolder) fileHolder.nfolder).topLable = 0;
                }
            }
        }

        notifyDataSetChanged();
    }

    final void saveToPersonal(final List<FolderOrFile> mfiles) {
        // A null list does nothing. The files are both sent through FileFolderOperator and
        // submitted via saveFiles.
        if (mfiles != null) {
            // toFileList splits the items into the file and folder lists of the one FileList that
            // both calls receive.
            final FileList fileList = toFileList(mfiles);
            FileFolderOperator operator = new FileFolderOperator((BaseActivity) mContext);
            operator.reportGroupFiles(requestParam.groupSpaceId, fileList, 3);
            fileListLoader.saveFiles(fileList, null, new SaveAsTask(this));
        }
    }

    /**
     * Asks before downloading. The confirm listener receives the dialog, the files and target,
     * which is null when called from onFileDownload.
     */
    final void confirmDownload(final List<FolderOrFile> files, final String target) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载?", null);
        confirmDialog.setConfirmButton(null, new DownloadConfirmClickListener(this, confirmDialog, files, target));
        confirmDialog.setCancelButton(null, new DismissConfirmDialogListener2(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * Each file FileMenuHelper.getFiles returns is stamped with downloadType 2 and the group space
     * id before FileDownloader2 queues it with an empty SpaceInfo. addToTransfer goes to both the
     * result callback and the downloader.
     */
    final void downloadFiles(List<FolderOrFile> files, final String target, boolean addToTransfer) {
        final List<File> filesList = FileMenuHelper.getFiles(files);
        for (File f : filesList) {
            f.downloadType = 2;
            f.groupSpaceId = requestParam.groupSpaceId;
        }

        SaveResultCallback callback = new SaveResultCallback(this, addToTransfer, filesList);
        FileDownloader2 downloader = FileDownloader2.create();
        downloader.addDownloadTasks((BaseActivity) getActivity(), filesList, target, new SpaceInfo(), callback, addToTransfer);
    }

    /**
     * Builds a confirm dialog whose confirm listener receives the dialog and the files to delete.
     */
    final void confirmDelete(final List<FolderOrFile> files) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除?", null);
        confirmDialog.setConfirmButton(null, new ConfirmDeleteClickListener(this, confirmDialog, files));
        confirmDialog.setCancelButton(null, new CancelConfirmDialogListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * Files and folders go out together in one FileList, and DeleteFilesTask receives the reply.
     */
    final void deleteFiles(List<FolderOrFile> files) {
        FileList fileList = toFileList(files);
        fileListLoader.deleteFileList(fileList, new DeleteFilesTask(this));
    }

    /**
     * Files and folders use separate rename flows; both also receive fileItems along with the
     * item. A null holder is ignored.
     */
    public void renameFile(final FolderOrFile holder) {
        if (null != holder) {
            if (holder.isFile) {
                FileRenameProcess rename = new FileRenameProcess((BaseActivity) getActivity(), new RenameFileCallback2(this, holder));
                rename.renameFile(holder.nfile, fileItems);
            } else {
                FolderRenamer rename = new FolderRenamer((BaseActivity) getActivity(), new RenameFolderCallback2(this, holder));
                rename.showRenameDialog(holder.nfolder, fileItems);
            }
        }
    }

    /**
     * Works in two modes. In the folder with id -11, folder -10 runs the PrivateZoneChecker phone
     * check, and any other folder opens in a new CloudFileActivity with a copy of the launch
     * request pointed at it. Elsewhere the folder opens in place by changing requestParam.folderId
     * and pulling the list down; onRefresh reads that id, so the next refresh loads the new
     * folder.
     */
    protected void openFolder(Folder folder) {
        if (requestParam.folderId == -11) {
            if (folder._id == -10) {
                new PrivateZoneChecker((BaseActivity) getActivity()).checkSafePhone();
            } else {
                Intent intent = new Intent(getActivity(), CloudFileActivity.class);
                intent.putExtra("folder", folder);
                FileListRequest flr = originalParam.copyAsGroup();
                flr.folderId = folder._id;
                intent.putExtra("request_param", flr);
                startActivity(intent);
            }
        } else {
            requestParam.folderId = folder._id;
            mListView.autoRefresh(0);
        }
    }

    protected void openFile(File holder, int position) {
        previewFile(holder, position);
    }

    /**
     * Builds the list a viewer pages through. If the top list is non-empty and position is at most
     * its size, only top files are used, otherwise only main-list files. For example, with 3 top
     * items position 2 uses the top list and position 5 the main list. Folders are skipped, and
     * each file object is stamped in place with the group space id and downloadType 2.
     */
    private List<File> collectPlayableFiles(int position) {
        List<File> playableFile = new ArrayList<File>();
        if (topFileItems != null && topFileItems.size() > 0 && position <= topFileItems.size()) {
            for (FolderOrFile f : topFileItems) {
                if (f.isFile) {
                    f.nfile.groupSpaceId = requestParam.groupSpaceId;
                    f.nfile.downloadType = 2;
                    playableFile.add(f.nfile);
                }
            }
        } else {
            for (FolderOrFile f : fileItems) {
                if (f.isFile) {
                    f.nfile.groupSpaceId = requestParam.groupSpaceId;
                    f.nfile.downloadType = 2;
                    playableFile.add(f.nfile);
                }
            }
        }
        return playableFile;
    }

    /**
     * Opens a file according to its _type. Type 1 goes to DisplayMyPic, 2 to music playback and 3
     * to TransparentActivity, each over collectPlayableFiles filtered to the same type. Types 0
     * and 4 open with a menu, and other values do nothing. Every call first reports the file
     * through FileFolderOperator.
     */
    protected void previewFile(final File playFile, int position) {
        // Without a live activity, a generic error toast is shown through the application context.
        if (getActivity() == null || getActivity().isFinishing()) {
            CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
            return;
        }

        CommonUtils.trackCustomEvent("group_file_preview", null);
        FileFolderOperator operator = new FileFolderOperator((BaseActivity) mContext);
        operator.reportGroupFile(requestParam.groupSpaceId, playFile._id, 1);
        switch (playFile._type) {
        case 0:
            OpenFileProcess.OpenMenuParam menuParam1 = new OpenFileProcess.OpenMenuParam();
            menuParam1.showShare = true;
            menuParam1.showMore = false;
            // Delete is offered to admins and to the file's creator.
            menuParam1.showDelete = isAdmin || FileMenuHelper.isCreatedBySelf(new FolderOrFile(null, playFile, true));
            OpenFileProcess.getInstance().openFileWithMenu(getActivity(), playFile, menuParam1);
            break;

        case 1:
            ArrayList<File> photoList = CommonUtils.filterFilesByType(collectPlayableFiles(position), 1);

            // 查看大图
            final ApplicationEx app1 = (ApplicationEx) getActivity().getApplication();
            app1.putExtra(DisplayMyPic.class.getName(), photoList);
            Intent it = new Intent();
            it.putExtra("activeImageIndex", photoList.indexOf(playFile));
            it.putExtra("imageListKey", DisplayMyPic.class.getName());
            it.putExtra("isBottomMenuDisable", true);
            it.setClass(getActivity(), DisplayMyPic.class);
            try {
                startActivity(it);
            } catch (Exception e) {
                app1.removeExtra(DisplayMyPic.class.getName());
            }
            break;
        case 2:
            // PlayRecordStore is given the current folder id before playback starts.
            PlayRecordStore.getInstance().setFileId(requestParam.folderId);
            ArrayList<File> audioFiles = CommonUtils.filterFilesByType(collectPlayableFiles(position), 2);

            // 音乐播放
            final ApplicationEx app = (ApplicationEx) getActivity().getApplication();
            OpenFileProcess.getInstance().startMusicPlay(getActivity(), app, audioFiles, playFile);
            break;
        case 3:
            VideoBean videoBean = new VideoBean();
            videoBean.playFile = playFile;
            videoBean.playType = 1;
            ArrayList<File> videoFiles = CommonUtils.filterFilesByType(collectPlayableFiles(position), 3);

            // 播放视频
            final ApplicationEx app2 = (ApplicationEx) getActivity().getApplication();
            // Same hand-off as for images: the list goes into the application extras under
            // TransparentActivity's name and is removed again if the launch fails.
            app2.putExtra(TransparentActivity.class.getName(), videoFiles);
            Intent videoIt = new Intent();
            videoIt.putExtra("index", videoFiles.indexOf(playFile));
            videoIt.putExtra("videoListKey", TransparentActivity.class.getName());
            videoIt.putExtra("VideoBean", videoBean);
            videoIt.setClass(getActivity(), TransparentActivity.class);
            try {
                startActivity(videoIt);
            } catch (Exception e) {
                app2.removeExtra(TransparentActivity.class.getName());
            }
            break;
        case 4:
            OpenFileProcess.OpenMenuParam menuParam = new OpenFileProcess.OpenMenuParam();
            menuParam.showShare = true;
            menuParam.showMore = false;
            menuParam.showDelete = isAdmin || FileMenuHelper.isCreatedBySelf(new FolderOrFile(null, playFile, true));
            OpenFileProcess.getInstance().openFileWithMenu(getActivity(), playFile, menuParam);
            break;
        default:
            break;
        }
    }

    @Override
    public void setPaddingTop(int top) {
        applyPaddingTop(top);
    }

    /**
     * Before the view exists the value is kept in pendingPaddingTop, which onCreateView applies
     * and onSaveInstanceState saves.
     */
    private void applyPaddingTop(int top) {
        if (mListView != null) {
            mListView.setPaddingTop(top);
        } else {
            pendingPaddingTop = top;
        }
    }

    /**
     * Request code 100 matches the branch in onActivityResult that checks the returned folder. The
     * new folder goes under the current folder, with the launch extraParams passed as
     * platformSpaceToken.
     */
    public void createNewFolder() {
        Intent intent = new Intent((BaseActivity) getActivity(), CreateFolderAcitivity.class);
        intent.putExtra("parentID", requestParam.folderId);
        intent.putExtra("platformSpaceToken", originalParam.extraParams);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1528 with RESULT_OK starts the camera upload path. Request code 100 handles
        // a newly created folder.
        if (requestCode == 1528 && resultCode == Activity.RESULT_OK) {
            checkNetworkBeforeUpload();
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Folder folder = (Folder) data.getSerializableExtra("Folder");
            if (folder != null) {
                boolean exisFolder = false;
                // A clash is an existing folder in fileItems with an equal name; files are ignored
                // and the comparison is exact. A clash only shows a dialog; otherwise the list
                // refreshes and the new folder opens.
                if (fileItems != null && fileItems.size() > 0) {
                    for (FolderOrFile item : fileItems) {
                        if (!item.isFile && item.nfolder._name.equals(folder._name)) {
                            exisFolder = true;
                            break;
                        }
                    }
                }

                if (exisFolder) {
                    CommonUtils.showCustomDialog(getActivity(), "新建文件夹已存在", 0);
                } else {
                    CommonUtils.showCustomDialog(getActivity(), "新建文件夹成功", 1);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    openFolder(folder);
                }
            }

        }
    }

    private void checkNetworkBeforeUpload() {
        // With AppGlobals.familyFlag set, NetChangeDialogActivity shows a dialog with the two
        // selection listeners. Otherwise the photo is uploaded and started at once.
        if (AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(getActivity(), new SetSelectionOffClickListener(this), new SetSelectionOnClickListener(this));
        } else {
            uploadCameraPhoto(false);
        }
    }

    /**
     * Queues the file at cameraUploadUri's path for upload, with the coshare id from
     * requestParam.extraParams. Any exception, including a null cameraUploadUri, ends in a failure
     * dialog.
     */
    final void uploadCameraPhoto(final boolean addOnly) {
        long folderId;
        java.io.File file;
        try {
            file = new java.io.File(cameraUploadUri.getPath());
            TransferManager transfer = (TransferManager) TransferRegistry.get("transfer");
            folderId = requestParam.folderId;
            // A folder restored from saved state takes precedence and is used only once.
            if (pendingFolderId != -1) {
                folderId = pendingFolderId;
                pendingFolderId = -1;
            }
            long taskId = transfer.addUpload(folderId, file.getAbsolutePath(), file.getName(), requestParam.extraParams.coshareId);
            // A task id of 0 or less is reported as the file already being in the transfer list.
            if (taskId <= 0) {
                CommonUtils.showCustomDialog(getActivity(), file.getName() + "已存在传输列表", 0);
            } else {
                // addOnly true only queues the task without starting it.
                if (!addOnly) {
                    transfer.resumeTask(taskId);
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

    /**
     * Hook that onCreateView calls after setting the list listeners and before clearing the
     * adapter. It is empty here for subclasses to fill.
     */
    protected void initListView() {
    }

    /**
     * Closes the more menu first, then selection mode. It returns false when neither is open, so
     * the host handles the back key.
     */
    @Override
    public boolean handleBackPress() {
        boolean exit;
        if (moreMenuView != null) {
            hideMoreMenu();
            exit = true;
        } else if (selector != null && selector.isSelectionMode()) {
            exitEditMode();
            exit = true;
        } else {
            exit = false;
        }
        return exit;
    }

    /**
     * position is an [x, y] screen point; animateSelectedItems subtracts the status bar height
     * from y.
     */
    public void setAnchorPosition(int[] position) {
        this.anchorPosition = position;
    }

    /**
     * Flies only selected rows that are currently on screen, and does nothing without an anchor or
     * when none are visible. The anchor y and the icon y both drop the status bar height so they
     * share one origin.
     */
    final void animateSelectedItems(XListView listView, List<Integer> selectedPositions) {
        if (listView != null && anchorPosition != null && selectedPositions != null) {
            List<Integer> selectedIndexes = findVisibleItemIndexes(listView, selectedPositions);
            if (selectedIndexes != null && selectedIndexes.size() > 0) {
                int top = CommonUtils.getStatusBarHeight(getActivity());
                flyItemsToView(listView, selectedIndexes, anchorPosition[0], anchorPosition[1] - top);
            }
        }
    }

    /**
     * Maps data positions to child view indexes. Removing the header count from the first and last
     * visible positions gives data positions: with 1 header and visible rows 1 to 8, positions 0
     * to 7 qualify. Each child's ViewHolder.position is then matched, and the child index j is
     * returned, not the position.
     */
    private List<Integer> findVisibleItemIndexes(XListView listView, List<Integer> selectedPositions) {
        List<Integer> result = new ArrayList<Integer>();
        List<Integer> visibleList = new ArrayList<Integer>();

        int headerSize = listView.getHeaderViewsCount();
        int firstPosition = listView.getFirstVisiblePosition() - headerSize;
        int lastPosition = listView.getLastVisiblePosition() - headerSize;
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.get(i);
            if (firstPosition <= position && position <= lastPosition) {
                visibleList.add(position);
            }
        }
        for (int i = 0; i < visibleList.size(); i++) {
            int pos = visibleList.get(i);
            for (int j = 0; j < listView.getChildCount(); j++) {
                CloudFileListWorker.ViewHolder holder = (CloudFileListWorker.ViewHolder) listView.getChildAt(j).getTag();
                if (holder != null) {
                    if (holder.position == pos) {
                        result.add(j);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds a full-screen, translucent overlay to the window manager that takes no focus or
     * touches. A copy of each icon is placed at its on-screen spot. Over 1500 ms each copy moves
     * to (startX, startY) while shrinking to half size around its center.
     */
    private void flyItemsToView(XListView listView, List<Integer> listIndex, int startX, int startY) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(android.content.Context.WINDOW_SERVICE);
        int top = CommonUtils.getStatusBarHeight(getActivity());

        RelativeLayout baseLayout = new RelativeLayout(getActivity());
        WindowManager.LayoutParams baseParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        wm.addView(baseLayout, baseParams);
        for (int i = 0; i < listIndex.size(); i++) {
            View view = listView.getChildAt(listIndex.get(i));
            if (view == null) {
                break;
            }
            CloudFileListWorker.ViewHolder holder = (CloudFileListWorker.ViewHolder) view.getTag();
            int[] location = new int[2];
            holder.icon.getLocationOnScreen(location);
            Drawable iconDrawable = holder.icon.getDrawable();
            final int endX = location[0];
            final int endY = location[1] - top;// 计算高度时去掉状态栏高度
            final int width = holder.icon.getWidth();
            final int height = holder.icon.getHeight();

            final ImageView iconView = new ImageView(getActivity());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            iconView.setImageDrawable(iconDrawable);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width, height);
            iconParams.topMargin = endY;
            iconParams.leftMargin = endX;

            baseLayout.addView(iconView, iconParams);

            // The translation is relative to the icon's own spot, so the delta is anchor minus
            // icon. An icon at (40, 300) and an anchor at (600, 50) give (560, -250).
            final int dffX = startX - endX;
            final int dffY = startY - endY;

            TranslateAnimation translateAnim = new TranslateAnimation(0, dffX, 0, dffY);
            translateAnim.setDuration(1500);
            translateAnim.setFillAfter(true);
            ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(1500);
            scaleAnim.setFillAfter(true);
            AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            set.addAnimation(scaleAnim);
            set.addAnimation(translateAnim);
            // Only the last item's set gets AnimatedViewRemover, which receives the window manager
            // and overlay. animateSelectedItems only calls this with a non-empty listIndex.
            if (i == (listIndex.size() - 1)) {
                set.setAnimationListener(new AnimatedViewRemover(this, wm, baseLayout));
            }
            iconView.clearAnimation();
            iconView.setAnimation(set);
        }
    }

    /**
     * Splits items into FileList's _fileList and _folderList, keeping their order within each
     * list.
     */
    private FileList toFileList(List<FolderOrFile> files) {
        FileList fileList = new FileList();
        for (int i = 0; i < files.size(); i++) {
            final FolderOrFile f = files.get(i);
            if (f.isFile) {
                fileList._fileList.add(f.nfile);
            } else {
                fileList._folderList.add(f.nfolder);
            }
        }
        return fileList;
    }

    /**
     * Reverse of toFileList: folders come first, then files. A null list gives null, and null
     * inner lists are skipped.
     */
    final List<FolderOrFile> toFolderOrFileList(FileList list) {
        List<FolderOrFile> fileList = null;
        if (list != null) {
            fileList = new ArrayList<FolderOrFile>();
            if (list._folderList != null) {
                for (Folder fd : list._folderList) {
                    fileList.add(new FolderOrFile(fd, null, false));
                }
            }
            if (list._fileList != null) {
                for (File f : list._fileList) {
                    fileList.add(new FolderOrFile(null, f, true));
                }
            }
        }
        return fileList;
    }

    /**
     * A null e means a normal load, so the empty layout becomes the list's empty view. Network
     * errors select the network layout and server errors the service layout. Any other exception
     * leaves the empty view unchanged.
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

    /**
     * Maps an error to feedback for the user. Network errors give a toast. An
     * ECloudResponseException picks a dialog by its reason code, and the action "saveAs" swaps
     * some texts for save-as string resources. Anything else gives a toast whose text depends on
     * action.
     */
    final void showErrorMessage(Exception e, String action) {
        if (NetworkUtils.isNetworkException(e)) {
            CommonUtils.showToast(getActivity(), getString(R.string.network_exception));
        } else if (e != null && e instanceof ECloudResponseException) {
            Integer reason = ((ECloudResponseException) e).getReason();
            if (reason == 91) {
                CommonUtils.showRegisterMemberDialog(getActivity());
            } else if (reason == 44 || reason == 14) {
                CommonUtils.showCustomDialog(getActivity(), "权限不足，操作中断", 0);
            } else if (reason == 2) {
                String message = "文件已存在";
                if ("saveAs".equals(action)) {
                    message = getString(R.string.saveAs_result_alreadyErrorMessage);
                }
                CommonUtils.showCustomDialog(getActivity(), message, 0);
            } else if (reason == 3) {
                String message = "文件不存在";
                if ("saveAs".equals(action)) {
                    message = getString(R.string.saveAs_result_fileNotFoundErrorMessage);
                }
                CommonUtils.showCustomDialog(getActivity(), message, 0);
            } else if (reason == 49) {
                CommonUtils.showCustomDialog(getActivity(), "批量操作失败", 0);
            } else if (reason == 32) {
                CommonUtils.showCustomDialog(getActivity(), "您创建的群空间已达上限，无法继续创建", 0);
            } else if (reason == 47 || reason == 56) {
                // Reasons 47 and 56 show a dialog that cannot be cancelled, whose confirm button
                // runs FinishActivityClickListener.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setCancelable(false);
                confirmDialog.setTitleColor(getActivity().getResources().getColor(R.color.red));
                confirmDialog.setContent(null, "本群因被举报，已暂被冻结", null);
                confirmDialog.setConfirmButton("确定", new FinishActivityClickListener(this));
                confirmDialog.show();
            } else if (reason == 59 || reason == 60 || reason == 63) {
                String message = "内容违规";
                if ("saveAs".equals(action)) {
                    message = getString(R.string.saveAs_result_infoSecurityErrorMessage);
                }
                CommonUtils.showCustomDialog(getActivity(), message, 0);
            } else if (reason == 62) {
                String message = getString(R.string.saveAs_result_overLimitedNumErrorMessage);
                CommonUtils.showCustomDialog(getActivity(), message, 0);
            } else if (reason == 61) {
                String message = getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
                CommonUtils.showCustomDialog(getActivity(), message, 0);
            } else {
                // Any reason not listed above gets a generic save-failure dialog, whatever the
                // action.
                CommonUtils.showConfirmDialog(getActivity(), "转存文件失败", "服务器开小差了，转存文件失败");
            }
        } else {
            if ("saveAs".equals(action)) {
                CommonUtils.showToast(getActivity(), "转存文件失败");
            } else {
                CommonUtils.showToast(getActivity(), "操作失败");
            }
        }
    }

    /**
     * Runs GroupSpaceInfoTask on the activity's serial executor and registers it with addRequest.
     * The task receives this fragment, the group id and the file.
     */
    private void fetchFolderDetail(long groupId, FolderOrFile file) {
        BaseActivity mActivity = (BaseActivity) getActivity();
        GroupSpaceInfoTask queryGroupTask = new GroupSpaceInfoTask(this, mActivity, groupId, file);
        mActivity.addRequest(queryGroupTask.executeOnExecutor(mActivity.getSerialExecutor(), new Void[0]));
    }

    /**
     * Adds the error tip header at most once, and only while NetworkStateHelper reports a
     * connection; errorHeaderAdded records that. The header shifts list positions, which
     * findVisibleItemIndexes and onFileAction correct with getHeaderViewsCount.
     */
    private void addErrorHeader() {
        if (mListView != null) {
            if (errorTipHeader != null && !errorHeaderAdded) {
                final int state = NetworkStateHelper.getInstance().getState();
                if (state == NetworkStateHelper.STATE_CONNECTED) {
                    mListView.addHeaderView(errorTipHeader);
                    errorHeaderAdded = true;
                }
            }
        }
    }

    /**
     * Does nothing unless the header was added. It clears the flag so the header can be added
     * again.
     */
    final void removeErrorHeader() {
        if (mListView != null) {
            if (errorTipHeader != null && errorHeaderAdded) {
                mListView.removeHeaderView(errorTipHeader);
                errorHeaderAdded = false;
            }
        }
    }

    /**
     * Receives row events from CloudFileListWorker. Unstar and rename events do nothing here.
     */
    class FileItemListener implements CloudFileListWorker.FileOperationListener {
        @Override
        public void onItemClick(FolderOrFile mfile, int position) {
            // In selection mode a tap toggles a selectable row and refreshes the count. Otherwise
            // it opens the folder, or the file after stamping it with the group id and
            // downloadType 2.
            if (selector.isSelectionMode()) {
                if (selector.isSelectable(position)) {
                    selector.setSelected(position, !selector.isSelected(position));
                    notifyDataSetChanged();
                    rightMenu.refreshTitle();
                }
            } else {
                if (mfile.isFile) {
                    mfile.nfile.groupSpaceId = requestParam.groupSpaceId;
                    mfile.nfile.downloadType = 2;
                    openFile(mfile.nfile, position);
                } else {
                    openFolder(mfile.nfolder);
                }
            }
        }

        @Override
        public void onFileAction(FolderOrFile mfile, int position, boolean expand) {
            // -1 collapses any expanded row. Adding the header count to the row's data position
            // gives the list position to scroll to.
            int visibleIndex = expand ? position : -1;
            listWorker.setExpandedPosition(visibleIndex);
            notifyDataSetChanged();
            mListView.smoothScrollToPosition(mListView.getHeaderViewsCount() + position);
        }

        @Override
        public void onFileDownload(FolderOrFile item, boolean isPicture, int position) {
            List<FolderOrFile> files = new ArrayList<FolderOrFile>(1);
            files.add(item);
            // selectedPositions is reset to just this row before the download is confirmed with a
            // null target.
            selectedPositions.clear();
            selectedPositions.add(position);
            confirmDownload(files, null);
        }

        @Override
        public void onFileShare(FolderOrFile item) {
            List<FolderOrFile> files = new ArrayList<FolderOrFile>(1);
            files.add(item);
            shareFiles(files);
        }

        @Override
        public void onFileUnstar(FolderOrFile item) {
        }

        @Override
        public void onFileRename(FolderOrFile item) {
        }

        @Override
        public void onFileDelete(FolderOrFile item) {
            List<FolderOrFile> files = new ArrayList<FolderOrFile>(1);
            files.add(item);
            confirmDelete(files);
        }

        @Override
        public void onFileMore(FolderOrFile item) {
            showMoreMenu(item);
        }

        @Override
        public void onFileSave(FolderOrFile item) {
            List<FolderOrFile> files = new ArrayList<FolderOrFile>();
            files.add(item);
            saveToPersonal(files);
            CommonUtils.trackCustomEvent("group_file_archive", null);
        }
    }

    /**
     * Supplies the host's header, selection bar and footer views, each inflated once and then
     * cached, plus the right-hand popup menu. refreshTitle keeps the bar and the footer buttons in
     * step with the selection.
     */
    class SelectionMenu implements ViewFactory {
        final GroupFileFragment fragment = GroupFileFragment.this;
        private View headerView;
        private View selectionHeaderView;
        private View selectionFooterView;
        private PopupWindow popupWindow;
        private RightMenuView menu;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup container) {
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.simple_imgv, null);
                headerView.setOnClickListener(new FileMenuCancelItemListener(this));
            }
            return headerView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup container) {
            if (selectionHeaderView == null) {
                selectionHeaderView = inflater.inflate(R.layout.header_show_count, null);
                View view = selectionHeaderView.findViewById(R.id.cancle_tv);
                view.setOnClickListener(new RefreshClickListener2(this));

                TextView selToTextView = (TextView) selectionHeaderView.findViewById(R.id.select_tv);
                selToTextView.setOnClickListener(new ToggleSelectionClickListener(this));
            }
            return selectionHeaderView;
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup container) {
            if (selectionFooterView == null) {
                selectionFooterView = inflater.inflate(R.layout.footer_group_tab, null);
                View download = selectionFooterView.findViewById(R.id.download_llyt);
                download.setOnClickListener(new ShowParentFolderClickListener(this));
                View save = selectionFooterView.findViewById(R.id.save_llyt);
                save.setOnClickListener(new GroupFileSelectedClickListener(this));
                View delete = selectionFooterView.findViewById(R.id.delete_llyt);
                delete.setOnClickListener(new GroupFileSelectedActionClickListener(this));
            }
            return selectionFooterView;
        }

        /**
         * Does nothing until the selection bar exists. Download needs a selection with no folders.
         * Delete needs any selection for admins, and for others a selection with no item created
         * by someone else. Save needs any selection. Each button's first child is enabled or
         * disabled along with it.
         */
        public void refreshTitle() {
            if (selectionHeaderView != null) {
                TextView titleText = (TextView) selectionHeaderView.findViewById(R.id.title_tv);
                List<FolderOrFile> selectedFiles = listWorker.getSelectedFiles();
                boolean isSelected = !selectedFiles.isEmpty();
                if (!isSelected) {
                    titleText.setText("选择文件");
                } else {
                    titleText.setText(String.format("已选择%d个文件", selectedFiles.size()));
                }

                TextView selectALlText = (TextView) selectionHeaderView.findViewById(R.id.select_tv);
                if (selector.isAllSelected()) {
                    selectALlText.setText(R.string.unselect_all);
                } else {
                    selectALlText.setText(R.string.select_all);
                }

                ViewGroup downloadButton = (ViewGroup) selectionFooterView.findViewById(R.id.download_llyt);
                if (!FileMenuHelper.containsFolder(selectedFiles) && isSelected) {
                    downloadButton.setEnabled(true);
                    downloadButton.getChildAt(0).setEnabled(true);
                } else {
                    downloadButton.setEnabled(false);
                    downloadButton.getChildAt(0).setEnabled(false);
                }

                ViewGroup deleteButton = (ViewGroup) selectionFooterView.findViewById(R.id.delete_llyt);
                if (isAdmin) {
                    deleteButton.setEnabled(isSelected);
                    deleteButton.getChildAt(0).setEnabled(isSelected);
                } else {
                    if (!isSelected || FileMenuHelper.hasOthersCreated(selectedFiles)) {
                        deleteButton.setEnabled(false);
                        deleteButton.getChildAt(0).setEnabled(false);
                    } else {
                        deleteButton.setEnabled(true);
                        deleteButton.getChildAt(0).setEnabled(true);
                    }
                }

                ViewGroup saveButton = (ViewGroup) selectionFooterView.findViewById(R.id.save_llyt);
                saveButton.setEnabled(isSelected);
                saveButton.getChildAt(0).setEnabled(isSelected);
            }
        }

        /**
         * Builds the menu on first use. Items 2 and 3 are removed while the list is empty and
         * restored otherwise. While the popup is open the window alpha is
         * AppGlobals.thumbnailScale, and WindowAlphaResetListener receives the dismiss.
         */
        final void showMenu() {
            if (menu == null) {
                buildMenu();
            }
            if (fileItems.size() <= 0) {
                menu.removeItem(2);
                menu.removeItem(3);
            } else {
                menu.setItem(2, 0, null, null);
                menu.setItem(3, 0, null, null);
            }

            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
            popupWindow = new PopupWindow(menu.getContentView(), -2, -2, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = AppGlobals.thumbnailScale;
            getActivity().getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(new WindowAlphaResetListener(this));

            // Places the menu's corner under the header icon's center. For example, a menu width
            // of 160 and a corner edge of 20 give comp 140, and a 48 px header gives xoff = -140 +
            // 24 = -116. yoff lifts the menu by right_top_menu_yoff.
            int comp = getResources().getDimensionPixelSize(R.dimen.right_top_menu_width) - getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge);
            int xoff = -comp + headerView.getWidth() / 2;
            int yoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
            popupWindow.showAsDropDown(headerView, xoff, yoff);
        }

        private void buildMenu() {
            // Item order matters, because showMenu refers to items by index 2 and 3.
            menu = new RightMenuView(mContext)
                    .addItem(R.drawable.file_new_normal, "新建文件夹", new ClearMenuItemListener(this))
                    .addItem(R.drawable.group_info_normal, "群资料", new GroupInfoMenuItemListener(this))
                    .addItem(R.drawable.menu_select_normal, "选择", new GroupFileMenuClickListener(this))
                    .addItem(R.drawable.group_search_normal, "搜索群文件", new SearchMenuClickListener(this));

        }

        final void hideMenu() {
            // Does nothing if the popup was never created.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    class RefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            // A manual refresh starts over from the launch parameters in the current folder with
            // the current sort preference, so paging restarts.
            FileListRequest param = originalParam.copyAsGroup();
            param.folderId = requestParam.folderId;
            param.recursive = true;
            param.fromCache = false;
            param.orderBy = AppPreferences.getFileSortFieldName(getActivity());
            param.descending = AppPreferences.isFileSortDescending(getActivity());
            // Top files always use rootParam's fixed paging, unlike the main list.
            GroupSpaceParams fullspaceParams = rootParam;

            // Both callbacks share one request object, and the main-list callback stores a copy of
            // it as requestParam.
            loadFolderPages(param, fullspaceParams, new RefreshCallback(param, topFileItems, true), new RefreshCallback(param, fileItems, false));
            CommonUtils.trackCustomEvent("group_filelist_refresh_manual", null);
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after requestParam, from the server and not recursive;
            // LoadMoreCallback appends the result to fileItems.
            FileListRequest param = requestParam.copyAsGroup();
            param.pageNum = param.pageNum + 1;
            param.fromCache = false;
            param.recursive = false;

            loadPage(param, new LoadMoreCallback(param));
        }
    }

    /**
     * Forwards scroll progress and direction changes to the notify methods inherited from the base
     * class.
     */
    class ListScrollListener implements ScrollListener {
        @Override
        public void onProgress(float ratio) {
            notifyProgress(ratio);
        }

        @Override
        public void onDirectionChanged(ScrollListener.ScrollDirection direction) {
            notifyDirection(direction);
        }
    }

}
