/*
 * Lists hot group spaces in a pull-to-refresh XListView. initViews configures the list and header
 * bar, prepares an error-tip header and hands a header height to the list's autoRefresh. Listener
 * classes built with this activity handle refresh, item clicks, back, feedback and reload. The
 * package-visible methods give them loading, adapter refresh, load completion and the error
 * header. loadGroupSpaces runs HotGroupSpaceLoadTask on a private single-thread executor, and
 * groupSpaces is the list the adapter shows.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.GroupListAdapter;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HotGroupSpaceActivity extends BaseActivity {
    enum LoadType{
        REFRESH,
        MORE
    }
    /**
     * A page returning fewer than 30 items turns load-more off; see updatePullLoadEnable.
     */
    private final int pageSize = 30;

    @InjectView(R.id.refresh_btn)
    protected TextView mRefreshBtn;
    @InjectView(R.id.feeding_back)
    protected TextView mFeedingBackBtn;
    @InjectView(R.id.service_error_layout)
    protected LinearLayout mErrorLayout;
    XListView mListView;
    /**
     * The adapter wraps this same list, so changes to it appear after notifyDataSetChanged.
     */
    List<GroupSpaceV2> groupSpaces = new ArrayList<>();
    GroupListAdapter adapter = null;
    int pageIndex = 1;
    int pageStart = 1;
    private View headerView;
    private boolean headerAdded = false;
    private HeaderBar titleBar;
    private String refreshTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_group_space_list);
        ButterKnife.inject(this);
        initViews();
        CommonUtils.trackCustomEvent("group_hot_recommend", null);
    }

    private void initViews() {
        titleBar = new HeaderBar(HotGroupSpaceActivity.this);
        titleBar.h_title.setText("热门推荐");
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.h_left_rlyt.setOnClickListener(new HotGroupSpaceBackClickListener(this));

        mListView = (XListView) findViewById(R.id.group_listview);
        mListView.setHeaderDividersEnabled(false);
        // Load-more starts disabled until a result shows a full page.
        mListView.setPullLoadEnable(false);
        mListView.setFooterViewEnable(true);
        // No adapter until the first refreshAdapter call creates one.
        mListView.setAdapter(null);
        mListView.setFooterDividersEnabled(false);
        refreshTime = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        mListView.setRefreshTime(refreshTime);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setXListViewListener(refreshListener);

        mFeedingBackBtn.setOnClickListener(new HotGroupSpaceShareClickListener(this));
        mRefreshBtn.setOnClickListener(new HotGroupSpaceRefreshClickListener(this));

        //初始化热门推荐页面的提示header头
        LayoutInflater inflater = LayoutInflater.from(HotGroupSpaceActivity.this);
        headerView = inflater.inflate(R.layout.error_tip_header, null);
        TextView tipTV = (TextView)headerView.findViewById(R.id.error_tip_tv);
        tipTV.setText("文件刷不出来？点击反馈>");
        headerView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        headerView.setOnClickListener(new HotGroupSpaceReloadClickListener(this));
        View closeBtn = headerView.findViewById(R.id.error_tip_closed_btn);
        closeBtn.setOnClickListener(new HotGroupSpaceSimpleReloadListener(this));

        setHeaderHeight();
    }

    /**
     * 设置一个较窄的header头高度
     */
    private void setHeaderHeight()
    {
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
        mListView.autoRefresh(headerHeight);
    }

    /**
     * 刷新群适配器
     */
    final void refreshAdapter()
    {
        // The adapter is created on the first call only; later calls just notify it, since it
        // already holds groupSpaces.
        if (adapter == null) {
            adapter = new GroupListAdapter(HotGroupSpaceActivity.this, groupSpaces);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void onLoadFinished(GroupSpaceListV2 result, LoadType loadType) {
        // Both loading indicators stop whatever the load type or result, so a null result still
        // ends them.
        mListView.stopRefresh();
        mListView.stopLoadMore();

        if(loadType == LoadType.REFRESH)
        {
            // The refresh time advances only after a successful refresh, not after load-more.
            if(result != null){
                refreshTime = DateUtils.formatDateTime(new Date());
            }
        }

        //设置是否能加载更多
        if(result != null)
        {
            // With pageSize 30: a result of 30 items enables load-more, and 12 items disables it.
            // A null result leaves the previous setting.
            updatePullLoadEnable(pageSize,
                    result.groupSpaceList.size());
        }
    }

    /**
     * 更新下拉加载
     */
    private void updatePullLoadEnable(int compareCount, int itemCount) {
        if (itemCount >= compareCount) {
            //加载更多
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
        }

        // The stored refresh time is pushed to the list on every update, even when it did not
        // change.
        mListView.setRefreshTime(refreshTime);
    }

    final void loadGroupSpaces(int start, int count,
                                                    LoadType loadType) {
        HotGroupSpaceLoadTask task = new HotGroupSpaceLoadTask(this, this);
        // Uses this activity's own executor rather than the base network executor, so loads run
        // one at a time in submission order.
        addRequest(task.executeOnExecutor(executorService,start, count, loadType));
    }

    /**
     * One thread, shut down in onDestroy; shutdown stops new submissions but lets queued tasks
     * finish.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(1);

    @Override
    public void onDestroy() {
        super.onDestroy();
        executorService.shutdown();
    }

    protected XListView.XListViewListener refreshListener = new HotGroupSpaceRefreshListener(this);

    final void addErrorHeader()
    {
        // headerAdded keeps the error header from being added twice or removed when absent.
        if(mListView != null
                && headerView != null
                && !headerAdded)
        {
            mListView.addHeaderView(headerView);
            headerAdded = true;
        }
    }

    final void removeErrorHeader()
    {
        if(mListView != null
                && headerView != null
                && headerAdded)
        {
            mListView.removeHeaderView(headerView);
            headerAdded = false;
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new HotGroupSpaceItemClickListener(this);
}
