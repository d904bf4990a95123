/*
 * Shows the user's cloud albums in a pull-to-refresh list, loading them page by page and switching
 * between the list, an empty view, a service-error layout and a network-error layout. Refresh,
 * load-more and the retry buttons all set pageNumber and call loadPage, which passes a new
 * AlbumLoadCallback to a lazily created AlbumTaskRunner. The callback first stores the failure in
 * lastError, then calls showAlbums or onLoadError, and finally stopListRefreshing; updateViewState
 * reads lastError, so it must be set before the view state is worked out. Small package-private
 * listener classes keep a reference to the fragment and use its package-private fields directly.
 * An EventBus event tagged "albumList" re-runs the automatic refresh.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.analysis.bean.AlbumList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.AlbumGridAdapter;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AlbumListFragment extends TrackedFragment {
    /**
     * Albums requested per page; every loadPage call asks for this many, starting at the given
     * page.
     */
    private final int PAGE_SIZE = 20;
    private XListView mListView;
    private AlbumTaskRunner albumLoader;
    AlbumGridAdapter albumAdapter;

    /**
     * 1-based page being loaded or last loaded. Listeners set it before calling loadPage, and it
     * is stepped back when a later page comes back empty or fails.
     */
    int pageNumber = 1;
    /**
     * Albums gathered across all loaded pages; cleared when page 1 succeeds, then handed whole to
     * the adapter.
     */
    private List<Album> albums = new ArrayList<Album>();
    private View emptyTipsView;
    /**
     * Read from the "chooseAlbum" argument in onCreate; it puts both the adapter and the
     * item-click listener into picking mode instead of opening albums.
     */
    boolean chooseMode = false;
    private View errorTipHeader;
    /**
     * Records whether errorTipHeader is attached, so the header is never added twice or removed
     * when it is absent.
     */
    private boolean errorTipHeaderAdded = false;
    protected LinearLayout mNetworkErrorLayout;
    protected LinearLayout mServiceErrorLayout;
    /**
     * Failure from the latest load, or null after a success. updateViewState checks its type to
     * choose between the network, service and generic error views.
     */
    Exception lastError = null;

    /**
     * The refresh and item-click listeners are created once per fragment instance and reused by
     * every view built in onCreateView.
     */
    public AlbumListFragment() {
        xListViewListener = new AlbumListRefreshListener(this);
        albumSelectListener = new AlbumItemClickListener(this);
    }

    /**
     * Stores the choose flag in the arguments Bundle, and onCreate reads it back. Fragment
     * arguments survive re-creation of the fragment.
     */
    public static AlbumListFragment newInstance(boolean forChoose) {
        AlbumListFragment f = new AlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("chooseAlbum", forChoose);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, for example when the no-arg constructor is used directly, chooseMode
        // stays false.
        if (args != null) {
            chooseMode = args.getBoolean("chooseAlbum", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.album_list_fragment, null);

        emptyTipsView = root.findViewById(R.id.layout_album_empty_tips);
        mListView = (XListView) root.findViewById(R.id.album_list);
        mListView.setXListViewListener(xListViewListener);
        mListView.setFooterDividersEnabled(false);
        mListView.setRefreshTimeVisibility(View.GONE);

        albumAdapter = new AlbumGridAdapter(getActivity(), chooseMode);
        albumAdapter.setOnAlbumSelectListener(albumSelectListener);
        // Pull-to-load is on while the adapter is attached and is then switched off. showAlbums
        // turns it back on only when the server reports more albums than are held.
        mListView.setPullLoadEnable(true);
        mListView.setAdapter(albumAdapter);
        mListView.setPullLoadEnable(false);

        mServiceErrorLayout = (LinearLayout) root.findViewById(R.id.service_error_layout);
        TextView txtView = (TextView) root.findViewById(R.id.feeding_back);
        txtView.setOnClickListener(new AlbumListFeedbackClickListener(this));

        txtView = (TextView) root.findViewById(R.id.refresh_btn);
        txtView.setOnClickListener(new AlbumListRetryClickListener(this));
        mNetworkErrorLayout = (LinearLayout) root.findViewById(R.id.network_error_layout);
        txtView = (TextView) root.findViewById(R.id.network_refresh_btn);
        txtView.setOnClickListener(new AlbumListNetworkRetryListener(this));
        txtView = (TextView) root.findViewById(R.id.net_tip_text);
        txtView.setOnClickListener(new NetworkErrorHelpClickListener2(this));

        // The error header is inflated once here. addErrorTipHeader attaches it only when a
        // service error arrives while albums are already shown.
        errorTipHeader = LayoutInflater.from(getActivity()).inflate(R.layout.error_tip_header, null);
        txtView = (TextView) errorTipHeader.findViewById(R.id.error_tip_tv);
        txtView.setText("文件刷不出来？点击反馈>");
        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipHeader.setOnClickListener(new ErrorTipHeaderClickListener(this));
        View errorCloseButton = errorTipHeader.findViewById(R.id.error_tip_closed_btn);
        errorCloseButton.setOnClickListener(new ErrorTipCloseClickListener(this));

        // The view starts in the list state with no error, before any data arrives.
        updateViewState(true, false);

        CommonUtils.trackCustomEvent("cloud_albumlist", null);
        Date last = AppPreferences.getLastCloudAlbumlistDate(getActivity().getApplicationContext());
        Date now = new Date();

        // count the first visit of each day only once
        if (!DateUtils.isSameDay(now, last)) {
            // The stored date is compared with now; writing now back afterwards makes later visits
            // on the same day skip this event.
            CommonUtils.trackCustomEvent("cloud_albumlist_per_day", null);
            AppPreferences.setLastCloudAlbumlistDate(getActivity().getApplicationContext(), now);
        }

        return root;
    }

    /**
     * Guarded by null checks and errorTipHeaderAdded, so a repeated call, or a call before
     * onCreateView, changes nothing.
     */
    private void addErrorTipHeader() {
        if (mListView != null && errorTipHeader != null && !errorTipHeaderAdded) {
            mListView.addHeaderView(errorTipHeader);
            errorTipHeaderAdded = true;
        }
    }

    /**
     * Package-private because the error-tip close and header click listeners call it. It does
     * nothing when the header is not attached.
     */
    final void removeErrorTipHeader() {
        if (mListView != null && errorTipHeader != null && errorTipHeaderAdded) {
            mListView.removeHeaderView(errorTipHeader);
            errorTipHeaderAdded = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with unregister in onDestroyView, so events are delivered only while the view
        // exists.
        EventBus.getDefault().register(this);

        applyListHeaderHeight();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events tagged "albumList". Only "refresh" triggers work; any other value,
     * including null, is ignored.
     */
    @Subscriber(tag = "albumList")
    public void onEventAction(String action) {
        if ("refresh".equals(action)) {
            applyListHeaderHeight();
        }
    }

    /**
     * Starts the list's autoRefresh using the header height from resources; both the startup path
     * and the EventBus "refresh" action use it.
     */
    private void applyListHeaderHeight() {
        Resources resources = getResources();
        int refreshViewHeight = resources.getDimensionPixelSize(R.dimen.xlistview_head_height);
        mListView.autoRefresh(refreshViewHeight);
    }

    /**
     * The parameter shadows the field, and callers pass the field itself. The runner is built on
     * the first call from the hosting activity, which must be a BaseActivity.
     */
    final void loadPage(long pageNumber, boolean showProgress) {
        Logger2.d("album", "load page " + pageNumber);
        if (albumLoader == null) {
            albumLoader = new AlbumTaskRunner((BaseActivity) getActivity());
        }

        albumLoader.loadAlbumList(new AlbumLoadCallback(this), showProgress, pageNumber, PAGE_SIZE);
    }

    private AlbumGridAdapter.AlbumSelectListener albumSelectListener;
    private XListView.XListViewListener xListViewListener;

    /**
     * Stops the pull-down refresh and the load-more footer together, whichever one was running;
     * the callback calls it after every result.
     */
    final void stopListRefreshing() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * Null, missing or empty album data is treated as end of data. For page 1 the held list is
     * cleared first, so a refresh replaces the albums instead of appending.
     */
    final void showAlbums(AlbumList albumList) {
        if (albumList == null || albumList.albums == null || albumList.albums.isEmpty()) {
            handleNoMoreData();
            return;
        }

        if (pageNumber == 1) {
            albums.clear();
        }

        albums.addAll(albumList.albums);

        albumAdapter.setAlbums(albums);
        // Load-more stays on only while the server total is above what is held. For example, a
        // count of 45 with 40 albums loaded after two pages keeps it on, and page 3 brings 45 and
        // turns it off.
        mListView.setPullLoadEnable(albumList.count > albums.size());
        updateViewState(!albums.isEmpty(), false);
    }

    /**
     * On a later page an empty result shows a toast, turns off load-more and undoes the onLoadMore
     * increment (an empty page 3 returns pageNumber to 2). On page 1 it shows the empty-album
     * state.
     */
    private void handleNoMoreData() {
        if (pageNumber > 1) {
            CommonUtils.showToast(getActivity(), "没有更多数据");
            mListView.setPullLoadEnable(false);
        } else {
            updateViewState(false, false);
        }

        if (pageNumber > 1) {
            --pageNumber;
        }
    }

    /**
     * Undoes a load-more increment so the next pull asks for the same page again; a page-1 failure
     * turns load-more off instead. lastError has already been set by the callback.
     */
    final void onLoadError(Exception e) {
        if (pageNumber > 1) {
            --pageNumber;
        } else {
            mListView.setPullLoadEnable(false);
        }

        updateViewState(false, true);
    }

    /**
     * Picks which views are visible. A network error while no albums are held shows only the
     * network-error layout.
     */
    private void updateViewState(boolean showList, boolean error) {
        if (error && albums.size() <= 0 && NetworkUtils.isNetworkException(lastError)) {
            removeErrorTipHeader();
            mListView.setVisibility(View.GONE);
            mServiceErrorLayout.setVisibility(View.GONE);
            emptyTipsView.setVisibility(View.GONE);
            mNetworkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(showList ? View.VISIBLE : View.GONE);
            emptyTipsView.setVisibility(showList ? View.GONE : View.VISIBLE);

            // With nothing to list, an ECloudResponseException shows the service-error layout. Any
            // other error turns the empty view into a reload prompt, and no error means there are
            // no albums, so it offers to create one.
            if (!showList) {
                if (error) {
                    if (lastError != null && lastError instanceof ECloudResponseException) {
                        removeErrorTipHeader();
                        emptyTipsView.setVisibility(View.GONE);
                        mServiceErrorLayout.setVisibility(View.VISIBLE);
                        mNetworkErrorLayout.setVisibility(View.GONE);
                    } else {
                        removeErrorTipHeader();
                        mServiceErrorLayout.setVisibility(View.GONE);
                        mNetworkErrorLayout.setVisibility(View.GONE);

                        TextView tipText = (TextView) emptyTipsView.findViewById(R.id.empty_tips);
                        tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cloud_album_fail_tip, 0, 0);
                        tipText.setText(R.string.reload_tips);
                        TextView btnText = (TextView) emptyTipsView.findViewById(R.id.btn_op);
                        btnText.setText(R.string.reload);
                        btnText.setOnClickListener(new AlbumEmptyReloadListener(this));
                    }
                } else {
                    mServiceErrorLayout.setVisibility(View.GONE);
                    mNetworkErrorLayout.setVisibility(View.GONE);

                    removeErrorTipHeader();
                    TextView tipText = (TextView) emptyTipsView.findViewById(R.id.empty_tips);
                    tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.album_empty_tips, 0, 0);
                    tipText.setText(R.string.empty_album_list_tips);
                    TextView btnText = (TextView) emptyTipsView.findViewById(R.id.btn_op);
                    btnText.setText(R.string.create_album);
                    btnText.setOnClickListener(new CreateAlbumClickListener(this));
                }
            } else {
                // Albums are on screen. A service error then adds the feedback header above the
                // list and leaves the list visible; every other state removes the header.
                if (error & lastError != null && lastError instanceof ECloudResponseException) {
                    addErrorTipHeader();
                } else {
                    removeErrorTipHeader();
                }

                mServiceErrorLayout.setVisibility(View.GONE);
                mNetworkErrorLayout.setVisibility(View.GONE);
            }
        }
    }
}
