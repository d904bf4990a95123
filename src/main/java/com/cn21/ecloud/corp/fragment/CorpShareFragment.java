/*
 * Shows the current corp's collaborative folders in a pull-to-refresh XListView and opens a tapped
 * folder in CorpCloudFileActivity. onActivityCreated reads the last refresh time and starts the
 * list's auto-refresh. Each load runs as a ShareListTask, which reads pageIndex, replaces
 * shareList on success, and then calls notifyDataSetChanged and showEmptyView. The first
 * notifyDataSetChanged builds the adapter; later calls only push the new list into the same
 * CorpShareListWorker. A top padding set before the view exists is kept in pendingPaddingTop,
 * applied in initViews and carried across recreation in the saved state.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.base.ScrollListener;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.corp.Activity.CorpCloudFileActivity;
import com.cn21.ecloud.corp.adapter.CorpShareListWorker;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.sdk.corp.netapi.bean.CorpShare;
import com.cn21.sdk.corp.netapi.bean.CorpShareList;

/**
 * 协作文件夹
 */
public class CorpShareFragment extends FileFragmentBase implements PaddingAdjustable {
    /**
     * Formatted time of the last load, shown in the list's refresh header; ShareListTask
     * overwrites it after every result.
     */
    String refreshTime;
    protected XListView mListView;
    protected BaseAdapterWrapper listAdapter;
    protected CorpShareListWorker shareListWorker;

    private HeaderBar headerHolder;
    BaseActivity activity;

    /**
     * 下拉列表控件顶部的预留间距,注意ListView的Header
     */
    private int pendingPaddingTop = -1;
    /**
     * Like pendingPaddingTop, -1 means unset; any other value is restored from saved state and
     * applied to the list in initViews.
     */
    private int outlineBottomMargin = -1;

    /**
     * One-based page number passed to listCorpShare with a page size of 30; refresh and the
     * empty-view button reset it to 1, and load-more adds one.
     */
    int pageIndex = 1;

    /**
     * Starts empty so that clear() and the first adapter build have a list before any load; each
     * successful fetch replaces the whole object.
     */
    CorpShareList shareList = new CorpShareList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring both values lets initViews reapply them after recreation; with no bundle they
        // stay -1 and are skipped there.
        if (savedInstanceState != null) {
            pendingPaddingTop = savedInstanceState.getInt("mListViewPendingPaddingTop");
            outlineBottomMargin = savedInstanceState.getInt("mListViewOutlineBottomMargin");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.corp_share_list, null);

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        headerHolder = new HeaderBar(view);
        // The header shows only the title here; the left button, transfer area and right frame are
        // hidden.
        headerHolder.h_left.setVisibility(View.GONE);
        headerHolder.transferLayout.setVisibility(View.GONE);
        headerHolder.rightFrame.setVisibility(View.GONE);
        headerHolder.h_title.setText("协作文件夹");

        mListView = (XListView) view.findViewById(R.id.listview);
        mListView.setXListViewListener(new PullRefreshListener());
        mListView.setScrollListener(new OverscrollListener());
        // Pull-up loading starts disabled, so at first only pull-down refresh is offered.
        mListView.setPullLoadEnable(false);
        // Runs after both listeners are attached and before setAdapter(null).
        onListReady();
        // No adapter until the first notifyDataSetChanged builds one.
        mListView.setAdapter(null);
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);

        // Applies a padding that setPaddingTop stored before the list existed, or one restored in
        // onCreate.
        if (pendingPaddingTop != -1) {
            mListView.setPaddingTop(pendingPaddingTop);
        }
        if (outlineBottomMargin != -1) {
            mListView.setOutlineBottomMargin(outlineBottomMargin);
        }
    }

    /**
     * Hook called once the list view has been found, before its adapter is set.
     */
    protected void onListReady() {
    }

    /**
     * Builds the empty view only once; later calls find it already set and do nothing. The view is
     * added to the list's parent so it is part of the layout, and the list shows it only while the
     * adapter is null or empty. Its button reloads page 1 with a progress dialog.
     */
    final void showEmptyView() {
        if (mListView.getEmptyView() == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.empty_view, null);
            TextView emptyText = (TextView) view.findViewById(R.id.empty_txt);
            emptyText.setText("还没有协作文件夹哦~");
            TextView emptyButton = (TextView) view.findViewById(R.id.empty_btn);
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setOnClickListener(new EmptyViewClickListener(this));
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout) view).setGravity(Gravity.CENTER);
            ViewGroup viewGroup = (ViewGroup) mListView.getParent();
            // Without a parent the view is still registered as the empty view but is not attached,
            // so it cannot appear.
            if (viewGroup != null) {
                viewGroup.addView(view);
            }
            mListView.setEmptyView(view);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view exists, because updateRefreshTime uses mListView and starts its
        // auto-refresh.
        updateRefreshTime();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A corp switch empties the list and restarts the auto-refresh; other intents change
        // nothing here.
        if (intent.getBooleanExtra("isChangeCorp", false)) {
            // Before onCreateView there is no list to reset.
            if (mListView == null) return;
            // The empty view is detached only once an adapter exists; clearing it lets
            // showEmptyView build a fresh one after the next load.
            if (listAdapter != null && mListView.getEmptyView() != null) {
                mListView.getEmptyView().setVisibility(View.GONE);
                mListView.setEmptyView(null);
            }
            mListView.setPullLoadEnable(false);
            shareList.corpShareList.clear();
            notifyDataSetChanged();
            updateRefreshTime();
        }
    }

    /**
     * With no stored time (-1) the current time is shown instead. The formatted string goes to the
     * header, and autoRefresh then receives the header height in pixels from
     * xlistview_head_height.
     */
    private void updateRefreshTime() {
        long lastRefreshTime = AppPreferences.getLastCorpShareListTime(activity);
        refreshTime = DateUtils.formatTimestamp(lastRefreshTime == -1 ? System.currentTimeMillis() : lastRefreshTime, "yyyy-MM-dd HH:mm:ss");
        mListView.setRefreshTime(refreshTime);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
        mListView.autoRefresh(paddingTop);
    }

    final void loadShareList(boolean showProgress) {
        // The task is registered with the activity via addRequest and runs on the executor from
        // getMusicExecutor; showProgress decides whether a LoadingDialog appears.
        activity.addRequest(new ShareListTask(this, activity, showProgress).executeOn(activity.getMusicExecutor(), new Void[0]));
    }


    final void notifyDataSetChanged() {
        // On the first call this creates the worker, wraps it in the adapter and attaches both;
        // the worker is the data source and also the item-click listener.
        if (listAdapter == null) {
            shareListWorker = new CorpShareListWorker(getActivity(), shareList, new ShareItemListener(this));
            shareListWorker.updateShareList(shareList);
            listAdapter = new BaseAdapterWrapper(shareListWorker);
            mListView.setAdapter(listAdapter);
            mListView.setOnItemClickListener(shareListWorker);
        } else {
            // Later calls give the worker the current shareList, which ShareListTask may have
            // replaced with a new object, and then redraw.
            shareListWorker.updateShareList(shareList);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ViewFactory getPresenter() {
        // No ViewFactory is provided for this list.
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Unset values are saved as -1, so onCreate restores the unset marker as well.
        outState.putInt("mListViewPendingPaddingTop", pendingPaddingTop);
        outState.putInt("mListViewOutlineBottomMargin", outlineBottomMargin);
    }

    /**
     * 打开共享文件夹
     */
    void openShareFolder(CorpShare share) {
        // 创建根目录folder
        Folder folder = new Folder();
        // Builds a root Folder and a first-page request for the share: page 1, 30 items, with sort
        // field and direction taken from preferences.
        folder._id = share.fileId;
        folder._name = share.coshareName;
        folder.opRights = share.opRights;
        // 创建请求参数
        FileListRequest request = new FileListRequest();
        request.folderId = share.fileId;
        request.folderName = share.coshareName;
        request.fileId = share.fileId;
        request.ownerName = share.coshareName;
        request.mediaType = 0;
        request.fileType = 0;

        request.sortType = 15;
        request.orderBy = AppPreferences.getFileSortFieldName(getActivity());

        request.descending = AppPreferences.isFileSortDescending(getActivity());

        request.pageNum = 1;
        request.pageSize = 30;
        // The listing's space carries the current corp id and the share's coshareId.
        request.extraParams = new SpaceInfo(3, CorpManager.getInstance().getCorpId(), share.coshareId);
        request.fromCache = false;

        request.recursive = true;

        // The activity receives the folder, the request, the share's operRole and the source tag
        // "corpShare" as extras.
        Intent intent = new Intent(getActivity(), CorpCloudFileActivity.class);
        intent.putExtra("folder", folder);
        intent.putExtra("request_param", request);
        intent.putExtra("operRole", share.operRole);
        intent.putExtra("from", "corpShare");
        startActivity(intent);
    }

    /**
     * Both callbacks load without a progress dialog.
     */
    class PullRefreshListener implements XListView.XListViewListener {

        @Override
        public void onRefresh() {
            // A refresh always restarts at the first page.
            pageIndex = 1;
            loadShareList(false);
        }

        @Override
        public void onLoadMore() {
            // Load-more asks for the next page; showResult then sets shareList to that page.
            pageIndex++;
            loadShareList(false);
        }
    }


    @Override
    public void setPaddingTop(int paddingTop) {
        applyPaddingTop(paddingTop);

    }

    /**
     * Before onCreateView the value is stored in pendingPaddingTop for initViews to apply. Once
     * the list exists it is applied at once and pendingPaddingTop is left unchanged.
     */
    private void applyPaddingTop(int paddingTop) {
        if (mListView != null) {
            mListView.setPaddingTop(paddingTop);
        } else {
            pendingPaddingTop = paddingTop;
        }


    }

    /**
     * Forwards the list's scroll progress and direction to notifyProgress and notifyDirection,
     * inherited from FileFragmentBase.
     */
    class OverscrollListener implements ScrollListener {

        @Override
        public void onProgress(float offset) {
            notifyProgress(offset);
        }

        @Override
        public void onDirectionChanged(ScrollDirection direction) {
            notifyDirection(direction);
        }
    }
}
