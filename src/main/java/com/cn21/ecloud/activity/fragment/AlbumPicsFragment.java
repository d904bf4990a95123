/*
 * Shows the photos of one album in a pinned-section pull-to-refresh list backed by an
 * AlbumPicLoader, whose list worker supplies both the rows and the item-click handling. Every
 * request goes through one shared PhotoQuery: loadFirstPage resets it to page 1 with 8 items,
 * loadNextPage moves to the next page with 60 items, and each passes it to setQuery before
 * getDataList. A load carries an albumId only after setAlbum has been given an album; onCreate
 * calls setAlbum with null just to build the query. Results come back through the two callbacks
 * created in the constructor. The view updates and error-tip toggles are package-private, so
 * classes in this package can use them.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.album.loader.AlbumPicLoader;
import com.cn21.ecloud.album.loader.OperationListener;
import com.cn21.ecloud.album.loader.PhotoListController;
import com.cn21.ecloud.album.loader.PhotoQuery;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.PinnedSectionListView;
import com.cn21.ecloud.utils.NetworkUtils;

public class AlbumPicsFragment extends TrackedFragment {
    /**
     * Page size for the first request; loadNextPage switches the shared query to loadMorePageSize.
     */
    private final int initialPageSize = 8;
    private final int loadMorePageSize = 60;
    PinnedSectionListView picListView;
    BaseAdapterWrapper picListAdapter;
    PhotoListController picLoader;
    private Album album;
    /**
     * A single query object reused for every request. loadFirstPage and loadNextPage rewrite its
     * pageNum, pageSize and phType in place, and only setAlbum sets albumId.
     */
    PhotoQuery picListRequest;
    View emptyTipsView;
    LinearLayout mNetworkErrorLayout;
    protected LinearLayout mServiceErrorLayout;

    private View errorTipContainer;

    /**
     * Both callbacks are created once per fragment and handed to picLoader in onCreate.
     */
    public AlbumPicsFragment() {
        picActionListener = new ListLoadCallback(this);
        picLoaderListener = new PicSelectionCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hosting activity must be a BaseActivity. The loader starts outside selection mode.
        picLoader = new AlbumPicLoader((BaseActivity) getActivity());
        picLoader.setSelectedState(false);
        picLoader.setListener(picActionListener);
        picLoader.setCallback(picLoaderListener);

        // A null album only builds the default query (type 1, page 1, 8 per page); the album id
        // comes from a later setAlbum call.
        setAlbum(null);
    }

    /**
     * Builds the query on the first call, whether or not onCreate has run yet. A null album leaves
     * any albumId set earlier unchanged.
     */
    public void setAlbum(Album album) {
        this.album = album;

        if (picListRequest == null) {
            picListRequest = new PhotoQuery();
            picListRequest.phType = 1;
            picListRequest.pageNum = 1;
            picListRequest.pageSize = initialPageSize;
        }

        if (album != null) {
            this.picListRequest.albumId = album.albumId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.album_pic_list_fragment, (ViewGroup) null);

        picListView = (PinnedSectionListView) root.findViewById(R.id.pic_list_view);
        emptyTipsView = root.findViewById(R.id.layout_album_empty_tips);
        emptyTipsView.setVisibility(View.GONE);
        // The loader's list worker feeds the adapter wrapper and also receives item clicks below.
        picListAdapter = new BaseAdapterWrapper(picLoader.getListWorker());

        // Pull-to-load is on while the adapter is attached and off afterwards.
        picListView.setPullLoadEnable(true);
        picListView.setRefreshTimeVisibility(View.GONE);
        picListView.setAdapter(picListAdapter);
        picListView.setPullLoadEnable(false);

        picListView.setXListViewListener(new PicListRefreshListener(this));
        picListView.setOnItemClickListener(picLoader.getListWorker());

        mServiceErrorLayout = (LinearLayout) root.findViewById(R.id.service_error_layout);
        TextView txtView = (TextView) root.findViewById(R.id.feeding_back);
        txtView.setOnClickListener(new PicFeedbackClickListener(this));

        txtView = (TextView) root.findViewById(R.id.refresh_btn);
        txtView.setOnClickListener(new PicRetryClickListener(this));

        mNetworkErrorLayout = (LinearLayout) root.findViewById(R.id.network_error_layout);
        txtView = (TextView) root.findViewById(R.id.network_refresh_btn);
        txtView.setOnClickListener(new PicNetworkRetryListener(this));

        txtView = (TextView) root.findViewById(R.id.net_tip_text);
        txtView.setOnClickListener(new PicNetworkHelpClickListener(this));

        // The error tip is a fixed container in the layout; showErrorTip and hideErrorTip toggle
        // its visibility instead of adding it as a header.
        errorTipContainer = root.findViewById(R.id.error_tip_container);
        txtView = (TextView) errorTipContainer.findViewById(R.id.error_tip_tv);
        txtView.setText("图片刷不出来？点击反馈>");

        errorTipContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipContainer.setOnClickListener(new NetworkSettingsClickListener(this));
        View errorCloseButton = errorTipContainer.findViewById(R.id.error_tip_closed_btn);
        errorCloseButton.setOnClickListener(new RetryClickListener(this));

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Resources resources = getResources();
        int refreshViewHeight = resources.getDimensionPixelSize(R.dimen.xlistview_head_height);
        // Auto-refreshing with the header height is how the first load starts once the activity
        // exists.
        picListView.autoRefresh(refreshViewHeight);
    }

    /**
     * When the fragment is shown again with an album set, the cached photos are cleared and the
     * adapter is notified before the auto-refresh, so old pictures are not shown during the
     * reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && album != null) {
            picLoader.clearData();
            picListAdapter.notifyDataSetChanged();

            Resources resources = getResources();
            int refreshViewHeight = resources.getDimensionPixelSize(R.dimen.xlistview_head_height);
            picListView.autoRefresh(refreshViewHeight);
        }
    }

    private PhotoListController.ResultCallback picLoaderListener;
    private OperationListener picActionListener;

    /**
     * Stops both the pull-down and the load-more animations.
     */
    final void stopListRefreshing() {
        picListView.stopRefresh();
        picListView.stopLoadMore();
    }

    /**
     * e is the failure and may be null. Both error layouts are hidden first, so each branch only
     * turns on what it needs.
     */
    final void updateViewState(boolean showList, boolean error, Exception e) {
        picListView.setVisibility(showList ? View.VISIBLE : View.GONE);
        emptyTipsView.setVisibility(showList ? View.GONE : View.VISIBLE);

        mServiceErrorLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
        if (!showList) {
            if (error) {
                if (NetworkUtils.isNetworkException(e)) {
                    mServiceErrorLayout.setVisibility(View.VISIBLE);
                    mNetworkErrorLayout.setVisibility(View.GONE);
                    emptyTipsView.setVisibility(View.GONE);
                }

                // A server response error shows the service-error layout. Any other error turns
                // the empty view into a reload prompt wired to RefreshClickListener.
                if (e != null && e instanceof ECloudResponseException) {
                    mServiceErrorLayout.setVisibility(View.VISIBLE);
                    mNetworkErrorLayout.setVisibility(View.GONE);
                    emptyTipsView.setVisibility(View.GONE);
                } else {
                    mServiceErrorLayout.setVisibility(View.GONE);
                    mNetworkErrorLayout.setVisibility(View.GONE);
                    emptyTipsView.setVisibility(View.VISIBLE);

                    TextView tipText = (TextView) emptyTipsView.findViewById(R.id.empty_tips);
                    tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cloud_album_fail_tip, 0, 0);
                    tipText.setText(R.string.reload_tips);
                    TextView btnText = (TextView) emptyTipsView.findViewById(R.id.btn_op);
                    btnText.setText(R.string.reload);
                    btnText.setOnClickListener(new RefreshClickListener(this));
                }
            } else {
                // With no list and no error, the empty tips are hidden again as well.
                emptyTipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the shared query to type 1, page 1 and 8 items, then loads. clearCache is passed on
     * to getDataList: the retry buttons pass true and pull-down passes false.
     */
    final void loadFirstPage(boolean clearCache) {
        picListRequest.phType = 1L;
        picListRequest.pageSize = initialPageSize;
        picListRequest.pageNum = 1;

        picLoader.setQuery(picListRequest);
        picLoader.getDataList(clearCache, false);
    }

    /**
     * Switches to type 0 and 60 items and advances the page, e.g. from 1 to 2 after the first
     * page. Load-more never clears the cache.
     */
    final void loadNextPage() {
        picListRequest.phType = 0L;
        picListRequest.pageSize = loadMorePageSize;
        ++picListRequest.pageNum;

        picLoader.setQuery(picListRequest);
        picLoader.getDataList(false, false);
    }

    final void showErrorTip() {
        errorTipContainer.setVisibility(View.VISIBLE);
    }

    final void hideErrorTip() {
        errorTipContainer.setVisibility(View.GONE);
    }
}
