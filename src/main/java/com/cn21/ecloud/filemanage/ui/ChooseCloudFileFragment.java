/*
 * Shows one cloud folder's listing as a selectable list and lets the user add the selected entries
 * to a group space folder. onCreate reads the group space id, the destination folder id and a
 * serialized FileListRequest from the arguments, and builds a FileOperationAgent that every list
 * load goes through. onActivityCreated starts a cache-backed first load, and its RefreshTask
 * result replaces the list. Pull-to-refresh reloads from the initial request. Load-more fetches
 * the next page through LoadMoreTask, which rebuilds everything from page one when the cache has
 * expired. All callbacks share fileItems, the adapter and the selection manager, and adding more
 * than 200 entries at once is refused.
 */
package com.cn21.ecloud.filemanage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManageService;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filemanage.ui.listworker.ChooseCloudFileListWorker;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.PathStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The arguments must carry GroupSpaceId, DestParentFolderId and RequestParam before onCreate runs.
 * The host activity must be a BaseActivity, because both onCreate and onCreateView cast it.
 */
public class ChooseCloudFileFragment extends FileFragmentBase implements BackPressHandler, PaddingAdjustable {
    private List<SelectionCallback> selectionCallbacks;

    /**
     * The toolbar listener is built at construction, so it already exists when initViews attaches
     * it to the add, cancel, select and back views.
     */
    public ChooseCloudFileFragment() {
        mOnClickListener = new ToolbarClickListener(this);
    }

    private LoadingDialog progressDialog;

    /**
     * Set in onCreateView and used for dialogs, resources and the serial executor. In onCreate, a
     * local variable of the same name receives the cast instead.
     */
    BaseActivity activity;

    /**
     * Backing list for the adapter. A refresh replaces it and load-more appends to it. Selection
     * positions are used as indexes into it when copying.
     */
    protected final List<FolderOrFile> fileItems = new ArrayList<FolderOrFile>();

    protected XListView mListView;

    private LinearLayout footerContainer;
    private TextView addButton;
    private TextView cancelButton;

    private LinearLayout mNetworkErrorLayout;
    private LinearLayout mServiceErrorLayout;
    private TextView selectButton;
    /**
     * The request from the arguments. Each load built here starts from a copy of it, and its
     * pageSize is the unit for converting enlarged requests back into page counts.
     */
    FileListRequest initialRequestParam;
    /**
     * Describes what is loaded so far, normalised to the initial page size. onLoadMore increments
     * its pageNum to ask for the next page.
     */
    protected FileListRequest currentRequestParam;
    private PathStack pathStack;

    private TextView titleView;
    protected BaseAdapterWrapper listAdapter;
    private LinearLayout mEmptyLayout;

    /**
     * Both the worker and the selection manager stay null until the first result reaches
     * notifyDataSetChanged.
     */
    protected ChooseCloudFileListWorker listWorker;

    protected SelectionManager selectionManager;
    protected FileManageService requestManager;
    /**
     * Sent, together with the destination folder id and the selected ids, to AddFilesTask as the
     * copy target.
     */
    private long groupSpaceId;
    private long destParentFolderId;

    private final String TAG = "ChooseCloudFileFragment";

    @Override
    public ViewFactory getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupSpaceId = getArguments().getLong("GroupSpaceId");
        destParentFolderId = getArguments().getLong("DestParentFolderId");
        // RequestParam must be present, because it is copied on the next line.
        initialRequestParam = (FileListRequest) getArguments().getSerializable("RequestParam");
        currentRequestParam = initialRequestParam.copy();

        BaseActivity activity = (BaseActivity) getActivity();
        // The agent receives the activity's serial executor and request manager plus the request's
        // extraParams.
        requestManager = new FileOperationAgent(activity.getSerialExecutor(), activity.getRequestManager(), initialRequestParam.extraParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        View rootView = inflater.inflate(R.layout.choose_cloud_file_fragment, null);

        initViews(rootView);
        // Load-more starts disabled and is switched on only by a result that fills a whole page.
        mListView.setXListViewListener(new PullRefreshListener());
        mListView.setPullLoadEnable(false);

        initListAdapter();

        // No adapter is set yet. The first call to notifyDataSetChanged installs one.
        mListView.setAdapter(null);
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);

        // The header shows the cached history's last refresh time for this folder, or the current
        // time when there is no history.
        FileListHistory history = FileCacheFacade.create(getActivity(), false).getHistory(currentRequestParam.folderId);
        if (history != null) {
            setRefreshTime(history.lastRefreshTime);
        } else {
            setRefreshTime(DateUtils.getCurrentDateTime());
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load sets fromCache. handleRefreshResult logs that flag as a cache load
        // and uses it to open the refresh header instead of setting the empty view.
        FileListRequest param = initialRequestParam.copy();
        param.fromCache = true;
        loadFileList(param, new RefreshTask(param));
    }

    private void initViews(View rootView) {
        mListView = (XListView) rootView.findViewById(R.id.listview);
        footerContainer = (LinearLayout) rootView.findViewById(R.id.footer_container);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        addButton = (TextView) rootView.findViewById(R.id.add_tv);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_tv);
        selectButton = (TextView) rootView.findViewById(R.id.select_tv);

        addButton.setOnClickListener(mOnClickListener);
        cancelButton.setOnClickListener(mOnClickListener);
        selectButton.setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.head_left_llyt).setOnClickListener(mOnClickListener);

        titleView.setText(initialRequestParam.folderName);

        mServiceErrorLayout = (LinearLayout) rootView.findViewById(R.id.service_error_layout);
        TextView feedingBack = (TextView) rootView.findViewById(R.id.feeding_back);
        TextView refresh = (TextView) rootView.findViewById(R.id.refresh_btn);

        feedingBack.setOnClickListener(new OpenFolderClickListener(this));
        refresh.setOnClickListener(new ShowFolderMenuClickListener(this));

        mNetworkErrorLayout = (LinearLayout) rootView.findViewById(R.id.network_error_layout);
        TextView networkRefresh = (TextView) rootView.findViewById(R.id.network_refresh_btn);
        networkRefresh.setOnClickListener(new FileSortClickListener(this));

        TextView setNetwork = (TextView) rootView.findViewById(R.id.net_tip_text);
        setNetwork.setOnClickListener(new NetworkErrorTapListener2(this));
        mEmptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        TextView emptyTitle = (TextView) rootView.findViewById(R.id.empty_txt);
        emptyTitle.setText("没有可选择的文件哦~");
        TextView emptyBtn = (TextView) rootView.findViewById(R.id.empty_btn);
        emptyBtn.setVisibility(View.VISIBLE);
        emptyBtn.setOnClickListener(new BaseRefreshSingleClickListener(this));
    }

    public void setPathStack(PathStack pathStack) {
        this.pathStack = pathStack;
    }

    /**
     * Passes the request's folderId as the folder and the whole request as the query.
     */
    final void loadFileList(FileListRequest param, AsyncCallback<FileList> callback) {
        requestManager.loadFileList(param.folderId, param, callback);
    }

    /**
     * Same call as loadFileList; used by load-more and by the cache-expired retry.
     */
    private void loadFileListPage(FileListRequest param, AsyncCallback<FileList> callback) {
        requestManager.loadFileList(param.folderId, param, callback);
    }

    private void stopListRefreshing() {
        mListView.stopRefresh();
    }

    private void stopLoadMore() {
        mListView.stopLoadMore();
    }

    private void setLoadMoreEnabled(boolean enabled) {
        mListView.setPullLoadEnable(enabled);
    }

    /**
     * Clears the list only on a refresh, so load-more appends. A null item list adds nothing. The
     * footer and select button follow whether any items remain: for example, a refresh that
     * returns an empty list hides the footer and disables the select button.
     */
    private void updateItems(List<FolderOrFile> items, boolean isRefresh) {
        if (isRefresh) {
            fileItems.clear();
        }
        if (items != null) {
            fileItems.addAll(items);
        }

        if (fileItems.size() > 0) {
            selectButton.setEnabled(true);
            selectButton.setTextColor(getResources().getColor(R.color.blue_light));
            footerContainer.setVisibility(View.VISIBLE);
        } else {
            selectButton.setEnabled(false);
            selectButton.setTextColor(getResources().getColor(R.color.gray));
            footerContainer.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    /**
     * The first call builds the list worker over fileItems, wraps it in the adapter, takes its
     * selection manager, calls setSelectedState(true) and attaches adapter and item listener to
     * the list. Later calls give the same list to the worker and notify the adapter. The labels
     * are refreshed every time.
     */
    public void notifyDataSetChanged() {
        if (listAdapter == null) {
            listWorker = new ChooseCloudFileListWorker(getActivity(),
                    fileItems, new ItemClickListener());
            listAdapter = new BaseAdapterWrapper(listWorker);
            selectionManager = listWorker.getSelectionHandler();
            selectionManager.setSelectedState(true);
            mListView.setAdapter(listAdapter);
            mListView.setOnItemClickListener(listWorker);
        } else {
            listWorker.setItems(fileItems);
            listAdapter.notifyDataSetChanged();
        }
        refreshSelectionLabels();
    }

    /**
     * Selects everything unless everything is already selected, then redraws. If more than 200 are
     * selected (for example all of 250 items), the limit dialog is shown and withinSelectionLimit
     * is cleared. That stops onItemAction from showing the dialog again until the count drops to
     * 200 or fewer.
     */
    final void toggleSelectAll() {
        if (selectionManager.isAllSelected()) {
            selectionManager.selectAll(false);
        } else {
            selectionManager.selectAll(true);
        }

        notifyDataSetChanged();

        if (selectionManager.getSelectedPositions().size() > 200) {
            showSelectionLimitToast();
            withinSelectionLimit = false;
        } else {
            withinSelectionLimit = true;
        }
    }

    /**
     * Does nothing before the selection manager exists. Afterwards the add button shows the
     * selected count, and the select button's label follows the all-selected state.
     */
    private void refreshSelectionLabels() {
        if (selectionManager != null) {
            String str = "添加(" + selectionManager.getSelectedPositions().size() + ")";
            addButton.setText(str);
            if (selectionManager.isAllSelected()) {
                selectButton.setText("全不选");
            } else {
                selectButton.setText("全选");
            }
        }
    }

    protected void initListAdapter() {
        return;
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void setPaddingTop(int height) {

    }

    /**
     * mListView is null until onCreateView, so earlier calls are ignored.
     */
    private void setRefreshTime(String text) {
        if (mListView != null) {
            mListView.setRefreshTime(text);
        }
    }

    /**
     * A non-null folder clears every selection and redraws the list. This method loads nothing.
     */
    protected void onFolderClicked(Folder folder) {
        if (folder != null) {
            selectionManager.selectAll(false);
            notifyDataSetChanged();
        }
    }

    /**
     * null picks the empty layout, a network exception the network error layout, and
     * ECloudResponseException the service error layout. Any other exception leaves the current
     * empty view in place.
     */
    private void showErrorView(Exception e) {
        if (e == null) {
            mListView.setEmptyView(mEmptyLayout);
        } else if (NetworkUtils.isNetworkException(e)) {
            mListView.setEmptyView(mNetworkErrorLayout);
        } else if (e instanceof ECloudResponseException) {
            mListView.setEmptyView(mServiceErrorLayout);
        }
    }

    class PullRefreshListener implements XListView.XListViewListener {

        @Override
        public void onRefresh() {
            // A refresh restarts from the initial request, bypasses the cache, sets recursive and
            // applies the sort saved in preferences.
            FileListRequest param = initialRequestParam.copy();
            param.recursive = true;
            param.fromCache = false;

            param.orderBy = AppPreferences.getFileSortFieldName(getActivity());
            param.descending = AppPreferences.isFileSortDescending(getActivity());

            loadFileList(param, new RefreshTask(param));
        }

        @Override
        public void onLoadMore() {
            // Pages forward from what is loaded. For example, pageNum 3 with pageSize 30 asks for
            // page 4 of 30. Since pageNum is then not 1, handleLoadMoreResult appends.
            FileListRequest param = currentRequestParam.copy();
            param.pageNum++;
            param.fromCache = false;
            param.recursive = false;
            loadFileListPage(param, new LoadMoreTask(param));
        }
    }

    /**
     * Keeps the request it was created for, so the result can be recorded against it.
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
        public void onPostExecute(Object result) {
            handleRefreshResult((FileList) result);
        }

        @Override
        public void onError(Exception e) {
            // Results that arrive after the activity is gone or finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            stopListRefreshing();
            // A toast appears only when items are already shown. In every case the refresh stops
            // and the empty view is chosen from the exception.
            if (fileItems == null || fileItems.size() <= 0) {
            } else {
                if (e != null && NetworkUtils.isNetworkException(e)) {
                    CommonUtils.showToast(ApplicationEx.application, getString(R.string.network_exception));
                } else {
                    CommonUtils.showToast(ApplicationEx.application, "加载失败");
                }
            }
            showErrorView(e);
        }

        public void handleRefreshResult(FileList result) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            boolean hasMore = false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            stopListRefreshing();

            // The result replaces the whole list, and this request becomes the current one.
            List<FolderOrFile> items = FileMenuHelper.toFolderOrFileList(result);
            updateItems(items, true);

            currentRequestParam = requestParam.copy();

            // 按初始页大小换算出已加载的页数
            if (requestParam.pageSize != initialRequestParam.pageSize) {
                // Example: a request of pageSize 90 with an initial pageSize of 40 gives 90/40 =
                // 2, plus 1 for the remainder of 10. currentRequestParam becomes pageNum 3 with
                // pageSize 40, so the next load-more asks for page 4 of 40.
                int remaining = requestParam.pageSize.intValue() % initialRequestParam.pageSize.intValue();
                currentRequestParam.pageNum = requestParam.pageSize.intValue() / initialRequestParam.pageSize.intValue()
                        + (remaining == 0 ? 0 : 1);
                currentRequestParam.pageSize = initialRequestParam.pageSize;
            }

            if (items != null) {
                // Compared with the size actually requested. A full page, for example 40 items for
                // pageSize 40, enables load-more; fewer items disable it.
                if (items.size() >= requestParam.pageSize.intValue()) {
                    hasMore = true;
                }
            }

            setLoadMoreEnabled(hasMore);

            // Of the requests this fragment builds, only the onActivityCreated load sets
            // fromCache. That load opens the header by refresh_height and does not set the
            // empty view.
            if (requestParam.fromCache) {
                int offset = (int) activity.getResources().getDimension(R.dimen.refresh_height);
                mListView.autoRefresh(offset);
            }

            Logger2.i(TAG, "加载数据结束，来自缓存=" + requestParam.fromCache);

            // The time is updated on every delivered result. Only a non-cache load sets the empty
            // layout, so the cache load keeps any earlier empty view.
            setRefreshTime(DateUtils.getCurrentDateTime());
            if (!requestParam.fromCache) {
                showErrorView(null);
            }
        }
    }

    class LoadMoreTask extends EmptyAsyncCallback {
        private FileListRequest requestParam;

        @Override
        public void onPostExecute(Object result) {
            handleLoadMoreResult((FileList) result);
        }

        public LoadMoreTask(FileListRequest param) {
            this.requestParam = param;
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (e instanceof CacheExpiredException) {
                // 缓存失效时从第一页重新加载全部已加载的数据
                FileListRequest param = requestParam.copy();
                param.pageNum = 1;
                // Example: a failed request for page 4 of size 30 becomes page 1 of size 120. The
                // retry is another LoadMoreTask, so it can itself be retried the same way.
                param.pageSize = requestParam.pageSize * requestParam.pageNum;
                param.fromCache = false;
                param.recursive = true;

                loadFileListPage(param, new LoadMoreTask(param));
            } else {
                // Any other error only stops the footer spinner and shows an error toast.
                stopLoadMore();
                CommonUtils.showErrorToast(getActivity(), e, "加密");
            }
        }

        public void handleLoadMoreResult(FileList result) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            boolean hasMore = false;

            stopLoadMore();

            currentRequestParam = requestParam.copy();
            boolean clear = false;

            // A page-one request, as sent by the cache-expired retry, replaces the list and is
            // converted back. For example, pageSize 120 over an initial 30 gives pageNum 4 with
            // pageSize 30.
            if (requestParam.pageNum == 1) {
                int remaining = requestParam.pageSize % initialRequestParam.pageSize;
                currentRequestParam.pageNum = requestParam.pageSize / initialRequestParam.pageSize + (remaining == 0 ? 0 : 1);
                currentRequestParam.pageSize = initialRequestParam.pageSize;
                clear = true;
            }

            List<FolderOrFile> items = FileMenuHelper.toFolderOrFileList(result);
            updateItems(items, clear);

            if (items != null) {
                // Uses the enlarged size, so the 120-item retry needs 120 items to keep load-more
                // on.
                if (items.size() >= requestParam.pageSize) {
                    hasMore = true;
                }
            }

            setLoadMoreEnabled(hasMore);
        }
    }

    class ItemClickListener implements ChooseCloudFileListWorker.ItemEventListener {
        @Override
        public void onItemClick(FolderOrFile item, int position) {
            // A tap on a file does nothing; only folders are passed on.
            if (!item.isFile) {
                onFolderClicked(item.nfolder);
            }
        }

        @Override
        public void onItemAction(FolderOrFile item, int position) {
            // Only selectable positions toggle, but the limit check below runs on every action.
            if (selectionManager.isSelectable(position)) {
                selectionManager.setSelected(position, !selectionManager.isSelected(position));
                notifyDataSetChanged();
            }
            List<Integer> positions = selectionManager.getSelectedPositions();
            // The dialog appears when the count first passes 200, and again only after the count
            // has dropped back to 200 or below. For example, reaching 201 shows it and 202 does
            // not. The selection itself is kept.
            if (positions.size() > 200 && withinSelectionLimit) {
                CommonUtils.showCustomDialog(activity, "单次添加文件\n不能超过200个哦~", 0);
                withinSelectionLimit = false;
            }
            if (positions.size() <= 200) {
                withinSelectionLimit = true;
            }
        }
    }

    public interface SelectionCallback {
    }

    /**
     * Over 200 selected, nothing is sent and the limit dialog is shown. Otherwise each selected
     * position is mapped to its file or folder id as a string, and AddFilesTask runs on the serial
     * executor with the id list, group space id and destination folder id, registered with the
     * activity.
     */
    final void copyFilesToGroup() {
        List<Integer> positions = selectionManager.getSelectedPositions();

        if (positions.size() > 200) {
            showSelectionLimitToast();
        } else {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < positions.size(); i ++) {
                int pos = positions.get(i);
                FolderOrFile item = fileItems.get(pos);

                if (item.isFile) {
                    list.add(String.valueOf(item.nfile._id));
                } else {
                    list.add(String.valueOf(item.nfolder._id));
                }
            }
            AddFilesTask task = new AddFilesTask(this, activity);
            activity.addRequest(task.executeOn(activity.getSerialExecutor(), new Object[]{list, Long.valueOf(groupSpaceId), Long.valueOf(destParentFolderId)}));
        }
    }

    /**
     * Shows the same custom dialog that onItemAction uses.
     */
    private void showSelectionLimitToast() {
        CommonUtils.showCustomDialog(activity, "单次添加文件\n不能超过200个哦~", 0);
    }
    /**
     * True until the limit dialog has been shown, and again once the count is at or under 200. It
     * stops onItemAction from repeating the dialog.
     */
    private boolean withinSelectionLimit = true;


    /**
     * Records a copyFileToGroup user action, with result 1 on success and 0 otherwise.
     */
    final void reportCopyResult(boolean copySuccess) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result", copySuccess ? 1 : 0);
        CommonUtils.recordUserAction("copyFileToGroup", map);
    }

    public void addSelectionCallback(SelectionCallback cb) {
        if (selectionCallbacks == null) {
            selectionCallbacks = new ArrayList<SelectionCallback>();
        }
        selectionCallbacks.add(cb);
    }

    /**
     * Assigned in the constructor, so it is set before initViews reads it.
     */
    private View.OnClickListener mOnClickListener;
}
